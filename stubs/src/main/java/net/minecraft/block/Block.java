// Stand-in for Minecraft 1.16.5's Block: a material, a hardness and one state.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.fluid.Fluid;

public class Block {
    public final Material material;
    public final float hardness;
    public final Fluid fluid;
    private final BlockState state = new BlockState(this);

    public Block(Material material, float hardness, Fluid fluid) {
        this.material = material;
        this.hardness = hardness;
        this.fluid = fluid;
    }

    public final BlockState func_176223_P() { return state; }
}
