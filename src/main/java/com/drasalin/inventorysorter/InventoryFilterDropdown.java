/*
 * Draws and handles a category filter button docked beside an inventory screen, plus a dropdown
 * panel that lists every category. Each public entry point recomputes the same geometry through
 * layout from the screen position, background width, screen size and font, so drawing and
 * hit-testing agree as long as callers pass identical arguments. Selection and open or closed
 * status live in InventoryFilterState: render reads them, while mouseClicked and keyPressed change
 * them. Row order in the panel is the enum declaration order returned by categories, which both
 * drawPanel and categoryAt index into.
 */
package com.drasalin.inventorysorter;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class InventoryFilterDropdown {
    /**
     * Panel width bounds; MIN_PANEL_WIDTH is also the smallest side gap chooseDock accepts before
     * it falls back to a strip overlapping the background.
     */
    private static final int MIN_PANEL_WIDTH = 130;
    private static final int MAX_PANEL_WIDTH = 190;
    private static final int PANEL_PADDING = 4;
    private static final int BORDER = 2;
    private static final int ROW_SIDE_PADDING = 13;
    private static final int ROW_VERTICAL_PADDING = 4;
    private static final int PANEL_GAP = 4;
    private static final int BUTTON_MIN_WIDTH = 130;
    private static final int BUTTON_MAX_WIDTH = 190;
    /**
     * Minimum distance kept from the screen edges by the dock, the panel and the hover hint.
     */
    private static final int SCREEN_MARGIN = 4;

    private static final int BUTTON_HEIGHT = 20;
    /**
     * These heights, with BORDER and PANEL_PADDING, must match the offsets drawPanel paints at,
     * since layout derives rowStartY from them: 2 + 4 + 25 + 15 + 3 = 49 px below panelY.
     */
    private static final int HEADER_HEIGHT = 25;
    private static final int SELECTED_STATUS_HEIGHT = 15;
    private static final int SECTION_GAP = 3;

    private InventoryFilterDropdown() {
    }

    /**
     * Returns a fixed-size list in enum declaration order; a row's index in the panel is its index
     * here.
     */
    public static List<InventoryCategory> categories() {
        return Arrays.asList(InventoryCategory.values());
    }

    /**
     * Lays out the button and panel in screen coordinates. Both share one dock column beside the
     * inventory background, and each is narrowed to the dock width and centred in it.
     */
    public static Layout layout(int screenX, int screenY, int backgroundWidth, int screenWidth, int screenHeight, Font font) {
        Component buttonText = buttonLabel(InventoryFilterState.getSelectedCategory());
        // The extra 24 px keeps the full label within the buttonWidth - 22 limit of
        // fittingButtonLabel whenever the button gets this width; labels wider than 166 px hit the
        // 190 cap and get shortened.
        int preferredButtonWidth = clamp(font.width(buttonText) + 24, BUTTON_MIN_WIDTH, BUTTON_MAX_WIDTH);
        int preferredPanelWidth = computePanelWidth(font);
        // Rows are at least 14 px tall: a 9 px font line gives 9 + 4 = 13, which rises to 14.
        final int rowHeight = Math.max(font.lineHeight + ROW_VERTICAL_PADDING, 14);
        // Header, status strip and gap add 49 px, and the bottom padding and border add 6 more, so
        // the panel is 55 + categories × rowHeight tall.
        final int panelHeight = PANEL_PADDING + BORDER
                + HEADER_HEIGHT
                + SELECTED_STATUS_HEIGHT
                + SECTION_GAP
                + (categories().size() * rowHeight)
                + PANEL_PADDING + BORDER;

        // The dock is sized for the wider of the two so that they stack in one column.
        final int preferredDockWidth = Math.max(preferredButtonWidth, preferredPanelWidth);
        final Dock dock = chooseDock(screenX, backgroundWidth, preferredDockWidth, screenWidth);
        final int buttonWidth = Math.min(preferredButtonWidth, dock.width());
        final int panelWidth = Math.min(preferredPanelWidth, dock.width());
        // Centring example: a 140 px button in a 150 px dock starts 5 px in; the max guards
        // against a negative offset.
        final int buttonX = dock.x() + Math.max(0, (dock.width() - buttonWidth) / 2);
        final int panelX = dock.x() + Math.max(0, (dock.width() - panelWidth) / 2);

        // The button sits 4 px below the background's top but never above the top margin.
        int buttonY = Math.max(screenY + 4, SCREEN_MARGIN);
        int panelY = buttonY + BUTTON_HEIGHT + PANEL_GAP;
        // When the panel would pass the bottom margin, it opens upward to end PANEL_GAP above the
        // button and is clamped to the top margin.
        if (panelY + panelHeight > screenHeight - SCREEN_MARGIN) {
            panelY = Math.max(SCREEN_MARGIN, buttonY - panelHeight - PANEL_GAP);
        }

        // The first row begins after border, padding, header, status strip and gap; drawPanel and
        // categoryAt both measure rows from here.
        final int rowStartY = panelY + BORDER + PANEL_PADDING + HEADER_HEIGHT + SELECTED_STATUS_HEIGHT + SECTION_GAP;
        return new Layout(buttonX, buttonY, buttonWidth, BUTTON_HEIGHT, panelX, panelY, panelWidth, panelHeight, rowStartY, rowHeight);
    }

    /**
     * Draws the button on every call and the panel only while the dropdown is open.
     */
    public static void render(int screenX, int screenY, int backgroundWidth, int screenWidth, int screenHeight, Font font, GuiGraphicsExtractor context, int mouseX, int mouseY) {
        Layout layout = layout(screenX, screenY, backgroundWidth, screenWidth, screenHeight, font);
        drawButton(font, context, layout, InventoryFilterState.getSelectedCategory(), mouseX, mouseY);
        if (!InventoryFilterState.isDropdownOpen()) {
            return;
        }
        drawPanel(font, context, layout, mouseX, mouseY);
    }

    /**
     * Handles left clicks only and returns whether the click was consumed. A click on the button
     * toggles the panel. With the panel open, a click inside it selects the row under the cursor,
     * which also closes the panel, or is swallowed if it lands on the header. A click anywhere
     * else closes the panel and is swallowed too. With the panel closed, clicks off the button
     * pass through.
     */
    public static boolean mouseClicked(int screenX, int screenY, int backgroundWidth, int screenWidth, int screenHeight, Font font, double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }

        Layout layout = layout(screenX, screenY, backgroundWidth, screenWidth, screenHeight, font);
        if (contains(layout.buttonX(), layout.buttonY(), layout.buttonWidth(), layout.buttonHeight(), mouseX, mouseY)) {
            InventoryFilterState.toggleDropdown();
            return true;
        }

        if (!InventoryFilterState.isDropdownOpen()) {
            return false;
        }

        if (contains(layout.panelX(), layout.panelY(), layout.panelWidth(), layout.panelHeight(), mouseX, mouseY)) {
            InventoryCategory category = categoryAt(screenX, screenY, backgroundWidth, screenWidth, screenHeight, font, mouseX, mouseY);
            if (category != null) {
                InventoryFilterState.setSelectedCategory(category);
            }
            return true;
        }

        InventoryFilterState.closeDropdown();
        return true;
    }

    public static boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 256 is GLFW's Escape key code. Escape is consumed only when it closes an open panel, so
        // otherwise it still reaches the screen.
        if (keyCode == 256 && InventoryFilterState.isDropdownOpen()) {
            InventoryFilterState.closeDropdown();
            return true;
        }
        return false;
    }

    /**
     * Reports false while the panel is closed, even over the area it would cover.
     */
    public static boolean isInsideDropdown(int screenX, int screenY, int backgroundWidth, int screenWidth, int screenHeight, Font font, double mouseX, double mouseY) {
        Layout layout = layout(screenX, screenY, backgroundWidth, screenWidth, screenHeight, font);
        return InventoryFilterState.isDropdownOpen()
                && contains(layout.panelX(), layout.panelY(), layout.panelWidth(), layout.panelHeight(), mouseX, mouseY);
    }

    public static boolean isInsideButton(int screenX, int screenY, int backgroundWidth, int screenWidth, int screenHeight, Font font, double mouseX, double mouseY) {
        Layout layout = layout(screenX, screenY, backgroundWidth, screenWidth, screenHeight, font);
        return contains(layout.buttonX(), layout.buttonY(), layout.buttonWidth(), layout.buttonHeight(), mouseX, mouseY);
    }

    /**
     * Maps a point to the category row under it. Returns null outside the panel and over the
     * header and status area.
     */
    public static InventoryCategory categoryAt(int screenX, int screenY, int backgroundWidth, int screenWidth, int screenHeight, Font font, double mouseX, double mouseY) {
        Layout layout = layout(screenX, screenY, backgroundWidth, screenWidth, screenHeight, font);
        if (!contains(layout.panelX(), layout.panelY(), layout.panelWidth(), layout.panelHeight(), mouseX, mouseY)) {
            return null;
        }

        // floor keeps points above rowStartY negative: 0.5 px above gives -0.036, which floors to
        // -1 and returns null, where an int cast would truncate to row 0. With rowStartY 100 and
        // rowHeight 14, mouseY 130.5 gives floor(2.18) = 2.
        int index = (int) Math.floor((mouseY - layout.rowStartY()) / layout.rowHeight());
        List<InventoryCategory> categories = categories();
        return index >= 0 && index < categories.size() ? categories.get(index) : null;
    }

    /**
     * Draws a one-line tooltip naming the category, 12 px from the cursor, and flips it left or up
     * when it would cross the margin. Example: on a 400 px wide screen with mouseX 350 and width
     * 80, 362 + 80 > 396, so x becomes 350 - 80 - 12 = 258.
     */
    public static void drawCategoryHoverHint(GuiGraphicsExtractor context, Font font, InventoryCategory category, int mouseX, int mouseY, int screenWidth, int screenHeight) {
        Component line = Component.translatable("inventorysorter.tooltip.category", category.getDisplayName());
        final int width = font.width(line) + 8;
        final int height = font.lineHeight + 6;
        int x = mouseX + 12;
        if (x + width > screenWidth - SCREEN_MARGIN) {
            x = mouseX - width - 12;
        }
        int y = mouseY + 12;
        if (y + height > screenHeight - SCREEN_MARGIN) {
            y = mouseY - height - 12;
        }

        // The final clamp keeps the box on screen after flipping; the inner max stops the upper
        // bound from dropping below the margin when the box is wider than the screen.
        x = clamp(x, SCREEN_MARGIN, Math.max(SCREEN_MARGIN, screenWidth - width - SCREEN_MARGIN));
        y = clamp(y, SCREEN_MARGIN, Math.max(SCREEN_MARGIN, screenHeight - height - SCREEN_MARGIN));

        context.fill(x, y, x + width, y + height, 0xE0202020);
        context.text(font, line, x + 4, y + 3, 0xFFFFFFFF, true);
    }

    /**
     * The fill colour favours the open state over hover; the bevel uses the bright highlight in
     * either case.
     */
    private static void drawButton(Font font, GuiGraphicsExtractor context, Layout layout, InventoryCategory selectedCategory, int mouseX, int mouseY) {
        boolean hover = contains(layout.buttonX(), layout.buttonY(), layout.buttonWidth(), layout.buttonHeight(), mouseX, mouseY);
        boolean open = InventoryFilterState.isDropdownOpen();
        final int fill = open ? 0xFF4C5967 : (hover ? 0xFF6A6A6A : 0xFF555555);

        drawBeveledBox(context, layout.buttonX(), layout.buttonY(), layout.buttonWidth(), layout.buttonHeight(), fill, hover || open);

        Component label = fittingButtonLabel(font, selectedCategory, layout.buttonWidth());
        int labelWidth = font.width(label);
        // Centered with a 3 px left shift, then capped to end 15 px before the right edge to clear
        // the arrow. With width 130 and label 80: min(max(6, 22), 35) = 22.
        int labelX = layout.buttonX() + Math.max(6, (layout.buttonWidth() - labelWidth) / 2 - 3);
        labelX = Math.min(labelX, layout.buttonX() + layout.buttonWidth() - labelWidth - 15);
        // The label is vertically centred but at least 4 px down: a 9 px line in a 20 px button
        // gives (20 - 9) / 2 = 5.
        int labelY = layout.buttonY() + Math.max(4, (layout.buttonHeight() - font.lineHeight) / 2);
        context.text(font, label, labelX, labelY, hover ? 0xFFFFFFA0 : 0xFFFFFFFF, true);

        // The arrow sits 10 px from the right edge and points up while the panel is open.
        drawArrow(context, layout.buttonX() + layout.buttonWidth() - 10, layout.buttonY() + 8, open, hover ? 0xFFFFFFA0 : 0xFFE0E0E0);
    }

    /**
     * Paints from back to front: a translucent shadow offset by 3 px, the bevelled box, the header
     * strip, the selected-category strip, then one row per category. These offsets must stay in
     * step with the panelHeight and rowStartY that layout computes.
     */
    private static void drawPanel(Font font, GuiGraphicsExtractor context, Layout layout, int mouseX, int mouseY) {
        InventoryCategory selected = InventoryFilterState.getSelectedCategory();
        context.fill(layout.panelX() + 3, layout.panelY() + 3, layout.panelX() + layout.panelWidth() + 3, layout.panelY() + layout.panelHeight() + 3, 0x70000000);

        drawBeveledBox(context, layout.panelX(), layout.panelY(), layout.panelWidth(), layout.panelHeight(), 0xFF2B2B2B, false);

        int innerLeft = layout.panelX() + BORDER;
        int innerRight = layout.panelX() + layout.panelWidth() - BORDER;
        int contentLeft = innerLeft + PANEL_PADDING;
        int contentRight = innerRight - PANEL_PADDING;
        int headerTop = layout.panelY() + BORDER + PANEL_PADDING;
        int headerBottom = headerTop + HEADER_HEIGHT;

        // A dark header with a darker top line and a lighter bottom line.
        context.fill(contentLeft, headerTop, contentRight, headerBottom, 0xFF202020);
        context.fill(contentLeft, headerTop, contentRight, headerTop + 1, 0xFF101010);
        context.fill(contentLeft, headerBottom - 1, contentRight, headerBottom, 0xFF454545);

        context.text(font, Component.translatable("inventorysorter.panel.title"), contentLeft + 5, headerTop + 4, 0xFFFFFFFF, true);
        context.text(font, Component.translatable("inventorysorter.panel.subtitle"), contentLeft + 5, headerTop + 14, 0xFFA0A0A0, true);

        Component selectedLine = Component.translatable("inventorysorter.panel.selected", selected.getDisplayName());
        int statusY = headerBottom;
        context.fill(contentLeft, statusY, contentRight, statusY + SELECTED_STATUS_HEIGHT, 0xFF373737);
        context.fill(contentLeft, statusY, contentRight, statusY + 1, 0xFF555555);
        // A 5 px accent swatch; the text starts at +14, which is why computePanelWidth adds 14 to
        // this line's width.
        context.fill(contentLeft + 5, statusY + 5, contentLeft + 10, statusY + 10, selected.getAccentColor());
        context.text(font, selectedLine, contentLeft + 14, statusY + 3, 0xFFE0E0E0, true);

        List<InventoryCategory> categories = categories();
        for (int i = 0; i < categories.size(); i++) {
            InventoryCategory category = categories.get(i);
            int rowY = layout.rowStartY() + (i * layout.rowHeight());
            // Hover is tested against the content columns and this row's span. The last pixel row
            // belongs to the divider drawn below but still counts as hovered.
            boolean hovered = mouseX >= contentLeft && mouseX < contentRight && mouseY >= rowY && mouseY < rowY + layout.rowHeight();
            boolean active = category == selected;

            // Selected rows keep their background under hover, but hover still wins for the text
            // colour.
            int rowColor = active ? 0xFF3D5368 : (hovered ? 0xFF505050 : 0xFF303030);
            context.fill(contentLeft, rowY, contentRight, rowY + layout.rowHeight() - 1, rowColor);
            context.fill(contentLeft, rowY + layout.rowHeight() - 1, contentRight, rowY + layout.rowHeight(), 0xFF202020);

            context.fill(contentLeft + 5, rowY + 5, contentLeft + 9, rowY + 9, category.getAccentColor());
            int textY = rowY + Math.max(1, (layout.rowHeight() - font.lineHeight) / 2);
            int textColor = hovered ? 0xFFFFFFA0 : (active ? 0xFFFFFFFF : 0xFFE0E0E0);
            context.text(font, category.getDisplayName(), contentLeft + 13, textY, textColor, true);

            if (active) {
                context.text(font, Component.literal(">"), contentRight - 10, textY, 0xFFFFFFFF, true);
            }
        }
    }

    /**
     * The width is the widest of the two header lines, the status line (measured with the
     * BUILDING_BLOCKS name plus the 14 px text offset), each category name and each button label
     * plus 6. It then gets 24 px more and is clamped to 130–190. Every category's label takes
     * part, so the panel width does not change with the selection.
     */
    private static int computePanelWidth(Font font) {
        int max = 0;
        max = Math.max(max, font.width(Component.translatable("inventorysorter.panel.title")));
        max = Math.max(max, font.width(Component.translatable("inventorysorter.panel.subtitle")));
        max = Math.max(max, font.width(Component.translatable("inventorysorter.panel.selected", InventoryCategory.BUILDING_BLOCKS.getDisplayName())) + 14);

        for (InventoryCategory category : categories()) {
            max = Math.max(max, font.width(category.getDisplayName()));
            max = Math.max(max, font.width(buttonLabel(category)) + 6);
        }

        return clamp(max + 24, MIN_PANEL_WIDTH, MAX_PANEL_WIDTH);
    }

    private static Component buttonLabel(InventoryCategory category) {
        return Component.translatable("inventorysorter.button.filter", category.getDisplayName());
    }

    /**
     * Tries three labels, testing the first two against buttonWidth - 22 to leave room for the
     * arrow: the full label, then the category name alone, then a compact translated label with no
     * width check.
     */
    private static Component fittingButtonLabel(Font font, InventoryCategory selectedCategory, int buttonWidth) {
        Component full = buttonLabel(selectedCategory);
        if (font.width(full) <= buttonWidth - 22) {
            return full;
        }

        Component category = selectedCategory.getDisplayName();
        if (font.width(category) <= buttonWidth - 22) {
            return category;
        }

        return Component.translatable("inventorysorter.button.filter_compact");
    }

    /**
     * Fills the whole rectangle black to form a 1 px outline, then insets the background by BORDER
     * - 1. It adds a light top and left edge and a dark bottom and right edge; accent makes the
     * light edges white.
     */
    private static void drawBeveledBox(GuiGraphicsExtractor context, int x, int y, int width, int height, int background, boolean accent) {
        int light = accent ? 0xFFFFFFFF : 0xFFA0A0A0;
        context.fill(x, y, x + width, y + height, 0xFF000000);
        context.fill(x + BORDER - 1, y + BORDER - 1, x + width - BORDER + 1, y + height - BORDER + 1, background);
        context.fill(x + BORDER - 1, y + BORDER - 1, x + width - BORDER + 1, y + BORDER, light);
        context.fill(x + BORDER - 1, y + BORDER - 1, x + BORDER, y + height - BORDER + 1, light);
        context.fill(x + BORDER - 1, y + height - BORDER, x + width - BORDER + 1, y + height - BORDER + 1, 0xFF303030);
        context.fill(x + width - BORDER, y + BORDER - 1, x + width - BORDER + 1, y + height - BORDER + 1, 0xFF303030);
    }

    /**
     * Three stacked rows of 1, 3 and 5 px (or 5, 3 and 1) form a 5 × 3 triangle.
     */
    private static void drawArrow(GuiGraphicsExtractor context, int x, int y, boolean up, int color) {
        if (up) {
            context.fill(x + 2, y, x + 3, y + 1, color);
            context.fill(x + 1, y + 1, x + 4, y + 2, color);
            context.fill(x, y + 2, x + 5, y + 3, color);
        } else {
            context.fill(x, y, x + 5, y + 1, color);
            context.fill(x + 1, y + 1, x + 4, y + 2, color);
            context.fill(x + 2, y + 2, x + 3, y + 3, color);
        }
    }

    /**
     * Bounds are half-open, so x + width and y + height lie outside, matching the pixel extents
     * the draw methods fill.
     */
    private static boolean contains(int x, int y, int width, int height, double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * If min exceeds max, the result is min; callers wrap upper bounds in Math.max(SCREEN_MARGIN,
     * ...) to avoid that case.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Picks the horizontal strip for the button and panel. In order it tries the full preferred
     * width right of the background with an 8 px gap, then left of it, then the roomier side if
     * that holds at least MIN_PANEL_WIDTH, and finally a strip overlapping the background.
     * Example: screen 480, screenX 152, background 176 and preferred width 150 give rightX 336 and
     * 140 px on each side. Neither side fits 150, so the tie goes right, with width 140 at x 336.
     */
    private static Dock chooseDock(int screenX, int backgroundWidth, int preferredDockWidth, int screenWidth) {
        int rightX = screenX + backgroundWidth + 8;
        int rightSpace = Math.max(0, screenWidth - rightX - SCREEN_MARGIN);
        // 12 is the 8 px gap to the background plus the 4 px screen margin.
        int leftSpace = Math.max(0, screenX - 12);

        if (rightSpace >= preferredDockWidth) {
            return new Dock(rightX, preferredDockWidth);
        }

        if (leftSpace >= preferredDockWidth) {
            return new Dock(screenX - preferredDockWidth - 8, preferredDockWidth);
        }

        int sideSpace = Math.max(rightSpace, leftSpace);
        if (sideSpace >= MIN_PANEL_WIDTH) {
            boolean useRight = rightSpace >= leftSpace;
            int width = clamp(sideSpace, MIN_PANEL_WIDTH, preferredDockWidth);
            int x = useRight
                    ? clamp(rightX, SCREEN_MARGIN, Math.max(SCREEN_MARGIN, screenWidth - width - SCREEN_MARGIN))
                    : Math.max(SCREEN_MARGIN, screenX - width - 8);
            return new Dock(x, width);
        }

        // The last resort is as wide as the screen allows, up to the preferred width, with a floor
        // of 90 px or the preferred width if that is smaller. It is right-aligned with the
        // background's right edge and clamped on screen, so it covers part of the background.
        int width = clamp(screenWidth - (SCREEN_MARGIN * 2), Math.min(90, preferredDockWidth), preferredDockWidth);
        int x = clamp(screenX + backgroundWidth - width, SCREEN_MARGIN, Math.max(SCREEN_MARGIN, screenWidth - width - SCREEN_MARGIN));
        return new Dock(x, width);
    }

    /**
     * Screen-space geometry shared by drawing and hit-testing; the top of row i is rowStartY + i ×
     * rowHeight.
     */
    public record Layout(int buttonX, int buttonY, int buttonWidth, int buttonHeight,
                         int panelX, int panelY, int panelWidth, int panelHeight,
                         int rowStartY, int rowHeight) {
    }

    /**
     * The left edge and width of the column that the button and panel share.
     */
    private record Dock(int x, int width) {
    }
}
