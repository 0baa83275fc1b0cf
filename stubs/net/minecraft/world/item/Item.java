// Stand-in for Minecraft's client, which no registry here serves: only what the mod and the stand-in host call.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/** An item is its own registry holder here: it knows its durability and its minecraft item tags. */
public class Item implements Holder<Item> {
    final int maxDamage;
    private final Set<Identifier> tags = new HashSet<>();

    public Item(int maxDamage, String... tags) {
        this.maxDamage = maxDamage;
        for (String tag : tags) {
            this.tags.add(Identifier.fromNamespaceAndPath("minecraft", tag));
        }
    }

    @Override
    public boolean is(TagKey<Item> tag) {
        return tags.contains(tag.location());
    }
}
