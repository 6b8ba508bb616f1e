/*
 * Gives sapling and leaf blocks a pair of day counts, a first wait and a repeat interval, chosen
 * by registry namespace and path. Both methods share the same rules after their own path filter.
 * Minecraft, croptopia and farmersdelight ids get rules, and any other id or a null gives null, so
 * callers must check for null.
 */
package com.example.autoirrigator.growth;

import net.minecraft.resources.ResourceLocation;

/** Regole in giorni per alberi vanilla e modded. */
public final class TreeRules {
    /**
     * Two day counts: firstDays is the first wait and repeatDays the repeat interval.
     */
    public record Rule(int firstDays, int repeatDays) {}
    private TreeRules() {}

    public static Rule forSapling(ResourceLocation id) {
        // Only paths ending in "_sapling" qualify; leaves use a looser "contains" test.
        if (id == null || !id.getPath().endsWith("_sapling")) return null;
        if (id.getNamespace().equals("minecraft")) return new Rule(30, 10);
        if (id.getNamespace().equals("croptopia")) {
            String path = id.getPath();
            // The first word group is tested first, so a path matching both groups gets (40, 12);
            // e.g. lemon_sapling gives (34, 10) and banana_sapling falls through to (30, 8).
            return path.contains("avocado") || path.contains("coconut") || path.contains("dragonfruit")
                || path.contains("starfruit") || path.contains("olive") ? new Rule(40, 12)
                : path.contains("lemon") || path.contains("orange") || path.contains("grapefruit")
                || path.contains("lime") || path.contains("peach") || path.contains("plum")
                || path.contains("cherry") || path.contains("apricot") || path.contains("nectarine")
                ? new Rule(34, 10) : new Rule(30, 8);
        }
        if (id.getNamespace().equals("farmersdelight")) return new Rule(32, 10);
        return null;
    }

    public static Rule forLeaves(ResourceLocation id) {
        // Any path containing "leaves" qualifies, whatever comes before or after it.
        if (id == null || !id.getPath().contains("leaves")) return null;
        if (id.getNamespace().equals("minecraft")) return new Rule(30, 10);
        if (id.getNamespace().equals("croptopia")) {
            String path = id.getPath();
            return path.contains("avocado") || path.contains("coconut") || path.contains("dragonfruit")
                || path.contains("starfruit") || path.contains("olive") ? new Rule(40, 12)
                : path.contains("lemon") || path.contains("orange") || path.contains("grapefruit")
                || path.contains("lime") || path.contains("peach") || path.contains("plum")
                || path.contains("cherry") || path.contains("apricot") || path.contains("nectarine")
                ? new Rule(34, 10) : new Rule(30, 8);
        }
        if (id.getNamespace().equals("farmersdelight")) return new Rule(32, 10);
        return null;
    }
}
