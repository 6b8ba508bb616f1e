/** Stand-in for Minecraft 1.21.1: level event ids. */
package net.minecraft.world.level.block;

public interface LevelEvent {
    int PARTICLES_DESTROY_BLOCK = 2001;
}
