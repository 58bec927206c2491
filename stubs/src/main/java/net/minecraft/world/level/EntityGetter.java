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

    /** getEntitiesOfClass(class, box): entities of that class intersecting box. */
    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** players */
    List<? extends Player> m_6907_();

    /** getNearestPlayer(entity, maxDistance): nearest player within maxDistance of the entity. */
    @Nullable
    default Player m_45930_(Entity entity, double maxDistance) {
        // Unlike Minecraft, spectators count and a negative maxDistance does not mean unlimited.
        Player best = null;
        double bestSq = maxDistance * maxDistance;
        for (Player p : m_6907_()) {
            double sq = p.m_20280_(entity);
            if (sq < bestSq) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }
}
