// Stand-in for Minecraft 1.16.5's FlowingFluid (the type of Fluids.WATER).
package net.minecraft.fluid;

public class FlowingFluid extends Fluid {
}
