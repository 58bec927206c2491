// Stand-in for Minecraft: RandomSource, a random number source (backed by java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create(): a source with a random seed. */
    static RandomSource m_216327_() { return new JavaRandom(new Random()); }

    /** create(seed). */
    static RandomSource m_216335_(long seed) { return new JavaRandom(new Random(seed)); }

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    long m_188505_();

    double m_188583_();

    /** The plain implementation over java.util.Random. */
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) { this.random = random; }

        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
