/*
 * Keeps the selected filter category and whether the dropdown is open in static fields shared by
 * every caller. Selecting a category closes the dropdown and turns null into ALL.
 */
package com.drasalin.inventorysorter;

public final class InventoryFilterState {
    private static InventoryCategory selectedCategory = InventoryCategory.ALL;
    private static boolean dropdownOpen;

    private InventoryFilterState() {
    }

    public static InventoryCategory getSelectedCategory() {
        return selectedCategory;
    }

    public static void setSelectedCategory(InventoryCategory category) {
        selectedCategory = category == null ? InventoryCategory.ALL : category;
        dropdownOpen = false;
    }

    public static boolean isDropdownOpen() {
        return dropdownOpen;
    }

    public static void setDropdownOpen(boolean open) {
        dropdownOpen = open;
    }

    public static void toggleDropdown() {
        dropdownOpen = !dropdownOpen;
    }

    public static void closeDropdown() {
        dropdownOpen = false;
    }
}
