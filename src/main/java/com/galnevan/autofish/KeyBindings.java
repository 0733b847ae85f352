/*
 * Creates three client key bindings in one shared category and registers them with Forge;
 * ClientHandler polls each of them on every client tick.
 */
package com.galnevan.autofish;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {

    private static final String CATEGORY = "key.categories.autofish";

    /**
     * Assigned only in register(). Until then they are null, which is why the tick handler checks
     * each one before polling it.
     */
    public static KeyBinding TOGGLE_KEY;
    public static KeyBinding SEEK_KEY;
    public static KeyBinding AUTOPILOT_KEY;

    public static void register() {
        // KeyConflictContext.IN_GAME: as teclas só valem dentro do jogo, sem tela aberta.
        TOGGLE_KEY = new KeyBinding(
            "key.autofish.toggle",
            KeyConflictContext.IN_GAME,
            InputMappings.Type.KEYSYM,
            GLFW.GLFW_KEY_UNKNOWN, // nenhuma tecla padrão
            CATEGORY
        );
        // Registering the binding lists it in the controls menu, where the player has to choose a
        // key, since GLFW_KEY_UNKNOWN leaves it unbound by default.
        ClientRegistry.registerKeyBinding(TOGGLE_KEY);

        SEEK_KEY = new KeyBinding(
            "key.autofish.seek",
            KeyConflictContext.IN_GAME,
            InputMappings.Type.KEYSYM,
            GLFW.GLFW_KEY_UNKNOWN,
            CATEGORY
        );
        ClientRegistry.registerKeyBinding(SEEK_KEY);

        AUTOPILOT_KEY = new KeyBinding(
            "key.autofish.autopilot",
            KeyConflictContext.IN_GAME,
            InputMappings.Type.KEYSYM,
            GLFW.GLFW_KEY_UNKNOWN,
            CATEGORY
        );
        ClientRegistry.registerKeyBinding(AUTOPILOT_KEY);
    }
}
