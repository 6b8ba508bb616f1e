/** Stand-in for Minecraft 1.21.1: an entity in a level. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final BlockPos pos;

    public Entity(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }
    public Level level() { return level; }
    public BlockPos blockPosition() { return pos; }
    /**
     * Ignores offsetY; the real one spawns an item entity there.
     */
    public void spawnAtLocation(ItemStack stack, float offsetY) { level.drops.add(stack); }
}
