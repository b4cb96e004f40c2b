/* Stand-in for AndEngine's RotationByModifier: turns the entity by a number of degrees from its rotation at start; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends ValueEntityModifier {
	private float mStartRotation;

	public RotationByModifier(final float pDuration, final float pRotation, final IEntityModifierListener pListener) {
		super(pDuration, 0, pRotation, pListener, null);
	}

	@Override
	protected void onStarted(final IEntity pEntity) {
		mStartRotation = pEntity.getRotation();
	}

	@Override
	protected void applyValue(final IEntity pEntity, final float pValue) {
		pEntity.setRotation(mStartRotation + pValue);
	}
}
