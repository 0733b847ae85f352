// Stand-in for Minecraft 1.16.5's World: a superflat world (dirt under grass below the ground level)
// whose changed blocks are kept in a map; blocks with y in 0..255 are loaded.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.FluidState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;

public abstract class World {
    protected final List<Entity> entities = new ArrayList<>();
    private final boolean remote;
    private final Map<BlockPos, BlockState> blocks;
    private final int groundLevel;

    protected World(boolean remote, Map<BlockPos, BlockState> blocks, int groundLevel) {
        this.remote = remote;
        this.blocks = blocks;
        this.groundLevel = groundLevel;
    }

    /** The client world shares the integrated server's blocks. */
    protected World(World server) {
        this(true, server.blocks, server.groundLevel);
    }

    public boolean func_201670_d() { return remote; }

    public boolean func_195588_v(BlockPos pos) {
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
    }

    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.func_177956_o();
        if (y < 0 || y >= groundLevel) return Blocks.field_150350_a.func_176223_P();
        return (y == groundLevel - 1 ? Blocks.field_196658_i : Blocks.field_150346_d).func_176223_P();
    }

    public FluidState func_204610_c(BlockPos pos) {
        return func_180495_p(pos).func_204520_s();
    }

    /**
     * Stores any position, even outside 0..255, and always returns true; Minecraft's World returns
     * false and stores nothing for a position outside the build height.
     */
    public boolean func_175656_a(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    /** MOTION_BLOCKING: one above the highest solid or fluid block of the column. */
    public int func_201676_a(Heightmap.Type type, int x, int z) {
        for (int y = 255; y >= 0; y--) {
            BlockState s = func_180495_p(new BlockPos(x, y, z));
            if (s.func_185904_a().func_76220_a() || !s.func_204520_s().func_206888_e()) return y + 1;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
        return entities.stream()
            .filter(e -> !e.field_70128_L && type.isInstance(e) && e.func_174813_aQ().func_72326_a(box))
            .map(e -> (T) e)
            .filter(filter)
            .collect(Collectors.toList());
    }
}
