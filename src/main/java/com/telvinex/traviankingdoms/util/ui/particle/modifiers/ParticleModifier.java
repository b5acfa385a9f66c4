package com.telvinex.traviankingdoms.util.ui.particle.modifiers;

import com.telvinex.traviankingdoms.util.ui.particle.Particle;

/**
 * Changes a particle during its life; milliseconds is the time since the particle was emitted.
 */
public interface ParticleModifier {
    void apply(Particle particle, long milliseconds);
}
