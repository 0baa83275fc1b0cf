// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.network.chat.Component;

/** Paints in GUI pixels on a Graphics2D. */
public class GuiGraphicsExtractor {
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(Graphics2D graphics) {
        this.graphics = graphics;
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        String string = text.getString();
        if (shadow) {
            graphics.setColor(new Color(argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2, true));
            graphics.drawString(string, x + 1, y + 9);
        }
        graphics.setColor(new Color(argb, true));
        graphics.drawString(string, x, y + 8);
    }
}
