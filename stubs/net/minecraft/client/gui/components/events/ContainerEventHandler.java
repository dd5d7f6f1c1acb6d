// Stand-in for Minecraft's ContainerEventHandler: an element holding other elements, one of them focused.
package net.minecraft.client.gui.components.events;

public interface ContainerEventHandler extends GuiEventListener {
    GuiEventListener getFocused();

    void setFocused(GuiEventListener focused);
}
