// Stand-in for Minecraft 1.16.5's ServerWorld: the integrated server's world, with its entities.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.LogicalSide;

public class ServerWorld extends World {
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public ServerWorld(int groundLevel) {
        super(false, new HashMap<>(), groundLevel);
    }

    public List<ServerPlayerEntity> func_217369_A() { return players; }

    /**
     * Adds the entity even if it is already removed or its UUID is present; Minecraft's
     * ServerWorld returns false for both.
     */
    public boolean func_217376_c(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }

    /** One server tick: entities move, removed ones leave the world. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, this));
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.field_70128_L) e.func_70071_h_();
        }
        entities.removeIf(e -> e.field_70128_L);
        MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, this));
    }
}
