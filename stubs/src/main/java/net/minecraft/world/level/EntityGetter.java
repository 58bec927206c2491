// Stand-in for Minecraft: EntityGetter, read access to entities.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {

    /** getEntitiesOfClass(class, box, predicate) */
    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate);

    /** getEntitiesOfClass(class, box): non-spectators of that class intersecting box. */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> !e.m_5833_());
    }

    /** players */
    List<? extends Player> m_6907_();

    /** Nearest player passing the predicate within maxDistance of x, y, z (negative distance: any). */
    @Nullable
    private Player nearestPlayer(double x, double y, double z, double maxDistance, @Nullable Predicate<Entity> predicate) {
        Player best = null;
        double bestSq = -1;
        for (Player p : m_6907_()) {
            if (predicate != null && !predicate.test(p)) continue;
            double dx = p.m_20182_().f_82479_ - x, dy = p.m_20182_().f_82480_ - y, dz = p.m_20182_().f_82481_ - z;
            double sq = dx * dx + dy * dy + dz * dz;
            if ((maxDistance < 0 || sq < maxDistance * maxDistance) && (bestSq < 0 || sq < bestSq)) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }

    /** getNearestPlayer(entity, maxDistance): nearest non-spectator player to the entity. */
    @Nullable
    default Player m_45930_(Entity entity, double maxDistance) {
        return nearestPlayer(entity.m_20182_().f_82479_, entity.m_20182_().f_82480_, entity.m_20182_().f_82481_,
                maxDistance, e -> !e.m_5833_());
    }

}
