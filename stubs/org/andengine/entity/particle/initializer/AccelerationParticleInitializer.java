/* Stand-in for AndEngine's AccelerationParticleInitializer: a starting acceleration; no particles are emitted; draws nothing. */
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pX, final float pY) {
	}
}
