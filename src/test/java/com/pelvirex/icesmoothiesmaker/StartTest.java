/*
 * Follows the launch as Android performs it: MyApplication and GameActivity are created,
 * ResourceManager is filled in, and the splash gives way to the main menu after three seconds of
 * frames.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: Android creates MyApplication and GameActivity; the splash runs into the main menu. */
public class StartTest extends GameTestBase {

	@Test
	public void startsWithTheSplashAndShowsTheMainMenuAfterThreeSeconds() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		assertSame(activity, rm.activity);
		// The test screen is 480x800, so the camera matches the design size.
		assertEquals(480f, rm.cameraWidth, 0);
		assertEquals(800f, rm.cameraHeight, 0);
		assertNotNull(rm.vibrator);
		assertTrue(scene() instanceof SplashScene);
		assertSame(scene(), rm.engine.getScene());

		// At 2.9 s the splash is still showing; by 3.1 s the main menu has replaced it and its
		// music is playing.
		frames(2.9);
		assertTrue(scene() instanceof SplashScene);
		frames(0.2);
		assertTrue(scene() instanceof MainMenu);
		assertSame(scene(), rm.engine.getScene());
		assertTrue(rm.mainMenuBgMusic.isPlaying());
	}
}
