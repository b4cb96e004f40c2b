/* Stand-in for AndEngine's ScaleParticleModifier: scales a particle between two times of its life; no particles are emitted; draws nothing. */
package org.andengine.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
	}
}
