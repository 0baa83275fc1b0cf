// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    /** The stack held on the cursor. */
    public ItemStack carried = ItemStack.EMPTY;

    /** Adds count slots over items from first on, nine to a row from x 8, the first row at y. */
    protected void addSlots(ItemStack[] items, int first, int count, int y) {
        for (int i = 0; i < count; i++) {
            slots.add(new Slot(items, first + i, 8 + i % 9 * 18, y + i / 9 * 18));
        }
    }

    /** The player's 27 inventory slots from y on, and the hotbar 58 px below. */
    protected void addPlayerSlots(int y) {
        ItemStack[] inventory = Minecraft.getInstance().inventory;
        addSlots(inventory, 9, 27, y);
        addSlots(inventory, 0, 9, y + 58);
    }
}
