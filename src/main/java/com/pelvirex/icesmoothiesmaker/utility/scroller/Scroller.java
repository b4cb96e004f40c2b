/*
 * Builds a clipped strip of sprite items that the user can drag along one axis. Callers set the
 * orientation and item size, add items with addItemInScroller, give the scroller its width and
 * height, and then call initScroller. initScroller lays the items out on an invisible background
 * rectangle and sizes that rectangle to fit them. The rectangle takes touch moves and shifts its
 * own position inside the scroller. Items register as touch areas on the parent scene while
 * attached, and they pass large moves on so dragging still works over them.
 */
package com.pelvirex.icesmoothiesmaker.utility.scroller;

import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Scroller extends ClippingEntity {
	/**
	 * Drag distance, in pixels, below which an item keeps a move to itself. It is 0.5% of the
	 * camera width, truncated; an 800-wide camera gives 4.
	 */
	private final int ITEM_IGNORE_MOVE_LIMIT = (int) (ResourceManager
			.getInstance().cameraWidth * 0.005F);
	/**
	 * Gap between items is 5% of camera width, so 40 for an 800-wide camera; half of it sits
	 * before the first item and after the last.
	 */
	private final int PADDING = (int) (ResourceManager.getInstance().cameraWidth * 0.05F);

	private Scene mParentScene;
	private SCROLLE_ORIENTATION mOrientation;
	private ArrayList<Sprite> itemArrayList = null;
	private float mSize = 1.0F;
	private boolean mRegisterTouch = true;


	protected float xTouchPosition, yTouchPosition;
	protected float xPositionOfItemOnTouch, yPositionOfItemOnTouch;
	protected float tempNewX, tempNewY;
	/**
	 * Set on the first move of a drag and cleared on ACTION_UP, so the grab point is recorded only
	 * once per drag.
	 */
	protected boolean flag_move_bgScrolleLayerToAttach = false;
	public Rectangle bgScrolleLayerToAttach;

	public enum SCROLLE_ORIENTATION {
		VERTICLE, HORIZONTAL
	}

	public Scroller(final Scene pParentScene) {
		super(0, 0, 0, 0);
		this.mParentScene = pParentScene;
		this.itemArrayList = new ArrayList<Sprite>();
	}

	/**
	 * Only items already in the list get the alpha; items added after this call keep their own.
	 */
	@Override
	public void setAlpha(final float pAlpha) {
		super.setAlpha(pAlpha);
		for (int i = 0; i < this.itemArrayList.size(); i++) {
			this.itemArrayList.get(i).setAlpha(pAlpha);
		}
	}

	public void setScrolleOrientation(final SCROLLE_ORIENTATION pOrientation) {
		this.mOrientation = pOrientation;
	}

	public void registerScrollTouch(final Boolean pRegisterTouch) {
		this.mRegisterTouch = pRegisterTouch;
	}

	public SCROLLE_ORIENTATION getScrolleOrientation() {
		return this.mOrientation;
	}

	public void setSize(final float pSize) {
		this.mSize = pSize;
	}

	/**
	 * The size is applied when the item is added, so setSize must come first.
	 */
	public void addItemInScroller(final Object pSpriteClickableIds,
			final ITextureRegion pITextureRegion) {
		Sprite item = new Sprite(0, 0, pITextureRegion, ResourceManager
				.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				mParentScene.registerTouchArea(this); // Register this item
														// as a touch area
				this.setUserData(pSpriteClickableIds);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				mParentScene.unregisterTouchArea(this);
				super.onDetached();
			}

			// The down position is kept in Scroller fields, so all items share it.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
				// Only react to touches inside the visible scroller bounds
				if ((Scroller.this.getX() + Scroller.this.getWidth() >= pSceneTouchEvent.getX())
						&& ((Scroller.this.getX()) < pSceneTouchEvent.getX())
						&& Scroller.this.getY() < pSceneTouchEvent.getY()
						&& (Scroller.this.getY() + Scroller.this.getHeight()) > pSceneTouchEvent.getY()
						&& mRegisterTouch) {
					// Records where the finger went down, so later moves can be measured from that
					// point.
					if (pSceneTouchEvent.isActionDown()) {
						xPositionOfItemOnTouch = pSceneTouchEvent.getX();
						yPositionOfItemOnTouch = pSceneTouchEvent.getY();
					}
					if (pSceneTouchEvent.isActionMove()) {
						// A move beyond the limit on either axis returns false, so this item leaves
						// the event unhandled.
						if (Math.abs(xPositionOfItemOnTouch
								- pSceneTouchEvent.getX()) > ITEM_IGNORE_MOVE_LIMIT
								|| Math.abs(yPositionOfItemOnTouch
										- pSceneTouchEvent.getY()) > ITEM_IGNORE_MOVE_LIMIT) {
							return false;
						}
					}

					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					}
				}
				// Touches outside the bounds, down events, and small moves are all reported as
				// handled.
				return true;
			};
		};
		Utility.getInstance().setSize(item, mSize);
		itemArrayList.add(item);
	}

	/**
	 * The rectangle takes the scroller's current width and height, so they must be set before this
	 * call. An orientation that is not HORIZONTAL, including null, is treated as vertical both
	 * here and in dragging.
	 */
	public void initScroller() {
		bgScrolleLayerToAttach = new Rectangle(0, 0, getWidth(), getHeight(),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				mParentScene.unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Inside this class, getWidth, getX and setPosition refer to the rectangle itself,
				// while Scroller.this refers to the viewport.
				if (mRegisterTouch) {
					if (pSceneTouchEvent.isActionMove()) {
						// The grab point is stored in rectangle-local coordinates.
						if (!flag_move_bgScrolleLayerToAttach) {
							flag_move_bgScrolleLayerToAttach = true;
							xTouchPosition = bgScrolleLayerToAttach
									.convertSceneToLocalCoordinates(
											pSceneTouchEvent.getX(),
											pSceneTouchEvent.getY())[0];
							yTouchPosition = bgScrolleLayerToAttach
									.convertSceneToLocalCoordinates(
											pSceneTouchEvent.getX(),
											pSceneTouchEvent.getY())[1];
						}
						if (mOrientation == SCROLLE_ORIENTATION.HORIZONTAL) {
							// The new X keeps the grabbed point under the finger. With the
							// scroller at x=100, a grab at local 300, and the touch at scene
							// x=250, the new X is 250-(300+100) = -150.
							tempNewX = -(xTouchPosition + Scroller.this.getX())
									+ pSceneTouchEvent.getX();
							// A move is allowed only if the content stays to the left of the left
							// edge and still covers the right edge. With content 1000 wide in a
							// 400-wide viewport, -150 passes because 1000-150-400 = 450 ≥ 0.
							if (tempNewX <= 0
									&& getWidth() + tempNewX - Scroller.this.getWidth() >= 0) {
								setPosition(
										-(xTouchPosition + Scroller.this.getX())
												+ pSceneTouchEvent.getX(),
										getY());
							}
						} else {
							tempNewY = -(yTouchPosition + Scroller.this.getY())
									+ pSceneTouchEvent.getY();

							if (tempNewY <= 0
									&& getHeight() + tempNewY - Scroller.this.getHeight() >= 0) {
								setPosition(
										getX(),
										-(yTouchPosition + Scroller.this.getY())
												+ pSceneTouchEvent.getY());
							}
						}
					}

					if (pSceneTouchEvent.isActionUp()) {
						flag_move_bgScrolleLayerToAttach = false;
					}
				}
				return true;
			}
		};
		// Zero alpha keeps the layer invisible while it still takes touches.
		bgScrolleLayerToAttach.setColor(0.5f, 0.5f, 0.5f, 0.0f);
		attachChild(bgScrolleLayerToAttach);

		// Three items 100 wide with PADDING 40 are placed at 20, 160 and 300, and the total length
		// comes to 420.
		int lengthCounter = PADDING / 2;
		for (int i = 0; i < itemArrayList.size(); i++) {
			if (mOrientation == SCROLLE_ORIENTATION.HORIZONTAL) {
				itemArrayList.get(i).setPosition(
						lengthCounter,
						bgScrolleLayerToAttach.getHeight() / 2
								- itemArrayList.get(i).getHeight() / 2);
				lengthCounter += itemArrayList.get(i).getWidth();
			} else {
				itemArrayList.get(i).setPosition(
						bgScrolleLayerToAttach.getWidth() / 2
								- itemArrayList.get(i).getWidth() / 2,
						lengthCounter);
				lengthCounter += itemArrayList.get(i).getHeight();
			}
			// The last item gets only half the padding after it, which matches the half padding
			// before the first.
			if (i == itemArrayList.size() - 1) {
				lengthCounter += PADDING / 2;
			} else {
				lengthCounter += PADDING;
			}

			bgScrolleLayerToAttach.attachChild(itemArrayList.get(i));
		}
		mParentScene.registerTouchArea(bgScrolleLayerToAttach);

		// The content length is applied along the scroll axis only, and the drag bounds are
		// checked against it.
		if (mOrientation == SCROLLE_ORIENTATION.HORIZONTAL) {
			bgScrolleLayerToAttach.setWidth(lengthCounter);
		} else {
			bgScrolleLayerToAttach.setHeight(lengthCounter);
		}
	}
}
