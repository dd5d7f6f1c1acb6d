// Stand-in for Minecraft's InputConstants: key types, and the keys that the host holds down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    private static final Set<Integer> DOWN = new HashSet<>();

    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }

    public static boolean isKeyDown(int keyCode) {
        return DOWN.contains(keyCode);
    }

    /** The host holds a key down or lets it go. */
    public static void setKeyDown(int keyCode, boolean down) {
        if (down) {
            DOWN.add(keyCode);
        } else {
            DOWN.remove(keyCode);
        }
    }
}
