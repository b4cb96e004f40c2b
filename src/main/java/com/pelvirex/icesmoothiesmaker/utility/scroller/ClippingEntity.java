package com.pelvirex.icesmoothiesmaker.utility.scroller;

import android.opengl.GLES20;

import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

/**
 * An entity with a width and height that clips its children's drawing to that box with the GL
 * scissor test.
 */
public class ClippingEntity extends Entity {
	private float mWidth;
	private float mHeight;

	public ClippingEntity(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		pGLState.enableScissorTest();
		// GL scissor y counts up from the bottom of the surface, so the box's bottom edge is
		// cameraHeight - y - height.
		GLES20.glScissor((int) getX(), (int) (ResourceManager.getInstance().cameraHeight - getY() - mHeight),
				(int) mWidth, (int) mHeight);
		super.onManagedDraw(pGLState, pCamera);
		pGLState.disableScissorTest();
	}
}
