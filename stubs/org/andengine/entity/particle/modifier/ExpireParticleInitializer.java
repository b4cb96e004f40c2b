/* Stand-in for AndEngine's ExpireParticleInitializer: a particle's lifetime in seconds; no particles are emitted; draws nothing. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifeTime) {
	}
}
