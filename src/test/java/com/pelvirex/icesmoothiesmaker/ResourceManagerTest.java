/*
 * Checks ResourceManager after the game has reached the main menu. Music and sounds already made
 * are kept when they are loaded again. A texture pack that fails to parse does not replace the
 * loaded one. Unloading packs that were never loaded, are already gone or are null raises nothing.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.junit.Test;

/** ResourceManager: music and sounds made once from mfx/, and unloads that take what was never loaded. */
public class ResourceManagerTest extends GameTestBase {

	@Test
	public void musicAndSoundsAreMadeOnceAndAMissingOneIsMadeAgain() {
		menu();
		Music music = rm.gamePlayBgMusic;
		Sound click = rm.click1_Sound;
		for (Object made : new Object[] { rm.mainMenuBgMusic, music, rm.pouring, click, rm.click2_Sound,
				rm.buttonSoundNegative, rm.wow, rm.positive }) {
			assertNotNull(made);
		}
		// Only the field set to null is made again; the others keep the same objects.
		rm.wow = null;
		rm.loadMusicAndSounds();
		assertSame(music, rm.gamePlayBgMusic);
		assertSame(click, rm.click1_Sound);
		assertNotNull(rm.wow);
	}

	@Test
	public void aPackThatFailsToParseLeavesTheLastOneInPlace() {
		menu();
		TexturePack menuPack = rm.mainMenuTexture;
		// An asset manager with no app assets holds no gfx/ packs.
		rm.context = new ContextWrapper(activity) {
			@Override
			public AssetManager getAssets() {
				return new AssetManager();
			}
		};
		rm.loadMainMenu();
		assertSame(menuPack, rm.mainMenuTexture);
	}

	@Test
	public void unloadsSkipPacksNeverLoadedOrAlreadyUnloaded() {
		menu();
		// Leaving the splash has already taken its pack off the hardware, so this unload works on
		// a pack that is no longer loaded.
		assertFalse(rm.splashLoader.getTexture().isLoadedToHardware());
		rm.unloadSplashResources();
		// These unloads face null fields; the test passes as long as none of them throws.
		rm.step1Texture = null;
		rm.unloadScene_Step1();
		rm.mAdsTexture = null;
		rm.mCloseTexture = null;
		rm.unloadCustomChartBoostAds();
	}
}
