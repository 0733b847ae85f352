// Stand-in for Minecraft 1.16.5's LivingEntity.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(World world, UUID uuid, float width, float height, float eyeHeight) {
        super(world, uuid, width, height, eyeHeight);
    }
}
