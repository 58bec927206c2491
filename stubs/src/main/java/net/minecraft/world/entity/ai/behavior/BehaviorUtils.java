// Stand-in for Minecraft: BehaviorUtils (the item toss the mod uses).
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class BehaviorUtils {
    private BehaviorUtils() {}

    /** throwItem: an item entity from just below the thrower's eyes, tossed toward the position. */
    public static void m_22613_(LivingEntity thrower, ItemStack stack, Vec3 target) {
        double y = thrower.m_20188_() - 0.3D;
        ItemEntity item = new ItemEntity(thrower.m_9236_(), thrower.m_20185_(), y, thrower.m_20189_(), stack);
        double dx = target.f_82479_ - thrower.m_20185_();
        double dy = target.f_82480_ - thrower.m_20186_();
        double dz = target.f_82481_ - thrower.m_20189_();
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len < 1.0E-7D) len = 1.0D;
        item.m_20334_(dx / len * 0.3D, dy / len * 0.3D, dz / len * 0.3D);
        thrower.m_9236_().m_7967_(item);
    }
}
