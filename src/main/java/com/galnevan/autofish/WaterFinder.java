package com.galnevan.autofish;

import net.minecraft.block.BlockState;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;

/**
 * Client-side helpers for locating water and walkable shoreline spots in loaded chunks.
 *
 * <p>A "valid spot" is source water at the heightmap surface with air above it and a walkable
 * block nearby to stand on. Among valid spots, {@link #findBestSpot(ClientWorld, BlockPos, int)}
 * prefers the nearest one, using the count of open water blocks in a small Chebyshev radius
 * to choose between candidates at about the same distance.
 *
 * <p>The {@code avoid}/{@code avoidRadius} variant skips candidates close to a given position.
 */
final class WaterFinder {

    /** Stride between heightmap samples — 1 means every block in the scan radius. */
    private static final int SAMPLE_STEP = 1;
    /** Half-width of the open-water patch sampled when scoring a candidate. */
    private static final int PATCH_RADIUS = 2;

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private WaterFinder() {}

    /** Holder for the best spot we found. */
    static final class Spot {
        final BlockPos water;
        final BlockPos standOn;

        Spot(BlockPos water, BlockPos standOn) {
            this.water = water;
            this.standOn = standOn;
        }
    }

    /** Convenience overload with no avoid constraint. */
    static Spot findBestSpot(ClientWorld level, BlockPos origin, int radius) {
        return findBestSpot(level, origin, radius, null, 0);
    }

    /**
     * Find the nearest valid spot in {@code radius}, using the amount of open water nearby as a
     * tie-breaker between candidates at about the same distance. Candidates within
     * {@code avoidRadius} of {@code avoid} are skipped.
     *
     * @return the chosen spot, or {@code null} if no valid candidate exists outside the avoid zone.
     */
    static Spot findBestSpot(ClientWorld level, BlockPos origin, int radius,
                             BlockPos avoid, double avoidRadius) {
        BlockPos best = null;
        BlockPos bestStand = null;
        double bestDistance = Double.MAX_VALUE;
        int bestOpenTiles = -1;

        // Visits (2*radius+1)^2 columns, each possibly scoring a 25-block patch; radius 16 means
        // 1089 columns.
        for (int dx = -radius; dx <= radius; dx += SAMPLE_STEP) {
            for (int dz = -radius; dz <= radius; dz += SAMPLE_STEP) {
                int x = origin.func_177958_n() + dx;
                int z = origin.func_177952_p() + dz;
                BlockPos probe = new BlockPos(x, origin.func_177956_o(), z);

                // The probe uses the origin's y only for this check. The tested y comes from the
                // heightmap.
                if (!level.func_195588_v(probe)) continue;

                // Only one y per column is tested, the heightmap value minus one, so each column
                // yields at most one candidate.
                int surfaceY = level.func_201676_a(Heightmap.Type.MOTION_BLOCKING, x, z) - 1;
                BlockPos waterPos = new BlockPos(x, surfaceY, z);
                if (!isWaterSurface(level, waterPos)) continue;
                // Squared distances are compared to avoid a square root. A candidate exactly on
                // the radius is skipped, and with avoidRadius 0 only the avoid position itself is
                // excluded.
                if (avoid != null && avoid.func_177951_i(waterPos) <= avoidRadius * avoidRadius) continue;

                BlockPos standOn = findStandingSpot(level, waterPos);
                if (standOn == null) continue;

                // Horizontal distance from the origin. Height difference is ignored.
                double distance = Math.sqrt(dx * dx + dz * dz);
                int openTiles = countOpenWater(level, waterPos);

                // Prefer the nearest candidate; among candidates within half a block of the
                // current best distance, prefer the one with more open water.
                boolean better = distance < bestDistance - 0.5
                        || (distance < bestDistance + 0.5 && openTiles > bestOpenTiles);
                if (better) {
                    bestDistance = distance;
                    bestOpenTiles = openTiles;
                    best = waterPos;
                    bestStand = standOn;
                }
            }
        }

        if (best == null) return null;
        return new Spot(best, bestStand);
    }

    /** Nearest water surface only — no spaciousness scoring and no standing-spot check. */
    static BlockPos nearestWaterNear(ClientWorld level, BlockPos from, int radius) {
        BlockPos best = null;
        double bestDistSq = Double.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx += SAMPLE_STEP) {
            for (int dz = -radius; dz <= radius; dz += SAMPLE_STEP) {
                int x = from.func_177958_n() + dx;
                int z = from.func_177952_p() + dz;
                BlockPos probe = new BlockPos(x, from.func_177956_o(), z);
                if (!level.func_195588_v(probe)) continue;
                int surfaceY = level.func_201676_a(Heightmap.Type.MOTION_BLOCKING, x, z) - 1;
                BlockPos waterPos = new BlockPos(x, surfaceY, z);
                if (!isWaterSurface(level, waterPos)) continue;
                // Strict less-than means the first column scanned wins among equally near ones.
                double distSq = dx * dx + dz * dz;
                if (distSq < bestDistSq) {
                    bestDistSq = distSq;
                    best = waterPos;
                }
            }
        }
        return best;
    }

    /** Source water in a loaded chunk with air directly above. */
    private static boolean isWaterSurface(ClientWorld level, BlockPos pos) {
        if (!level.func_195588_v(pos)) return false;
        if (level.func_204610_c(pos).func_206886_c() != Fluids.field_204546_a) return false;
        if (!level.func_204610_c(pos).func_206889_d()) return false;
        return level.func_180495_p(pos.func_177984_a()).func_196958_f();
    }

    /**
     * Count water-surface blocks in the {@link #PATCH_RADIUS}-wide Chebyshev square around
     * {@code center}. Maxes out at (2*PATCH_RADIUS+1)^2 = 25 for a fully-open patch.
     */
    private static int countOpenWater(ClientWorld level, BlockPos center) {
        int count = 0;
        // The center passed isWaterSurface before scoring, so a candidate's score is between 1 and
        // 25.
        for (int dx = -PATCH_RADIUS; dx <= PATCH_RADIUS; dx++) {
            for (int dz = -PATCH_RADIUS; dz <= PATCH_RADIUS; dz++) {
                if (isWaterSurface(level, center.func_177982_a(dx, 0, dz))) count++;
            }
        }
        return count;
    }

    /**
     * Find a walkable position near {@code water}. Tries cardinals + diagonals at distances
     * 1 and 2 from the water, with a 1-block-down fallback so spots that need to descend a
     * step still work, and a 1-block-up one for a shore level with the water's top.
     *
     * @return the chosen stand position, or {@code null} if no clearance/solid-ground pair is found.
     */
    private static BlockPos findStandingSpot(ClientWorld level, BlockPos water) {
        // Ring 1 is tried before ring 2, and cardinals before diagonals, and the first hit is
        // returned. The ring-2 diagonals sit at offset (2, 2).
        for (int ring = 1; ring <= 2; ring++) {
            BlockPos[] neighbors = {
                    water.func_177964_d(ring),
                    water.func_177970_e(ring),
                    water.func_177965_g(ring),
                    water.func_177985_f(ring),
                    water.func_177964_d(ring).func_177965_g(ring),
                    water.func_177964_d(ring).func_177985_f(ring),
                    water.func_177970_e(ring).func_177965_g(ring),
                    water.func_177970_e(ring).func_177985_f(ring),
            };
            for (BlockPos candidate : neighbors) {
                if (isWalkable(level, candidate)) return candidate;
                // The same-level position is preferred over the one a block lower for each
                // candidate.
                if (isWalkable(level, candidate.func_177977_b())) return candidate.func_177977_b();
                // A shore level with the water's top puts the feet a block above the water block.
                if (isWalkable(level, candidate.func_177984_a())) return candidate.func_177984_a();
            }
        }
        return null;
    }

    /** True if the column at {@code feetPos} has open feet+head space and a solid floor below. */
    private static boolean isWalkable(ClientWorld level, BlockPos feetPos) {
        if (!level.func_195588_v(feetPos) || !level.func_195588_v(feetPos.func_177984_a())) return false;
        BlockState feet = level.func_180495_p(feetPos);
        BlockState head = level.func_180495_p(feetPos.func_177984_a());
        BlockState ground = level.func_180495_p(feetPos.func_177977_b());
        if (!feet.func_196958_f() || !head.func_196958_f()) return false;
        // The floor must be solid material. Feet and head must both be air.
        return ground.func_185904_a().func_76220_a();
    }
}
