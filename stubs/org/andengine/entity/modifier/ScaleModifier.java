/* Stand-in for AndEngine's ScaleModifier: scales the entity (both axes) from one value to another; draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends ValueEntityModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, pFromScale, pToScale, null, null);
	}

	@Override
	protected void applyValue(final IEntity pEntity, final float pValue) {
		pEntity.setScale(pValue);
	}
}
