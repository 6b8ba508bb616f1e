/*
 * Registers the mod's items under the autoirrigator namespace: a block item for the irrigator and
 * four FertilizerItem variants that differ only in their constructor arguments. Each supplier runs
 * at registration, so block items need their block registered first.
 */
package com.example.autoirrigator.registry;

import com.example.autoirrigator.item.FertilizerItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("autoirrigator");

    /**
     * Wraps ModBlocks.IRRIGATOR so the block can be held and placed.
     */
    public static final DeferredItem<Item> IRRIGATOR_ITEM =
            ITEMS.register("irrigator", () -> new BlockItem(ModBlocks.IRRIGATOR.get(), new Item.Properties()));

    /**
     * Only manure passes the extra boolean and integer arguments to the longer FertilizerItem
     * constructor.
     */
    public static final DeferredItem<Item> MANURE =
            ITEMS.register("manure", () -> new FertilizerItem(new Item.Properties(), 1, 1, true, 2));
    public static final DeferredItem<Item> FERTILIZER_BASIC =
            ITEMS.register("fertilizer_basic", () -> new FertilizerItem(new Item.Properties(), 1, 1));
    /**
     * The two numeric arguments go 1, 2 and 3 across basic, standard and rich fertilizer.
     */
    public static final DeferredItem<Item> FERTILIZER =
            ITEMS.register("fertilizer", () -> new FertilizerItem(new Item.Properties(), 2, 2));
    public static final DeferredItem<Item> FERTILIZER_RICH =
            ITEMS.register("fertilizer_rich", () -> new FertilizerItem(new Item.Properties(), 3, 3));

    private ModItems() {
    }
}
