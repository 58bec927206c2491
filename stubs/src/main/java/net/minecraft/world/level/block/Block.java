// Stand-in for Minecraft: Block, a block type with its interned states.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block extends BlockBehaviour implements ItemLike {
    /** Host: item form of each block that has one (filled by BlockItem). */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        List<Property<?>> props = stateProperties();
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : props) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) states.put(c, new BlockState(this, c));
        defaultState = states.get(combos.get(0));
    }

    /** The properties this block's states have (none by default); subclasses list theirs. */
    protected List<Property<?>> stateProperties() { return List.of(); }

    /** Host: the interned state with exactly these values. */
    public BlockState stateFor(Map<Property<?>, Comparable<?>> values) {
        BlockState s = states.get(values);
        if (s == null) throw new IllegalArgumentException("No state " + values + " for " + this);
        return s;
    }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }

    /** Host: true for the air blocks. */
    public boolean isAirBlock() { return this == Blocks.f_50016_; }

    /** asItem: the block's item, or air if it has none. */
    @Override
    public Item m_5456_() {
        Item air = Items.f_41852_; // makes sure every block item is registered
        return BY_BLOCK.getOrDefault(this, air);
    }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.f_256975_.m_7981_(this) + "}"; }
}
