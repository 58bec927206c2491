// Stand-in for Minecraft: ListTag, an NBT list of tags of one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    public ListTag() {}

    @Override public Tag get(int index) { return list.get(index); }

    @Override public int size() { return list.size(); }

    /**
     * No element-type check is made, so mixed tag types are accepted; vanilla throws
     * UnsupportedOperationException on a mismatched type.
     */
    @Override public void add(int index, Tag tag) { list.add(index, tag); }

    /** getCompound(index): the compound at index, or an empty one. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    /** getElementType */
    public byte m_7264_() { return list.isEmpty() ? TAG_END : list.get(0).m_7060_(); }

    @Override public byte m_7060_() { return TAG_LIST; }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    @Override public String m_7916_() { return list.toString(); }

    @Override public String toString() { return m_7916_(); }
}
