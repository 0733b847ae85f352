// Stand-in for Minecraft 1.16.5's InputMappings: one Input object per key code.
package net.minecraft.client.util;

import java.util.HashMap;
import java.util.Map;

public class InputMappings {
    public enum Type {
        KEYSYM;

        private final Map<Integer, Input> inputs = new HashMap<>();

        public Input func_197944_a(int keyCode) {
            return inputs.computeIfAbsent(keyCode, c -> new Input());
        }
    }

    public static final class Input {
        private Input() {}
    }
}
