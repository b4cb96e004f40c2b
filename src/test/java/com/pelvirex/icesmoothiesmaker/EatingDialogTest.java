/*
 * Drives the game from Step 4 into the eating dialog and checks bites, the Make More and Menu
 * buttons, and the panel's draw loop. The Panel's private bitmaps, its sound player and its thread
 * are read by reflection through GameTestBase.field. Every test first calls eat(), which fills in
 * dialog and panel.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.pelvirex.icesmoothiesmaker.arch.Panel;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** The eating dialog that Step 4's Eat opens: bites, its two buttons and its draw loop. */
public class EatingDialogTest extends GameTestBase {
	/**
	 * Both are set by eat() and hold the dialog that Eat opened and the panel that is its content.
	 */
	private Dialog dialog;
	private Panel panel;

	/** Step 4 as Step 3's Next shows it, then Next, the interstitial closed, and Eat. */
	private void eat() {
		rm.selectedGlass = Step3ChooseCup.GLASS_TYPE.GLASS_1;
		Step4ToppingAndEatting step4 = show(new Step4ToppingAndEatting(), Step1SelectFlavor.FLAVOR_TYPE.FLAVOR_1);
		tap((Sprite) field(step4, "next"));
		// Waits past the interstitial that Next brings up, so that its close button can then be
		// tapped.
		frames(1.1);
		tap(child(rm.mCloseButtonRegion));
		tap((Sprite) field(step4, "btnEat"));
		dialog = ShadowDialog.getLatestDialog();
		// The panel is the first child of the dialog's content view.
		panel = (Panel) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		frames(0.02);
	}

	/** A tap on the dialog's window at a screen point. */
	private void tapDialog(int pX, int pY) {
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, pX, pY, 0));
		dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pX, pY, 0));
	}

	private int result(int pX, int pY) {
		// The top byte of the pixel is its alpha: 0xff where the smoothie is whole and 0 where a
		// bite has been taken.
		return this.<Bitmap>field(panel, "result").getPixel(pX, pY);
	}

	private boolean eatSoundPlays() {
		return this.<MediaPlayer>field(panel, "EatSound").isPlaying();
	}

	@Test
	public void surfaceCallbacksStartAndStopTheDrawLoop() throws InterruptedException {
		eat();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(panel).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			// The surface callbacks are called by hand because the fake surface holder never fires
			// them on its own.
			c.surfaceCreated(holder);
		}
		Thread loop = field(panel, "mThread");
		assertTrue(loop.isAlive());
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceDestroyed(holder);
		}
		// Up to two seconds for the loop to see its flag cleared and leave run().
		loop.join(2000);
		assertFalse(loop.isAlive());
	}

	@Test
	public void aTapBitesAHoleThatShowsBWithTheEatSound() {
		eat();
		int before = result(240, 400);
		assertEquals(0xff, before >>> 24);
		assertFalse(eatSoundPlays());
		tapDialog(240, 400);
		assertEquals(0, result(240, 400) >>> 24);
		assertTrue(eatSoundPlays());

		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Drawing the panel onto a 480x800 canvas shows bgr through the hole, so the screen pixel
		// matches bgr rather than the pixel from before the bite.
		panel.doDraw(new Canvas(screen));
		int b = this.<Bitmap>field(panel, "bgr").getPixel(240, 400);
		assertNotEquals(before, b);
		assertEquals(b, screen.getPixel(240, 400));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void makeMoreBitesNothingAndStartsAgainAtStep1() {
		eat();
		// Point (100, 60) lies on Make More, so the tap there leaves the smoothie unbitten and
		// plays no sound.
		int before = result(100, 60);
		tapDialog(100, 60);
		assertEquals(before, result(100, 60));
		assertFalse(eatSoundPlays());
		assertFalse(dialog.isShowing());
		frames(0.02);
		assertTrue(scene() instanceof Step1SelectFlavor);
	}

	@Test
	public void menuShowsTheMainMenuWithTheInterstitial() {
		eat();
		// Point (360, 60) lies on Menu.
		tapDialog(360, 60);
		assertFalse(dialog.isShowing());
		frames(0.05);
		assertTrue(scene() instanceof MainMenu);
		assertNotNull(child(rm.mAdsRegion));
		assertNotNull(child(rm.mCloseButtonRegion));
	}
}
