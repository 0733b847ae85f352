// Stand-in for Minecraft 1.16.5's Blocks: only those the mod, the start and the tests use.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.fluid.Fluids;

public class Blocks {
    public static final Block field_150350_a = block(Material.field_151579_a, 0);     // AIR
    public static final Block field_196658_i = block(Material.field_151577_b, 0.6f);  // GRASS_BLOCK
    public static final Block field_150346_d = block(Material.field_151578_c, 0.5f);  // DIRT
    public static final Block field_150354_m = block(Material.field_151595_p, 0.5f);  // SAND
    public static final Block field_150351_n = block(Material.field_151595_p, 0.6f);  // GRAVEL
    public static final Block field_196642_W = block(Material.field_151584_j, 0.2f);  // OAK_LEAVES
    public static final Block field_150348_b = block(Material.field_151576_e, 1.5f);  // STONE
    public static final Block field_150347_e = block(Material.field_151576_e, 2.0f);  // COBBLESTONE
    public static final Block field_150365_q = block(Material.field_151576_e, 3.0f);  // COAL_ORE
    public static final Block field_150355_j = new Block(Material.field_151586_h, 100, Fluids.field_204546_a); // WATER

    private static Block block(Material material, float hardness) {
        return new Block(material, hardness, Fluids.field_204541_a);
    }
}
