// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

/** The player's own inventory. */
public class InventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public InventoryScreen() {
        super(new AbstractContainerMenu() {
            {
                addPlayerSlots(84);
            }
        }, 176, 166);
    }
}
