/** Stand-in for NeoForge 21.1: loads the mod as the game does; main runs a short watering run. */
package net.neoforged.fml;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import mcp.mobius.waila.WailaClient;
import mcp.mobius.waila.api.IWailaClientPlugin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static String modId;
    public static EntityRenderersEvent.RegisterRenderers renderers;
    public static final WailaClient WAILA = new WailaClient();

    private ModLoader() {}

    public static synchronized void load() throws Exception {
        if (modId != null) return;
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        List.of(Blocks.AIR, Items.AIR, Fluids.EMPTY); // vanilla first: its blocks, items and fluids are registered
        ClassLoader loader = ModLoader.class.getClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        // Takes only the first modId in the file, while NeoForge loads every mod the file
        // declares.
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("No modId in " + toml);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class"))
                    .<Class<?>>map(name -> classFor(loader, name.substring(0, name.length() - 6).replace('/', '.'))).toList();
        }
        IEventBus modBus = BusBuilder.builder().build();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a constructor taking just an IEventBus is used, while NeoForge also accepts
            // constructors taking a ModContainer or Dist.
            if (mod != null && mod.value().equals(id.group(1))) type.getConstructor(IEventBus.class).newInstance(modBus);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // The subscriber's Dist list is not checked, so client-only classes are registered
            // too, while NeoForge registers only those for the running side.
            if (subscriber != null && subscriber.modid().equals(id.group(1))) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        // RegisterEvent goes only to these four registries, while NeoForge posts it for every
        // registry.
        List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.CREATIVE_MODE_TAB)
                .forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        // Posted on every run, while NeoForge fires this only on the physical client.
        renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
        for (URL plugins : Collections.list(loader.getResources("waila_plugins.json"))) {
            try (var reader = new InputStreamReader(plugins.openStream(), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> plugin : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    JsonObject entrypoints = plugin.getValue().getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints != null && entrypoints.has("client")) {
                        ((IWailaClientPlugin) Class.forName(entrypoints.get("client").getAsString()).getConstructor().newInstance()).register(WAILA);
                    }
                }
            }
        }
        modId = id.group(1);
    }

    private static Class<?> classFor(ClassLoader loader, String name) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        load();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, 0.8F);
        BlockPos center = new BlockPos(0, 64, 0);
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                level.setBlock(center.offset(x, -1, z), Blocks.FARMLAND.defaultBlockState(), 3);
                level.setBlock(center.offset(x, 0, z), Blocks.WHEAT.defaultBlockState(), 3);
            }
        }
        level.setBlock(center, BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(modId, "irrigator")).defaultBlockState(), 3);
        level.getCapability(Capabilities.FluidHandler.BLOCK, center, Direction.UP).fill(new FluidStack(Fluids.WATER, 1000), IFluidHandler.FluidAction.EXECUTE);
        for (int tick = 0; tick < 20; tick++) server.tickServer();

        Map.of("blocks", BuiltInRegistries.BLOCK, "items", BuiltInRegistries.ITEM, "block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE,
                "creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB).forEach((name, registry) -> System.out.println(
                        name + ": " + registry.keySet().stream().filter(key -> key.getNamespace().equals(modId)).toList()));
        ServerPlayer player = new ServerPlayer(level, center.offset(2, 0, 0));
        player.gameMode.useItemOn(player, level, player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND, new BlockHitResult(center));
        System.out.println("status: " + player.actionBar.getString());
        long wet = 0;
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (level.getBlockState(center.offset(x, -1, z)).getValue(FarmBlock.MOISTURE) == 7) wet++;
            }
        }
        System.out.println("wet farmland: " + wet + " of 81");
        System.out.println("water left: " + level.getCapability(Capabilities.FluidHandler.BLOCK, center, Direction.UP).drain(Integer.MAX_VALUE, IFluidHandler.FluidAction.SIMULATE).getAmount() + " mB");
    }
}
