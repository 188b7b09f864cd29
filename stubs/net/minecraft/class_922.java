// Stand-in for Minecraft 1.20.1 (client/render/entity/LivingEntityRenderer): the model, then the features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for client/render/entity/LivingEntityRenderer. */
public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737; // model
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>(); // features

    protected class_922(class_5617.class_5618 ctx, M model, float shadowRadius) {
        super(ctx);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> feature) { return field_4738.add(feature); } // addFeature

    public List<class_3887<T, M>> features() { return field_4738; }

    @Override
    public M method_4038() { return field_4737; }

    @Override
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 consumers, int light) {
        matrices.method_22903();
        float animationProgress = entity.field_6012 + tickDelta;
        // Limb swing and head yaw go in as 0, with no body rotation, flip or scale first;
        // Minecraft derives these from the entity.
        field_4737.method_2819(entity, 0, 0, animationProgress, 0, entity.method_5695(tickDelta));
        field_4737.method_2828(matrices, consumers.getBuffer(class_1921.method_23578(method_3931(entity))), light, class_4608.field_21444, 1, 1, 1, 1);
        for (class_3887<T, M> feature : field_4738) {
            feature.method_4199(matrices, consumers, light, entity, 0, 0, tickDelta, animationProgress, 0, entity.method_5695(tickDelta));
        }
        matrices.method_22909();
    }
}
