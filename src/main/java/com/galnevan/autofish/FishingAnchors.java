/*
 * Keeps two per-player records keyed by UUID in static concurrent collections: a one-shot flag
 * saying that the next cast is automatic, and a saved fishing spot.
 */
package com.galnevan.autofish;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.math.vector.Vector3d;

/**
 * Marcas por jogador: lançamento automático pendente e pesqueiro guardado.
 */
final class FishingAnchors {
    private FishingAnchors() {}

    private static final Set<UUID> pendingAutoRecast = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, Vector3d> spots = new ConcurrentHashMap<>();

    static void markAutoRecast(UUID playerId) {
        pendingAutoRecast.add(playerId);
    }

    /**
     * Removes the flag and returns whether it was set, so each mark is used at most once.
     */
    static boolean consumeAutoRecastFlag(UUID playerId) {
        return pendingAutoRecast.remove(playerId);
    }

    static Vector3d getSpot(UUID playerId) {
        return spots.get(playerId);
    }

    static void setSpot(UUID playerId, Vector3d pos) {
        spots.put(playerId, pos);
    }

    /**
     * Clears both the saved spot and any pending flag for this player.
     */
    static void forget(UUID playerId) {
        spots.remove(playerId);
        pendingAutoRecast.remove(playerId);
    }
}
