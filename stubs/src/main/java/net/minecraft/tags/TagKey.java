/** Stand-in for Minecraft 1.21.1: a tag, holding its members. */
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location, Set<T> values) {}
