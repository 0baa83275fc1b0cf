/*
 * Adds a category filter to container screens. When a screen is set up or removed, the filter
 * dropdown is closed. After each render, the dropdown is drawn and each occupied slot is marked as
 * matching or not matching the selected category. At the head of mouse and key handlers, the
 * dropdown is offered the input first. The selected category and the open flag are read from
 * InventoryFilterState, and each dropdown call is given the same panel position, width, screen
 * size and font.
 */
package com.drasalin.inventorysorter.mixin;

import com.drasalin.inventorysorter.InventoryCategory;
import com.drasalin.inventorysorter.InventoryFilter;
import com.drasalin.inventorysorter.InventoryFilterDropdown;
import com.drasalin.inventorysorter.InventoryFilterState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContainerScreen.class)
public abstract class HandledScreenMixin<T extends AbstractContainerMenu> {

    /**
     * These shadowed fields read the screen's live values. leftPos and topPos are the panel's
     * top-left corner in screen coordinates, and slot offsets are added to them.
     */
    @Shadow
    protected int leftPos;

    @Shadow
    protected int topPos;

    @Shadow
    @Final
    protected int imageWidth;

    /**
     * This is the menu whose slots are scanned for highlighting.
     */
    @Shadow
    @Final
    protected T menu;

    /**
     * This runs after the screen's own init. The dropdown is closed whether or not the screen is
     * supported, so a newly opened screen never starts with it showing.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void inventorysorter$init(CallbackInfo ci) {
        AbstractContainerScreen<?> screen = inventorysorter$screen();
        if (!InventoryFilter.isSupportedScreen(screen)) {
            InventoryFilterState.closeDropdown();
            return;
        }

        InventoryFilterState.closeDropdown();
    }

    /**
     * It is injected at TAIL so the dropdown and slot overlays draw over the screen's own content.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void inventorysorter$render(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta,
            CallbackInfo ci) {
        AbstractContainerScreen<?> screen = inventorysorter$screen();
        if (!InventoryFilter.isSupportedScreen(screen)) {
            return;
        }

        InventoryCategory selected = InventoryFilterState.getSelectedCategory();
        Font font = Minecraft.getInstance().font;

        InventoryFilterDropdown.render(
                leftPos,
                topPos,
                imageWidth,
                screen.width,
                screen.height,
                font,
                context,
                mouseX,
                mouseY);

        // With ALL selected, no slot is outlined or darkened, and only the dropdown is drawn.
        if (selected == InventoryCategory.ALL) {
            return;
        }

        for (Slot slot : menu.slots) {
            ItemStack stack = slot.getItem();
            // Empty slots get no overlay in either style.
            if (stack.isEmpty()) continue;

            boolean matches = InventoryFilter.matches(selected, stack);
            // Slot positions are relative to the panel, so they are offset by leftPos and topPos.
            // For example, a slot at (8, 18) in a panel at (100, 50) draws at (108, 68).
            int slotX = leftPos + slot.x;
            int slotY = topPos + slot.y;

            if (matches) {
                drawSlotHighlight(context, slotX, slotY, selected.getAccentColor(), true);
            } else {
                drawSlotHighlight(context, slotX, slotY, 0xFF000000, false);
            }
        }
    }

    /**
     * This is checked at HEAD, and returning true cancels the screen's handler, so a click the
     * dropdown consumes never reaches the slots beneath it.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void inventorysorter$mouseClicked(MouseButtonEvent click, boolean doubled,
            CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreen<?> screen = inventorysorter$screen();
        if (!InventoryFilter.isSupportedScreen(screen)) {
            return;
        }

        if (InventoryFilterDropdown.mouseClicked(
                leftPos,
                topPos,
                imageWidth,
                screen.width,
                screen.height,
                Minecraft.getInstance().font,
                click.x(),
                click.y(),
                click.button())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Keys are offered to the dropdown before the screen sees them, and a true result cancels the
     * screen's own key handling.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void inventorysorter$keyPressed(KeyEvent keyInput, CallbackInfoReturnable<Boolean> cir) {
        if (InventoryFilterDropdown.keyPressed(keyInput.key(), keyInput.scancode(), keyInput.modifiers())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * A release is consumed only while the dropdown is open and the pointer is inside it.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void inventorysorter$mouseReleased(MouseButtonEvent click, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreen<?> screen = inventorysorter$screen();
        if (InventoryFilterState.isDropdownOpen()
                && InventoryFilterDropdown.isInsideDropdown(
                        leftPos,
                        topPos,
                        imageWidth,
                        screen.width,
                        screen.height,
                        Minecraft.getInstance().font,
                        click.x(),
                        click.y())) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Closing on removal keeps the shared dropdown state from carrying over to the next screen.
     */
    @Inject(method = "removed", at = @At("HEAD"))
    private void inventorysorter$close(CallbackInfo ci) {
        InventoryFilterState.closeDropdown();
    }

    /**
     * A mixin class is not a subtype of its target at compile time, so this is cast through Object
     * to reach the screen's width, height and type.
     */
    @Unique
    private AbstractContainerScreen<?> inventorysorter$screen() {
        return (AbstractContainerScreen<?>) (Object) this;
    }

    /**
     * Matched slots get an outline in the accent colour plus a faint tint, and unmatched slots are
     * darkened so that matches stand out.
     */
    @Unique
    private void drawSlotHighlight(GuiGraphicsExtractor context, int slotX, int slotY, int color, boolean matched) {
        if (matched) {
            // Forcing alpha to 0xFF makes the outline opaque even if the accent colour carries no
            // alpha. For example, 0x3366CC becomes 0xFF3366CC for the border and 0x223366CC for
            // the interior tint.
            int border = color | 0xFF000000;
            // Four one-pixel strips outline the 16x16 slot; fill end coordinates are exclusive, so
            // this top edge covers row slotY alone.
            context.fill(slotX, slotY, slotX + 16, slotY + 1, border);
            context.fill(slotX, slotY + 15, slotX + 16, slotY + 16, border);
            context.fill(slotX, slotY, slotX + 1, slotY + 16, border);
            context.fill(slotX + 15, slotY, slotX + 16, slotY + 16, border);
            // The 14x14 interior gets a faint translucent tint of the same colour, leaving the item
            // visible.
            context.fill(slotX + 1, slotY + 1, slotX + 15, slotY + 15, (color & 0x00FFFFFF) | 0x22000000);
        } else {
            // Two translucent black layers are drawn, one over the whole 16x16 cell and one over
            // its 14x14 interior. The interior is covered by both and ends slightly darker than
            // the one-pixel edge.
            context.fill(slotX, slotY, slotX + 16, slotY + 16, 0x55000000);
            context.fill(slotX + 1, slotY + 1, slotX + 15, slotY + 15, 0x18000000);
        }
    }

}
