/*
 * Checks the irrigator block end to end: registration of its parts, periodic watering of dry
 * farmland in the square below it, water cost by biome temperature, rain, mineral fertilizer
 * charges, saving the tank, the status message, and the client copy with its water renderer.
 * Helpers place an irrigator at a fixed spot, fill it through the fluid capability and count
 * server ticks. Watering runs every 20 ticks, and the asserted water amounts trace each watering's
 * cost.
 */
package com.example.autoirrigator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.autoirrigator.block.IrrigatorBlock;
import com.example.autoirrigator.block.IrrigatorBlockEntity;
import com.example.autoirrigator.network.SoilSyncNetwork;
import com.example.autoirrigator.registry.ModBlockEntities;
import com.example.autoirrigator.registry.ModBlocks;
import com.example.autoirrigator.registry.ModCreativeTabs;
import com.example.autoirrigator.registry.ModItems;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import org.junit.jupiter.api.Test;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class IrrigatorTest {
    /**
     * At crop height, while the farmland in these tests lies one block lower at y 63.
     */
    private static final BlockPos IRRIGATOR = new BlockPos(0, 64, 0);

    /**
     * Places the block, then fills through the block's fluid capability with `EXECUTE` so the
     * water is really stored, and returns the placed block entity.
     */
    private static IrrigatorBlockEntity irrigator(Farm farm, int water) {
        farm.level.setBlock(IRRIGATOR, ModBlocks.IRRIGATOR.get().defaultBlockState(), 3);
        farm.level.getCapability(Capabilities.FluidHandler.BLOCK, IRRIGATOR, null).fill(new FluidStack(Fluids.WATER, water), IFluidHandler.FluidAction.EXECUTE);
        return (IrrigatorBlockEntity) farm.level.getBlockEntity(IRRIGATOR);
    }

    private static int moisture(Farm farm, int x, int z) {
        return farm.level.getBlockState(new BlockPos(x, 63, z)).getValue(FarmBlock.MOISTURE);
    }

    /**
     * Advances the server one tick at a time, each tick running the irrigator's logic once.
     */
    private static void tick(Farm farm, int ticks) {
        for (int i = 0; i < ticks; i++) farm.server.tickServer();
    }

    @Test
    void loadRegistersTheModParts() {
        Farm farm = new Farm();
        assertTrue(ModBlocks.IRRIGATOR.get() instanceof IrrigatorBlock);
        assertSame(ModBlocks.IRRIGATOR.get(), BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("autoirrigator", "irrigator")));
        for (var item : new String[] {"irrigator", "manure", "fertilizer_basic", "fertilizer", "fertilizer_rich"}) {
            assertTrue(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("autoirrigator", item)) != null, item);
        }
        assertSame(ModBlockEntities.IRRIGATOR.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("autoirrigator", "irrigator")));
        assertSame(ModCreativeTabs.COZY_FARM.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("autoirrigator", "cozy_farm")));
        assertTrue(PayloadRegistrar.CLIENT_HANDLERS.containsKey(SoilSyncNetwork.FieldSnapshot.TYPE));
        assertTrue(PayloadRegistrar.CLIENT_HANDLERS.containsKey(SoilSyncNetwork.SoilValueMessage.TYPE));
        // The capability hands out the very handler the block entity exposes, not a wrapper.
        assertSame(irrigator(farm, 0).getFluidHandler(), farm.level.getCapability(Capabilities.FluidHandler.BLOCK, IRRIGATOR, null));
        assertTrue(ModLoader.renderers.providers.containsKey(ModBlockEntities.IRRIGATOR.get()));
        farm.level.setBlock(new BlockPos(5, 63, 5), Blocks.FARMLAND.defaultBlockState(), 3);
        // Bare farmland gets exactly two WAILA lines, soil and field, as `TooltipTest` spells out.
        assertEquals(2, ModLoader.WAILA.look(farm.level, new BlockPos(5, 63, 5)).size());
    }

    @Test
    void wateringWetsTheSquareBelowAndSpendsWaterByBiome() {
        // Pairs of biome temperature and water spent per watering in mB: 0.8 costs 25, 1.0 costs
        // 50, 1.5 costs 75.
        float[][] costs = {{0.8F, 25}, {1.0F, 50}, {1.5F, 75}};
        for (float[] cost : costs) {
            Farm farm = new Farm(cost[0]);
            // Wheat at (-8, 7) is inside the square and wheat at (8, 0) is outside, so the square
            // is not symmetric about the irrigator on the x axis.
            BlockPos wheat = farm.plant(-8, 7, Blocks.WHEAT, 0);
            farm.plant(8, 0, Blocks.WHEAT, 0);
            IrrigatorBlockEntity irrigator = irrigator(farm, 1000);
            // Nothing happens for 19 ticks; the 20th runs the first watering.
            tick(farm, 19);
            assertEquals(0, moisture(farm, -8, 7));
            tick(farm, 1);
            assertEquals(7, moisture(farm, -8, 7));
            assertEquals(0, moisture(farm, 8, 0));
            // One watering costs one biome amount, however many tiles it wets.
            assertEquals(1000 - (int) cost[1], irrigator.getFluidHandler().getFluidAmount());
            // Watering alone raises the crop's care to 1.
            assertEquals(1, farm.growth(wheat).careLevel());
            tick(farm, 20);
            // The next cycle finds nothing dry and leaves the tank as it was.
            assertEquals(1000 - (int) cost[1], irrigator.getFluidHandler().getFluidAmount(), "nothing dry, nothing spent");
        }
    }

    @Test
    void wateringWaitsForWaterButNotForRain() {
        Farm farm = new Farm();
        farm.plant(2, 2, Blocks.WHEAT, 0);
        // 24 mB is one short of the 25 a watering costs at 0.8, so the farmland stays dry and no
        // water is taken.
        IrrigatorBlockEntity irrigator = irrigator(farm, 24);
        tick(farm, 20);
        assertEquals(0, moisture(farm, 2, 2));
        assertEquals(24, irrigator.getFluidHandler().getFluidAmount());
        // In rain the farmland gets wet without drawing from the tank.
        farm.level.raining = true;
        tick(farm, 20);
        assertEquals(7, moisture(farm, 2, 2));
        assertEquals(24, irrigator.getFluidHandler().getFluidAmount());
    }

    @Test
    void tankAndChargesSurviveSaveAndLoad() {
        Farm farm = new Farm();
        IrrigatorBlockEntity irrigator = irrigator(farm, 1234);
        irrigator.addMineralFertilizer(5);
        IrrigatorBlockEntity loaded = new IrrigatorBlockEntity(IRRIGATOR, irrigator.getBlockState());
        // A new block entity reads the saved tag, so the tank and the charges must both be written
        // and read back.
        loaded.loadWithComponents(irrigator.saveWithoutMetadata(farm.level.registryAccess()), farm.level.registryAccess());
        assertEquals(1234, loaded.getFluidHandler().getFluidAmount());
        assertEquals(5, loaded.getMineralFertilizerCharges());
    }

    @Test
    void mineralFertilizerChargesUpTo64AndEachWateringSpendsOne() {
        Farm farm = new Farm();
        BlockPos wheat = farm.plant(1, 1, Blocks.WHEAT, 0);
        IrrigatorBlockEntity irrigator = irrigator(farm, 1000);
        ItemStack fertilizer = new ItemStack(ModItems.FERTILIZER.get(), 70);
        // 65 uses of 70 fertilizers fill the charges to the cap of 64 and take 64 items; the 65th
        // use is refused, leaving 6.
        for (int i = 0; i < 65; i++) farm.use(IRRIGATOR, fertilizer);
        assertEquals(64, irrigator.getMineralFertilizerCharges());
        assertEquals(6, fertilizer.getCount());
        ItemStack manure = new ItemStack(ModItems.MANURE.get(), 3);
        // Manure is not mineral fertilizer, so it neither adds a charge nor is used up.
        farm.use(IRRIGATOR, manure);
        assertEquals(64, irrigator.getMineralFertilizerCharges());
        assertEquals(3, manure.getCount());
        // One watering spends one charge and lifts the crop's care to 2 instead of 1.
        tick(farm, 20);
        assertEquals(63, irrigator.getMineralFertilizerCharges());
        assertEquals(2, farm.growth(wheat).careLevel());
    }

    @Test
    void usedOtherwiseItShowsItsStatus() {
        Farm farm = new Farm();
        irrigator(farm, 500).addMineralFertilizer(3);
        farm.use(IRRIGATOR, ItemStack.EMPTY);
        // Using the irrigator with any other item, here an empty hand, prints tank amount,
        // capacity and charges.
        assertEquals("Water: 500 / 8000 mB, mineral fertilizer charges: 3", farm.player.actionBar.getString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theClientCopyGetsTheTankAndTheRendererDrawsWaterToTheFill() {
        Farm farm = new Farm();
        IrrigatorBlockEntity server = irrigator(farm, 4000);
        // The client-level copy holds the same fill, 4000 / 8000 = 0.5.
        IrrigatorBlockEntity client = (IrrigatorBlockEntity) farm.level.client.getBlockEntity(IRRIGATOR);
        assertEquals(0.5F, client.getWaterFillRatio());
        var provider = (BlockEntityRendererProvider<IrrigatorBlockEntity>) ModLoader.renderers.providers.get(ModBlockEntities.IRRIGATOR.get());
        BlockEntityRenderer<IrrigatorBlockEntity> renderer = provider.create(new BlockEntityRendererProvider.Context());
        BufferBuilder water = new BufferBuilder();
        renderer.render(client, 0F, new PoseStack(), type -> water, 0, 0);
        // A non-empty tank is drawn as a single quad of four vertices, and the third vertex sits
        // at the fill height checked next.
        assertEquals(4, water.vertices.size());
        assertArrayEquals(new float[] {0.96F, 0.41F, 0.96F}, water.vertices.get(2), 1e-6F);
        server.getFluidHandler().drain(4000, IFluidHandler.FluidAction.EXECUTE);
        renderer.render(client, 0F, new PoseStack(), type -> water, 0, 0);
        // With the same buffer reused, an unchanged count of 4 means the emptied tank drew no more
        // vertices.
        assertEquals(4, water.vertices.size());
    }
}
