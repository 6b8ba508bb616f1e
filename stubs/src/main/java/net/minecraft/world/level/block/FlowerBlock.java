/** Stand-in for Minecraft 1.21.1: a flower. */
package net.minecraft.world.level.block;

public class FlowerBlock extends Block {
    public FlowerBlock(Properties properties) { super(properties); }
}
