// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public abstract class Screen {
    public int width;
    public int height;

    /** Called when the screen opens and on every resize, with the GUI size. */
    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        init();
    }

    protected abstract void init();

    public abstract void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta);

    public abstract boolean mouseClicked(MouseButtonEvent event, boolean doubled);

    public abstract boolean mouseReleased(MouseButtonEvent event);

    public abstract boolean keyPressed(KeyEvent event);

    public abstract void removed();
}
