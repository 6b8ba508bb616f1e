/** Stand-in for WTHIT 12: keeps body providers by class and priority; a look at a block collects their lines. */
package mcp.mobius.waila;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import mcp.mobius.waila.api.IBlockAccessor;
import mcp.mobius.waila.api.IBlockComponentProvider;
import mcp.mobius.waila.api.IClientRegistrar;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class WailaClient implements IClientRegistrar {
    private final List<Body> bodies = new ArrayList<>();

    @Override
    public void body(IBlockComponentProvider provider, Class<?> clazz, int priority) {
        bodies.add(new Body(provider, clazz, priority));
        bodies.sort(Comparator.comparingInt(Body::priority));
    }
    public List<Component> look(Level level, BlockPos pos) {
        List<Component> lines = new ArrayList<>();
        Accessor accessor = new Accessor(level, level.getBlockState(pos), pos);
        for (Body body : bodies) {
            // The config argument is null here, whereas WTHIT passes the plugin config, so a
            // provider that reads its options gets null in this stub.
            if (body.clazz().isInstance(accessor.getBlockState().getBlock())) body.provider().appendBody(lines::add, accessor, null);
        }
        return lines;
    }

    private record Body(IBlockComponentProvider provider, Class<?> clazz, int priority) {}

    private record Accessor(Level getLevel, BlockState getBlockState, BlockPos getPosition) implements IBlockAccessor {}
}
