/** Stand-in for NeoForge 21.1: a fluid tank with a capacity and a validator. */
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements IFluidHandler {
    private final int capacity;
    private final Predicate<FluidStack> validator;
    private FluidStack fluid = FluidStack.EMPTY;

    public FluidTank(int capacity, Predicate<FluidStack> validator) {
        this.capacity = capacity;
        this.validator = validator;
    }
    public int getFluidAmount() { return fluid.getAmount(); }
    @Override
    public int fill(FluidStack resource, FluidAction action) {
        // Only the fluid type is matched; NeoForge's tank also requires equal data components
        // before filling a non-empty tank.
        if (resource.isEmpty() || !validator.test(resource) || !fluid.isEmpty() && fluid.getFluid() != resource.getFluid()) return 0;
        int filled = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (filled > 0 && action.execute()) {
            fluid = resource.copyWithAmount(fluid.getAmount() + filled);
            onContentsChanged();
        }
        return filled;
    }
    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        int drained = Math.min(fluid.getAmount(), maxDrain);
        FluidStack result = fluid.copyWithAmount(drained);
        if (drained > 0 && action.execute()) {
            fluid = fluid.copyWithAmount(fluid.getAmount() - drained);
            onContentsChanged();
        }
        return result;
    }
    protected void onContentsChanged() {}
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag tag) {
        if (!fluid.isEmpty()) {
            // Writes id and amount straight into the tag without components; NeoForge nests the
            // whole encoded stack under a Fluid key.
            tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid.getFluid()).toString());
            tag.putInt("amount", fluid.getAmount());
        }
        return tag;
    }
    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag tag) {
        fluid = tag.contains("id") ? new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.tryParse(tag.getString("id"))), tag.getInt("amount")) : FluidStack.EMPTY;
        return this;
    }
}
