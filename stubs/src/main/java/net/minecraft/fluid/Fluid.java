// Stand-in for Minecraft 1.16.5's Fluid.
package net.minecraft.fluid;

public class Fluid {
    private final FluidState state = new FluidState(this);

    public FluidState func_207188_f() { return state; }
}
