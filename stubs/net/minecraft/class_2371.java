// Stand-in for Minecraft 1.20.1 (util/collection/DefaultedList): only what the mod uses.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for util/collection/DefaultedList: a fixed-size list, or a growing one without default. */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E initialElement;

    protected class_2371(List<E> delegate, E initialElement) {
        this.delegate = delegate;
        this.initialElement = initialElement;
    }

    public static <E> class_2371<E> method_10211() { return new class_2371<>(new ArrayList<>(), null); } // of

    public static <E> class_2371<E> method_10213(int size, E defaultValue) { // ofSize
        // The list is backed by a growable ArrayList, so add and remove succeed and nulls are
        // accepted. Minecraft's list from ofSize is fixed-size and refuses null.
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override
    public E get(int index) { return delegate.get(index); }

    @Override
    public E set(int index, E element) { return delegate.set(index, element); }

    @Override
    public void add(int index, E element) { delegate.add(index, element); }

    @Override
    public E remove(int index) { return delegate.remove(index); }

    @Override
    public int size() { return delegate.size(); }

    @Override
    public void clear() {
        if (initialElement == null) delegate.clear();
        else for (int i = 0; i < size(); i++) set(i, initialElement);
    }
}
