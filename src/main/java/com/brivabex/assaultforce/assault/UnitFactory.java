/*
 * Builds and outfits raid units for wave spawns: spawn creates a mount and an optional rider, runs
 * configure on each, places them in the level and gives each a formation order, while
 * spawnGuardians rings an evoker with axe-armed Vindicators. The discard methods later remove
 * entities that MemberData flags as summoned guards. configure runs a fixed sequence of markers,
 * navigation, effects, attribute modifiers, weapon, armor, totem and AI goals, then tops health up
 * to the new maximum. The static nextOrder counter is shared by both spawn paths, so order numbers
 * rise across every unit this class numbers. Guerrilla and wanderer setup reuse only the
 * navigation and goal steps or the markers, without the tiered kit.
 */
package com.brivabex.assaultforce.assault;

import com.brivabex.assaultforce.Config;
import com.brivabex.assaultforce.ai.ApproachGoal;
import com.brivabex.assaultforce.ai.ClimbGoal;
import com.brivabex.assaultforce.ai.EngineerGoal;
import com.brivabex.assaultforce.ai.EvokerFangsGoal;
import com.brivabex.assaultforce.ai.EvokerGuardianGoal;
import com.brivabex.assaultforce.ai.EvokerSummonGoal;
import com.brivabex.assaultforce.ai.IllusionerAvoidGoal;
import com.brivabex.assaultforce.ai.IllusionerDebuffGoal;
import com.brivabex.assaultforce.ai.KeepDistanceGoal;
import com.brivabex.assaultforce.ai.ManualCelebrateGoal;
import com.brivabex.assaultforce.ai.PillagerLobGoal;
import com.brivabex.assaultforce.ai.SmartJumpGoal;
import com.brivabex.assaultforce.ai.VindicatorGuardGoal;
import com.brivabex.assaultforce.ai.WitchPotionGoal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal;
import net.minecraft.world.entity.ai.goal.RemoveBlockGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * Equips Assault Force units: markers, attributes, a fixed formation order
 * and the per-type kit (weapons, armor, totems, effects and goals). Every
 * configured unit is made persistent so it does not despawn while idle.
 */
public final class UnitFactory {

    /**
     * Each modifier id is a name-based UUID derived from a fixed key, so the same id comes back on
     * every run and a modifier already on an entity is found and replaced rather than stacked.
     */
    private static final UUID HEALTH_ID = uuid("assaultforce.health");
    private static final UUID ARMOR_ID = uuid("assaultforce.armor");
    private static final UUID FOLLOW_ID = uuid("assaultforce.follow");
    private static final UUID SPEED_ID = uuid("assaultforce.speed");
    private static final UUID ELITE_HEALTH_ID = uuid("assaultforce.elite.health");
    private static final UUID ELITE_ARMOR_ID = uuid("assaultforce.elite.armor");

    /**
     * Added as a MULTIPLY_BASE amount, so a Ravager moves at 1.5 times its base speed.
     */
    private static final double RAVAGER_SPEED_BONUS = 0.5D;
    /**
     * Treated as the witch's base follow range when working out how much extra range the throw
     * distance needs.
     */
    private static final double WITCH_FOLLOW_BASE = 16.0D;
    /**
     * Candidate slots for applyArmor; their order here does not matter because each unit shuffles
     * its own copy.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /** Monotonic formation order assigned to each spawned unit. */
    private static int nextOrder;

    private UnitFactory() {}

    /** Spawns one queue entry (mount + optional rider). Never null; the list
     *  is empty if the mount type failed to create. */
    public static List<Raider> spawn(ServerLevel level, SpawnEntry spec, Vec3 pos, int waveId,
            int tier, boolean hostile, boolean guerrilla, boolean captain, boolean elite,
            @Nullable BlockRecorder recorder) {
        // Capacity two matches the most this method adds: the mount and one rider.
        List<Raider> result = new ArrayList<>(2);
        // A null result returns the empty list before any configuration, level change or order
        // number is used.
        Raider mount = spec.type().m_20615_(level);
        if (mount == null) {
            return result;
        }
        // The full kit is applied before the unit is positioned and added, so it enters the level
        // already equipped; captain and elite reach only the mount.
        configure(mount, waveId, tier, hostile, guerrilla, captain, elite, recorder);
        // Each unit gets a random yaw between 0 and 360 degrees and zero pitch.
        mount.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                level.m_213780_().m_188501_() * 360.0F, 0.0F);
        level.m_7967_(mount);
        result.add(mount);
        if (spec.rider() != null) {
            // A rider that fails to create is skipped, leaving a one-element list with just the
            // mount.
            Raider rider = spec.rider().m_20615_(level);
            if (rider != null) {
                // The rider is always configured as neither captain nor elite, so banner, elite
                // name and elite modifiers stay on the mount.
                configure(rider, waveId, tier, hostile, guerrilla, false, false, recorder);
                rider.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        level.m_213780_().m_188501_() * 360.0F, 0.0F);
                level.m_7967_(rider);
                // The rider is added to the level first and only then put on the mount, with the
                // true argument forcing the ride.
                rider.m_7998_(mount, true);
                result.add(rider);
            }
        }
        // Order numbers are handed out after both units exist, mount first: with nextOrder at 10
        // the mount gets 10, the rider 11, and the counter ends at 12.
        for (Raider u : result) {
            MemberData.setOrder(u, nextOrder++);
        }
        return result;
    }

    /** Force-summons Vindicator guards around an evoker. Returns the number
     *  actually spawned. */
    public static int spawnGuardians(ServerLevel level, Evoker evoker, LivingEntity target,
            int count) {
        // A count of zero or less runs no loop and returns 0; failed entity creations are skipped
        // and not counted.
        int spawned = 0;
        // Guards take the evoker's wave and tier, so wave-based cleanup and tier scaling treat
        // them as part of that wave.
        int waveId = MemberData.waveId(evoker);
        int tier = MemberData.tier(evoker);
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            Vindicator v = EntityType.f_20493_.m_20615_(level);
            if (v == null) {
                continue;
            }
            // A random angle puts each guard on a circle of radius 1.2 around the evoker, at the
            // evoker's own height.
            double angle = random.m_188500_() * Math.PI * 2.0D;
            v.m_7678_(evoker.m_20185_() + Math.cos(angle) * 1.2D, evoker.m_20186_(),
                    evoker.m_20189_() + Math.sin(angle) * 1.2D,
                    random.m_188501_() * 360.0F, 0.0F);
            // Configured as hostile, non-guerrilla and never captain or elite, with no block
            // recorder for its engineer goal.
            configure(v, waveId, tier, true, false, false, false, null);
            MemberData.setGuardianOwner(v, evoker.m_20148_());
            // The anchor height is copied only when the evoker has one; otherwise the guard gets
            // none.
            if (MemberData.hasAnchorY(evoker)) {
                MemberData.setAnchorY(v, MemberData.anchorY(evoker));
            }
            // Guardian kit: an axe with the configured sharpness replaces the
            // tiered weapon.
            ItemStack axe = new ItemStack(Items.f_42386_);
            int sharpness = Config.EVOKER_GUARDIAN_AXE_SHARPNESS.get();
            if (sharpness > 0) {
                axe.m_41663_(Enchantments.f_44977_, sharpness);
            }
            v.m_8061_(EquipmentSlot.MAINHAND, axe);
            // Zero drop chance keeps the guard axe from dropping.
            v.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
            // Unlike spawn, the order is set before the guard joins the level.
            MemberData.setOrder(v, nextOrder++);
            level.m_7967_(v);
            // A target that is no longer alive is not assigned, but the guard still spawns and is
            // counted.
            if (target.m_6084_()) {
                v.m_6710_(target);
            }
            spawned++;
        }
        return spawned;
    }

    /** Discards every summoned Vindicator guard belonging to {@code waveId}
     *  without death animation or drops. */
    public static int discardWaveGuards(ServerLevel level, int waveId) {
        int removed = 0;
        // Discarding takes the entity out of the level's collection at once, so the loop runs over
        // a copy of it.
        List<Entity> entities = new ArrayList<>();
        level.m_8583_().forEach(entities::add);
        for (Entity entity : entities) {
            // Both checks must hold, so guards from other waves stay.
            if (MemberData.isSummonedGuard(entity)
                    && MemberData.waveId(entity) == waveId) {
                // Discarding removes the entity outright, so no death handling or drops run.
                entity.m_146870_();
                removed++;
            }
        }
        return removed;
    }

    /** Discards every summoned guard regardless of wave. */
    public static int discardAllGuards(ServerLevel level) {
        int removed = 0;
        // Copied before the loop for the same reason as in discardWaveGuards.
        List<Entity> entities = new ArrayList<>();
        level.m_8583_().forEach(entities::add);
        for (Entity entity : entities) {
            if (MemberData.isSummonedGuard(entity)) {
                entity.m_146870_();
                removed++;
            }
        }
        return removed;
    }

    /** Marks a raider as a guerrilla unit roaming within the given radius
     *  of {@code roamCenter}. */
    public static void configureGuerrilla(Raider raider, Vec3 roamCenter, int roamRadius) {
        // Marks wave 0, tier 1, not hostile, guerrilla and not captain; unlike configure, no
        // effects, attributes, weapon, armor, totem or health top-up are applied.
        MemberData.mark(raider, 0, 1, false, true, false);
        raider.m_21530_();
        // The patrol leader flag is cleared, matching the non-captain marker just set.
        raider.m_33075_(false);
        applyNavigation(raider);
        // Restricts movement to a home at the block containing roamCenter, with roamRadius as the
        // radius.
        raider.m_21446_(BlockPos.m_274446_(roamCenter), roamRadius);
        // Goals are installed with no block recorder, so a Vindicator's engineer goal receives
        // null.
        applyGoals(raider, null);
        if (raider instanceof Vindicator) {
            // The always-true predicate lets this door-breaking goal run at any difficulty.
            raider.f_21345_.m_25352_(2, new BreakDoorGoal(raider, d -> true));
        }
    }

    private static void configure(Raider raider, int waveId, int tier, boolean hostile,
            boolean guerrilla, boolean captain, boolean elite, @Nullable BlockRecorder recorder) {
        // The order of these steps matters: armor must run before the banner roll, and attributes
        // before the final health reset.
        MemberData.mark(raider, waveId, tier, hostile, guerrilla, captain);
        raider.m_21530_();
        raider.m_33075_(captain); // patrol leader flag follows captain status
        applyNavigation(raider);
        applyEffects(raider, tier);
        applyAttributes(raider, tier, elite);
        applyWeapon(raider, tier);
        // For captains armor skips HEAD so the banner roll below has a free slot; if that roll
        // fails the head stays empty.
        applyArmor(raider, captain);
        applyTotem(raider, tier);
        applyGoals(raider, recorder);

        // Only captains roll; a random double below CAPTAIN_BANNER_CHANCE wins, so a chance of 0.3
        // gives the banner about 30% of the time.
        if (captain && raider.m_217043_().m_188500_() < Config.CAPTAIN_BANNER_CHANCE.get()) {
            raider.m_8061_(EquipmentSlot.HEAD, Raid.m_37779_());
            // The banner gets a drop chance of 2.0, where the rest of the kit uses 0.
            raider.m_21409_(EquipmentSlot.HEAD, 2.0F);
        }
        if (elite) {
            // Elites get a translated custom name, and the name is set visible.
            raider.m_6593_(Component.m_237115_("assaultforce.elite_captain"));
            raider.m_20340_(true);
        }
        // Runs last so current health matches the maximum raised by the tier multiplier and elite
        // bonus; without it a boosted unit would keep its old health below the new maximum.
        raider.m_21153_(raider.m_21233_());
    }

    /** Lets ground navigation open and pass doors, float, and optionally
     *  walk over fences. */
    private static void applyNavigation(Raider raider) {
        // Only ground navigation is changed; any other navigation type is left as it is.
        if (raider.m_21573_() instanceof GroundPathNavigation nav) {
            nav.m_26477_(true);  // open doors
            nav.m_148214_(true); // pass doors
            nav.m_7008_(true);   // can float
            if (Config.CAN_WALK_OVER_FENCES.get()) {
                nav.m_255224_(true);
            }
        }
    }

    /** No fall damage; then Jump Boost by tier. */
    private static void applyEffects(Raider raider, int tier) {
        // The effect is added at amplifier 0 with a -1 duration, flagged ambient, with no
        // particles and no icon.
        if (Config.NO_FALL_DAMAGE.get()) {
            raider.m_7292_(new MobEffectInstance(MobEffects.f_19591_, -1, 0,
                    true, false, false));
        }
        if (tier >= Config.JUMP_BOOST_TIER.get()) {
            // With JUMP_BOOST_TIER at 3, tiers 3 to 5 get amplifier 1 and tier 6 or above gets
            // amplifier 2; below the threshold no jump effect is added.
            int amplifier = tier >= 6 ? 2 : 1;
            raider.m_7292_(new MobEffectInstance(MobEffects.f_19603_, -1, amplifier,
                    true, false, false));
        }
    }

    /** Tier, type and elite modifiers with stable UUIDs. */
    private static void applyAttributes(Raider raider, int tier, boolean elite) {
        // Config lists are read at index tier - 1, so tier 1 uses the first entry; 1.0 is passed
        // as the default.
        double healthMultiplier = Config.getDouble(Config.HEALTH_MULTIPLIERS, tier - 1, 1.0D);
        // A multiplier m becomes a MULTIPLY_BASE amount of m - 1: 1.5 adds half the base, so a
        // base of 20 ends at 30, and exactly 1.0 adds nothing.
        if (healthMultiplier != 1.0D) {
            addModifier(raider, Attributes.f_22276_, HEALTH_ID, "Assault Force: health",
                    healthMultiplier - 1.0D, AttributeModifier.Operation.MULTIPLY_BASE);
        }
        int armorBonus = Config.getInt(Config.ARMOR_BONUS, tier - 1, 0);
        // Only positive bonuses are added, as flat armor points.
        if (armorBonus > 0) {
            addModifier(raider, Attributes.f_22284_, ARMOR_ID, "Assault Force: armor",
                    armorBonus, AttributeModifier.Operation.ADDITION);
        }
        applyTypeAttributes(raider);
        // Elite bonuses are flat additions of 40 health and 8 armor under their own ids, so they
        // sit beside the tier modifiers instead of replacing them.
        if (elite) {
            addModifier(raider, Attributes.f_22276_, ELITE_HEALTH_ID,
                    "Assault Force: elite health", 40.0D, AttributeModifier.Operation.ADDITION);
            addModifier(raider, Attributes.f_22284_, ELITE_ARMOR_ID,
                    "Assault Force: elite armor", 8.0D, AttributeModifier.Operation.ADDITION);
        }
    }

    private static void applyTypeAttributes(Raider raider) {
        if (raider instanceof Pillager) {
            // The pillager value is used directly as the MULTIPLY_BASE amount, so 0.5 gives 1.5
            // times the base follow range; zero or negative skips it.
            double follow = Config.PILLAGER_FOLLOW_MULTIPLIER.get();
            if (follow > 0) {
                addModifier(raider, Attributes.f_22277_, FOLLOW_ID,
                        "Assault Force: follow range", follow,
                        AttributeModifier.Operation.MULTIPLY_BASE);
            }
        } else if (raider instanceof Vindicator) {
            double follow = Config.VINDICATOR_FOLLOW_MULTIPLIER.get();
            if (follow > 0) {
                addModifier(raider, Attributes.f_22277_, FOLLOW_ID,
                        "Assault Force: follow range", follow,
                        AttributeModifier.Operation.MULTIPLY_BASE);
            }
            // Vindicator speed follows the same rule as follow range: the config value is the
            // added fraction of base.
            double speed = Config.VINDICATOR_SPEED_MULTIPLIER.get();
            if (speed > 0) {
                addModifier(raider, Attributes.f_22279_, SPEED_ID,
                        "Assault Force: speed", speed,
                        AttributeModifier.Operation.MULTIPLY_BASE);
            }
        } else if (raider instanceof Evoker) {
            double speed = Config.EVOKER_SPEED_MULTIPLIER.get();
            // The evoker value is read as a total factor instead: 1.3 becomes an amount of 0.3,
            // while exactly 1.0 or anything non-positive adds nothing.
            if (speed > 0 && speed != 1.0D) {
                addModifier(raider, Attributes.f_22279_, SPEED_ID,
                        "Assault Force: speed", speed - 1.0D,
                        AttributeModifier.Operation.MULTIPLY_BASE);
            }
        } else if (raider instanceof Illusioner) {
            double follow = Config.ILLUSIONER_FOLLOW_MULTIPLIER.get();
            if (follow > 0) {
                addModifier(raider, Attributes.f_22277_, FOLLOW_ID,
                        "Assault Force: follow range", follow,
                        AttributeModifier.Operation.MULTIPLY_BASE);
            }
        } else if (raider instanceof Witch) {
            // Follow range must outlast the throw range.
            double want = Config.WITCH_THROW_RANGE.get() + 8.0D;
            // With a throw range of 12 the target is 20, so 4 is added; a throw range of 8 or less
            // adds nothing.
            if (want > WITCH_FOLLOW_BASE) {
                addModifier(raider, Attributes.f_22277_, FOLLOW_ID,
                        "Assault Force: follow range", want - WITCH_FOLLOW_BASE,
                        AttributeModifier.Operation.ADDITION);
            }
        } else if (raider instanceof Ravager) {
            // Ravagers always get the speed bonus, with no config check.
            addModifier(raider, Attributes.f_22279_, SPEED_ID,
                    "Assault Force: speed", RAVAGER_SPEED_BONUS,
                    AttributeModifier.Operation.MULTIPLY_BASE);
        }
    }

    private static void addModifier(LivingEntity entity, Attribute attribute, UUID id,
            String name, double amount, AttributeModifier.Operation operation) {
        // A mob without this attribute is left unchanged.
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }
        instance.m_22120_(id); // re-apply safely on repeated configuration
        // The new modifier carries the fixed id, so a later call with the same id swaps in the new
        // amount instead of stacking a second modifier.
        instance.m_22125_(new AttributeModifier(id, name, amount, operation));
    }

    /** Gives Pillagers a tiered crossbow and Vindicators a tiered axe. */
    private static void applyWeapon(Raider raider, int tier) {
        if (raider instanceof Pillager) {
            // The enchant level comes from the tier list at tier - 1 with a default of 0, and 0
            // leaves the crossbow unenchanted.
            int level = Config.getInt(Config.CROSSBOW_ENCHANT, tier - 1, 0);
            ItemStack crossbow = new ItemStack(Items.f_42717_);
            if (level > 0) {
                crossbow.m_41663_(Enchantments.f_44961_, level);
            }
            raider.m_8061_(EquipmentSlot.MAINHAND, crossbow);
            raider.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        } else if (raider instanceof Vindicator) {
            int level = Config.getInt(Config.AXE_ENCHANT, tier - 1, 0);
            // Independent Sharpness II chance on top of the tier floor.
            if (raider.m_217043_().m_188500_()
                    < Config.VINDICATOR_SHARPNESS2_CHANCE.get()) {
                // The roll only raises the level: a tier level of 0 or 1 becomes 2 on a hit, while
                // 3 stays 3.
                level = Math.max(level, 2);
            }
            ItemStack axe = new ItemStack(Items.f_42386_);
            if (level > 0) {
                axe.m_41663_(Enchantments.f_44977_, level);
            }
            raider.m_8061_(EquipmentSlot.MAINHAND, axe);
            // Zero drop chance keeps the axe from dropping.
            raider.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        }
    }

    /** Wears the configured number of pieces on distinct randomly-chosen slots. */
    private static void applyArmor(Raider raider, boolean captain) {
        // Pillagers and Vindicators get their configured count; zero or negative returns with no
        // armor.
        int pieces = armorPieces(raider);
        if (pieces <= 0) {
            return;
        }
        List<EquipmentSlot> slots = new ArrayList<>(List.of(ARMOR_SLOTS));
        if (captain) {
            slots.remove(EquipmentSlot.HEAD); // banner stays visible
        }
        // The shuffle is seeded from the raider's own random source rather than a global one.
        Collections.shuffle(slots, new Random(raider.m_217043_().m_188505_()));
        // The count is capped by the free slots: a captain asking for 4 pieces gets 3, because
        // HEAD was removed.
        for (int i = 0; i < Math.min(pieces, slots.size()); i++) {
            EquipmentSlot slot = slots.get(i);
            raider.m_8061_(slot, new ItemStack(armorItem(slot)));
            raider.m_21409_(slot, 0.0F); // worn pieces never drop
        }
    }

    private static int armorPieces(Raider raider) {
        if (raider instanceof Pillager) {
            return Config.PILLAGER_ARMOR_PIECES.get();
        }
        if (raider instanceof Vindicator) {
            return Config.VINDICATOR_ARMOR_PIECES.get();
        }
        return 0; // other types never wear armor
    }

    private static Item armorItem(EquipmentSlot slot) {
        // Each slot maps to a fixed item; FEET falls to the default branch, and applyArmor passes
        // no other slot.
        return switch (slot) {
            case HEAD -> Items.f_42468_;
            case CHEST -> Items.f_42469_;
            case LEGS -> Items.f_42470_;
            default -> Items.f_42471_;
        };
    }

    /** A chance to carry a Totem in the off-hand. */
    private static void applyTotem(Raider raider, int tier) {
        // Units below TOTEM_MIN_TIER never roll, and only the three listed types can get a totem.
        if (tier < Config.TOTEM_MIN_TIER.get()) {
            return;
        }
        double chance;
        if (raider instanceof Pillager) {
            chance = Config.TOTEM_PILLAGER_CHANCE.get();
        } else if (raider instanceof Vindicator) {
            chance = Config.TOTEM_VINDICATOR_CHANCE.get();
        } else if (raider instanceof Evoker) {
            chance = Config.TOTEM_EVOKER_CHANCE.get();
        } else {
            return;
        }
        // A roll in [0, 1) must fall below the chance: 0.25 gives a totem about one time in four,
        // and zero or less never does.
        if (chance <= 0 || raider.m_217043_().m_188500_() >= chance) {
            return;
        }
        // The totem takes the off-hand, and its zero drop chance keeps it from dropping.
        raider.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));
        raider.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
    }

    /** Swaps vanilla goals for the shared and per-type kit. Vanilla goal
     *  classes are matched by simple name. */
    private static void applyGoals(Raider raider, @Nullable BlockRecorder recorder) {
        // Goals are matched by exact simple class name, so both stroll classes are listed; a
        // subclass with another name stays.
        removeGoals(raider, "RandomStrollGoal", "WaterAvoidingRandomStrollGoal");
        // The shared goals go in at priority 1 for every type, guards and guerrilla units
        // included.
        raider.f_21345_.m_25352_(1, new ClimbGoal(raider));
        raider.f_21345_.m_25352_(1, new SmartJumpGoal(raider));
        raider.f_21345_.m_25352_(1, new ApproachGoal(raider));
        raider.f_21345_.m_25352_(1, new ManualCelebrateGoal(raider));
        // A fresh stroll goal at priority 8 replaces the removed ones for all types except
        // Ravager, which is left with no stroll goal.
        if (!(raider instanceof Ravager)) {
            raider.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(raider, 0.6D));
        }

        // Each type matches at most one branch; Ravagers and any other type match none.
        if (raider instanceof Pillager pillager) {
            setupPillager(pillager);
        } else if (raider instanceof Vindicator vindicator) {
            setupVindicator(vindicator, recorder);
        } else if (raider instanceof Witch witch) {
            setupWitch(witch);
        } else if (raider instanceof Evoker evoker) {
            setupEvoker(evoker);
        } else if (raider instanceof Illusioner illusioner) {
            setupIllusioner(illusioner);
        }
        // Ravagers get only the shared goals.
    }

    private static void setupPillager(Pillager pillager) {
        // The vanilla crossbow goal is swapped for one at priority 3 whose range comes from
        // PILLAGER_ATTACK_RANGE.
        removeGoals(pillager, "RangedCrossbowAttackGoal");
        pillager.f_21345_.m_25352_(3, new RangedCrossbowAttackGoal(
                pillager, 1.0D, Config.PILLAGER_ATTACK_RANGE.get().floatValue()));
        if (Config.PILLAGER_SPREAD_ENABLED.get()) {
            // With spread enabled, the hold-ground goal is removed as well.
            removeGoals(pillager, "HoldGroundAttackGoal");
        }
        pillager.f_21345_.m_25352_(2, new PillagerLobGoal(pillager));
        if (Config.PILLAGER_KITE_ENABLED.get()) {
            double kite = Config.PILLAGER_KITE_RANGE.get();
            // The two distance bounds are kite and kite + 6, so a kite range of 10 passes 10 and
            // 16.
            pillager.f_21345_.m_25352_(2, new KeepDistanceGoal(
                    pillager, kite, kite + 6.0D,
                    Config.PILLAGER_KITE_BACK_TICKS.get(),
                    Config.PILLAGER_KITE_GAP_TICKS.get()));
        }
    }

    private static void setupVindicator(Vindicator vindicator,
            @Nullable BlockRecorder recorder) {
        // The engineer goal gets the recorder, which is null for guards and guerrilla units.
        vindicator.f_21345_.m_25352_(1, new EngineerGoal(vindicator, recorder));
        vindicator.f_21345_.m_25352_(2, new BreakDoorGoal(vindicator, d -> true));
        if (Config.DIG_TO_PLAYER.get()) {
            // The block-removal goals share priority 2, speed 1.0 and 16 as the last argument; the
            // third one is added only when DIG_STONE_IN_CAVE is also on.
            vindicator.f_21345_.m_25352_(2,
                    new RemoveBlockGoal(Blocks.f_50493_, vindicator, 1.0D, 16));
            vindicator.f_21345_.m_25352_(2,
                    new RemoveBlockGoal(Blocks.f_50440_, vindicator, 1.0D, 16));
            if (Config.DIG_STONE_IN_CAVE.get()) {
                vindicator.f_21345_.m_25352_(2,
                        new RemoveBlockGoal(Blocks.f_50069_, vindicator, 1.0D, 16));
            }
        }
        if (Config.VINDICATOR_GUARD_ENABLED.get()) {
            // The guard goal runs at priority 6, below the combat and digging goals.
            vindicator.f_21345_.m_25352_(6, new VindicatorGuardGoal(vindicator));
        }
    }

    private static void setupWitch(Witch witch) {
        // The vanilla ranged attack goal is removed and WitchPotionGoal is added at priority 2 in
        // its place.
        removeGoals(witch, "RangedAttackGoal");
        witch.f_21345_.m_25352_(2, new WitchPotionGoal(witch));
    }

    private static void setupEvoker(Evoker evoker) {
        // Four vanilla goals are removed, including the avoid goal; the KeepDistanceGoal below
        // takes its last two arguments as fixed 14 and 40 rather than from Config.
        removeGoals(evoker, "EvokerAttackSpellGoal", "EvokerSummonSpellGoal",
                "EvokerWololoSpellGoal", "AvoidEntityGoal");
        evoker.f_21345_.m_25352_(2, new KeepDistanceGoal(
                evoker, Config.EVOKER_KEEP_DISTANCE_MIN.get(),
                Config.EVOKER_KEEP_DISTANCE_MAX.get(), 14, 40));
        // Fangs and guardian goals share priority 3, with the summon goal after them at 4.
        evoker.f_21345_.m_25352_(3, new EvokerFangsGoal(evoker));
        evoker.f_21345_.m_25352_(3, new EvokerGuardianGoal(evoker));
        evoker.f_21345_.m_25352_(4, new EvokerSummonGoal(evoker));
    }

    private static void setupIllusioner(Illusioner illusioner) {
        // The vanilla blindness spell goal is removed; both replacement goals share priority 5.
        removeGoals(illusioner, "IllusionerBlindnessSpellGoal");
        illusioner.f_21345_.m_25352_(5, new IllusionerDebuffGoal(illusioner));
        illusioner.f_21345_.m_25352_(5, new IllusionerAvoidGoal(illusioner));
    }

    private static void removeGoals(Mob mob, String... simpleNames) {
        List<String> names = List.of(simpleNames);
        // Matches are collected first and removed after the loop, so the goal set is not changed
        // while it is being iterated.
        List<Goal> doomed = new ArrayList<>();
        for (WrappedGoal wrapped : mob.f_21345_.m_148105_()) {
            Goal goal = wrapped.m_26015_();
            // A name absent from the mob's goals matches nothing, so the call is then a no-op.
            if (names.contains(goal.getClass().getSimpleName())) {
                doomed.add(goal);
            }
        }
        for (Goal goal : doomed) {
            mob.f_21345_.m_25363_(goal);
        }
    }

    private static UUID uuid(String key) {
        // The UTF-8 bytes of the key feed a name-based UUID, so the same key always yields the
        // same id.
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
    }

    /** Turns an assault unit into an independent wanderer: hostility is
     *  cleared and it is restricted to a radius of 48 around its position. */
    static void makeWanderer(Mob mob) {
        // Only the hostile marker is cleared; this method touches no other marker.
        MemberData.setHostile(mob, false);
        // Home becomes the mob's current block position with radius 48, replacing any earlier
        // restriction such as a guerrilla roam area.
        mob.m_21446_(mob.m_20183_(), 48);
    }
}
