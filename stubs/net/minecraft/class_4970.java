// Stand-in for Minecraft 1.20.1 (block/AbstractBlock): only what the mod uses.
package net.minecraft;

import java.util.Map;

/** Stand-in for block/AbstractBlock. */
public abstract class class_4970 {
    protected final class_2251 field_23155; // settings

    protected class_4970(class_2251 settings) {
        this.field_23155 = settings;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) { // onUse
        return class_1269.field_5811;
    }

    /**
     * The game returns a full cube whatever the collision setting; here a noCollision block has an
     * empty outline too.
     */
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
        return field_23155.collidable ? class_265.FULL : class_265.EMPTY;
    }

    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getCollisionShape
        return field_23155.collidable ? method_9530(state, world, pos, context) : class_265.EMPTY;
    }

    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { // getStateForNeighborUpdate
        return state;
    }

    /** Stand-in for block/AbstractBlock$Settings. */
    public static class class_2251 {
        float hardness;
        float resistance;
        boolean collidable = true;
        boolean air;
        boolean replaceable;
        boolean opaque = true;
        boolean fluid;

        public static class_2251 method_9637() { return new class_2251(); } // create
        public class_2251 method_9629(float h, float r) { hardness = h; resistance = Math.max(0, r); return this; } // strength
        public class_2251 method_9626(class_2498 group) { return this; } // sounds
        public class_2251 method_31710(class_3620 color) { return this; } // mapColor
        public class_2251 method_22488() { opaque = false; return this; } // nonOpaque
        /**
         * The game's noCollision also clears opaque; this one leaves it set.
         */
        public class_2251 method_9634() { collidable = false; return this; } // noCollision
        public class_2251 method_51371() { replaceable = true; return this; } // replaceable
        public class_2251 method_26250() { air = true; return this; } // air
        public class_2251 method_9618() { hardness = -1; resistance = 3600000; return this; } // dropsNothing
        public class_2251 liquid() { fluid = true; return this; }
    }

    /** Stand-in for block/AbstractBlock$AbstractBlockState. */
    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        protected abstract class_2680 method_26233(); // asBlockState

        public class_2248 method_26204() { return field_24739; } // getBlock
        public boolean method_27852(class_2248 block) { return field_24739 == block; } // isOf
        public boolean method_26215() { return field_24739.field_23155.air; } // isAir
        /**
         * The context is ignored here; the game also refuses when the held stack is this block's
         * own item.
         */
        public boolean method_26166(class_1750 ctx) { return field_24739.field_23155.replaceable; } // canReplace
        public float method_26214(class_1922 world, class_2338 pos) { return field_24739.field_23155.hardness; } // getHardness
        public float blastResistance() { return field_24739.field_23155.resistance; }
        public class_3610 method_26227() { return field_24739.field_23155.fluid ? class_3610.WATER : class_3610.EMPTY; } // getFluidState

        /**
         * Any block whose collision shape is the FULL instance counts as solid here even if
         * non-opaque, which the game's check does not allow.
         */
        public boolean method_26212(class_1922 world, class_2338 pos) { // isSolidBlock
            class_265 shape = method_26220(world, pos);
            return field_24739.field_23155.opaque && !shape.method_1110() && shape.method_1107().equals(class_265.FULL.method_1107()) || shape == class_265.FULL;
        }

        public class_265 method_26220(class_1922 world, class_2338 pos) { // getCollisionShape
            return field_24739.method_9549(method_26233(), world, pos, class_3726.method_16194());
        }

        public class_265 method_26218(class_1922 world, class_2338 pos) { // getOutlineShape
            return field_24739.method_9530(method_26233(), world, pos, class_3726.method_16194());
        }

        public class_1269 method_26174(class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) { // onUse
            return field_24739.method_9534(method_26233(), world, hit.method_17777(), player, hand, hit);
        }

        public class_2680 method_26191(class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) { // getStateForNeighborUpdate
            return field_24739.method_9559(method_26233(), direction, neighborState, world, pos, neighborPos);
        }
    }
}
