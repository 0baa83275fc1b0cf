/*
 * Drives the mod's filter button and dropdown on container screens through drawing, clicks,
 * releases, key presses and layout. JUnit builds a new instance per test, so each test gets a
 * fresh chest of 27 stacks opened at 480 x 270 and a layout computed from it; the selection is
 * reset to ALL before each test, while the dropdown flag, MC and TEXTS stay shared. draw() paints
 * through Recorder, which collects every text and fill and fails on untranslated keys, and the
 * click helpers go through mouseClicked so the mixin's handling is what runs.
 */
package com.drasalin.inventorysorter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives real container screens, with the mixin applied by the stand-in loader, as the client does. */
class ScreenTest {
    /**
     * One shared client; it has no window in tests, so its setScreen does not initialise screens
     * and open() does that itself.
     */
    static final Minecraft MC = Minecraft.getInstance();
    /**
     * Filled by Recorder.text and cleared at the start of each draw(), so after a draw it holds
     * exactly that frame's texts; InventoryFilterTest reads it too.
     */
    static final List<String> TEXTS = new ArrayList<>();

    /** A chest at the client's first GUI size, 480 x 270: leftPos 152, topPos 51, slot i at 160 + 18 i, 69. */
    ItemStack[] items = stacks("diamond_sword", "iron_pickaxe", "apple");
    /**
     * open() makes this chest MC's current screen, so a later setScreen runs its removed() first.
     */
    ContainerScreen chest = open(new ContainerScreen(items), 480, 270);
    /**
     * Computed once for 480 x 270; tests that reopen the chest at another size compute their own
     * layout.
     */
    InventoryFilterDropdown.Layout layout = layout(chest);

    /**
     * The selection lives in static state that outlasts each test, so every test starts from ALL.
     */
    @BeforeEach
    void selectAll() {
        InventoryFilterState.setSelectedCategory(InventoryCategory.ALL);
    }

    /**
     * setScreen comes first so the previous screen's removed() runs before this one is initialised
     * at the given size; reopening the same screen removes and re-initialises it.
     */
    static <S extends Screen> S open(S screen, int width, int height) {
        MC.setScreen(screen);
        screen.init(width, height);
        return screen;
    }

    static ItemStack stack(String path) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", path)));
    }

    static ItemStack[] stacks(String... paths) {
        // Always 27 stacks, the chest's size: paths past the 27th are ignored and missing ones
        // become EMPTY.
        ItemStack[] stacks = new ItemStack[27];
        Arrays.setAll(stacks, i -> i < paths.length ? stack(paths[i]) : ItemStack.EMPTY);
        return stacks;
    }

    static InventoryFilterDropdown.Layout layout(Screen chest) {
        // Centres a 176 x 168 container the same way the screen does; 480 x 270 gives 152, 51.
        return InventoryFilterDropdown.layout((chest.width - 176) / 2, (chest.height - 168) / 2, 176, chest.width, chest.height, MC.font);
    }

    /** Paints the screen into an image, keeping every text drawn; no raw translation key may be drawn. */
    static BufferedImage draw(Screen screen) {
        BufferedImage image = new BufferedImage(screen.width, screen.height, BufferedImage.TYPE_INT_ARGB);
        TEXTS.clear();
        // The cursor is passed as -1, -1, off the screen, so it is over no button, row or slot.
        screen.extractRenderState(new Recorder(image.createGraphics()), -1, -1, 0);
        return image;
    }

    static class Recorder extends GuiGraphicsExtractor {
        /**
         * Only the corners of each fill are kept, not its colour.
         */
        final List<int[]> fills = new ArrayList<>();

        Recorder(Graphics2D graphics) {
            super(graphics);
        }

        @Override
        public void fill(int x1, int y1, int x2, int y2, int argb) {
            fills.add(new int[] {x1, y1, x2, y2});
            // super still paints, so pixel checks on the image see every fill.
            super.fill(x1, y1, x2, y2, argb);
        }

        @Override
        public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
            // A text starting with the mod's translation key prefix means a key was drawn
            // untranslated; the assertion message shows that text.
            assertFalse(text.getString().startsWith("inventorysorter."), text.getString());
            TEXTS.add(text.getString());
            super.text(font, text, x, y, argb, shadow);
        }
    }

    static boolean click(Screen screen, double x, double y, int button) {
        return screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
    }

    boolean clickRow(InventoryCategory category) {
        // Aims 20 px into the panel and 5 px into the row, rows being rowHeight apart in ordinal
        // order from rowStartY.
        return click(chest, layout.panelX() + 20, layout.rowStartY() + category.ordinal() * layout.rowHeight() + 5, 0);
    }

    boolean openPanel() {
        return click(chest, layout.buttonX() + 5, layout.buttonY() + 5, 0);
    }

    @Test
    void loaderAppliesTheMixinToContainerScreens() {
        // Game classes have to come from the Launch loader, otherwise the mixin would not be
        // applied to them.
        assertEquals("net.fabricmc.loader.Launch", AbstractContainerScreen.class.getClassLoader().getClass().getName());
        // The applied mixin shows up as methods on AbstractContainerScreen whose names contain the
        // inventorysorter$ prefix.
        assertTrue(Arrays.stream(AbstractContainerScreen.class.getDeclaredMethods()).anyMatch(m -> m.getName().contains("inventorysorter$")));
    }

    @Test
    void everyContainerScreenDrawsTheButtonBesideTheContainer() {
        draw(chest);
        // With the panel closed, the button label is the last text drawn.
        assertEquals("Filter: All", TEXTS.get(TEXTS.size() - 1));
        // The container ends at 152 + 176 = 328, so the button starts at least 8 px past its right
        // edge.
        assertTrue(layout.buttonX() >= 152 + 176 + 8);
        draw(open(new InventoryScreen(), 480, 270));
        assertTrue(TEXTS.contains("Filter: All"));
    }

    @Test
    void buttonLabelFallsBackToTheNameThenTheCompactText() {
        InventoryFilterState.setSelectedCategory(InventoryCategory.BUILDING_BLOCKS);
        draw(chest);
        assertTrue(TEXTS.contains("Building Blocks"));
        // At 480 wide the button shows the category name alone; reopened 100 wide it shows only
        // the short text.
        draw(open(chest, 100, 270));
        assertTrue(TEXTS.contains("Filter"));
    }

    @Test
    void buttonTogglesThePanelWithItsTitleStatusAndRows() {
        // Button 1, a right click, is not used and leaves the panel closed; only the left click on
        // the next lines toggles it.
        assertFalse(click(chest, layout.buttonX() + 5, layout.buttonY() + 5, 1));
        assertFalse(InventoryFilterState.isDropdownOpen());
        assertTrue(openPanel());
        draw(chest);
        assertTrue(TEXTS.containsAll(List.of("Item Filter", "Mark items by type", "Selected: All", "Vegetation", "Misc")));
        // A second left click on the button is used too and closes the panel.
        assertTrue(openPanel());
        assertFalse(InventoryFilterState.isDropdownOpen());
    }

    @Test
    void rowSelectsAndClosesWhileOffRowClicksChangeNothing() {
        openPanel();
        // A row click selects its category and closes the panel in the same click.
        assertTrue(clickRow(InventoryCategory.TOOLS));
        assertEquals(InventoryCategory.TOOLS, InventoryFilterState.getSelectedCategory());
        assertFalse(InventoryFilterState.isDropdownOpen());
        openPanel();
        // The status strip, just above the first row, and the bottom padding, just below the last.
        assertTrue(click(chest, layout.panelX() + 20, layout.rowStartY() - 2, 0));
        // Both off-row clicks inside the panel are used, yet the selection and the open panel stay
        // as they were.
        assertTrue(click(chest, layout.panelX() + 20, layout.panelY() + layout.panelHeight() - 2, 0));
        assertEquals(InventoryCategory.TOOLS, InventoryFilterState.getSelectedCategory());
        assertTrue(InventoryFilterState.isDropdownOpen());
        // Puts the selection back to ALL through the panel.
        clickRow(InventoryCategory.ALL);
        assertEquals(InventoryCategory.ALL, InventoryFilterState.getSelectedCategory());
    }

    @Test
    void clickOutsideTheOpenPanelClosesItAndIsUsed() {
        openPanel();
        // 165, 75 lies in slot 0, which spans x 160 to 177 from y 69 and holds the sword; with the
        // panel open the click only closes it and the stack stays put.
        assertTrue(click(chest, 165, 75, 0));
        assertFalse(InventoryFilterState.isDropdownOpen());
        assertFalse(items[0].isEmpty());
        // With the panel closed the same click reaches the container and takes the sword, which
        // the items array passed to the chest shows.
        assertTrue(click(chest, 165, 75, 0));
        assertTrue(items[0].isEmpty());
    }

    @Test
    void releaseInsideTheOpenPanelIsSwallowed() {
        MouseButtonEvent inside = new MouseButtonEvent(layout.panelX() + 20, layout.rowStartY() + 5, 0);
        // A release inside the panel's area is swallowed only while the panel is open; outside it,
        // the release on the last line passes on and is not used.
        assertFalse(chest.mouseReleased(inside));
        openPanel();
        assertTrue(chest.mouseReleased(inside));
        assertFalse(chest.mouseReleased(new MouseButtonEvent(165, 75, 0)));
    }

    @Test
    void escapeClosesThePanelFirstThenTheScreen() {
        openPanel();
        // 256 is GLFW's Escape key code; the first press closes only the panel, so the chest stays
        // open.
        assertTrue(chest.keyPressed(new KeyEvent(256, 0, 0)));
        assertFalse(InventoryFilterState.isDropdownOpen());
        assertSame(chest, MC.screen);
        // The second press reaches the screen, which closes it and leaves MC with no screen.
        assertTrue(chest.keyPressed(new KeyEvent(256, 0, 0)));
        assertNull(MC.screen);
    }

    @Test
    void slotsAreOutlinedOrDimmedByTheSelectedCategory() {
        BufferedImage all = draw(chest);
        InventoryFilterState.setSelectedCategory(InventoryCategory.TOOLS);
        BufferedImage tools = draw(chest);
        // The pickaxe's slot corner, a point inside the sword's slot, an empty slot's corner.
        assertEquals(0xFF8B8B8B, all.getRGB(178, 69));
        // 178, 69 is the top-left corner of slot 1, the pickaxe's: plain grey under ALL, the TOOLS
        // accent colour once TOOLS is selected.
        assertEquals(InventoryCategory.TOOLS.getAccentColor(), tools.getRGB(178, 69));
        // 161, 70 is inside the sword's slot, which does not match TOOLS; its lowest byte, blue,
        // gets darker, so that slot is dimmed.
        assertTrue((tools.getRGB(161, 70) & 0xFF) < (all.getRGB(161, 70) & 0xFF));
        // Slot 3 at 160 + 3 * 18 = 214 is empty and looks the same under either selection.
        assertEquals(all.getRGB(214, 69), tools.getRGB(214, 69));
    }

    @Test
    void openingAndClosingCloseThePanelAndTheSelectionStays() {
        openPanel();
        // Re-initialising the screen, as on a resize, closes the panel.
        chest.init(480, 270);
        assertFalse(InventoryFilterState.isDropdownOpen());
        openPanel();
        clickRow(InventoryCategory.TOOLS);
        openPanel();
        // Leaving the screen closes the panel through removed(); the next lines show that the
        // TOOLS selection carries over to a new inventory screen.
        MC.setScreen(null);
        assertFalse(InventoryFilterState.isDropdownOpen());
        draw(open(new InventoryScreen(), 480, 270));
        assertTrue(TEXTS.contains("Filter: Tools"));
    }

    @Test
    void dockGoesRightLeftNarrowedOrOverTheContainer() {
        InventoryFilterDropdown.Layout right = InventoryFilterDropdown.layout(100, 50, 176, 480, 270, MC.font);
        InventoryFilterDropdown.Layout left = InventoryFilterDropdown.layout(300, 50, 176, 480, 270, MC.font);
        InventoryFilterDropdown.Layout lastResort = InventoryFilterDropdown.layout(62, 50, 176, 300, 270, MC.font);
        // The container ends at 100 + 176 = 276, so the panel docks 8 px to its right at 284.
        assertEquals(284, right.panelX());
        // At 300 the container ends at 476 and leaves no room on the right, so the panel ends 8 px
        // before the container's left edge, at 292, with its width kept.
        assertEquals(300 - 8, left.panelX() + left.panelWidth());
        assertEquals(right.panelWidth(), left.panelWidth());
        assertEquals(336, layout.panelX());
        // Docked right at 328 + 8 = 336, the panel is narrowed to leave a 4 px margin: 480 - 336 -
        // 4 = 140.
        assertEquals(480 - 336 - 4, layout.panelWidth());
        // In a 300 wide window neither side fits beside the container at 62 to 238, so the panel's
        // right edge lines up with the container's and the panel overlaps it.
        assertEquals(62 + 176, lastResort.panelX() + lastResort.panelWidth());
        assertTrue(lastResort.panelX() < 62 + 176);
    }

    @Test
    void panelOpensAboveTheButtonInAShortWindow() {
        assertTrue(layout.panelY() > layout.buttonY());
        // At 200 high the panel would not fit below the button, so it opens above it, while
        // staying at least 4 px from the top.
        InventoryFilterDropdown.Layout shortWindow = layout(open(chest, 480, 200));
        assertTrue(shortWindow.panelY() < shortWindow.buttonY());
        assertTrue(shortWindow.panelY() >= 4);
    }
}
