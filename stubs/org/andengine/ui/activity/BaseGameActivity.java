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

	public Engine getEngine() {
		return mEngine;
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

	/** Scales view pixels to camera units and hands each pointer's action to the engine. */
	private class TouchView extends View {
		TouchView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final int action;
			switch (pEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			default:
				return true;
			}
			// Down and up concern one pointer; move and cancel concern all of them.
			final boolean allPointers = action == TouchEvent.ACTION_MOVE || action == TouchEvent.ACTION_CANCEL;
			final int first = allPointers ? 0 : pEvent.getActionIndex();
			final int end = allPointers ? pEvent.getPointerCount() : first + 1;
			final float scaleX = getWidth() > 0 ? mEngine.getCamera().getWidth() / getWidth() : 1;
			final float scaleY = getHeight() > 0 ? mEngine.getCamera().getHeight() / getHeight() : 1;
			for (int i = first; i < end; i++) {
				mEngine.onTouch(new TouchEvent(action, pEvent.getX(i) * scaleX, pEvent.getY(i) * scaleY,
						pEvent.getPointerId(i)));
			}
			return true;
		}
	}
}
