/* Stand-in for AndEngine's Scene: the root entity, handing touches to its touch areas; draws nothing. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	/** The area each pointer is bound to (touch-area binding). */
	private final HashMap<Integer, ITouchArea> mBoundAreas = new HashMap<Integer, ITouchArea>();
	private boolean mBindOnActionDown;
	private boolean mBindOnActionMove;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	/** The stand-in has no scene touch listener, so this binding has nothing to act on. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mBindOnActionDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		mBindOnActionMove = pEnabled;
	}

	/**
	 * The area bound to the pointer hears the event first (binding ends on up/cancel, and a new down
	 * starts unbound); otherwise the registered areas under the point hear it in registration order,
	 * first registered first, until one returns true.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		if (pSceneTouchEvent.isActionDown()) {
			mBoundAreas.remove(pointerID);
		}
		final ITouchArea bound = mBoundAreas.get(pointerID);
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			mBoundAreas.remove(pointerID);
		}
		if (bound != null && offer(bound, pSceneTouchEvent)) {
			return true;
		}
		for (final ITouchArea area : new ArrayList<ITouchArea>(mTouchAreas)) {
			if (area != bound && area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
					&& offer(area, pSceneTouchEvent)) {
				if ((pSceneTouchEvent.isActionDown() && mBindOnActionDown)
						|| (pSceneTouchEvent.isActionMove() && mBindOnActionMove)) {
					mBoundAreas.put(pointerID, area);
				}
				return true;
			}
		}
		return false;
	}

	private static boolean offer(final ITouchArea pArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
