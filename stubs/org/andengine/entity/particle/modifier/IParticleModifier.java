/* Stand-in for AndEngine's IParticleModifier: a change over a particle's life; the stand-in emits no particles; draws nothing. */
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
