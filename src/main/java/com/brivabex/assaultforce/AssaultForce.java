/*
 * Mod entry point. The constructor registers the common config, listens for config load and reload
 * on the mod bus, registers AssaultEvents' static handlers on the Forge bus, and sets up the
 * config screen only on the client.
 */
package com.brivabex.assaultforce;

import com.brivabex.assaultforce.client.ClientSetup;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

/**
 * Mod 入口。
 *
 * <p>构造函数只做配置注册与事件总线注册，运行时挂钩全部在 {@link AssaultEvents} 中。
 */
@Mod(AssaultForce.MOD_ID)
public class AssaultForce {

    public static final String MOD_ID = "assaultforce";

    public static final Logger LOGGER = LogUtils.getLogger();

    /** 安全摔落补丁开关。由 {@link AssaultEvents#onConfigChanged} 从配置同步。 */
    public static volatile boolean safeFallPatchEnabled = true;
    /** 安全摔落距离。同 {@link #safeFallPatchEnabled} 从配置同步。 */
    public static volatile int safeFallDistance = 3;

    public AssaultForce() {
        // The mod bus is used only for config events; gameplay events go through
        // MinecraftForge.EVENT_BUS.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // 注册通用配置。
        ModLoadingContext.get()
                .registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // 配置加载/重载事件在 mod 总线上。
        modBus.addListener(AssaultEvents::onConfigChanged);

        // 注册 Forge 事件总线监听。
        MinecraftForge.EVENT_BUS.register(AssaultEvents.class);

        // 配置界面仅在客户端注册。
        if (FMLEnvironment.dist == Dist.CLIENT) {
            // The dist check keeps this call off dedicated servers.
            ClientSetup.registerConfigScreen();
        }

        LOGGER.info("[AssaultForce] 袭击军势已加载。");
    }
}
