// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/** One place in an array of stacks, drawn at x, y from the container's origin. */
public class Slot {
    private final ItemStack[] items;
    private final int index;
    public final int x;
    public final int y;

    public Slot(ItemStack[] items, int index, int x, int y) {
        this.items = items;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return items[index];
    }

    public void set(ItemStack stack) {
        items[index] = stack;
    }
}
