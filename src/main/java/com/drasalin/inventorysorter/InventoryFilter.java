/*
 * Sorts item stacks into categories in three layers: minecraft item tags, the block class behind
 * block items, and substring tokens in the lowercased registry path. Category checks overlap
 * freely, so callers must expect one stack to match several of them; isBuildingBlock consults
 * isVegetation, and isMisc is the negation of all seven others. Screen-type helpers and a
 * registry-id sort key sit alongside and share no state with the classifiers.
 */
package com.drasalin.inventorysorter;

import java.util.Locale;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CoralBlock;
import net.minecraft.world.level.block.CoralFanBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.SeagrassBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.VineBlock;

/**
 * Item category and screen matching helpers.
 */
public final class InventoryFilter {
	/**
	 * Keys are created once at class load; which items belong to a tag is looked up from the stack
	 * on each isIn call.
	 */
	private static final TagKey<Item> LOGS = itemTag("logs"); // item tag: minecraft:logs
	private static final TagKey<Item> WOODEN_FENCES = itemTag("fences/wooden"); // item tag: minecraft:fences/wooden
	private static final TagKey<Item> PLANKS = itemTag("planks"); // item tag: minecraft:planks
	private static final TagKey<Item> LEAVES = itemTag("leaves"); // item tag: minecraft:leaves
	private static final TagKey<Item> SAPLINGS = itemTag("saplings"); // item tag: minecraft:saplings
	private static final TagKey<Item> FLOWERS = itemTag("flowers"); // item tag: minecraft:flowers
	private static final TagKey<Item> SMALL_FLOWERS = itemTag("small_flowers"); // item tag: minecraft:small_flowers
	private static final TagKey<Item> TALL_FLOWERS = itemTag("tall_flowers"); // item tag: minecraft:tall_flowers
	private static final TagKey<Item> CROPS = itemTag("crops"); // item tag: minecraft:crops
	private static final TagKey<Item> SEEDS = itemTag("seeds"); // item tag: minecraft:seeds
	private static final TagKey<Item> VINES = itemTag("vines"); // item tag: minecraft:vines
	private static final TagKey<Item> MUSHROOMS = itemTag("mushrooms"); // item tag: minecraft:mushrooms
	private static final TagKey<Item> FUNGI = itemTag("fungi"); // item tag: minecraft:fungi
	private static final TagKey<Item> ROOTS = itemTag("roots"); // item tag: minecraft:roots
	private static final TagKey<Item> CORAL_BLOCKS = itemTag("coral_blocks"); // item tag: minecraft:coral_blocks
	private static final TagKey<Item> CORAL_PLANTS = itemTag("coral_plants"); // item tag: minecraft:coral_plants
	private static final TagKey<Item> CORALS = itemTag("corals"); // item tag: minecraft:corals

	private InventoryFilter() {
	}

	/**
	 * A null category yields false instead of throwing; the stack goes to the category's predicate
	 * unchecked.
	 */
	public static boolean matches(InventoryCategory category, ItemStack stack) {
		return category != null && category.matches(stack);
	}

	/**
	 * Every non-null screen counts as supported, and isVisualFilterRelevant gives the same answer.
	 */
	public static boolean isSupportedScreen(AbstractContainerScreen<?> screen) {
		return screen != null;
	}

	/**
	 * instanceof is false for null, so a null screen is neither the player inventory nor a generic
	 * container.
	 */
	public static boolean isPlayerInventory(AbstractContainerScreen<?> screen) {
		return screen instanceof InventoryScreen;
	}

	public static boolean isGenericContainer(AbstractContainerScreen<?> screen) {
		return screen instanceof ContainerScreen;
	}

	public static boolean isVisualFilterRelevant(AbstractContainerScreen<?> screen) {
		return isSupportedScreen(screen);
	}

	public static Component tooltipLine(InventoryCategory category) {
		// The category's display name is passed as the argument of the tooltip translation; a null
		// category throws here.
		return Component.translatable("inventorysorter.tooltip.category", category.getDisplayName());
	}

	/**
	 * Unlike itemPath, this keeps the namespace and case, e.g. "minecraft:oak_log", so items sort
	 * by namespace first; an unregistered item gives an empty key.
	 */
	public static String itemSortKey(ItemStack stack) {
		Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return id == null ? "" : id.toString();
	}

	static boolean isVegetation(ItemStack stack) {
		// Item tags first, then the block type of block items.
		if (isIn(stack, LEAVES) || isIn(stack, SAPLINGS) || isIn(stack, FLOWERS) || isIn(stack, SMALL_FLOWERS)
				|| isIn(stack, TALL_FLOWERS) || isIn(stack, CROPS) || isIn(stack, SEEDS) || isIn(stack, VINES)
				|| isIn(stack, MUSHROOMS) || isIn(stack, FUNGI) || isIn(stack, ROOTS) || isIn(stack, CORAL_PLANTS)
				|| isIn(stack, CORALS)) {
			return true;
		}
		// Reached only when no tag matched; the block class check applies to block items alone.
		if (stack.getItem() instanceof BlockItem blockItem) {
			Block block = blockItem.getBlock();
			if (block instanceof BambooStalkBlock || block instanceof CactusBlock || block instanceof CoralBlock
					|| block instanceof CoralFanBlock || block instanceof CropBlock || block instanceof FlowerBlock
					|| block instanceof GrassBlock || block instanceof LeavesBlock || block instanceof MushroomBlock
					|| block instanceof NetherWartBlock || block instanceof SaplingBlock || block instanceof SeagrassBlock
					|| block instanceof SugarCaneBlock || block instanceof VineBlock) {
				return true;
			}
		}

		// Fallback on tokens in the item id path.
		String path = itemPath(stack);
		// Tokens match as substrings, so "mossy_cobblestone" counts as vegetation through "moss"
		// even though its block class matched nothing above.
		return containsAny(path, "leaf", "leaves", "sapling", "flower", "crop", "seed", "vine", "mushroom", "fungus", "roots",
				"bamboo", "cactus", "sugar_cane", "kelp", "coral", "moss", "grass", "fern", "azalea", "reed", "lily",
				"berry", "wart", "seagrass");
	}

	static boolean isBuildingBlock(ItemStack stack) {
		// Wood tags first, then any non-vegetation block item, then item id path tokens.
		if (isIn(stack, LOGS) || isIn(stack, WOODEN_FENCES) || isIn(stack, PLANKS)) {
			return true;
		}
		// Vegetation blocks are excluded here but can still pass through the tokens below;
		// "mossy_cobblestone" fails this test, then matches "mossy" and "cobblestone".
		if (stack.getItem() instanceof BlockItem && !isVegetation(stack)) {
			return true;
		}
		// Also reached by non-block items, so the plain "brick" item lands here via "brick" and in
		// resources as well.
		String path = itemPath(stack);
		return containsAny(path, "stone", "brick", "bricks", "concrete", "terracotta", "glass", "deepslate", "slab",
				"stairs", "wall", "ore", "ore_block", "cobblestone", "granite", "diorite", "andesite", "tuff",
				"basalt", "prismarine", "quartz_block", "netherrack", "sandstone", "mud", "mud_brick", "mossy",
				"lantern", "sign", "banner", "fence", "door", "trapdoor");
	}

	static boolean isTool(ItemStack stack) {
		// Only damageable non-block items are checked against the tool tokens.
		if (stack.getMaxDamage() > 0 && !(stack.getItem() instanceof BlockItem)) {
			String path = itemPath(stack);
			return containsAny(path, "pickaxe", "axe", "shovel", "hoe", "saw", "shears", "brush", "fishing_rod", "flint_and_steel", "spyglass", "compass");
		}
		return false;
	}

	static boolean isCombat(ItemStack stack) {
		// Purely path-based: "diamond_sword" matches "sword" here and "diamond" in isResource, so
		// it shows under both categories.
		String path = itemPath(stack);
		return containsAny(path, "sword", "bow", "crossbow", "trident", "shield", "arrow", "armor", "helmet", "chestplate",
				"leggings", "boots", "elytra", "totem", "mace");
	}

	static boolean isFood(ItemStack stack) {
		// "golden_carrot" matches "carrot" here and "gold" in isResource.
		String path = itemPath(stack);
		return containsAny(path, "apple", "bread", "beef", "porkchop", "chicken", "mutton", "fish", "salmon", "cod",
				"tropical_fish", "berry", "carrot", "cookie", "pie", "cake", "soup", "stew", "honey", "sweet_berries", "glow_berries", "potato");
	}

	static boolean isResource(ItemStack stack) {
		// Material names like "iron" match any path containing them, tools and armor included.
		String path = itemPath(stack);
		return containsAny(path, "ingot", "nugget", "gem", "dust", "crystal", "shard", "ore", "raw_", "brick", "clay",
				"coal", "diamond", "emerald", "iron", "gold", "copper", "amethyst", "lapis", "quartz", "obsidian",
				"slime_ball", "string", "paper", "leather", "bone", "feather", "ink_sac", "glow_ink_sac", "blaze_rod",
				"ender_pearl", "ghast_tear", "prismarine", "amethyst_shard");
	}

	static boolean isRedstone(ItemStack stack) {
		// "redstone_torch" matches twice, and the "torch" token also takes plain torches.
		String path = itemPath(stack);
		return containsAny(path, "redstone", "repeater", "comparator", "lever", "button", "piston", "observer",
				"hopper", "dispenser", "dropper", "lamp", "rail", "torch", "tripwire", "sensor", "sculk", "tnt", "note_block", "target");
	}

	static boolean isMisc(ItemStack stack) {
		// Short-circuits on the first category that claims the stack; for block items isVegetation
		// runs twice, once directly and once inside isBuildingBlock.
		return !isVegetation(stack) && !isBuildingBlock(stack) && !isTool(stack) && !isCombat(stack)
				&& !isFood(stack) && !isResource(stack) && !isRedstone(stack);
	}

	private static TagKey<Item> itemTag(String path) {
		// The namespace is fixed to minecraft, so only vanilla-named tags are ever consulted.
		return TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minecraft", path));
	}

	private static String itemPath(ItemStack stack) {
		Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		// Only the path part is kept, lowercased with Locale.ROOT so token matching does not
		// depend on the user's locale; a null key yields an empty path, which contains none of the
		// non-empty tokens.
		return id == null ? "" : id.getPath().toLowerCase(Locale.ROOT);
	}

	/**
	 * Returns on the first hit, so token order affects speed, not the result; no parts means
	 * false.
	 */
	private static boolean containsAny(String value, String... parts) {
		for (String part : parts) {
			if (value.contains(part)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isIn(ItemStack stack, TagKey<Item> tag) {
		// Tests the stack item's registry holder against the tag key.
		return stack.is(holder -> holder.is(tag));
	}
}
