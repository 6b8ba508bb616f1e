/** Stand-in for Minecraft 1.21.1: a server level with players, saved data, a client copy and random growth ticks. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.CropGrowEvent;

public class ServerLevel extends Level {
    public final Level client;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage(registryAccess());

    public ServerLevel(MinecraftServer server, float baseTemperature) {
        super(false, baseTemperature);
        client = new Level(true, baseTemperature);
        server.levels.add(this);
    }
    public List<ServerPlayer> players() { return players; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity blockEntity = getBlockEntity(pos);
        // The packet goes straight into the client copy instead of being sent to the players
        // watching the block.
        ClientboundBlockEntityDataPacket packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet == null) return;
        if (client.getBlockEntity(pos) == null) client.setBlock(pos, newState, flags);
        client.getBlockEntity(pos).onDataPacket(packet, registryAccess());
    }
    public void randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (!(state.getProperties().stream().filter(p -> p.getName().equals("age")).findFirst().orElse(null) instanceof IntegerProperty age)
                || state.getValue(age) >= Collections.max(age.getPossibleValues())) return;
        // The Pre event's result is ignored here. In the game, a result that denies growth leaves
        // the crop unchanged.
        NeoForge.EVENT_BUS.post(new CropGrowEvent.Pre(this, pos, state));
        setBlock(pos, state.setValue(age, state.getValue(age) + 1), 2);
        NeoForge.EVENT_BUS.post(new CropGrowEvent.Post(this, pos, state, getBlockState(pos)));
    }
}
