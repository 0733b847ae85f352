// Stand-in for Minecraft 1.16.5's Minecraft: the client, with an integrated server in the same tick.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.EventBus;

public class Minecraft {
    private static Minecraft instance;

    public final GameSettings field_71474_y;
    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public PlayerController field_71442_b;
    public ServerWorld serverWorld;
    public ServerPlayerEntity serverPlayer;

    /** A new game: its settings, and a game event bus with no listeners yet. */
    public Minecraft() {
        instance = this;
        ((EventBus) MinecraftForge.EVENT_BUS).clear();
        field_71474_y = new GameSettings();
    }

    public static Minecraft func_71410_x() { return instance; }

    /** Enters a new superflat world: both players stand on the ground at (x, z). */
    public void loadWorld(int groundLevel, double x, double z) {
        serverWorld = new ServerWorld(groundLevel);
        field_71441_e = new ClientWorld(serverWorld);
        UUID id = UUID.randomUUID();
        PlayerInventory inventory = new PlayerInventory();
        serverPlayer = new ServerPlayerEntity(serverWorld, id, inventory);
        serverWorld.func_217369_A().add(serverPlayer);
        field_71439_g = new ClientPlayerEntity(field_71441_e, id, inventory);
        field_71439_g.func_70107_b(x, groundLevel, z);
        serverPlayer.func_70107_b(x, groundLevel, z);
        field_71442_b = new PlayerController(this);
    }

    /**
     * Unlike Minecraft, whose tick also handles input, screens and the world, this one only moves
     * the client player from held keys, copies its position and look onto the server player, ticks
     * the server world and copies the bobber back.
     */
    public void func_71407_l() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71439_g != null && field_71441_e != null) {
            field_71439_g.func_70071_h_();
            serverPlayer.func_70107_b(field_71439_g.func_226277_ct_(), field_71439_g.func_226278_cu_(), field_71439_g.func_226281_cx_());
            serverPlayer.field_70177_z = field_71439_g.field_70177_z;
            serverPlayer.field_70125_A = field_71439_g.field_70125_A;
            serverWorld.tick();
            field_71439_g.field_71104_cf = serverPlayer.field_71104_cf;
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
