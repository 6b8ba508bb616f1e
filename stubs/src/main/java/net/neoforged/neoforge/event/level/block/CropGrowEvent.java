/** Stand-in for NeoForge 21.1: a crop's random growth, before and after. */
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

public abstract class CropGrowEvent extends BlockEvent {
    protected CropGrowEvent(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }

    /**
     * Has no result to set, so listeners can't block or force growth as in NeoForge.
     */
    public static class Pre extends CropGrowEvent {
        public Pre(Level level, BlockPos pos, BlockState state) { super(level, pos, state); }
    }

    public static class Post extends CropGrowEvent {
        private final BlockState originalState;

        public Post(Level level, BlockPos pos, BlockState originalState, BlockState state) {
            super(level, pos, state);
            this.originalState = originalState;
        }
        public BlockState getOriginalState() { return originalState; }
    }
}
