/** Stand-in for NeoForge 21.1: the capabilities that the mod provides. */
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class Capabilities {
    private Capabilities() {}

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Direction> BLOCK = new BlockCapability<>();
        private FluidHandler() {}
    }
}
