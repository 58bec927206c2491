// Stand-in for Minecraft: FluidState, the fluid in a block (source only, plain).
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) { this.type = type; }

    /** isEmpty */
    public boolean m_76178_() { return type == Fluids.f_76191_; }

    @Override
    public String toString() { return String.valueOf(type); }
}
