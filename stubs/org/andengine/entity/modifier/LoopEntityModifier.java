/* Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it finishes, forever; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float left = pSecondsElapsed;
		while (true) {
			final float used = mModifier.onUpdate(left, pEntity);
			left -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mModifier.reset();
			// A pass that took no time would loop without end within one frame.
			if (left <= 0 || used <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mModifier.reset();
	}
}
