package com.pelvirex.icesmoothiesmaker.arch;

import org.andengine.entity.scene.Scene;

/**
 * A scene that SceneManager loads, shows, hides and unloads through these hooks.
 */
public abstract class ManagedScene extends Scene {

	/**
	 * @return a loading screen to show while onLoadScene runs, or null for none.
	 */
	public abstract Scene onLoadingScreenLoadAndShown();

	public abstract void onLoadingScreenUnloadAndHidden();

	public abstract void onLoadScene();

	public abstract void onShowScene();

	public abstract void onHideScene();

	public abstract void onUnloadScene();
}
