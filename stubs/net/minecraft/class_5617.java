// Stand-in for Minecraft 1.20.1 (client/render/entity/EntityRendererFactory): only what the mod uses.
package net.minecraft;

/** Stand-in for client/render/entity/EntityRendererFactory. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 ctx);

    /** Stand-in for client/render/entity/EntityRendererFactory$Context. */
    class class_5618 {
        private final class_898 dispatcher;
        private final class_918 itemRenderer;

        public class_5618(class_898 dispatcher, class_918 itemRenderer) {
            this.dispatcher = dispatcher;
            this.itemRenderer = itemRenderer;
        }

        public class_898 method_32166() { return dispatcher; } // getRenderDispatcher
        public class_918 method_32168() { return itemRenderer; } // getItemRenderer
    }
}
