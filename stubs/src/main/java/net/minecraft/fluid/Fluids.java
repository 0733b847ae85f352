// Stand-in for Minecraft 1.16.5's Fluids.
package net.minecraft.fluid;

public class Fluids {
    public static final Fluid field_204541_a = new Fluid();                // EMPTY
    public static final FlowingFluid field_204546_a = new FlowingFluid();  // WATER
}
