/* Stand-in for AndEngine's AlphaParticleModifier: fades a particle between two times of its life; no particles are emitted; draws nothing. */
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
	}
}
