// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** A fixed-width font: 6 px a character, 9 px a line. */
public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        return 6 * text.getString().length();
    }
}
