/** Stand-in for Minecraft 1.21.1: a block type, its default state, its item and its drops. */
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    private final BlockState defaultState;

    public Block(Properties properties, Property<?>... stateProperties) {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        for (Property<?> property : stateProperties) values.put(property, property.getPossibleValues().iterator().next());
        defaultState = new BlockState(this, values);
    }
    public final BlockState defaultBlockState() { return defaultState; }
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }
    public static int getId(BlockState state) { return BuiltInRegistries.BLOCK.getId(state.getBlock()); }
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        // Drops one of the block's own item and ignores the block entity, entity and tool, whereas
        // the game rolls the loot table.
        popResource(level, pos, new ItemStack(state.getBlock().asItem()));
    }
    /**
     * Drops are collected in level.drops rather than spawned as item entities.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) { level.drops.add(stack); }
}
