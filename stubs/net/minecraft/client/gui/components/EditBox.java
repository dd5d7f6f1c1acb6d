// Stand-in for Minecraft's EditBox: a text field that can hold the focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class EditBox implements GuiEventListener {
    private boolean focused;

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean isFocused() {
        return focused;
    }
}
