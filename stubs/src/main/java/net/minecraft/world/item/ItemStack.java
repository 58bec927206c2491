// Stand-in for Minecraft: ItemStack, an item with a count and an NBT tag.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** getItem: air when empty. */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    /** is(Item) */
    public boolean m_150930_(Item other) { return m_41720_() == other; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** shrink */
    public void m_41774_(int n) { if (this != f_41583_) count -= n; }

    /** hasTag */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    /** getTag: null when none. */
    @Nullable
    public CompoundTag m_41783_() { return tag; }

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** enchant: appends {id, lvl} to the "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag t = m_41784_();
        if (!t.m_128425_("Enchantments", Tag.TAG_LIST)) t.m_128365_("Enchantments", new ListTag());
        ListTag list = t.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        CompoundTag entry = new CompoundTag();
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(enchantment);
        entry.m_128359_("id", String.valueOf(id));
        entry.m_128376_("lvl", (short) level);
        list.add(entry);
        t.m_128365_("Enchantments", list);
    }

    /** setHoverName: the name's text is kept under display.Name (null clears it). */
    public ItemStack m_41714_(@Nullable Component name) {
        // Stores the name's plain text, unlike Minecraft, which stores the component serialized as
        // JSON.
        CompoundTag display = m_41784_().m_128469_("display");
        if (name == null) display.m_128473_("Name");
        else display.m_128359_("Name", name.getString());
        if (display.m_128456_()) tag.m_128473_("display");
        else tag.m_128365_("display", display);
        return this;
    }

    /** copy */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
