/** Stand-in for Minecraft 1.21.1: an NBT tag and its type ids. */
package net.minecraft.nbt;

public interface Tag {
    int TAG_LONG = 4;
    int TAG_COMPOUND = 10;
    byte getId();
}
