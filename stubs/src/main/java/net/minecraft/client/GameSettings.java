// Stand-in for Minecraft 1.16.5's GameSettings: the movement keys and the list of key bindings.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class GameSettings {
    public final KeyBinding field_74351_w = key("key.forward", GLFW.GLFW_KEY_W);
    public final KeyBinding field_74370_x = key("key.left", GLFW.GLFW_KEY_A);
    public final KeyBinding field_74368_y = key("key.back", GLFW.GLFW_KEY_S);
    public final KeyBinding field_74366_z = key("key.right", GLFW.GLFW_KEY_D);
    public final KeyBinding field_74314_A = key("key.jump", GLFW.GLFW_KEY_SPACE);
    /**
     * The list starts with only the five movement bindings, while Minecraft's own array also holds
     * attack, use, sneak, sprint, inventory and the other bindings, so any loop over it here
     * reaches far fewer keys.
     */
    public KeyBinding[] field_74324_K = {field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A};

    private static KeyBinding key(String name, int code) {
        return new KeyBinding(name, KeyConflictContext.IN_GAME, InputMappings.Type.KEYSYM, code, "key.categories.movement");
    }
}
