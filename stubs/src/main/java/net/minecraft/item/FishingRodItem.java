// Stand-in for Minecraft 1.16.5's FishingRodItem; PlayerController casts and retrieves with it.
package net.minecraft.item;

public class FishingRodItem extends Item {
    public FishingRodItem() {
        super(64);
    }
}
