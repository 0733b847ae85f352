// Stand-in for Minecraft 1.16.5's ClientPlayerEntity: walks, strafes and jumps from the key states.
package net.minecraft.client.entity.player;

import java.util.UUID;

import net.minecraft.client.GameSettings;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;

public class ClientPlayerEntity extends PlayerEntity {
    public ClientPlayerEntity(ClientWorld world, UUID uuid, PlayerInventory inventory) {
        super(world, uuid, inventory);
    }

    /**
     * Unlike Minecraft, moves a fixed 0.2 per axis per tick from held keys, without acceleration,
     * friction or diagonal scaling.
     */
    @Override
    public void func_70071_h_() {
        GameSettings s = Minecraft.func_71410_x().field_71474_y;
        int forward = (s.field_74351_w.func_151470_d() ? 1 : 0) - (s.field_74368_y.func_151470_d() ? 1 : 0);
        int left = (s.field_74370_x.func_151470_d() ? 1 : 0) - (s.field_74366_z.func_151470_d() ? 1 : 0);
        double yaw = Math.toRadians(field_70177_z), sin = Math.sin(yaw), cos = Math.cos(yaw);
        double dy = s.field_74314_A.func_151470_d() && field_70122_E ? 0.42 : func_213322_ci().field_72448_b;
        move(0.2 * (left * cos - forward * sin), dy, 0.2 * (forward * cos + left * sin));
    }
}
