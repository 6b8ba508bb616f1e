/*
 * Holds crop growth timings in days, keyed by full "namespace:path" block id. A static block fills
 * the table once at class load through add, and arrays group ids that share a timing. find
 * resolves a block state to its id and defers to byId. byId tries an exact table hit first, then
 * builds rules on the fly for tomato blocks of one namespace and fruit-bearing blocks of another.
 * Rules built this way are new objects on each call and are not added to the table.
 */
package com.example.autoirrigator.growth;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class GrowthRules {
    /**
     * firstDays is the time to the first harvest, and repeatDays the interval between later
     * harvests when repeatable. Every non-repeatable entry in the table uses repeatDays 0. key
     * always equals the id string the rule was found or built under.
     */
    public record Rule(String key, int firstDays, int repeatDays, boolean repeatable) {
    }

    /**
     * Written only while the class initialises, through add; after that only byId reads it.
     */
    private static final Map<String, Rule> RULES = new HashMap<>();

    static {
        add("minecraft", "wheat", 12, 0, false);
        add("minecraft", "carrots", 12, 0, false);
        add("minecraft", "potatoes", 12, 0, false);
        add("minecraft", "beetroots", 10, 0, false);
        // The plain and attached stem ids carry the same rule, so either block state finds
        // identical timings.
        add("minecraft", "pumpkin_stem", 18, 6, true);
        add("minecraft", "attached_pumpkin_stem", 18, 6, true);
        add("minecraft", "melon_stem", 18, 6, true);
        add("minecraft", "attached_melon_stem", 18, 6, true);
        add("minecraft", "sugar_cane", 16, 4, true);
        add("minecraft", "bamboo", 16, 3, true);
        add("minecraft", "sweet_berry_bush", 18, 5, true);
        add("minecraft", "cocoa", 14, 6, true);
        add("minecraft", "nether_wart", 20, 0, false);
        add("minecraft", "torchflower", 16, 0, false);
        add("minecraft", "torchflower_crop", 16, 0, false);
        add("minecraft", "pitcher_crop", 22, 0, false);
        add("minecraft", "kelp", 14, 4, true);
        add("minecraft", "kelp_plant", 14, 4, true);
        add("minecraft", "cactus", 16, 4, true);
        add("minecraft", "chorus_flower", 24, 8, true);
        add("minecraft", "chorus_plant", 24, 8, true);

        // Several spellings per crop (plural, singular, "_crop") share one timing, so whichever id
        // the block actually has gets an exact hit.
        add("farmersdelight", "cabbages", 14, 0, false);
        add("farmersdelight", "cabbage", 14, 0, false);
        add("farmersdelight", "cabbage_crop", 14, 0, false);
        add("farmersdelight", "tomatoes", 16, 5, true);
        add("farmersdelight", "tomato", 16, 5, true);
        add("farmersdelight", "tomato_crop", 16, 5, true);
        add("farmersdelight", "onions", 12, 0, false);
        add("farmersdelight", "onion", 12, 0, false);
        add("farmersdelight", "onion_crop", 12, 0, false);
        add("farmersdelight", "rice", 14, 0, false);
        add("farmersdelight", "rice_panicle", 14, 0, false);
        add("farmersdelight", "rice_crop", 14, 0, false);

        add("farmersrespite", "tea_bush", 45, 8, true);

        // Each array below groups crops of one namespace that share a timing, and the loop after
        // it registers each name. A name repeated in a later array would replace the earlier rule,
        // because add uses put.
        String[] croptopiaBasic = {
                "artichoke_crop", "asparagus_crop", "barley_crop", "basil_crop", "bellpepper_crop",
                "blackbean_crop", "broccoli_crop", "cabbage_crop", "cauliflower_crop", "celery_crop",
                "corn_crop", "cucumber_crop", "eggplant_crop", "garlic_crop", "greenbean_crop",
                "greenonion_crop", "kale_crop", "leek_crop", "lettuce_crop", "mustard_crop",
                "oat_crop", "onion_crop", "peanut_crop", "radish_crop", "rhubarb_crop",
                "rutabaga_crop", "spinach_crop", "soybean_crop", "sweetpotato_crop", "turnip_crop",
                "yam_crop", "zucchini_crop"
        };
        for (String crop : croptopiaBasic) {
            add("croptopia", crop, 18, 0, false);
        }
        String[] croptopiaBerries = {
                "blackberry_crop", "blueberry_crop", "cranberry_crop", "currant_crop",
                "elderberry_crop", "raspberry_crop", "strawberry_crop"
        };
        // Berries are the only repeatable group among these arrays: 24 days to the first harvest,
        // then every 8.
        for (String crop : croptopiaBerries) {
            add("croptopia", crop, 24, 8, true);
        }
        String[] croptopiaFruit = {
                "cantaloupe_crop", "grape_crop", "honeydew_crop", "kiwi_crop", "tomato_crop",
                "tomatillo_crop", "squash_crop", "pineapple_crop"
        };
        for (String crop : croptopiaFruit) {
            add("croptopia", crop, 24, 0, false);
        }
        String[] croptopiaSlow = {
                "chile_pepper_crop", "coffee_crop", "ginger_crop", "hops_crop",
                "pepper_crop", "tea_crop", "turmeric_crop", "vanilla_crop"
        };
        for (String crop : croptopiaSlow) {
            add("croptopia", crop, 30, 0, false);
        }
        String[] croptopiaSpecial = {
                "avocado_crop", "coconut_crop", "dragonfruit_crop", "olive_crop",
                "starfruit_crop", "saguaro_crop"
        };
        for (String crop : croptopiaSpecial) {
            add("croptopia", crop, 28, 0, false);
        }

        // The vine stem is slower than its bushes: 40 days then every 10, against 36 then every 8.
        add("vinery", "grapevine_stem", 40, 10, true);
        String[] vineryRedBushes = {
                "red_grape_bush", "jungle_grape_bush_red", "savanna_grape_bush_red", "taiga_grape_bush_red"
        };
        String[] vineryWhiteBushes = {
                "white_grape_bush", "jungle_grape_bush_white", "savanna_grape_bush_white", "taiga_grape_bush_white"
        };
        for (String bush : vineryRedBushes) {
            add("vinery", bush, 36, 8, true);
        }
        for (String bush : vineryWhiteBushes) {
            add("vinery", bush, 36, 8, true);
        }

        add("culturaldelights", "corn", 18, 0, false);
        add("culturaldelights", "corn_upper", 18, 0, false);
        add("culturaldelights", "cucumbers", 16, 0, false);
        add("culturaldelights", "eggplants", 20, 0, false);
        add("culturaldelights", "white_eggplants", 20, 0, false);
        add("culturaldelights", "fruiting_avocado_leaves", 45, 12, true);
        add("culturaldelights", "avocado_sapling", 45, 12, true);

        add("delightful", "cantaloupe_plant", 22, 0, false);
        add("delightful", "salmonberry_bush", 24, 8, true);

        add("neapolitan", "adzuki_sprouts", 26, 0, false);
        add("neapolitan", "strawberry_bush", 24, 8, true);
        add("neapolitan", "mint", 20, 0, false);
    }

    /**
     * Builds the key as "namespace:path" so it matches ResourceLocation.toString(). A later call
     * with the same id replaces the earlier rule.
     */
    private static void add(String namespace, String path, int first, int repeat, boolean repeatable) {
        RULES.put(namespace + ":" + path, new Rule(namespace + ":" + path, first, repeat, repeatable));
    }

    public static Rule find(BlockState state) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // A block without a registry key gives null, the same as an unknown crop.
        return id == null ? null : byId(id);
    }

    public static Rule byId(ResourceLocation id) {
        if (id == null) {
            return null;
        }
        // Exact entries win over every fallback below. "dragonfruit_crop" is listed at 28 days and
        // not repeatable, so the fruit branch, which would give 40/12 repeatable, never sees it.
        Rule exact = RULES.get(id.toString());
        if (exact != null) {
            return exact;
        }
        // Any other tomato block of that namespace gets the same 16/5 repeatable timing as the
        // listed tomato ids.
        if (id.getNamespace().equals("farmersdelight") && id.getPath().contains("tomato")) {
            return new Rule(id.toString(), 16, 5, true);
        }
        // Fruit-bearing blocks are matched by keywords. Tropical names are tested first (40/12),
        // then citrus and stone fruit (34/10); any other match takes 30 days then every 8. A path
        // containing "lemon" and "harvest" gives 34/10.
        if (id.getNamespace().equals("croptopia") && (id.getPath().contains("harvest") || id.getPath().contains("fruit") || id.getPath().contains("persimmon"))) {
            String path = id.getPath();
            if (path.contains("avocado") || path.contains("coconut") || path.contains("dragonfruit") || path.contains("starfruit") || path.contains("olive")) {
                return new Rule(id.toString(), 40, 12, true);
            }
            if (path.contains("lemon") || path.contains("orange") || path.contains("grapefruit") || path.contains("lime")
                    || path.contains("peach") || path.contains("plum") || path.contains("cherry")
                    || path.contains("apricot") || path.contains("nectarine")) {
                return new Rule(id.toString(), 34, 10, true);
            }
            return new Rule(id.toString(), 30, 8, true);
        }
        // Unknown ids give null, and CropTooltipHandler then adds no growth lines.
        return null;
    }

    private GrowthRules() {
    }
}
