/** Stand-in for Minecraft 1.21.1: a fluid. */
package net.minecraft.world.level.material;

public class Fluid {}
