/*
 * Adds growth-time lines to item tooltips on the game event bus. For each tooltip, the item's
 * registry id is turned into a crop block id. A fixed table is tried first; for seeds of one
 * namespace, the seed suffix is rewritten to "_crop" instead. A tree rule from TreeRules is
 * checked before any crop lookup, and when it exists its first and repeat day counts are the only
 * lines added. Otherwise the crop id goes through GrowthRules.byId and produces a first-harvest
 * line, an optional repeat line and a note. Items with no mapping and no rule get nothing.
 */
package com.example.autoirrigator.growth;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(modid = "autoirrigator", bus = EventBusSubscriber.Bus.GAME)
public final class CropTooltipHandler {
    /**
     * Maps item id to crop block id, because the seed, the produce and the planted block have
     * different ids. Several items can share one block: both wheat_seeds and wheat give
     * minecraft:wheat. Keys are full "namespace:path" strings so they match
     * ResourceLocation.toString(). Map.ofEntries throws at class load on a duplicate key, so each
     * item may appear only once.
     */
    private static final Map<String, String> ITEM_TO_CROP = Map.ofEntries(
            Map.entry("minecraft:wheat_seeds", "minecraft:wheat"),
            Map.entry("minecraft:wheat", "minecraft:wheat"),
            Map.entry("minecraft:carrot", "minecraft:carrots"),
            Map.entry("minecraft:potato", "minecraft:potatoes"),
            Map.entry("minecraft:beetroot_seeds", "minecraft:beetroots"),
            Map.entry("minecraft:beetroot", "minecraft:beetroots"),
            Map.entry("minecraft:pumpkin_seeds", "minecraft:pumpkin_stem"),
            Map.entry("minecraft:pumpkin", "minecraft:pumpkin_stem"),
            Map.entry("minecraft:melon_seeds", "minecraft:melon_stem"),
            Map.entry("minecraft:melon_slice", "minecraft:melon_stem"),
            Map.entry("minecraft:melon", "minecraft:melon_stem"),
            Map.entry("minecraft:sugar_cane", "minecraft:sugar_cane"),
            Map.entry("minecraft:bamboo", "minecraft:bamboo"),
            Map.entry("minecraft:sweet_berries", "minecraft:sweet_berry_bush"),
            Map.entry("minecraft:cocoa_beans", "minecraft:cocoa"),
            Map.entry("minecraft:nether_wart", "minecraft:nether_wart"),
            Map.entry("minecraft:torchflower_seeds", "minecraft:torchflower_crop"),
            Map.entry("minecraft:torchflower", "minecraft:torchflower_crop"),
            Map.entry("minecraft:pitcher_pod", "minecraft:pitcher_crop"),
            Map.entry("minecraft:kelp", "minecraft:kelp"),
            Map.entry("minecraft:dried_kelp", "minecraft:kelp"),
            Map.entry("minecraft:cactus", "minecraft:cactus"),
            Map.entry("minecraft:chorus_fruit", "minecraft:chorus_flower"),

            Map.entry("vinery:grapevine_stem", "vinery:grapevine_stem"),
            Map.entry("vinery:red_grape_seeds", "vinery:grapevine_stem"),
            Map.entry("vinery:white_grape_seeds", "vinery:grapevine_stem"),
            Map.entry("vinery:jungle_grape_seeds_red", "vinery:jungle_grape_bush_red"),
            Map.entry("vinery:jungle_grape_seeds_white", "vinery:jungle_grape_bush_white"),
            Map.entry("vinery:savanna_grape_seeds_red", "vinery:savanna_grape_bush_red"),
            Map.entry("vinery:savanna_grape_seeds_white", "vinery:savanna_grape_bush_white"),
            Map.entry("vinery:taiga_grape_seeds_red", "vinery:taiga_grape_bush_red"),
            Map.entry("vinery:taiga_grape_seeds_white", "vinery:taiga_grape_bush_white"),
            Map.entry("vinery:red_grape", "vinery:grapevine_stem"),
            Map.entry("vinery:white_grape", "vinery:grapevine_stem"),

            Map.entry("farmersdelight:cabbage_seeds", "farmersdelight:cabbages"),
            Map.entry("farmersdelight:cabbage", "farmersdelight:cabbages"),
            Map.entry("farmersdelight:tomato_seeds", "farmersdelight:tomatoes"),
            Map.entry("farmersdelight:tomato", "farmersdelight:tomatoes"),
            Map.entry("farmersdelight:onion", "farmersdelight:onions"),
            Map.entry("farmersdelight:rice", "farmersdelight:rice"),
            Map.entry("farmersdelight:rice_panicle", "farmersdelight:rice"),

            Map.entry("farmersrespite:tea_seeds", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:green_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:black_tea_leaves", "farmersrespite:tea_bush"),
            Map.entry("farmersrespite:yellow_tea_leaves", "farmersrespite:tea_bush"),

            Map.entry("culturaldelights:corn_kernels", "culturaldelights:corn"),
            Map.entry("culturaldelights:cucumber_seeds", "culturaldelights:cucumbers"),
            Map.entry("culturaldelights:eggplant_seeds", "culturaldelights:eggplants"),
            Map.entry("culturaldelights:avocado_pit", "culturaldelights:avocado_sapling"),

            Map.entry("delightful:cantaloupe_seeds", "delightful:cantaloupe_plant"),
            Map.entry("delightful:salmonberry_pips", "delightful:salmonberry_bush"),

            Map.entry("neapolitan:mint_sprout", "neapolitan:mint"),
            Map.entry("neapolitan:adzuki_beans", "neapolitan:adzuki_sprouts"),
            Map.entry("neapolitan:strawberry_pips", "neapolitan:strawberry_bush")
    );

    /**
     * Holds only static members and is never instantiated.
     */
    private CropTooltipHandler() {
    }

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // A null registry key leaves cropId null, so the crop path below ends at its early return.
        String cropId = itemId == null ? null : ITEM_TO_CROP.get(itemId.toString());
        // Fallback for items missing from the table, limited to seed items of the namespace named
        // here. Their crop block is named by swapping the seed suffix for "_crop".
        if (cropId == null && itemId != null && itemId.getNamespace().equals("croptopia")
                && (itemId.getPath().endsWith("_seed") || itemId.getPath().endsWith("_seeds"))) {
            // The two suffixes never both match, since "_seeds" ends in "s". The chosen suffix
            // decides how many characters are cut: 6 for "_seeds", 5 for "_seed".
            String suffix = itemId.getPath().endsWith("_seeds") ? "_seeds" : "_seed";
            // Worked example: path "corn_seed" has length 9, minus 5 gives "corn", so the result
            // is "croptopia:corn_crop", an id GrowthRules lists with 18 days.
            cropId = "croptopia:" + itemId.getPath().substring(0, itemId.getPath().length() - suffix.length()) + "_crop";
        }

        // The tree lookup runs before the crop null check, so a sapling shows tree days even
        // without a crop mapping. The return stops crop lines from being added as well.
        TreeRules.Rule treeRule = TreeRules.forSapling(itemId);
        if (treeRule != null) {
            event.getToolTip().add(Component.translatable("tooltip.autoirrigator.tree.first", treeRule.firstDays()));
            event.getToolTip().add(Component.translatable("tooltip.autoirrigator.tree.repeat", treeRule.repeatDays()));
            return;
        }

        if (cropId == null) {
            return;
        }
        // tryParse gives null for a malformed id and byId returns null for null, so an unparseable
        // crop id adds no lines.
        GrowthRules.Rule rule = GrowthRules.byId(ResourceLocation.tryParse(cropId));
        if (rule == null) {
            return;
        }

        event.getToolTip().add(Component.translatable("tooltip.autoirrigator.growth.first", rule.firstDays()));
        // The repeat line appears only when the rule is repeatable and its interval is positive.
        // Wheat, with repeat 0 and not repeatable, shows just the first-harvest line and the note.
        if (rule.repeatable() && rule.repeatDays() > 0) {
            event.getToolTip().add(Component.translatable("tooltip.autoirrigator.growth.repeat", rule.repeatDays()));
        }
        // The note is added last, after the day lines, for every crop that resolved to a rule.
        event.getToolTip().add(Component.translatable("tooltip.autoirrigator.growth.note"));
    }
}
