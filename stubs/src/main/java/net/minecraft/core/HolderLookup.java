/** Stand-in for Minecraft 1.21.1: the registries that serialization is given. */
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
