/* Stand-in for AndEngine's MoveYModifier: moves the entity's y from one value to another; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends ValueEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, pFromY, pToY, null, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromY, pToY, pListener, null);
	}

	@Override
	protected void applyValue(final IEntity pEntity, final float pValue) {
		pEntity.setY(pValue);
	}
}
