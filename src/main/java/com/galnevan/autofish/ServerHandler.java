package com.galnevan.autofish;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.projectile.FishingBobberEntity;
import net.minecraft.item.FishingRodItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server-side fishing automation.
 *
 * <p>Fan casts: when a player's bobber spawns while another of their bobbers is nearby, its
 * velocity is rotated horizontally by a slot-dependent angle so simultaneous casts spread
 * across the water. The first bobber of a burst is left untouched; later ones cycle through
 * {@link #FAN_SLOTS} slots, the middle slot going straight and the others turning by
 * {@link #FAN_ANGLE_DEGREES}° per slot from the middle, with ±2° of jitter.
 *
 * <p>Anchor recovery: the first time the active bobber is seen, it is teleported to the
 * saved spot in {@link FishingAnchors} if a recast was flagged. After {@link #SETTLE_TICKS}
 * its position is stored as the new spot.
 *
 * <p>Orphan detection reels in other bobbers of the player when their y drops by at least
 * {@link Config#BITE_THRESHOLD} in one tick; see {@link #trackedArmDelay}.
 */
public class ServerHandler {

    /** Scan radius for sibling bobbers around the player. */
    private static final double SEARCH_RADIUS = 64.0;
    /** Ticks to wait after a fresh bobber is seen before reading its position or watching for bites. */
    private static final int SETTLE_TICKS = 20;
    /** Radius around the owner checked for sibling bobbers when deciding whether to fan a new cast. */
    private static final double CLUSTER_RADIUS = 6.0;
    /** Degrees of horizontal rotation per fan slot. */
    private static final double FAN_ANGLE_DEGREES = 9.0;
    /** Number of available fan slots (0..N-1). When a player has more bobbers, they wrap. */
    private static final int FAN_SLOTS = 7;

    /** Last observed y for each tracked bobber. */
    private final Map<FishingBobberEntity, Double> trackedY = new IdentityHashMap<>();
    /**
     * Remaining grace ticks for each tracked bobber after it was first seen; bite detection
     * is skipped while the bobber is still falling onto the water.
     */
    private final Map<FishingBobberEntity, Integer> trackedArmDelay = new IdentityHashMap<>();
    /** Bobbers whose settle window is currently active, with the per-tick countdown. */
    private final Map<FishingBobberEntity, Integer> activeSettle = new IdentityHashMap<>();

    /** Counts how many bobbers we've cast per player since they last had none in range. */
    private final Map<UUID, Integer> fanIndex = new ConcurrentHashMap<>();

    private final Random random = new Random();

    @SubscribeEvent
    public void onBobberSpawn(EntityJoinWorldEvent event) {
        if (event.getWorld().func_201670_d()) return;
        if (!(event.getEntity() instanceof FishingBobberEntity)) return;
        FishingBobberEntity bobber = (FishingBobberEntity) event.getEntity();
        PlayerEntity owner = bobber.func_234606_i_();
        if (owner == null) return;

        AxisAlignedBB area = owner.func_174813_aQ().func_186662_g(CLUSTER_RADIUS);
        // The predicate excludes the new bobber itself, so only earlier bobbers of the same owner
        // decide whether this cast is fanned.
        List<FishingBobberEntity> nearby = owner.field_70170_p.func_175647_a(
                FishingBobberEntity.class, area,
                b -> b != bobber && b.func_234606_i_() == owner);
        // The counter resets only here, when a bobber spawns with no sibling inside
        // CLUSTER_RADIUS.
        if (nearby.isEmpty()) {
            // First bobber of the burst — no fan adjust; reset the player's fan index.
            fanIndex.remove(owner.func_110124_au());
            return;
        }

        // Assign and apply fan slot. Side bobbers fly out wider.
        int slot = fanIndex.merge(owner.func_110124_au(), 1, Integer::sum) % FAN_SLOTS;
        // With FAN_SLOTS = 7 the center slot is 3, so slots 0..6 turn by -27, -18, -9, 0, 9, 18
        // and 27 degrees. The counter reads 1 after a reset, so the second bobber of a burst gets
        // slot 1 (-18°) and slot 0 is reached only after the count wraps at 7.
        int center = (FAN_SLOTS - 1) / 2;
        // nextDouble() is in [0, 1), so the jitter lies in [-2°, +2°).
        double angleDeg = (slot - center) * FAN_ANGLE_DEGREES
                + (random.nextDouble() - 0.5) * 4.0;
        double angleRad = Math.toRadians(angleDeg);

        // Rotate horizontal velocity around Y and add a small upward component for
        // off-center slots.
        Vector3d vel = bobber.func_213322_ci();
        double cosA = Math.cos(angleRad);
        double sinA = Math.sin(angleRad);
        // Standard rotation of (x, z) about the Y axis, which keeps the horizontal speed
        // unchanged.
        double newX = vel.field_72450_a * cosA - vel.field_72449_c * sinA;
        double newZ = vel.field_72450_a * sinA + vel.field_72449_c * cosA;
        // Lift grows with distance from the center: slots 0 and 6 add 0.045, and the center slot
        // adds nothing.
        double newY = vel.field_72448_b + Math.abs(slot - center) * 0.015;
        bobber.func_213293_j(newX, newY, newZ);

        // Lateral spawn nudge so off-center slots visually separate right away.
        double offset = 0.05 * Math.abs(slot - center);
        // The nudge scales with the rotated velocity, so faster casts shift further. At slots 0
        // and 6 the factor is 0.15, and at the center it is 0.
        bobber.func_70107_b(
                bobber.func_226277_ct_() + newX * offset,
                bobber.func_226278_cu_(),
                bobber.func_226281_cx_() + newZ * offset);
    }

    @SubscribeEvent
    @SuppressWarnings("deprecation")
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        // Runs once per world tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END || event.world.func_201670_d()) return;
        ServerWorld world = (ServerWorld) event.world;
        for (ServerPlayerEntity player : world.func_217369_A()) {
            handlePlayer(player);
        }
        // Drop entries for removed bobbers; all maps key by entity identity.
        trackedY.keySet().removeIf(b -> b.field_70128_L);
        trackedArmDelay.keySet().removeIf(b -> b.field_70128_L);
        activeSettle.keySet().removeIf(b -> b.field_70128_L);
    }

    private void handlePlayer(ServerPlayerEntity player) {
        // Active bobber (the one bound to our rod): track for anchor capture after settle.
        FishingBobberEntity active = player.field_71104_cf;
        if (active != null) {
            handleActiveBobber(player, active);
        }

        // Sibling bobbers (orphans we want to reel in).
        AxisAlignedBB area = player.func_174813_aQ().func_186662_g(SEARCH_RADIUS);
        List<FishingBobberEntity> bobbers = player.field_70170_p.func_175647_a(
                FishingBobberEntity.class, area,
                b -> b.func_234606_i_() == player);

        for (FishingBobberEntity bobber : bobbers) {
            // The active bobber's orphan state is dropped, so if it stops being active it starts a
            // fresh grace period.
            if (bobber == active) {
                trackedY.remove(bobber);
                trackedArmDelay.remove(bobber);
                continue;
            }

            double currentY = bobber.func_226278_cu_();
            // put returns the old value, so null means this is the first sighting.
            Double previousY = trackedY.put(bobber, currentY);

            if (previousY == null) {
                // First sighting — start the grace countdown.
                trackedArmDelay.put(bobber, SETTLE_TICKS);
                continue;
            }

            // A bobber with no delay entry is armed at once.
            int armDelay = trackedArmDelay.getOrDefault(bobber, 0);
            // The first sighting sets 20 and then 20 ticks count it down, so the first drop
            // comparison happens on the 22nd tick the bobber is seen.
            if (armDelay > 0) {
                trackedArmDelay.put(bobber, armDelay - 1);
                continue;
            }

            // Positive when the bobber moved down since the last tick, for example 62.9 then 62.5
            // gives 0.4.
            double deltaY = previousY - currentY;
            if (deltaY >= Config.BITE_THRESHOLD.get()) {
                reelInOrphan(player, bobber);
            }
        }
    }

    /**
     * On first sight of the active bobber, if a recast was flagged, snaps it to the saved spot
     * and zeroes its velocity. Then counts down {@link #SETTLE_TICKS} and stores the bobber's
     * position as the new spot.
     */
    private void handleActiveBobber(ServerPlayerEntity player, FishingBobberEntity bobber) {
        Integer countdown = activeSettle.get(bobber);

        if (countdown == null) {
            UUID id = player.func_110124_au();
            // The flag is consumed before the spot lookup, so a flag with no saved spot is spent
            // without a teleport.
            if (FishingAnchors.consumeAutoRecastFlag(id)) {
                Vector3d spot = FishingAnchors.getSpot(id);
                if (spot != null) {
                    bobber.func_70107_b(spot.field_72450_a, spot.field_72448_b, spot.field_72449_c);
                    bobber.func_213293_j(0, 0, 0);
                }
            }
            // The countdown starts after the snap, so the spot stored later is the position after
            // settling.
            activeSettle.put(bobber, SETTLE_TICKS);
            return;
        }

        // The countdown then stays at 0, so setSpot runs once per bobber, on its 21st sighting.
        if (countdown > 0) {
            activeSettle.put(bobber, --countdown);
            if (countdown == 0) {
                FishingAnchors.setSpot(player.func_110124_au(),
                        new Vector3d(bobber.func_226277_ct_(), bobber.func_226278_cu_(), bobber.func_226281_cx_()));
            }
        }
    }

    /** Reels in a bobber that isn't the active one, damaging the held rod and dropping tracked state. */
    @SuppressWarnings("deprecation")
    private void reelInOrphan(ServerPlayerEntity player, FishingBobberEntity bobber) {
        Hand hand = findRodHand(player);
        ItemStack rod = hand != null ? player.func_184586_b(hand) : ItemStack.field_190927_a;
        // Called even with no rod in hand, in which case it receives the empty stack.
        int damage = bobber.func_146034_e(rod);
        trackedY.remove(bobber);
        trackedArmDelay.remove(bobber);
        // Damage is applied only when a rod hand was found, the damage is positive and the stack
        // is not empty.
        if (hand != null && damage > 0 && !rod.func_190926_b()) {
            rod.func_222118_a(damage, player, p -> p.func_213334_d(hand));
        }
    }

    private static Hand findRodHand(PlayerEntity player) {
        // The main hand is checked first, so a rod in both hands resolves to MAIN_HAND.
        if (player.func_184614_ca().func_77973_b() instanceof FishingRodItem) return Hand.MAIN_HAND;
        if (player.func_184592_cb().func_77973_b() instanceof FishingRodItem) return Hand.OFF_HAND;
        return null;
    }
}
