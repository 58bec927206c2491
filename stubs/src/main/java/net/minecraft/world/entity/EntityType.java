// Stand-in for Minecraft: EntityType (id, size, factory) and the constants the mod names.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    /** Builds a new entity of a type in a level. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Pillager> f_20513_ = new EntityType<>("pillager", Pillager::new, 0.6F, 1.95F);
    public static final EntityType<Vindicator> f_20493_ = new EntityType<>("vindicator", Vindicator::new, 0.6F, 1.95F);
    public static final EntityType<Witch> f_20495_ = new EntityType<>("witch", Witch::new, 0.6F, 1.95F);
    public static final EntityType<Evoker> f_20568_ = new EntityType<>("evoker", Evoker::new, 0.6F, 1.95F);
    public static final EntityType<Illusioner> f_20459_ = new EntityType<>("illusioner", Illusioner::new, 0.6F, 1.95F);
    public static final EntityType<Ravager> f_20518_ = new EntityType<>("ravager", Ravager::new, 1.95F, 2.2F);
    public static final EntityType<Vex> f_20491_ = new EntityType<>("vex", Vex::new, 0.4F, 0.8F);
    public static final EntityType<Villager> f_20492_ = new EntityType<>("villager", Villager::new, 0.6F, 1.95F);
    /** PLAYER: players are built by their own constructors, never by the factory. */
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>("player", (t, l) -> null, 0.6F, 1.8F);
    public static final EntityType<EvokerFangs> f_20569_ = new EntityType<>("evoker_fangs", EvokerFangs::new, 0.5F, 0.8F);
    public static final EntityType<Arrow> f_20548_ = new EntityType<>("arrow", Arrow::new, 0.5F, 0.5F);
    public static final EntityType<ThrownPotion> f_20486_ = new EntityType<>("potion", ThrownPotion::new, 0.25F, 0.25F);
    public static final EntityType<AreaEffectCloud> f_20476_ = new EntityType<>("area_effect_cloud", AreaEffectCloud::new, 6.0F, 0.5F);
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item", ItemEntity::new, 0.25F, 0.25F);

    private final String id;
    private final EntityFactory<T> factory;
    public final float width;
    public final float height;

    /**
     * This stub builds a type straight from an id, a factory and a size, with nothing registered.
     * In vanilla, types are made through EntityType.Builder and registered under their key, and
     * create also applies the type's feature-flag check.
     */
    public EntityType(String id, EntityFactory<T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** create: a new entity, not yet added to the level. */
    @Nullable
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** getDescriptionId */
    public String m_20675_() { return "entity.minecraft." + id; }
    /** Host helper: "minecraft:pillager". */
    public String id() { return "minecraft:" + id; }

    @Override
    public String toString() { return id(); }
}
