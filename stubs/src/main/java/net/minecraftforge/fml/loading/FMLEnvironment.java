// Stand-in for Forge: the physical side this game instance runs as (the host sets it).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Mutable here so the host (start example, tests) can choose the side before loading the mod. */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {
    }
}
