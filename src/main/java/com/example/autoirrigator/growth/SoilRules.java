/*
 * Maps block types to the soil fatigue a harvest costs and fertilizer tiers to the fatigue they
 * add. Harvest costs come first from a fixed table of full registry ids, then from name-pattern
 * rules for a few mod namespaces, and blocks that match neither cost 0. Fertilizer cost simply
 * follows the clamped tier.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Costi di fatica del terreno per raccolto e per fertilizzante.
 */
public final class SoilRules {
    /**
     * Keys are full "namespace:path" registry ids, matched exactly against the block's id string.
     */
    private static final Map<String, Integer> HARVEST_COSTS = Map.ofEntries(
        Map.entry("minecraft:wheat", 4),
        Map.entry("minecraft:carrots", 4),
        Map.entry("minecraft:potatoes", 4),
        Map.entry("minecraft:beetroots", 4),
        Map.entry("minecraft:nether_wart", 5),
        Map.entry("minecraft:torchflower_crop", 5),
        Map.entry("minecraft:pitcher_crop", 5),
        Map.entry("minecraft:pumpkin", 7),
        Map.entry("minecraft:melon", 7),
        Map.entry("minecraft:sweet_berry_bush", 6),
        Map.entry("minecraft:cocoa", 6),
        Map.entry("minecraft:sugar_cane", 3),
        Map.entry("minecraft:bamboo", 3),
        Map.entry("minecraft:kelp", 3),
        Map.entry("minecraft:cactus", 4),
        Map.entry("minecraft:chorus_flower", 8),
        Map.entry("minecraft:chorus_plant", 8),
        Map.entry("farmersdelight:cabbages", 5),
        Map.entry("farmersdelight:tomatoes", 7),
        Map.entry("farmersdelight:onions", 4),
        Map.entry("farmersdelight:rice", 4),
        Map.entry("farmersdelight:rice_panicle", 4),
        Map.entry("vinery:grapevine_stem", 6),
        Map.entry("vinery:red_grape_bush", 6),
        Map.entry("vinery:white_grape_bush", 6),
        Map.entry("vinery:jungle_grape_bush_red", 6),
        Map.entry("vinery:jungle_grape_bush_white", 6),
        Map.entry("vinery:savanna_grape_bush_red", 6),
        Map.entry("vinery:savanna_grape_bush_white", 6),
        Map.entry("vinery:taiga_grape_bush_red", 6),
        Map.entry("vinery:taiga_grape_bush_white", 6)
    );

    private SoilRules() {}

    public static int harvestCost(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null) return 0;
        // An exact table entry takes precedence over every pattern rule below.
        Integer fixed = HARVEST_COSTS.get(id.toString());
        if (fixed != null) return fixed;

        // Fallback per blocchi non elencati sopra.
        if (id.getNamespace().equals("farmersrespite") && id.getPath().equals("tea_bush")) return 6;
        if (id.getNamespace().equals("farmersdelight") && id.getPath().contains("tomato")) return 7;
        // Example: croptopia:strawberry_crop passes this gate and contains "berry", so it costs 6,
        // while croptopia:kiwi_fruit skips the berry words and costs 7.
        if (id.getNamespace().equals("croptopia") && (id.getPath().endsWith("_crop") || id.getPath().contains("_harvest") || id.getPath().contains("_fruit") || id.getPath().contains("persimmon"))) {
            String path = id.getPath();
            // Bacche 6, frutti grandi 7, il resto 4.
            if (path.contains("berry") || path.contains("currant") || path.contains("raspberry") || path.contains("strawberry")) return 6;
            if (path.contains("fruit") || path.contains("melon") || path.contains("pineapple")) return 7;
            return 4;
        }
        return 0;
    }

    /** Più un fertilizzante accelera, più impoverisce. */
    public static int fertilizerCost(int tier) {
        // The tier is clamped to 1..3 and the cost equals it, so tier 0 costs 1 and tier 5 costs
        // 3.
        return switch (Math.max(1, Math.min(3, tier))) {
            case 1 -> 1;
            case 2 -> 2;
            default -> 3;
        };
    }
}
