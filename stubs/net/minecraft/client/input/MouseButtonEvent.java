// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.input;

/** A mouse press or release in GUI coordinates; button 0 is left, 1 right. */
public record MouseButtonEvent(double x, double y, int button) {
}
