/* Stand-in for AndEngine's RotationParticleInitializer: a starting rotation picked between bounds; no particles are emitted; draws nothing. */
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
