/*
 * Shows a splash screen. On load it loads the splash resources, fills the screen with region 0 of
 * the splash atlas, and starts a three-second timer that hands control to a new MainMenu through
 * SceneManager. Unloading the scene releases the splash resources.
 */
package com.pelvirex.icesmoothiesmaker;

import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends ManagedScene {
	/**
	 * Eagerly created instance. The constructor is also public.
	 */
	private static final SplashScene INSTANCE = new SplashScene();

	public static SplashScene getInstance() {
		return INSTANCE;
	}

	private Sprite bgSprite;

	public SplashScene() {
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	@Override
	public void onLoadScene() {
		Utility.getInstance().generateGAScreenView("Splash Scene");
		ResourceManager.getInstance().loadSplashResources();
		bgSprite = new Sprite(
				0,
				0,ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(0),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);

		attachChild(bgSprite);
		// The timer counts scene update time, so it advances only while this scene is being
		// updated, and it shows a new MainMenu instance when it fires.
		registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(
					final TimerHandler pTimerHandler) {
				SceneManager.getInstance().showScene(
						new MainMenu());

			}
		}));

	}

	@Override
	public void onShowScene() {

	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// The splash resources are released only when SceneManager unloads this scene.
		ResourceManager.getInstance().unloadSplashResources();
	}

}
