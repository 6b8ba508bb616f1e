/** Stand-in for Minecraft 1.21.1: a cow, adult or calf. */
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Cow extends Entity {
    private final boolean baby;

    public Cow(Level level, BlockPos pos, boolean baby) {
        super(level, pos);
        this.baby = baby;
    }
    /**
     * Fixed at creation; real calves grow into adults.
     */
    public boolean isBaby() { return baby; }
}
