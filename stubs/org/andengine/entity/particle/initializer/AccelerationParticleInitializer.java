/* Stand-in for AndEngine's AccelerationParticleInitializer: a starting acceleration; it only holds its values, as no particles are emitted; draws nothing. */
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	private final float mX, mY;

	public AccelerationParticleInitializer(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}
}
