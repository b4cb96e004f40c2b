/* Stand-in for AndEngine's AlphaModifier: fades the entity's alpha from one value to another; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends ValueEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
			final IEntityModifierListener pListener) {
		super(pDuration, pFromAlpha, pToAlpha, pListener, null);
	}

	@Override
	protected void applyValue(final IEntity pEntity, final float pValue) {
		pEntity.setAlpha(pValue);
	}
}
