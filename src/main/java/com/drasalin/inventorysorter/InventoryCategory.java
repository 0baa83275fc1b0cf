/*
 * Defines the filter categories, each pairing a translation key, an accent color and a stack
 * predicate that matches, getDisplayName and getAccentColor hand back to callers. Apart from ALL,
 * which accepts any stack, every predicate is a method of InventoryFilter, so one stack can fall
 * into several categories, while MISC takes only stacks that none of the other seven claim.
 */
package com.drasalin.inventorysorter;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Visual categories used by the inventory filter and tooltips.
 */
public enum InventoryCategory {
	/**
	 * The ALL predicate ignores its argument, so it also accepts empty or null stacks.
	 */
	ALL("inventorysorter.category.all", 0xFFD0D0D0, stack -> true),
	VEGETATION("inventorysorter.category.vegetation", 0xFF6BBF59, InventoryFilter::isVegetation),
	BUILDING_BLOCKS("inventorysorter.category.building_blocks", 0xFFB8A77A, InventoryFilter::isBuildingBlock),
	TOOLS("inventorysorter.category.tools", 0xFF7FB7FF, InventoryFilter::isTool),
	COMBAT("inventorysorter.category.combat", 0xFFE06E6E, InventoryFilter::isCombat),
	FOOD("inventorysorter.category.food", 0xFFF0C66B, InventoryFilter::isFood),
	RESOURCES("inventorysorter.category.resources", 0xFF9FD4C7, InventoryFilter::isResource),
	REDSTONE("inventorysorter.category.redstone", 0xFFFF7A4F, InventoryFilter::isRedstone),
	MISC("inventorysorter.category.misc", 0xFFB5B5B5, InventoryFilter::isMisc);

	private final String translationKey;
	private final int accentColor;
	private final Predicate<ItemStack> matcher;

	InventoryCategory(String translationKey, int accentColor, Predicate<ItemStack> matcher) {
		this.translationKey = translationKey;
		this.accentColor = accentColor;
		this.matcher = matcher;
	}

	public boolean matches(ItemStack stack) {
		return this.matcher.test(stack);
	}

	public Component getDisplayName() {
		// A new translatable component is built on each call.
		return Component.translatable(this.translationKey);
	}

	public int getAccentColor() {
		return this.accentColor;
	}
}
