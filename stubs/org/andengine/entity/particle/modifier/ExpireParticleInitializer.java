/* Stand-in for AndEngine's ExpireParticleInitializer: a particle's lifetime in seconds; it only holds its values, as no particles are emitted; draws nothing. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mLifeTime;

	public ExpireParticleInitializer(final float pLifeTime) {
		mLifeTime = pLifeTime;
	}
}
