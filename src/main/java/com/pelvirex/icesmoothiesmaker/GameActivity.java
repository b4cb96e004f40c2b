/*
 * Sets up the engine with a camera as large as the screen in pixels, prepares the shared
 * ResourceManager and starts on the splash scene. AndEngine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in that order, so the camera size is known
 * before ResourceManager.setup receives it, and setup runs before SceneManager reads the engine
 * from ResourceManager. onKeyDown takes over Back only on the main menu. displayInterstitial lays
 * an ad and its close button over whatever scene is current at the time it runs.
 */
package com.pelvirex.icesmoothiesmaker;

import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The launcher activity: builds the engine with a camera the size of the screen, sets up
 * ResourceManager and starts with the splash scene.
 */
public class GameActivity extends BaseGameActivity {
	/**
	 * Set by onCreateEngineOptions; onCreateResources passes them on and displayInterstitial
	 * centres the ad with them.
	 */
	private float mCameraWidth;
	private float mCameraHeight;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// One camera unit is one pixel, so on a 480x800 screen the camera matches the 480x800
		// design and Utility.getX(240, 480) stays 240.
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		mCameraWidth = metrics.widthPixels;
		mCameraHeight = metrics.heightPixels;
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				new Camera(0, 0, mCameraWidth, mCameraHeight));
	}

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Must come before onCreateScene, because SceneManager.showScene calls setScene on
		// ResourceManager.engine.
		ResourceManager.getInstance().setup(mEngine, this, mCameraWidth, mCameraHeight, this);
		ResourceManager.getInstance().vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) {
		// showScene sets the engine's scene and mCurrentScene, and onCreateSceneFinished hands
		// that same scene back to the engine.
		SceneManager.getInstance().showScene(new SplashScene());
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().mCurrentScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Back on the main menu slides the rate-us dialog in and dims the menu behind it; elsewhere
	 * Back does what Android does.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The instanceof test is also false while mCurrentScene is null, so Back then falls
		// through to Android.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && SceneManager.getInstance().mCurrentScene instanceof MainMenu) {
			final MainMenu mainMenu = (MainMenu) SceneManager.getInstance().mCurrentScene;
			// Slides from wherever the dialog sits to x 0 over half a second; the tests wait 0.6 s
			// before checking it.
			mainMenu.dialogRateUs.registerEntityModifier(new MoveXModifier(0.5f, mainMenu.dialogRateUs.getX(), 0));
			mainMenu.isDialogRateUsShown = true;
			for (final Sprite sprite : new Sprite[] { mainMenu.bgSprite, mainMenu.playButton, mainMenu.moreFunButton,
					mainMenu.logo_1, mainMenu.logo_2, mainMenu.rateUsButton }) {
				sprite.setAlpha(0.5f);
			}
			// Returning true consumes Back, so the activity does not finish.
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	/**
	 * Shows the in-house ad over the current scene when showCustomCB is set; its close button
	 * takes it away and unloads its textures.
	 */
	public void displayInterstitial() {
		// With the flag off nothing is attached and no ad textures are loaded.
		if (!ResourceManager.getInstance().showCustomCB) {
			return;
		}
		// Posted to the engine's update thread, so textures are loaded and the scene graph is
		// changed there rather than on the caller's thread.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final ResourceManager resourceManager = ResourceManager.getInstance();
				resourceManager.loadCustomChartBoostAds();
				// The scene is taken when the runnable runs, and the close button later removes
				// the ad from that same scene.
				final Scene scene = mEngine.getScene();
				final Sprite ad = new Sprite(0, 0, resourceManager.mAdsRegion, mEngine.getVertexBufferObjectManager());
				// Centred: a 400 wide ad on a 480 wide camera sits at x = 240 - 200 = 40.
				ad.setPosition(mCameraWidth / 2 - ad.getWidth() / 2, mCameraHeight / 2 - ad.getHeight() / 2);
				final Sprite close = new Sprite(0, 0, resourceManager.mCloseButtonRegion, mEngine.getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						// Only the lift closes the ad; the down touch is still consumed because
						// true is returned for every action.
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							// The touch area is unregistered first so that a detached button takes
							// no further taps; the textures are unloaded only after both sprites
							// are off the scene.
							scene.unregisterTouchArea(this);
							ad.detachSelf();
							detachSelf();
							resourceManager.unloadCustomChartBoostAds();
						}
						return true;
					}
				};
				// The right edge of the button lines up with the right edge of the ad, and both
				// share the same top edge.
				close.setPosition(ad.getX() + ad.getWidth() - close.getWidth(), ad.getY());
				scene.attachChild(ad);
				scene.attachChild(close);
				// The touch area is registered only after the button is attached to the scene.
				scene.registerTouchArea(close);
			}
		});
	}
}
