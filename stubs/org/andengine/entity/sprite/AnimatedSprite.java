/* Stand-in for AndEngine's AnimatedSprite: steps its tiled region's tile each frame duration; draws nothing. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final ITiledTextureRegion mTiledTextureRegion;
	private boolean mAnimationRunning;
	private float mFrameSeconds;
	private float mSecondsInFrame;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	/** Shows the next tile every pFrameDurationEach ms, looping, until stopAnimation(). */
	public void animate(final long pFrameDurationEach) {
		mFrameSeconds = pFrameDurationEach / 1000f;
		mSecondsInFrame = 0;
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning && mFrameSeconds > 0) {
			mSecondsInFrame += pSecondsElapsed;
			while (mSecondsInFrame >= mFrameSeconds) {
				mSecondsInFrame -= mFrameSeconds;
				// Steps the shared region's tile, so every sprite using that region changes too,
				// whereas AndEngine keeps a tile index per sprite.
				mTiledTextureRegion.setCurrentTileIndex(
						(mTiledTextureRegion.getCurrentTileIndex() + 1) % mTiledTextureRegion.getTileCount());
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
