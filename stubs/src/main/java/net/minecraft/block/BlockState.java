// Stand-in for Minecraft 1.16.5's BlockState.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.fluid.FluidState;

public class BlockState {
    private final Block block;

    BlockState(Block block) {
        this.block = block;
    }

    public Block func_177230_c() { return block; }
    public Material func_185904_a() { return block.material; }
    public boolean func_196958_f() { return block.material == Material.field_151579_a; }
    /**
     * Each block has a single state here, so every water block returns the same fluid state,
     * whereas in Minecraft a water block's level property decides between a source and a flowing
     * state.
     */
    public FluidState func_204520_s() { return block.fluid.func_207188_f(); }
}
