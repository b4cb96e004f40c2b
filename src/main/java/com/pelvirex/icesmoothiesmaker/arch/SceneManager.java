package com.pelvirex.icesmoothiesmaker.arch;

import com.pelvirex.icesmoothiesmaker.MainMenu;

import org.andengine.entity.scene.Scene;

/**
 * Switches the engine between managed scenes: the current one is hidden and unloaded before the
 * next one is loaded and shown.
 */
public class SceneManager {
	private static final SceneManager INSTANCE = new SceneManager();

	public ManagedScene mCurrentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public void showScene(final ManagedScene pManagedScene) {
		if (mCurrentScene != null) {
			mCurrentScene.onHideScene();
			mCurrentScene.onUnloadScene();
		}
		// A loading screen, when the scene has one, stays up while the scene loads.
		final Scene loadingScreen = pManagedScene.onLoadingScreenLoadAndShown();
		if (loadingScreen != null) {
			ResourceManager.getInstance().engine.setScene(loadingScreen);
		}
		pManagedScene.onLoadScene();
		if (loadingScreen != null) {
			pManagedScene.onLoadingScreenUnloadAndHidden();
		}
		ResourceManager.getInstance().engine.setScene(pManagedScene);
		mCurrentScene = pManagedScene;
		pManagedScene.onShowScene();
	}

	public void showMainMenu() {
		showScene(new MainMenu());
	}
}
