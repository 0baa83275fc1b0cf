// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.client;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * The client: one window at GUI scale 2 showing the open screen and passing mouse and keys on.
 * Escape that reaches a screen closes it; E opens the player's inventory.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final int SCALE = 2;
    public final Font font = new Font();
    /** The player's 36 stacks: the hotbar first. */
    public final ItemStack[] inventory = emptyStacks(36);
    public Screen screen;
    private JComponent view;
    private int mouseX;
    private int mouseY;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public static ItemStack[] emptyStacks(int count) {
        ItemStack[] stacks = new ItemStack[count];
        Arrays.fill(stacks, ItemStack.EMPTY);
        return stacks;
    }

    /** Closes the open screen (its removed() runs) and opens the next one, if any, at the window's size. */
    public void setScreen(Screen next) {
        if (screen != null) {
            screen.removed();
        }
        // A null screen stays null, while Minecraft opens its title screen when no world is
        // loaded.
        screen = next;
        // With no window, as in tests, the next screen gets no init() here, whereas Minecraft
        // initialises it at the GUI-scaled window size.
        if (view != null) {
            if (next != null) {
                next.init(view.getWidth() / SCALE, view.getHeight() / SCALE);
            }
            view.repaint();
        }
    }

    /** Opens a chest holding the items whose ids are given, or every item when none is. */
    public static void main(String[] args) {
        String[] ids = args.length == 0 ? BuiltInRegistries.ITEM.keySet().stream().map(Identifier::getPath).toArray(String[]::new) : args;
        ItemStack[] chest = emptyStacks(27);
        for (int i = 0; i < Math.min(ids.length, chest.length); i++) {
            chest[i] = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", ids[i])));
        }
        SwingUtilities.invokeLater(() -> INSTANCE.open(chest));
    }

    private void open(ItemStack[] chest) {
        view = new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D graphics = (Graphics2D) g.create();
                graphics.setColor(Color.DARK_GRAY);
                graphics.fillRect(0, 0, getWidth(), getHeight());
                graphics.scale(SCALE, SCALE);
                if (screen != null) {
                    screen.extractRenderState(new GuiGraphicsExtractor(graphics), mouseX, mouseY, 0);
                }
            }
        };
        view.setPreferredSize(new Dimension(960, 540));
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (screen != null) {
                    screen.mouseClicked(event(e), false);
                }
                view.repaint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (screen != null) {
                    screen.mouseReleased(event(e));
                }
                view.repaint();
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                mouseX = e.getX() / SCALE;
                mouseY = e.getY() / SCALE;
                view.repaint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseMoved(e);
            }
        };
        view.addMouseListener(mouse);
        view.addMouseMotionListener(mouse);
        view.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (screen != null) {
                    screen.init(view.getWidth() / SCALE, view.getHeight() / SCALE);
                }
            }
        });
        view.setFocusable(true);
        view.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent e) {
                // Only Escape is mapped to its GLFW code 256; other AWT codes pass unchanged,
                // agreeing with GLFW's for letters, digits and space but not for keys such as the
                // arrows, and the AWT code also goes in as the scancode.
                int key = e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE ? 256 : e.getKeyCode();
                int modifiers = (e.isShiftDown() ? 1 : 0) | (e.isControlDown() ? 2 : 0) | (e.isAltDown() ? 4 : 0);
                boolean used = screen != null && screen.keyPressed(new KeyEvent(key, e.getKeyCode(), modifiers));
                if (!used && key == 'E') {
                    setScreen(new InventoryScreen());
                }
                view.repaint();
            }
        });
        JFrame frame = new JFrame("Minecraft (stand-in) - Esc closes the screen, E opens the inventory");
        frame.add(view);
        frame.pack();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
        view.requestFocusInWindow();
        setScreen(new ContainerScreen(chest));
    }

    /** GUI coordinates; AWT's buttons 1, 3 and 2 are left (0), right (1) and middle (2). */
    private static MouseButtonEvent event(MouseEvent e) {
        int button = e.getButton() == MouseEvent.BUTTON1 ? 0 : e.getButton() == MouseEvent.BUTTON3 ? 1 : 2;
        return new MouseButtonEvent((double) e.getX() / SCALE, (double) e.getY() / SCALE, button);
    }
}
