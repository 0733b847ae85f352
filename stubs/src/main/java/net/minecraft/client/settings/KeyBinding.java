// Stand-in for Minecraft 1.16.5's KeyBinding: presses are counted per bound input; the held state
// is what movement reads.
package net.minecraft.client.settings;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.util.InputMappings;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyBinding {
    private static final Map<String, KeyBinding> KEYBIND_ARRAY = new HashMap<>();
    private static final Map<InputMappings.Input, KeyBinding> HASH = new HashMap<>();

    private InputMappings.Input keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, IKeyConflictContext context, InputMappings.Type type, int keyCode, String category) {
        this.keyCode = type.func_197944_a(keyCode);
        KEYBIND_ARRAY.put(description, this);
        HASH.put(this.keyCode, this);
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    public boolean func_151470_d() { return pressed; }
    public void func_225593_a_(boolean value) { pressed = value; }
    public void func_197979_b(InputMappings.Input key) { keyCode = key; }

    /** One press of the input counts one click for the binding it is bound to. */
    public static void func_197981_a(InputMappings.Input key) {
        KeyBinding binding = HASH.get(key);
        if (binding != null) binding.pressTime++;
    }

    public static void func_74508_b() {
        HASH.clear();
        for (KeyBinding k : KEYBIND_ARRAY.values()) HASH.put(k.keyCode, k);
    }
}
