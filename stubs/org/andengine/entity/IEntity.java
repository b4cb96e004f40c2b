/* Stand-in for AndEngine's IEntity: a node of the scene tree (what the tree walk and modifiers use); draws nothing. */
package org.andengine.entity;

public interface IEntity {
	IEntity getParent();

	void setParent(IEntity pParent);

	boolean hasParent();

	boolean detachChild(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void onAttached();

	void onDetached();

	void onUpdate(float pSecondsElapsed);

	boolean isVisible();

	int getZIndex();

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	float getRotation();

	void setRotation(float pRotation);

	void setScale(float pScale);

	void setAlpha(float pAlpha);
}
