// Stand-in for Minecraft 1.16.5's Entity: position, motion, look and per-axis block collision.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public float field_70177_z;
    public float field_70125_A;
    protected boolean field_70122_E;
    public boolean field_70123_F;
    public boolean field_70128_L;
    private final double[] pos = new double[3];
    private Vector3d motion = new Vector3d(0, 0, 0);
    private final UUID uuid;
    private final float width, height, eyeHeight;

    protected Entity(World world, UUID uuid, float width, float height, float eyeHeight) {
        field_70170_p = world;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public void func_70071_h_() {}

    public void func_70106_y() { field_70128_L = true; }

    public double func_226277_ct_() { return pos[0]; }
    public double func_226278_cu_() { return pos[1]; }
    public double func_226281_cx_() { return pos[2]; }
    public Vector3d func_213303_ch() { return new Vector3d(pos[0], pos[1], pos[2]); }
    public BlockPos func_233580_cy_() { return new BlockPos(pos[0], pos[1], pos[2]); }
    public final Vector3d func_174824_e(float partialTicks) { return func_213303_ch().func_72441_c(0, eyeHeight, 0); }
    public UUID func_110124_au() { return uuid; }
    public boolean func_233570_aj_() { return field_70122_E; }
    public Vector3d func_213322_ci() { return motion; }
    public void func_213317_d(Vector3d m) { motion = m; }
    public void func_213293_j(double x, double y, double z) { motion = new Vector3d(x, y, z); }

    public void func_70107_b(double x, double y, double z) {
        pos[0] = x;
        pos[1] = y;
        pos[2] = z;
    }

    public Vector3d func_70040_Z() {
        double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
        return new Vector3d(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AxisAlignedBB func_174813_aQ() {
        double r = width / 2;
        return new AxisAlignedBB(pos[0] - r, pos[1], pos[2] - r, pos[0] + r, pos[1] + height, pos[2] + r);
    }

    public boolean func_70090_H() {
        // Only the fluid in the block at the feet is checked, not the whole bounding box as in
        // Minecraft.
        return !field_70170_p.func_204610_c(func_233580_cy_()).func_206888_e();
    }

    /** Moves along y, then x, then z, stopping at solid blocks; then gravity and drag. */
    protected void move(double dx, double dy, double dz) {
        // Unlike Minecraft, there is no step-up and every solid block counts as a full cube, so a
        // one-block ledge stops a walking player.
        boolean hitY = moveAxis(1, dy);
        field_70123_F = moveAxis(0, dx) | moveAxis(2, dz);
        field_70122_E = hitY && dy < 0;
        motion = new Vector3d(dx, ((hitY ? 0 : dy) - 0.08) * 0.98, dz);
    }

    private boolean moveAxis(int axis, double d) {
        pos[axis] += d;
        AxisAlignedBB b = func_174813_aQ();
        boolean hit = false;
        double to = pos[axis];
        for (int x = (int) Math.floor(b.field_72340_a); x < Math.ceil(b.field_72336_d); x++)
            for (int y = (int) Math.floor(b.field_72338_b); y < Math.ceil(b.field_72337_e); y++)
                for (int z = (int) Math.floor(b.field_72339_c); z < Math.ceil(b.field_72334_f); z++) {
                    if (!field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_185904_a().func_76220_a()) continue;
                    int edge = axis == 0 ? x : axis == 1 ? y : z;
                    double below = axis == 1 ? height : width / 2, above = axis == 1 ? 0 : width / 2;
                    to = d > 0 ? Math.min(to, edge - below - 1e-7) : Math.max(to, edge + 1 + above + 1e-7);
                    hit = true;
                }
        pos[axis] = to;
        return hit;
    }
}
