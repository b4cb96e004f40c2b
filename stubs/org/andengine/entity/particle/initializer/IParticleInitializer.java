/* Stand-in for AndEngine's IParticleInitializer: a particle's starting values; the stand-in emits no particles; draws nothing. */
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
