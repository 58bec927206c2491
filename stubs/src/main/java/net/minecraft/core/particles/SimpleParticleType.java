// Stand-in for Minecraft: SimpleParticleType, a particle type without options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final String name;

    public SimpleParticleType(boolean overrideLimiter) { this("particle", overrideLimiter); }

    SimpleParticleType(String name, boolean overrideLimiter) {
        super(overrideLimiter);
        this.name = name;
    }

    @Override
    public SimpleParticleType m_6012_() { return this; }

    @Override
    public String toString() { return "minecraft:" + name; }
}
