/*
 * Exercises the main menu through real taps and a Back key: Play switches the music and goes to
 * Step 1, More Fun and Rate Us each start a store intent, and Back brings in the rate-us dialog.
 * While the dialog is up, the menu buttons do nothing, and both of its answers end the app.
 * exitStatusOfTap captures System.exit with a temporary SecurityManager, so the test JVM keeps
 * running.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.security.Permission;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** The main menu: Play, More Fun, Rate Us and the exit dialog that Back brings in. */
public class MainMenuTest extends GameTestBase {

	@Test
	public void playSwitchesFromMenuMusicToGameMusicAndShowsStep1() {
		MainMenu menu = menu();
		assertTrue(rm.mainMenuBgMusic.isPlaying());
		tap(menu.playButton);
		assertTrue(scene() instanceof Step1SelectFlavor);
		assertFalse(rm.mainMenuBgMusic.isPlaying());
		assertTrue(rm.gamePlayBgMusic.isPlaying());
		// After Play the mainMenuMusic flag is cleared as well.
		assertFalse(rm.mainMenuMusic);
	}

	@Test
	public void moreFunSearchesTheStoreForThePublisher() {
		tap(menu().moreFunButton);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The publisher search goes through the store's market: scheme.
		assertEquals("market://search?q=pub:Example Studio", intent.getDataString());
	}

	@Test
	public void rateUsOpensTheGamesStorePage() {
		tap(menu().rateUsButton);
		assertEquals("market://details?id=com.pelvirex.icesmoothiesmaker",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backBringsTheDialogWhichBlocksTheMenuAndNoExits() {
		MainMenu menu = backOnMenu();
		// The dialog has finished its half-second slide because backOnMenu waits 0.6 s.
		assertEquals(0f, menu.dialogRateUs.getX(), 0);
		assertTrue(menu.isDialogRateUsShown);
		for (Sprite sprite : new Sprite[] { menu.bgSprite, menu.playButton, menu.moreFunButton, menu.logo_1,
				menu.logo_2, menu.rateUsButton }) {
			assertEquals(0.5f, sprite.getAlpha(), 0);
		}
		// None of these three taps changes the scene or starts an activity while the dialog is
		// shown.
		tap(menu.playButton);
		tap(menu.moreFunButton);
		tap(menu.rateUsButton);
		assertSame(menu, scene());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// No exits with status 0 and finishes the activity without opening the store.
		assertEquals(0, exitStatusOfTap(field(menu, "dialogRateUsNo")));
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void yesOpensTheStorePageThenExits() {
		MainMenu menu = backOnMenu();
		// Yes also hides the dialog and restores the menu's alpha to 1 before it exits.
		assertEquals(0, exitStatusOfTap(field(menu, "dialogRateUsYes")));
		assertFalse(menu.isDialogRateUsShown);
		assertEquals(1f, menu.playButton.getAlpha(), 0);
		assertEquals("market://details?id=com.pelvirex.icesmoothiesmaker",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	private MainMenu backOnMenu() {
		MainMenu menu = menu();
		// dispatchKeyEvent reaches GameActivity.onKeyDown, which slides the dialog in.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(0.6);
		return menu;
	}

	/** Taps the sprite with System.exit trapped; answers the exit status, or -1 for none. */
	private int exitStatusOfTap(Sprite pSprite) {
		// An array, so the anonymous manager can record the status.
		final int[] status = { -1 };
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, including putting the previous manager back, and
		// checkExit records the status and throws so that the process does not exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission pPermission) {
			}

			@Override
			public void checkExit(int pStatus) {
				status[0] = pStatus;
				throw new SecurityException("exit");
			}
		});
		try {
			tap(pSprite);
		} catch (SecurityException e) {
			// the exit that was asked for
		} finally {
			// Restored whether or not the exit was reached, so later tests run without the trap.
			System.setSecurityManager(previous);
		}
		return status[0];
	}
}
