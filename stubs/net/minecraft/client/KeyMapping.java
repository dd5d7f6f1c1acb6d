// Stand-in for Minecraft's KeyMapping: a named, rebindable key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final String name;
    private final KeyConflictContext context;
    private final InputConstants.Type type;
    private final String category;
    private int keyCode;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public KeyConflictContext getKeyConflictContext() {
        return context;
    }

    /** Rebinding in the controls menu. */
    public void setKey(int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean matches(int keyCode, int scanCode) {
        return type == InputConstants.Type.KEYSYM ? keyCode == this.keyCode : scanCode == this.keyCode;
    }
}
