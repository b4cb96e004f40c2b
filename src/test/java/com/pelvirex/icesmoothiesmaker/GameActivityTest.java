/*
 * Checks displayInterstitial on the main menu: the ad and its close button are appended to the
 * current scene, and a tap on the close button removes both and unloads their textures. Turning
 * showCustomCB off leaves the scene unchanged.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The activity's own interstitial: the in-house ad over the current scene, taken away by its close button. */
public class GameActivityTest extends GameTestBase {

	@Test
	public void theInterstitialShowsOverTheCurrentSceneUntilClosed() {
		MainMenu menu = menu();
		int children = menu.getChildCount();
		activity.displayInterstitial();
		frames(0.05);
		// Exactly two children are appended, the ad first and the close button second, which the
		// index reads below depend on.
		assertEquals(children + 2, menu.getChildCount());
		Sprite ad = (Sprite) menu.getChildByIndex(children);
		Sprite close = (Sprite) menu.getChildByIndex(children + 1);
		assertSame(rm.mAdsRegion, ad.getTextureRegion());
		// On the 480 wide test camera the ad is centred, for example x = (480 - 400) / 2 = 40 for
		// a 400 wide ad.
		assertEquals((480 - ad.getWidth()) / 2, ad.getX(), 0.01f);
		assertEquals(ad.getX() + ad.getWidth(), close.getX() + close.getWidth(), 0.01f);
		assertTrue(rm.mAdsTexture.isLoadedToHardware());

		tap(close);
		assertEquals(children, menu.getChildCount());
		// Both textures leave the hardware once the close button is lifted.
		assertFalse(rm.mAdsTexture.isLoadedToHardware());
		assertFalse(rm.mCloseTexture.isLoadedToHardware());
	}

	@Test
	public void noInterstitialWhenTheCustomAdIsOff() {
		MainMenu menu = menu();
		int children = menu.getChildCount();
		rm.showCustomCB = false;
		activity.displayInterstitial();
		frames(0.05);
		assertEquals(children, menu.getChildCount());
	}
}
