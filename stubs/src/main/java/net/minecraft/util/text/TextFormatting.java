// Stand-in for Minecraft 1.16.5's TextFormatting.
package net.minecraft.util.text;

public enum TextFormatting {
    GRAY, GREEN, YELLOW, RED
}
