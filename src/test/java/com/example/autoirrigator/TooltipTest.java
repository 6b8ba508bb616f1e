/*
 * Checks the text the mod adds for players: growth days in seed and sapling tooltips, soil, field
 * and days-left lines in WAILA, and the title and contents of the mod's creative tab. Each test
 * builds a `Farm` first so that the mod is loaded before tooltips or tab contents are read.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.autoirrigator.registry.ModCreativeTabs;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

class TooltipTest {
    private static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Drops the first line, the item's name, so only the lines the mod adds remain.
     */
    private static List<String> added(Item item) {
        List<String> lines = text(new ItemStack(item).getTooltipLines());
        return lines.subList(1, lines.size());
    }

    @Test
    void seedsAndSaplingsShowTheirDays() {
        // Built only to load the mod.
        new Farm();
        assertEquals(List.of("First harvest: 12 days", "Grows faster when watered and fertilized"), added(Items.WHEAT_SEEDS));
        // Sweet berries show both first-harvest and regrowth days; a bucket gets no lines.
        assertEquals(List.of("First harvest: 18 days", "Regrows in: 5 days", "Grows faster when watered and fertilized"), added(Items.SWEET_BERRIES));
        assertEquals(List.of("Tree grows in: 30 days", "Fruit again in: 10 days"), added(Items.OAK_SAPLING));
        assertEquals(List.of(), added(Items.BUCKET));
    }

    @Test
    void wthitShowsSoilSpecializationAndDaysLeft() {
        Farm farm = new Farm();
        BlockPos wheat = farm.plant(3, 3, Blocks.WHEAT, 7);
        // Harvesting ripe wheat leaves nutrition at 96 and 1 GRAIN point, still level 0.
        farm.use(wheat, ItemStack.EMPTY);
        List<String> soil = List.of("Soil: 96 / 100", "Field: Зерновое поле (level 0, 1 points)");
        assertEquals(soil, text(ModLoader.WAILA.look(farm.level, wheat.below())));
        // The crop repeats its farmland's two lines and adds days left: the replanted wheat at age
        // 0 has 7 steps of 1.5 days each (36000 ticks), so 10.5.
        assertEquals(List.of(soil.get(0), soil.get(1), "Days left: 10.5"), text(ModLoader.WAILA.look(farm.level, wheat)));
        BlockPos berries = farm.plant(-3, 3, Blocks.SWEET_BERRY_BUSH, 3);
        // A bush placed ripe at age 3 shows 5 days left, the same as sweet berries' regrowth days.
        assertEquals("Days left: 5", text(ModLoader.WAILA.look(farm.level, berries)).get(2));
        farm.level.setBlock(new BlockPos(0, 70, 0), Blocks.DIRT.defaultBlockState(), 3);
        // A block with no soil or crop data gets no lines at all.
        assertEquals(List.of(), ModLoader.WAILA.look(farm.level, new BlockPos(0, 70, 0)));
    }

    @Test
    void cozyFarmTabShowsItsTitleAndTheFiveItems() {
        new Farm();
        assertEquals("Cozy Farm", ModCreativeTabs.COZY_FARM.get().getDisplayName().getString());
        // The tab lists exactly five items, in this order.
        assertEquals(List.of("Irrigator", "Manure", "Basic Fertilizer", "Fertilizer", "Rich Fertilizer"),
                ModCreativeTabs.COZY_FARM.get().getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList());
    }
}
