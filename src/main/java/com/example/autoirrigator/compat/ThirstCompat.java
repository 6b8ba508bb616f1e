package com.example.autoirrigator.compat;

import net.neoforged.neoforge.fluids.FluidStack;

public final class ThirstCompat {
    private ThirstCompat() {
    }

    /**
     * Only null or empty stacks are rejected.
     */
    public static boolean isAllowed(FluidStack stack) {
        // Permissive: any non-empty fluid stack is accepted.
        return stack != null && !stack.isEmpty();
    }
}
