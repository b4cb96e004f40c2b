/* Stand-in for AndEngine's RectangleParticleEmitter: a box (centre and size) to emit from; emits nothing; draws nothing. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {
	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
	}
}
