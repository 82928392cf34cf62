// Stand-in for Minecraft 1.20.1's ResourceLocation: a namespaced id; it also stands for sound events, particle types and enchantments.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
