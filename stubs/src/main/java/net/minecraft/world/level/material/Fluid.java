// Stand-in for Minecraft: Fluid, a fluid type (empty, water, lava).
package net.minecraft.world.level.material;

public class Fluid {
    private final String name;
    private final FluidState source;

    Fluid(String name) {
        this.name = name;
        this.source = new FluidState(this);
    }

    /** defaultFluidState */
    public FluidState m_76145_() { return source; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
