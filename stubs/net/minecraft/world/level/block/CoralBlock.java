// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.world.level.block;

public class CoralBlock extends Block {
}
