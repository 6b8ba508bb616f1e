/** Stand-in for Minecraft 1.21.1: the vanilla fluids that the mod names. */
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace("empty"), new Fluid());
    public static final Fluid WATER = BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace("water"), new Fluid());
    private Fluids() {}
}
