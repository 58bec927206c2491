// Stand-in for Minecraft: ParticleOptions, what a particle send carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
