/*
 * Static Forge handlers that keep one assault manager per level for the life of a server and route
 * game events to those managers and to per-entity member data. A server start stores the server
 * and creates a manager for each level. Server ticks then drive the active managers until the stop
 * clears the server, the managers and the death-grace records. Entity, target, hurt and death
 * events read and write member state through MemberData: pillager arrows and hits feed a miss
 * streak that opens a lob window, non-hostile members are kept off players, and member deaths drop
 * configured potions.
 */
package com.brivabex.assaultforce;

import com.brivabex.assaultforce.assault.AssaultManager;
import com.brivabex.assaultforce.assault.AssaultManagers;
import com.brivabex.assaultforce.assault.MemberData;
import com.brivabex.assaultforce.command.AssaultCommand;
import com.brivabex.assaultforce.faction.IllagerFaction;
import com.brivabex.assaultforce.faction.IllagerPotions;
import com.brivabex.assaultforce.raid.DeathGrace;
import com.brivabex.assaultforce.raid.rewards.VictoryGift;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * 游戏事件分发枢纽：把匪军 AI 与出征、投毒等玩法接到 Forge 事件上。
 * 由 {@link AssaultForce} 注册到 Forge 事件总线。
 */
public final class AssaultEvents {

    /** 当前服务器。null 表示尚未启动或已停止。 */
    @Nullable
    private static MinecraftServer server;

    /**
     * Never instantiated, because the Forge bus is given the class itself and calls the static
     * handlers.
     */
    private AssaultEvents() {
    }

    /**
     * 配置加载/重载时把配置值同步到缓存字段。由 {@link AssaultForce} 挂在 mod 总线上。
     */
    public static void onConfigChanged(ModConfigEvent event) {
        // Config events arrive for every mod's configs, so events from other mods are ignored
        // before any of this mod's values are read.
        if (!AssaultForce.MOD_ID.equals(event.getConfig().getModId())) {
            return;
        }
        // Other code reads these static copies rather than the config spec, so an edited value
        // takes effect only once this handler runs on load or reload.
        AssaultForce.safeFallPatchEnabled = Config.SAFE_FALL_PATCH.get();
        AssaultForce.safeFallDistance = Config.SAFE_FALL_DISTANCE.get();
        IllagerFaction.filterEnabled = Config.FACTION_FILTER_ENABLED.get();
    }

    // ---------- 服务端生命周期 ----------

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // The server is stored first; onServerTick returns while it is null, so managers are only
        // ticked between start and stop.
        server = event.getServer();

        // 为每个维度预先创建管理器。
        for (ServerLevel level : event.getServer().m_129785_()) {
            // The returned manager is discarded; the call is made only so that a manager exists
            // for each level from the start.
            AssaultManagers.getOrCreate(level);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Nulling the server stops the tick loop, and both registries are emptied so no manager or
        // grace entry from this server carries over to a later start in the same process.
        server = null;
        AssaultManagers.clear();
        DeathGrace.clear();
    }

    // ---------- 指令注册 ----------

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The option is read only when commands are registered, so changing it later has no effect
        // until the next registration.
        if (Config.ENABLE_COMMANDS.get()) {
            AssaultCommand.register(event.getDispatcher());
        }
    }

    // ---------- 服务器主循环 ----------

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the server tick in both START and END phases; handling only END ticks each
        // manager once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (server == null) {
            return;
        }

        // Only managers returned by active() are ticked; managers that were merely created stay
        // idle.
        for (AssaultManager manager : AssaultManagers.active()) {
            manager.tick();
        }
    }

    // ---------- 实体加入世界 ----------

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // 从存档加载的、属于其他会话的旧成员直接剔除。
        if (event.loadedFromDisk() && MemberData.isStaleFromOtherSession(event.getEntity())) {
            // Cancelling the join keeps the stale member out of the level, and the early return
            // skips the arrow check for it.
            event.setCanceled(true);
            return;
        }

        // 成员掠夺者射出的箭：记一次射击。
        if (event.getEntity() instanceof AbstractArrow arrow
                && arrow.m_19749_() instanceof Pillager pillager
                && MemberData.isMember(pillager)
                && !event.getLevel().m_5776_()) {
            // Each arrow a member pillager brings into the level counts as one shot. Hits are not
            // subtracted; onLivingHurt resets the streak instead.
            onPillagerShot(pillager);
        }
    }

    /**
     * 掠夺者射击计数：连续未命中累计至 {@link Config#PILLAGER_MISS_STREAK} 即切换为高抛一段时间。
     */
    private static void onPillagerShot(Pillager pillager) {
        // now is a tick count from the pillager's level, and lobUntil stores an absolute tick on
        // the same scale.
        long now = pillager.m_9236_().m_46467_();
        // 高抛期间不计数。
        if (now < MemberData.lobUntil(pillager)) {
            // Shots fired inside the lob window are not counted, so a new window can only begin
            // after the current one ends.
            return;
        }
        // 每次射击累 1；命中由 onLivingHurt 清零。
        int streak = MemberData.missStreak(pillager) + 1;
        // With a threshold of 3 and a stored streak of 2, this shot makes 3: the streak resets to
        // 0 and lobUntil becomes now plus the lob duration. With a stored 1, the new value 2 is
        // simply stored. A threshold of 1 or less triggers the lob on every counted shot.
        if (streak >= Config.PILLAGER_MISS_STREAK.get()) {
            MemberData.setMissStreak(pillager, 0);
            MemberData.setLobUntil(pillager, now + Config.PILLAGER_LOB_DURATION_TICKS.get());
            if (Config.DEBUG_LOG.get()) {
                AssaultForce.LOGGER.info("[AssaultForce] 掠夺者连失 {} 发，切高抛 {} tick",
                        streak, Config.PILLAGER_LOB_DURATION_TICKS.get());
            }
        } else {
            MemberData.setMissStreak(pillager, streak);
        }
    }

    // ---------- AI 行为落地 ----------

    /**
     * 非敌对的成员不得以玩家为目标。
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Cancelling keeps the previous target. Hostile members, non-members and non-player
        // targets pass through unchanged.
        if (event.getEntity() instanceof Mob mob
                && MemberData.isMember(mob)
                && !MemberData.isHostile(mob)
                && event.getNewTarget() instanceof Player) {
            event.setCanceled(true);
        }
    }

    /**
     * Three independent checks run in order on every hurt event, and one event can match several
     * of them, for example a member pillager hurting another member.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 成员掠夺者命中：清零连失计数。
        if (event.getSource().m_7639_() instanceof Pillager pillager
                && MemberData.isMember(pillager)) {
            // The check uses only the source entity, not the kind of damage, so any hurt a member
            // pillager causes resets its streak.
            MemberData.setMissStreak(pillager, 0);
        }

        // 成员唤魔者召出的尖牙：伤害改为配置值。
        if (event.getSource().m_7640_() instanceof EvokerFangs fangs) {
            // Fangs with a null owner, or an owner that is not a member, keep the unmodified
            // damage.
            LivingEntity owner = fangs.m_19749_();
            if (owner != null && MemberData.isMember(owner)) {
                // The amount is replaced outright, whatever the target is, including other
                // members.
                event.setAmount(Config.EVOKER_FANG_DAMAGE.get().floatValue());
            }
        }

        // 成员受伤：交给管理器处理；没有管理器时直接转为敌对。
        if (event.getEntity() instanceof Raider raider
                && MemberData.isMember(raider)) {
            // The manager is looked up for the raider's own level. Without one, the member is
            // flipped to hostile directly, so a hit never goes unanswered.
            AssaultManager manager = AssaultManagers.peek(raider.m_9236_());
            if (manager != null) {
                manager.onMemberHurt(raider);
            } else {
                MemberData.setHostile(raider, true);
            }
        }
    }

    /**
     * Player deaths are handled here and return. Every other death goes to onMemberDeath, which
     * does its own filtering.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // 玩家死亡：登记死亡宽限；若为焦点玩家则通知管理器。
        if (event.getEntity() instanceof ServerPlayer player) {
            // Every server player death is recorded, whether or not any manager focuses on that
            // player.
            DeathGrace.note(player);
            AssaultManager manager = AssaultManagers.peek(player.m_284548_());
            if (manager != null && manager.isFocusPlayer(player)) {
                manager.onFocusPlayerDeath(player);
            }
            return;
        }

        onMemberDeath(event.getEntity());
    }

    /**
     * 成员死亡时在原地扔下一瓶按兵种对应的药水。仅 {@link Config#DEATH_MIN_TIER} 及以上的成员生效。
     */
    private static void onMemberDeath(Entity entity) {
        // Four gates apply in order: the feature is on, the entity is a member raider, its level
        // is a ServerLevel, and its tier meets the minimum. With a minimum of 2, a tier 1 member
        // drops nothing.
        if (!Config.DEATH_POTION_ENABLED.get()) {
            return;
        }
        if (!(entity instanceof Raider raider) || !MemberData.isMember(raider)) {
            return;
        }
        if (!(raider.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (MemberData.tier(raider) < Config.DEATH_MIN_TIER.get()) {
            return;
        }

        int amplifier = Config.DEATH_POTION_AMPLIFIER.get();
        int duration = Config.DEATH_POTION_DURATION_TICKS.get();
        // drop stays null for any raider that is not one of the three types below, so such raiders
        // drop nothing.
        ItemStack drop = null;
        if (raider instanceof Pillager) {
            // Each type passes its own config value and a fixed MobEffects constant, and all three
            // share the amplifier and duration settings.
            drop = IllagerPotions.deathPotion(Config.DEATH_PILLAGER_POTION.get(),
                    amplifier, duration, MobEffects.f_19613_);
        } else if (raider instanceof Vindicator) {
            drop = IllagerPotions.deathPotion(Config.DEATH_VINDICATOR_POTION.get(),
                    amplifier, duration, MobEffects.f_19614_);
        } else if (raider instanceof Witch) {
            drop = IllagerPotions.deathPotion(Config.DEATH_WITCH_POTION.get(),
                    amplifier, duration, MobEffects.f_19602_);
        }
        if (drop != null) {
            // The potion is tossed at the dead raider's position.
            IllagerPotions.tossDown(level, drop, raider.m_20182_());
        }
    }

    // ---------- 效果拦截 ----------

    /**
     * 开启配置时拒绝施加 {@link MobEffects#f_19595_}。
     */
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // When the option is off, every effect keeps its default result.
        if (!Config.SUPPRESS_VILLAGE_GIFT.get()) {
            return;
        }
        // Effects are compared by identity against one constant. Only that effect is denied; all
        // others are left to the default result.
        if (event.getEffectInstance().m_19544_() == MobEffects.f_19595_) {
            event.setResult(Event.Result.DENY);
        }
    }

    // ---------- 村民 tick ----------

    /**
     * 每个村民 tick 交给 {@link VictoryGift} 处理。
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // This runs for every living entity on every tick, so the instanceof filter is what limits
        // the work to villagers.
        if (event.getEntity() instanceof Villager villager) {
            VictoryGift.villagerTick(villager);
        }
    }
}
