// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, String... tags) {
        super(0, tags);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
