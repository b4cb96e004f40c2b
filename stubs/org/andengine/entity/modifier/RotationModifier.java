/* Stand-in for AndEngine's RotationModifier: turns the entity from one rotation (degrees) to another; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends ValueEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation, null, null);
	}

	@Override
	protected void applyValue(final IEntity pEntity, final float pValue) {
		pEntity.setRotation(pValue);
	}
}
