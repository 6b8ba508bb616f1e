/** Stand-in for Minecraft 1.21.1: the vanilla items that the mod and its runs name. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Properties()));
    public static final Item BUCKET = register("bucket", new Item(new Properties()));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Properties()));
    public static final Item WOODEN_HOE = register("wooden_hoe", new HoeItem(new Properties()));
    /**
     * A plain Item here, so it places nothing, whereas the game's oak sapling is a block item.
     */
    public static final Item OAK_SAPLING = register("oak_sapling", new Item(new Properties()));
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Properties()));
    public static final Item SWEET_BERRIES = register("sweet_berries", new BlockItem(Blocks.SWEET_BERRY_BUSH, new Properties()));

    private Items() {}
    private static Item register(String path, Item item) { return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), item); }
}
