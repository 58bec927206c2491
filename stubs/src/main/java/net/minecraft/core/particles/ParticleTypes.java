// Stand-in for Minecraft: ParticleTypes, the particle constants the mod names.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
}
