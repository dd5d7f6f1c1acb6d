// Stand-in for Minecraft's KeyMapping: a rebindable key; its name, conflict context and category are only shown by the
// controls menu, which the host has none of.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final InputConstants.Type type;
    private int keyCode;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.type = type;
        this.keyCode = keyCode;
    }

    /** Rebinding in the controls menu. */
    public void setKey(int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean matches(int keyCode, int scanCode) {
        return type == InputConstants.Type.KEYSYM ? keyCode == this.keyCode : scanCode == this.keyCode;
    }
}
