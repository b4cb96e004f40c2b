/*
 * Stand-in base for AndEngine's single-value entity modifiers: moves one value from 'from' to 'to'
 * over a duration (linear unless an ease is given) and applies it to the entity each frame; draws nothing.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class ValueEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final float mFrom;
	private final float mTo;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;

	protected ValueEntityModifier(final float pDuration, final float pFrom, final float pTo,
			final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mListener = pListener;
		mEaseFunction = pEaseFunction;
	}

	/** Called on the first frame, before the listener hears onModifierStarted. */
	protected void onStarted(final IEntity pEntity) {
	}

	protected abstract void applyValue(IEntity pEntity, float pValue);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onStarted(pEntity);
			if (mListener != null) {
				mListener.onModifierStarted(this, pEntity);
			}
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		if (pSecondsElapsed >= mDuration - mSecondsElapsed) {
			mSecondsElapsed = mDuration;
			mFinished = true;
			applyValue(pEntity, mTo);
			if (mListener != null) {
				mListener.onModifierFinished(this, pEntity);
			}
		} else {
			mSecondsElapsed += pSecondsElapsed;
			final float percentage = mEaseFunction == null ? mSecondsElapsed / mDuration
					: mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
			applyValue(pEntity, mFrom + (mTo - mFrom) * percentage);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
