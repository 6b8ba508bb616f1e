/** Stand-in for Minecraft 1.21.1: an NBT list. */
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return 9; }
}
