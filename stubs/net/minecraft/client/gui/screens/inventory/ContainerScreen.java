// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/** A three-row chest over the given 27 stacks, above the player's inventory. */
public class ContainerScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public ContainerScreen(ItemStack[] chest) {
        super(new AbstractContainerMenu() {
            {
                addSlots(chest, 0, 27, 18);
                addPlayerSlots(86);
            }
        }, 176, 168);
    }
}
