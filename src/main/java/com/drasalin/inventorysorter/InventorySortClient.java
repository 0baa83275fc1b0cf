/*
 * Fabric client entry point whose initializer does nothing.
 */
package com.drasalin.inventorysorter;

import net.fabricmc.api.ClientModInitializer;

public class InventorySortClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
