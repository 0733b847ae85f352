// Stand-in for Minecraft 1.16.5's ServerPlayerEntity: the integrated server's player.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
    public ServerPlayerEntity(ServerWorld world, UUID uuid, PlayerInventory inventory) {
        super(world, uuid, inventory);
    }
}
