package com.example.autoirrigator;

import com.example.autoirrigator.growth.GrowthData;
import com.example.autoirrigator.growth.SoilData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModLoader;

/** A server, a level and a player, with the mod loaded as the game loads it. */
final class Farm {
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel level;
    final ServerPlayer player;

    Farm() {
        // 0.8 is the temperature whose water cost IrrigatorTest checks as 25 mB per watering.
        this(0.8F);
    }

    Farm(float temperature) {
        try {
            // The mod is loaded before the level and the player are built. Any checked failure is
            // rethrown unchecked, so the test stops at construction.
            ModLoader.load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        level = new ServerLevel(server, temperature);
        player = new ServerPlayer(level, new BlockPos(0, 64, 0));
    }

    /** Farmland at y 63 and the crop above it at the given age; returns the crop's position. */
    BlockPos plant(int x, int z, Block crop, int age) {
        level.setBlock(new BlockPos(x, 63, z), Blocks.FARMLAND.defaultBlockState(), 3);
        BlockState state = crop.defaultBlockState();
        // Blocks with no properties, such as air or a poppy, keep their default state, and age is
        // ignored for them.
        if (state.getProperties().size() > 0) state = state.setValue(ageOf(state), age);
        level.setBlock(new BlockPos(x, 64, z), state, 3);
        return new BlockPos(x, 64, z);
    }

    InteractionResult use(BlockPos pos, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
    }

    /** Sets the day time so that the next server tick happens at the given time, and ticks. */
    void tickAt(long time) {
        // For example, tickAt(108000) sets 107999, and the tick then runs at 108000.
        level.setDayTime(time - 1);
        server.tickServer();
    }

    int age(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getValue(ageOf(state));
    }

    static IntegerProperty ageOf(BlockState state) {
        // This takes the first integer property whatever its name, so a crop whose stage property
        // is named "growth" works like one named "age". It throws NoSuchElementException when the
        // block has none.
        return (IntegerProperty) state.getProperties().stream().filter(p -> p instanceof IntegerProperty).findFirst().orElseThrow();
    }

    /** A crop of another mod, registered under its id with its growth property named as that mod names it. */
    static Block crop(String id, IntegerProperty growth) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.tryParse(id), new Block(BlockBehaviour.Properties.of(), growth));
    }

    int soil(BlockPos farmland) {
        return SoilData.get(level).get(farmland);
    }

    GrowthData.Entry growth(BlockPos pos) {
        return GrowthData.get(level).get(pos);
    }
}
