// Stand-in for Minecraft: ItemEntity (a dropped item stack; falls and lies until despawn).
package net.minecraft.world.entity.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        this.stack = stack;
        m_6034_(x, y, z);
        m_20334_(f_19796_.m_188500_() * 0.2D - 0.1D, 0.2D, f_19796_.m_188500_() * 0.2D - 0.1D);
    }

    /** getItem */
    public ItemStack m_32055_() { return stack; }

    /** An item entity is named after its item. */
    @Override
    protected Component typeName() { return Component.m_237113_(stack.m_41720_().toString()); }

    /**
     * Unlike vanilla, it moves only while airborne and never merges with nearby stacks; it still
     * despawns after 6000 ticks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_20096_()) moveByVelocity(0.04D, 0.98D);
        if (++age >= 6000) m_146870_();
    }
}
