/*
 * Stand-in for AndEngine's BaseGameActivity: builds the Engine, shows a plain View that turns touches
 * into scene-coordinate TouchEvents, runs the creation callbacks on the first resume (no GL surface
 * exists to run them) and starts and stops the engine's frames with the activity; draws nothing.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	private boolean mGameCreated;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		setContentView(new TouchView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameCreated) {
			mGameCreated = true;
			new CreationChain().run(0, null);
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}

	/** onCreateResources, then onCreateScene (its scene goes on the engine), then onPopulateScene. */
	private class CreationChain implements OnCreateResourcesCallback, OnCreateSceneCallback, OnPopulateSceneCallback {
		void run(final int pStage, final Scene pScene) {
			try {
				if (pStage == 0) {
					onCreateResources(this);
				} else if (pStage == 1) {
					onCreateScene(this);
				} else {
					onPopulateScene(pScene, this);
				}
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void onCreateResourcesFinished() {
			run(1, null);
		}

		@Override
		public void onCreateSceneFinished(final Scene pScene) {
			mEngine.setScene(pScene);
			run(2, pScene);
		}

		@Override
		public void onPopulateSceneFinished() {
		}
	}

	/** Hands each touch to the engine in camera units, with the pointer that acted (the first one on a move). */
	private class TouchView extends View {
		TouchView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final int masked = pEvent.getActionMasked();
			// TouchEvent uses MotionEvent's values: DOWN 0, UP 1, MOVE 2, CANCEL 3.
			final int action = masked == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
					: masked == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : masked;
			if (action <= TouchEvent.ACTION_CANCEL) {
				final int index = pEvent.getActionIndex();
				final float scaleX = getWidth() > 0 ? mEngine.getCamera().getWidth() / getWidth() : 1;
				final float scaleY = getHeight() > 0 ? mEngine.getCamera().getHeight() / getHeight() : 1;
				mEngine.onTouch(new TouchEvent(action, pEvent.getX(index) * scaleX, pEvent.getY(index) * scaleY,
						pEvent.getPointerId(index)));
			}
			return true;
		}
	}
}
