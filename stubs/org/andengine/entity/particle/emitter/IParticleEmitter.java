/* Stand-in for AndEngine's IParticleEmitter: where particles would come from; the stand-in emits none; draws nothing. */
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
