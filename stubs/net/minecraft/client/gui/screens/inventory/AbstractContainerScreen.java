// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A container centred on the screen: its background, its slots and a mark for each stack. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected final int imageWidth;
    protected final int imageHeight;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, int imageWidth, int imageHeight) {
        this.menu = menu;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
            graphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
            drawStack(graphics, slot.getItem(), x, y);
        }
        drawStack(graphics, menu.carried, mouseX - 8, mouseY - 8);
    }

    /** A stack's mark: a square in a colour of its id, with the id's first letter. */
    private static void drawStack(GuiGraphicsExtractor graphics, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        graphics.fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | path.hashCode());
        graphics.text(Minecraft.getInstance().font, Component.literal(path.substring(0, 1).toUpperCase()), x + 5, y + 4, 0xFFFFFFFF, true);
    }

    /** A click on a slot swaps its stack with the one on the cursor. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubled) {
        for (Slot slot : menu.slots) {
            double x = event.x() - leftPos - slot.x;
            double y = event.y() - topPos - slot.y;
            if (x >= 0 && x < 16 && y >= 0 && y < 16) {
                ItemStack carried = menu.carried;
                menu.carried = slot.getItem();
                slot.set(carried);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    /** Escape (256) closes the screen. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 256) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        return false;
    }

    @Override
    public void removed() {
    }
}
