// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.SaplingBlock;

/** The item registry, holding two dozen vanilla items with their block class, durability and item tags. */
public final class BuiltInRegistries {
    /**
     * Only the 24 items below are registered here, unlike Minecraft, whose item registry holds
     * every vanilla item; their tags are also fixed in code, while Minecraft loads item tags from
     * data packs.
     */
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        item("oak_log", new BlockItem(new Block(), "logs"));
        item("oak_planks", new BlockItem(new Block(), "planks"));
        item("oak_fence", new BlockItem(new Block(), "fences/wooden"));
        item("stone", new BlockItem(new Block()));
        item("glass", new BlockItem(new Block()));
        item("oak_leaves", new BlockItem(new LeavesBlock(), "leaves"));
        item("oak_sapling", new BlockItem(new SaplingBlock(), "saplings"));
        item("dandelion", new BlockItem(new FlowerBlock(), "flowers", "small_flowers"));
        item("cactus", new BlockItem(new CactusBlock()));
        item("wheat_seeds", new Item(0, "seeds"));
        item("diamond_sword", new Item(1561));
        item("iron_pickaxe", new Item(250));
        item("shears", new Item(238));
        item("bow", new Item(384));
        item("iron_chestplate", new Item(240));
        item("apple", new Item(0));
        item("bread", new Item(0));
        item("iron_ingot", new Item(0));
        item("diamond", new Item(0));
        item("redstone", new Item(0));
        item("repeater", new BlockItem(new Block()));
        item("piston", new BlockItem(new Block()));
        item("compass", new Item(0));
        item("name_tag", new Item(0));
    }

    private static void item(String path, Item item) {
        ITEM.register(Identifier.fromNamespaceAndPath("minecraft", path), item);
    }
}
