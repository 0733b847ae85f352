// Stand-in for Minecraft 1.16.5's Material.
package net.minecraft.block.material;

public final class Material {
    public static final Material field_151579_a = new Material(false, true);  // AIR
    public static final Material field_151586_h = new Material(false, true);  // WATER
    public static final Material field_151578_c = new Material(true, false);  // EARTH
    public static final Material field_151577_b = new Material(true, false);  // ORGANIC
    public static final Material field_151595_p = new Material(true, false);  // SAND
    public static final Material field_151584_j = new Material(true, false);  // LEAVES
    public static final Material field_151576_e = new Material(true, false);  // ROCK

    /**
     * Only the solid and replaceable flags are kept, while Minecraft's Material also carries
     * liquid, motion-blocking, solid-blocking, flammability, colour and push-reaction data, none
     * of which can be queried here.
     */
    private final boolean solid, replaceable;

    private Material(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public boolean func_76220_a() { return solid; }
    public boolean func_76222_j() { return replaceable; }
}
