/*
 * Table-driven checks of the rule lookups the growth code relies on. `GrowthRules` gives days to
 * first harvest, regrowth days and a repeat flag per block id. `SoilRules` gives soil costs for a
 * harvest and for a fertilizer care level. `TreeRules` maps sapling and leaves ids to tree and
 * fruit days, and `FieldSpecialization` gives a category per block and a level per score. Blocks
 * of other mods are registered on the spot under their ids, so lookups by id find them.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.autoirrigator.growth.FieldSpecialization;
import com.example.autoirrigator.growth.FieldSpecialization.Category;
import com.example.autoirrigator.growth.GrowthRules;
import com.example.autoirrigator.growth.SoilRules;
import com.example.autoirrigator.growth.TreeRules;

import java.util.function.Function;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

class RulesTest {
    /** A block of another mod, registered under its id as that mod would. */
    private static BlockState block(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        Block block = BuiltInRegistries.BLOCK.get(key);
        return (block != null ? block : BuiltInRegistries.BLOCK.register(key, new Block(BlockBehaviour.Properties.of()))).defaultBlockState();
    }

    /**
     * Looks up a rule by id alone, with no block registered.
     */
    private static GrowthRules.Rule growth(String id) {
        return GrowthRules.byId(ResourceLocation.tryParse(id));
    }

    @Test
    void growthRules() {
        // Wheat has 12 first days and no regrowth, the same 12 days the wheat seed tooltip prints.
        assertEquals(new GrowthRules.Rule("minecraft:wheat", 12, 0, false), GrowthRules.find(Blocks.WHEAT.defaultBlockState()));
        assertEquals(new GrowthRules.Rule("croptopia:blueberry_crop", 24, 8, true), growth("croptopia:blueberry_crop"));
        assertEquals(new GrowthRules.Rule("croptopia:saguaro_crop", 28, 0, false), growth("croptopia:saguaro_crop"));
        assertEquals(new GrowthRules.Rule("farmersdelight:budding_tomatoes", 16, 5, true), growth("farmersdelight:budding_tomatoes"));
        assertEquals(new GrowthRules.Rule("croptopia:avocado_fruit", 40, 12, true), growth("croptopia:avocado_fruit"));
        assertEquals(new GrowthRules.Rule("croptopia:cherry_harvest", 34, 10, true), growth("croptopia:cherry_harvest"));
        assertEquals(new GrowthRules.Rule("croptopia:banana_harvest", 30, 8, true), growth("croptopia:banana_harvest"));
        // Only the harvest block of a banana has a rule; its leaves have none, and neither does
        // plain dirt.
        assertNull(growth("croptopia:banana_leaves"));
        assertNull(GrowthRules.find(Blocks.DIRT.defaultBlockState()));
    }

    @Test
    void soilRules() {
        // Harvest costs are 4 for wheat and kale, 6 for berries, tea and blueberries, and 7 for
        // tomatoes and pineapples. Non-crop blocks such as `kale_block` and a poppy cost 0.
        assertEquals(4, SoilRules.harvestCost(Blocks.WHEAT.defaultBlockState()));
        assertEquals(6, SoilRules.harvestCost(Blocks.SWEET_BERRY_BUSH.defaultBlockState()));
        assertEquals(6, SoilRules.harvestCost(block("farmersrespite:tea_bush")));
        assertEquals(7, SoilRules.harvestCost(block("farmersdelight:budding_tomatoes")));
        assertEquals(6, SoilRules.harvestCost(block("croptopia:blueberry_crop")));
        assertEquals(7, SoilRules.harvestCost(block("croptopia:pineapple_crop")));
        assertEquals(4, SoilRules.harvestCost(block("croptopia:kale_crop")));
        assertEquals(0, SoilRules.harvestCost(block("croptopia:kale_block")));
        assertEquals(0, SoilRules.harvestCost(Blocks.POPPY.defaultBlockState()));
        // Fertilizer cost rises with care level: 0 costs 1, 2 costs 2 and 9 costs 3.
        assertEquals(1, SoilRules.fertilizerCost(0));
        assertEquals(2, SoilRules.fertilizerCost(2));
        assertEquals(3, SoilRules.fertilizerCost(9));
    }

    @Test
    void treeRules() {
        String[] kinds = {"_sapling", "_leaves"};
        for (String kind : kinds) {
            // The same base id with either suffix must give the same rule, so each table line is
            // checked for saplings and for leaves.
            Function<String, TreeRules.Rule> rule = id -> kind.equals("_sapling")
                    ? TreeRules.forSapling(ResourceLocation.tryParse(id + kind)) : TreeRules.forLeaves(ResourceLocation.tryParse(id + kind));
            assertEquals(new TreeRules.Rule(30, 10), rule.apply("minecraft:oak"));
            assertEquals(new TreeRules.Rule(40, 12), rule.apply("croptopia:olive"));
            assertEquals(new TreeRules.Rule(34, 10), rule.apply("croptopia:plum"));
            assertEquals(new TreeRules.Rule(30, 8), rule.apply("croptopia:banana"));
            assertEquals(new TreeRules.Rule(32, 10), rule.apply("farmersdelight:wild"));
            // An unknown namespace gets no rule even for a known tree name.
            assertNull(rule.apply("othermod:oak"));
        }
        // Each lookup accepts only its own suffix.
        assertNull(TreeRules.forSapling(ResourceLocation.tryParse("minecraft:oak_leaves")));
        assertNull(TreeRules.forLeaves(ResourceLocation.tryParse("minecraft:oak_sapling")));
    }

    @Test
    void fieldCategoriesAndLevels() {
        String[][] cases = {
                {"culturaldelights:corn_upper", "GRAIN"}, {"culturaldelights:white_eggplants", "VEGETABLE"},
                {"neapolitan:strawberry_bush", "BERRY"}, {"culturaldelights:avocado_sapling", "ORCHARD"},
                {"neapolitan:mint", "HERB"}, {"neapolitan:adzuki_sprouts", "LEGUME"}, {"farmersrespite:coffee_stem_middle", "COFFEE"},
                {"minecraft:sweet_berry_bush", "BERRY"}, {"othermod:oats", "GRAIN"}, {"vinery:apple_press", "TEA_GRAPE"},
                {"farmersrespite:tea_bush", "TEA_GRAPE"}, {"minecraft:carrots", "VEGETABLE"}, {"othermod:lemon_leaves", "ORCHARD"},
                {"minecraft:dirt", "NEUTRAL"}};
        // Unknown namespaces still get a category (`othermod:oats` is GRAIN,
        // `othermod:lemon_leaves` is ORCHARD), non-crop blocks such as `vinery:apple_press` can
        // have one too, and dirt is NEUTRAL.
        for (String[] c : cases) assertEquals(Category.valueOf(c[1]), FieldSpecialization.categoryFor(block(c[0])), c[0]);
        // Levels start at scores 20, 60, 140 and 280; each pair tests a threshold and the score
        // just below it.
        int[][] levels = {{19, 0}, {20, 1}, {59, 1}, {60, 2}, {139, 2}, {140, 3}, {279, 3}, {280, 4}};
        for (int[] level : levels) assertEquals(level[1], FieldSpecialization.levelFor(level[0]), "score " + level[0]);
    }
}
