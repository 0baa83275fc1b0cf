// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.input;

/** A key press with its GLFW key code (Escape is 256). */
public record KeyEvent(int key, int scancode, int modifiers) {
}
