/*
 * Sorts planted blocks into field categories and turns an accumulated score into a level from 0 to
 * 4. categoryFor takes a block's registry id and tests exact full ids first, then keyword
 * substrings of the path. Because the first match wins, the order of the tests decides blocks that
 * match several groups. Summary bundles a category with its score and level, and neutral() is the
 * zero value.
 */
package com.example.autoirrigator.growth;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class FieldSpecialization {
    /**
     * Each constant carries a fixed display name, returned as-is by displayName() rather than
     * through a translation key.
     */
    public enum Category {
        NEUTRAL("Нейтральное поле"),
        GRAIN("Зерновое поле"),
        VEGETABLE("Овощное поле"),
        BERRY("Ягодный участок"),
        ORCHARD("Фруктовый сад"),
        TEA_GRAPE("Виноградно-чайный участок"),
        HERB("Травяной участок"),
        LEGUME("Бобовое поле"),
        COFFEE("Кофейная плантация");

        private final String displayName;

        Category(String displayName) {
            this.displayName = displayName;
        }

        public String displayName() {
            return displayName;
        }
    }

    /**
     * neutral() is the empty summary: NEUTRAL with score 0 and level 0, the same level that
     * levelFor(0) returns.
     */
    public record Summary(Category category, int score, int level) {
        public static Summary neutral() {
            return new Summary(Category.NEUTRAL, 0, 0);
        }
    }

    private FieldSpecialization() {
    }

    public static Category categoryFor(BlockState state) {
        // A block without a registry key is treated as NEUTRAL rather than failing.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (id == null) {
            return Category.NEUTRAL;
        }
        String path = id.getPath();
        String full = id.toString();

        // Exact ids come first so that blocks whose paths contain no keyword still get a category.
        // Without them, paths such as cucumbers, mint or coffee_stem would fall through to
        // NEUTRAL.
        if (full.equals("culturaldelights:corn") || full.equals("culturaldelights:corn_upper")) {
            return Category.GRAIN;
        }
        if (full.equals("culturaldelights:cucumbers")
                || full.equals("culturaldelights:eggplants")
                || full.equals("culturaldelights:white_eggplants")
                || full.equals("delightful:cantaloupe_plant")) {
            return Category.VEGETABLE;
        }
        if (full.equals("delightful:salmonberry_bush") || full.equals("neapolitan:strawberry_bush")) {
            return Category.BERRY;
        }
        if (full.equals("culturaldelights:fruiting_avocado_leaves") || full.equals("culturaldelights:avocado_sapling")) {
            return Category.ORCHARD;
        }
        if (full.equals("neapolitan:strawberry_bush")) {
            return Category.BERRY;
        }
        if (full.equals("neapolitan:mint")) {
            return Category.HERB;
        }
        if (full.equals("neapolitan:adzuki_sprouts")) {
            return Category.LEGUME;
        }
        if (full.equals("farmersrespite:coffee_stem")
                || full.equals("farmersrespite:coffee_stem_double")
                || full.equals("farmersrespite:coffee_stem_middle")) {
            return Category.COFFEE;
        }

        // Berry keywords are tested before the grain, tea/grape and vegetable groups. So
        // "strawberry_crop" is BERRY even though it also contains "crop".
        if (path.contains("berry") || path.contains("strawberry") || path.contains("raspberry")
                || path.contains("blueberry") || path.contains("blackberry") || path.contains("currant")
                || path.contains("cranberry") || path.contains("elderberry") || path.contains("gooseberry")
                || path.contains("mulberry") || path.contains("huckleberry") || path.contains("berry_bush")) {
            return Category.BERRY;
        }
        // Grain keywords come before the "crop" catch-all, so "barley_crop" is GRAIN, not
        // VEGETABLE.
        if (path.contains("wheat") || path.contains("barley") || path.contains("oat")
                || path.contains("rice") || path.contains("corn")) {
            return Category.GRAIN;
        }
        // The tea test looks at the full id, so text in the namespace counts too. The namespace
        // comparison puts every block of that namespace here unless an earlier test matched.
        if (full.contains("tea") || id.getNamespace().equals("vinery") || path.contains("grape")
                || full.equals("farmersrespite:tea_bush")) {
            return Category.TEA_GRAPE;
        }
        // "crop" is the catch-all for crop blocks with no more specific keyword: "lettuce_crop"
        // becomes VEGETABLE. It is only reached after the berry, grain and tea/grape tests fail.
        if (path.contains("carrot") || path.contains("potato") || path.contains("beet")
                || path.contains("cabbage") || path.contains("onion") || path.contains("tomato")
                || path.contains("pepper") || path.contains("crop")) {
            return Category.VEGETABLE;
        }
        // Orchard keywords come last, so "sapling" or "leaves" count only when nothing above
        // matched.
        if (path.contains("harvest") || path.contains("fruit") || path.contains("leaves")
                || path.contains("sapling") || path.contains("tree") || path.contains("persimmon")) {
            return Category.ORCHARD;
        }
        return Category.NEUTRAL;
    }

    /**
     * Thresholds are inclusive lower bounds: 0–19 gives 0, 20–59 gives 1, 60–139 gives 2, 140–279
     * gives 3, and 280 or more gives 4. Negative scores give 0, and 150 gives 3.
     */
    public static int levelFor(int score) {
        if (score >= 280) {
            return 4;
        }
        if (score >= 140) {
            return 3;
        }
        if (score >= 60) {
            return 2;
        }
        if (score >= 20) {
            return 1;
        }
        return 0;
    }
}
