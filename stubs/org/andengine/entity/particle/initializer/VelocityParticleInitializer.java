/* Stand-in for AndEngine's VelocityParticleInitializer: a starting velocity picked between bounds; no particles are emitted; draws nothing. */
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	public VelocityParticleInitializer(final float pMinX, final float pMaxX, final float pMinY, final float pMaxY) {
	}
}
