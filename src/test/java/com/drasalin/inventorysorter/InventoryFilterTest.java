/*
 * Checks how InventoryFilter sorts stacks into categories, the text it produces and its
 * screen-type checks, and how InventoryFilterDropdown places its hover hint and answers hit tests
 * from its layout. Category lists come from running matches over every InventoryCategory in
 * values() order, so each expected array has to follow that order. The dropdown test sets the
 * shared InventoryFilterState (selection and open flag) and ends by closing the dropdown again.
 */
package com.drasalin.inventorysorter;

import static com.drasalin.inventorysorter.ScreenTest.MC;
import static com.drasalin.inventorysorter.ScreenTest.stack;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CactusBlock;

import org.junit.jupiter.api.Test;

class InventoryFilterTest {
    /** The categories that match the stack, in order. */
    static InventoryCategory[] categories(ItemStack stack) {
        // Keeps each category whose match test passes, in the enum's declaration order, so the
        // expected arrays below list ALL first and more than one specific category can appear
        // together.
        return Arrays.stream(InventoryCategory.values()).filter(c -> InventoryFilter.matches(c, stack)).toArray(InventoryCategory[]::new);
    }

    @Test
    void stacksSortByTagBlockClassAndIdToken() {
        // Items without a registry id reach only the tag and block class checks.
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.VEGETATION}, categories(new ItemStack(new Item(0, "seeds"))));
        // Like the seeds item above, this item has no registry id, so BUILDING_BLOCKS can come
        // only from the string passed to its constructor.
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.BUILDING_BLOCKS}, categories(new ItemStack(new Item(0, "logs"))));
        // Both block items wrap a block and have no registry id; a CactusBlock gives VEGETATION
        // while a plain Block on the next line gives BUILDING_BLOCKS, so the block's class
        // decides.
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.VEGETATION}, categories(new ItemStack(new BlockItem(new CactusBlock()))));
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.BUILDING_BLOCKS}, categories(new ItemStack(new BlockItem(new Block()))));
        // Registered items from ScreenTest.stack carry a minecraft: id, which places iron_ingot
        // and bow in one category each.
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.RESOURCES}, categories(stack("iron_ingot")));
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.COMBAT}, categories(stack("bow")));
        // A piston matches two specific categories at once, which shows the categories are not
        // exclusive.
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.BUILDING_BLOCKS, InventoryCategory.REDSTONE}, categories(stack("piston")));
    }

    @Test
    void toolsNeedDurabilityMiscIsTheRestAndNullMatchesNothing() {
        assertTrue(InventoryFilter.matches(InventoryCategory.TOOLS, stack("shears")));
        // A compass matches no specific category, so MISC takes it beside ALL.
        assertArrayEquals(new InventoryCategory[] {InventoryCategory.ALL, InventoryCategory.MISC}, categories(stack("compass")));
        // ALL matches even the empty stack, while a null category on the next line matches
        // nothing, not even a stack that ALL and MISC take.
        assertTrue(InventoryFilter.matches(InventoryCategory.ALL, ItemStack.EMPTY));
        assertFalse(InventoryFilter.matches(null, stack("compass")));
    }

    @Test
    void tooltipSortKeyAndScreenChecks() {
        // The tooltip is compared through getString, so it has to be translated text rather than a
        // raw key.
        assertEquals("Category: Tools", InventoryFilter.tooltipLine(InventoryCategory.TOOLS).getString());
        assertEquals("minecraft:diamond_sword", InventoryFilter.itemSortKey(stack("diamond_sword")));
        // An item with no registry id gives the empty string as its sort key, not null.
        assertEquals("", InventoryFilter.itemSortKey(new ItemStack(new Item(0))));
        ContainerScreen chest = new ContainerScreen(ScreenTest.stacks());
        InventoryScreen inventory = new InventoryScreen();
        // Each && pairs two different checks on two screens; a null screen on the next line is
        // turned down by both checks rather than throwing.
        assertTrue(InventoryFilter.isSupportedScreen(chest) && InventoryFilter.isVisualFilterRelevant(inventory));
        assertFalse(InventoryFilter.isSupportedScreen(null) || InventoryFilter.isVisualFilterRelevant(null));
        // For these two screens the type checks are exclusive: the inventory counts only as a
        // player inventory, the chest only as a generic container.
        assertTrue(InventoryFilter.isPlayerInventory(inventory) && InventoryFilter.isGenericContainer(chest));
        assertFalse(InventoryFilter.isPlayerInventory(chest) || InventoryFilter.isGenericContainer(inventory));
    }

    @Test
    void hoverHintGoesBesideTheCursorAndFlipsAtTheMargin() {
        // Recorder paints into a 480 x 270 image, the size the screen is given, and records every
        // fill rectangle in drawing order.
        ScreenTest.Recorder recorder = new ScreenTest.Recorder(new BufferedImage(480, 270, BufferedImage.TYPE_INT_ARGB).createGraphics());
        InventoryFilterDropdown.drawCategoryHoverHint(recorder, MC.font, InventoryCategory.FOOD, 100, 100, 480, 270);
        // The first cursor, at 100, 100, leaves room all round; the second, at 470, 260, sits 10
        // px from the right and bottom edges.
        InventoryFilterDropdown.drawCategoryHoverHint(recorder, MC.font, InventoryCategory.FOOD, 470, 260, 480, 270);
        // "Category: Food" is 84 px wide, so the box is 92 x 15.
        assertArrayEquals(new int[] {112, 112, 204, 127}, recorder.fills.get(0));
        // With room, the box starts 12 px right of and below the cursor: 100 + 12 = 112 to 112 +
        // 92 = 204, and 112 to 112 + 15 = 127. Near the corner it would pass 480, so it flips to
        // end 12 px left of and above the cursor: x from 470 - 12 - 92 = 366 to 458, y from 260 -
        // 12 - 15 = 233 to 248.
        assertArrayEquals(new int[] {470 - 12 - 92, 260 - 12 - 15, 470 - 12, 260 - 12}, recorder.fills.get(1));
        // TEXTS is not cleared here, so only its last entry, the hint's text, is checked.
        assertEquals("Category: Food", ScreenTest.TEXTS.get(ScreenTest.TEXTS.size() - 1));
    }

    @Test
    void geometryQueriesFollowTheLayout() {
        // The selection is shared static state, so it is fixed first to compute the layout from a
        // known state.
        InventoryFilterState.setSelectedCategory(InventoryCategory.ALL);
        // 152 and 51 are where a 176 x 168 container sits centred in 480 x 270: (480 - 176) / 2
        // and (270 - 168) / 2.
        InventoryFilterDropdown.Layout layout = InventoryFilterDropdown.layout(152, 51, 176, 480, 270, MC.font);
        int x = layout.panelX() + 20;
        assertTrue(InventoryFilterDropdown.isInsideButton(152, 51, 176, 480, 270, MC.font, layout.buttonX(), layout.buttonY()));
        // The button's left edge counts as inside but x = buttonX + buttonWidth does not, so the
        // right edge is exclusive.
        assertFalse(InventoryFilterDropdown.isInsideButton(152, 51, 176, 480, 270, MC.font, layout.buttonX() + layout.buttonWidth(), layout.buttonY()));
        // While the dropdown is closed, even a point on its first row is not inside it.
        assertFalse(InventoryFilterDropdown.isInsideDropdown(152, 51, 176, 480, 270, MC.font, x, layout.rowStartY()));
        InventoryFilterState.setDropdownOpen(true);
        assertTrue(InventoryFilterDropdown.isInsideDropdown(152, 51, 176, 480, 270, MC.font, x, layout.rowStartY()));
        // rowStartY is the top of the first row, which holds ALL; one pixel left of the panel on
        // the next line gives null.
        assertEquals(InventoryCategory.ALL, InventoryFilterDropdown.categoryAt(152, 51, 176, 480, 270, MC.font, x, layout.rowStartY()));
        assertNull(InventoryFilterDropdown.categoryAt(152, 51, 176, 480, 270, MC.font, layout.panelX() - 1, layout.rowStartY()));
        // Closing here keeps the open flag from leaking into other tests.
        InventoryFilterState.closeDropdown();
    }
}
