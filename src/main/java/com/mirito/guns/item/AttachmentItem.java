/*
 * Wraps one Attachment as an inventory item; the attachment is fixed at construction, exposed by
 * attachment(), and its id drives the tooltip text.
 */
package com.mirito.guns.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

/** A craftable attachment module (scope, suppressor, ammo type, ...). */
public class AttachmentItem extends class_1792 {
    private final Attachment attachment;

    public AttachmentItem(class_1792.class_1793 settings, Attachment attachment) {
        super(settings);
        this.attachment = attachment;
    }

    public Attachment attachment() {
        return attachment;
    }

    /**
     * Adds two lines: a grey description whose key is the attachment id appended to a fixed
     * prefix, then a darker hint that names the attachments key through a keybind text, so it
     * shows the player's current binding.
     */
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43471("tooltip.urquizujguns.attachment." + attachment.id())
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("tooltip.urquizujguns.attachment_hint",
                        class_2561.method_43472("key.urquizujguns.attachments"))
                .method_27692(class_124.field_1063));
    }
}
