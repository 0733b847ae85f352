// Stand-in for Minecraft 1.16.5's ClientWorld: it sees the integrated server's blocks.
package net.minecraft.client.world;

import net.minecraft.world.server.ServerWorld;

public class ClientWorld extends net.minecraft.world.World {
    public ClientWorld(ServerWorld server) {
        super(server);
    }
}
