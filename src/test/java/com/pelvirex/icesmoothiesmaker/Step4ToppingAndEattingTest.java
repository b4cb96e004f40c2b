/*
 * Runs Step4ToppingAndEatting under GameTestBase with GLASS_1 preselected. It opens the cream,
 * straw and topping layers through pick() and checks what lands on the scene by the texture region
 * each child shows. Further tests cover which buttons react while a layer moves and topping drags.
 * They also cover the Next sequence with the in-house interstitial, the two screenshots and dialog
 * produced by Eat, a failed capture, and the Main Menu, Make More and store-link buttons.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;

import com.pelvirex.icesmoothiesmaker.arch.EatingDialog;

import java.io.File;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Step 4: cream, straw and toppings from slide-in layers, then Next, Eat, Main Menu, Make More. */
public class Step4ToppingAndEattingTest extends GameTestBase {
	/**
	 * The scene under test; each test sets it through step4() before anything else.
	 */
	private Step4ToppingAndEatting step4;

	/** As Step 3's Next does: the glass chosen, then the scene shown. */
	private void step4() {
		rm.selectedGlass = Step3ChooseCup.GLASS_TYPE.GLASS_1;
		step4 = show(new Step4ToppingAndEatting(), Step1SelectFlavor.FLAVOR_TYPE.FLAVOR_1);
	}

	private Sprite sprite(String pName) {
		return field(step4, pName);
	}

	private List<Sprite> items(String pName) {
		return field(step4, pName);
	}

	private ITextureRegion region(int pId) {
		return rm.mStep4TexturePackTextureRegionLibrary.get(pId);
	}

	/** How many of the scene's children show a region with an id in pFirst..pLast. */
	private int attached(int pFirst, int pLast) {
		int n = 0;
		for (int id = pFirst; id <= pLast; id++) {
			for (int i = 0; i < step4.getChildCount(); i++) {
				IEntity e = step4.getChildByIndex(i);
				n += e instanceof Sprite && ((Sprite) e).getTextureRegion() == region(id) ? 1 : 0;
			}
		}
		return n;
	}

	/** Opens a layer with its button, picks item pIndex once it is in and waits for it to slide out. */
	private void pick(String pButton, String pItems, int pIndex) {
		tap(sprite(pButton));
		// 1.05 s covers the layer's slide in (it reaches x 20 by then) and, after the pick, its
		// slide back out to 480.
		frames(1.05);
		tap(items(pItems).get(pIndex));
		frames(1.05);
	}

	/** Next, the buttons' slides, then the in-house interstitial closed as a player would. */
	private void nextAndCloseAd() {
		tap(sprite("next"));
		frames(1.1);
		// The close button is found among the scene's children by its region; tapping it must
		// remove the ad.
		tap(child(rm.mCloseButtonRegion));
		assertNull(child(rm.mAdsRegion));
	}

	@Test
	public void optionLayersAddACreamAndAStrawThatReplaceAndToppingsThatAdd() {
		step4();
		Sprite layer = sprite("bgCreamsOptionLayer");
		tap(sprite("btnCream"));
		frames(0.5);
		// Halfway through the slide, 0.5 s in, the layer is between its closed x 480 and its open
		// x 20.
		assertTrue(layer.getX() > 20 && layer.getX() < 480);
		frames(0.55);
		assertEquals(20, layer.getX(), 0);
		tap(items("creamsOptionsArrayList").get(0));
		frames(0.05);
		// A pick applies within one frame, with cream item 0 showing region 1, and already starts
		// the layer sliding out.
		assertSame(region(1), this.<Sprite>field(step4, "cream").getTextureRegion());
		assertTrue(layer.getX() > 20 && layer.getX() < 480);
		frames(1);
		assertEquals(480, layer.getX(), 0);
		pick("btnStraw", "strawsOptionsArrayList", 0);
		pick("btnTopping", "toppingsOptionsArrayList", 0);
		assertEquals(1, attached(1, 6));
		assertEquals(1, attached(26, 31));
		assertEquals(1, attached(32, 43));

		// The last item of each range: a cream and a straw replace, a topping adds.
		pick("btnCream", "creamsOptionsArrayList", 5);
		pick("btnStraw", "strawsOptionsArrayList", 5);
		pick("btnTopping", "toppingsOptionsArrayList", 11);
		// There is still one cream and one straw, now showing ids 6 and 31, while the second
		// topping brings the topping count to 2.
		assertEquals(1, attached(1, 6));
		assertSame(region(6), this.<Sprite>field(step4, "cream").getTextureRegion());
		assertEquals(1, attached(26, 31));
		assertSame(region(31), this.<Sprite>field(step4, "straw").getTextureRegion());
		assertEquals(2, attached(32, 43));
		assertEquals(2, items("toppingAddedArrayList").size());
	}

	@Test
	public void layersCarryTheirIdsAndMainButtonsTakeNoTapsUntilTheLayerSlidesOut() {
		step4();
		for (int i = 0; i < 12; i++) {
			// Each item's user data is its region id: topping i is 32 + i, so topping 11 is 43;
			// cream i is 1 + i and straw i is 26 + i.
			assertEquals(32 + i, items("toppingsOptionsArrayList").get(i).getUserData());
			if (i < 6) {
				assertEquals(1 + i, items("creamsOptionsArrayList").get(i).getUserData());
				assertEquals(26 + i, items("strawsOptionsArrayList").get(i).getUserData());
			}
		}
		Sprite straws = sprite("bgStrawsOptionLayer");
		Sprite toppings = sprite("bgToppingsOptionLayer");
		String[] buttons = { "btnStraw", "btnTopping", "next", "buttonVersion2" };
		tap(sprite("btnCream"));
		frames(0.5);
		for (String b : buttons) {
			tap(sprite(b)); // sliding in
		}
		frames(0.55);
		for (String b : buttons) {
			tap(sprite(b)); // open
		}
		tap(items("creamsOptionsArrayList").get(0));
		frames(0.5);
		for (String b : buttons) {
			tap(sprite(b)); // sliding out
		}
		// None of the earlier taps took effect: the other layers stayed closed, Next was never
		// counted and the store link never opened.
		frames(0.6);
		assertEquals(480, straws.getX(), 0);
		assertEquals(480, toppings.getX(), 0);
		assertEquals(0, step4.nextCounter);
		assertNull(shadowOf(activity).getNextStartedActivity());

		tap(sprite("btnStraw"));
		frames(0.1);
		assertTrue(straws.getX() < 480);
	}

	@Test
	public void toppingsDragOnlyWhileNoLayerIsOpen() {
		step4();
		pick("btnTopping", "toppingsOptionsArrayList", 0);
		Sprite topping = items("toppingAddedArrayList").get(0);
		touch(MotionEvent.ACTION_DOWN, centre(topping));
		touch(MotionEvent.ACTION_MOVE, new float[] { 100, 700 });
		touch(MotionEvent.ACTION_UP, new float[] { 100, 700 });
		// The topping's top-left lands 28 px left of and above the finger at (100, 700).
		assertEquals(72, topping.getX(), 0);
		assertEquals(672, topping.getY(), 0);

		tap(sprite("btnCream"));
		frames(1.05);
		// With the cream layer open, the same kind of drag must leave the topping where it was.
		touch(MotionEvent.ACTION_DOWN, new float[] { 100, 700 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 300, 300 });
		touch(MotionEvent.ACTION_UP, new float[] { 300, 300 });
		assertEquals(72, topping.getX(), 0);
		assertEquals(672, topping.getY(), 0);
	}

	@Test
	public void nextShowsTheInterstitialAndSlidesInEatMenuAndMakeMore() {
		step4();
		Sprite topping = sprite("btnTopping");
		Sprite eat = sprite("btnEat");
		tap(sprite("next"));
		// Next acts at once, counting itself and moving off to x 480, but the interstitial appears
		// only after a frame.
		assertTrue(rm.isEatingScene);
		assertEquals(1, step4.nextCounter);
		assertEquals(480, sprite("next").getX(), 0);
		assertNull(child(rm.mAdsRegion));
		frames(0.02);
		assertNotNull(child(rm.mAdsRegion));
		assertNotNull(child(rm.mCloseButtonRegion));

		frames(0.43);
		// At 0.45 s the main buttons are sliding up towards -72 while Eat still waits at -70. By
		// 0.75 s they are up and Eat is on its way to 128, which it reaches by 1.1 s.
		assertTrue(topping.getY() < 24 && topping.getY() > -72);
		assertEquals(-70, eat.getY(), 0);
		frames(0.3);
		assertEquals(-72, topping.getY(), 0);
		assertEquals(-72, sprite("btnCream").getY(), 0);
		assertTrue(eat.getY() > -70 && eat.getY() < 128);
		frames(0.35);
		assertEquals(128, eat.getY(), 0);
		assertEquals(24, sprite("btnMainMenu").getY(), 0);
		assertEquals(24, sprite("btnMakeMore").getY(), 0);
	}

	@Test
	public void eatSavesAWithEverythingAndBWithoutIceCreamAndToppingsThenOpensTheEatingDialog() {
		step4();
		pick("btnCream", "creamsOptionsArrayList", 0);
		pick("btnTopping", "toppingsOptionsArrayList", 0);
		nextAndCloseAd();
		tap(sprite("btnEat"));

		// Eat writes a.png and b.png into this folder, both at 480 × 800.
		File folder = new File(Environment.getExternalStorageDirectory(), "Ice Smoothies Maker");
		Bitmap a = BitmapFactory.decodeFile(new File(folder, "a.png").getPath());
		Bitmap b = BitmapFactory.decodeFile(new File(folder, "b.png").getPath());
		assertEquals(480, a.getWidth());
		assertEquals(800, a.getHeight());
		assertEquals(480, b.getWidth());
		assertEquals(800, b.getHeight());
		// Above the glass the cream and the ice under it give way to the background in b.
		int background = a.getPixel(10, 400);
		assertNotEquals(background, a.getPixel(240, 400));
		assertEquals(background, b.getPixel(240, 400));
		// In the (translucent) glass the topping and the ice give way to the bare glass in b.
		int glass = a.getPixel((int) sprite("glass").getX() + 2, 540);
		float[] ice = centre(sprite("ice"));
		for (float[] p : new float[][] { ice, { 240, 600 } }) {
			assertNotEquals(glass, a.getPixel((int) p[0], (int) p[1]));
			assertEquals(glass, b.getPixel((int) p[0], (int) p[1]));
		}

		ProgressDialog progress = field(step4, "progressDialog");
		// The progress dialog was shown and has been dismissed, and the last dialog shown is the
		// EatingDialog.
		assertTrue(ShadowDialog.getShownDialogs().contains(progress));
		assertFalse(progress.isShowing());
		Dialog eating = ShadowDialog.getLatestDialog();
		assertTrue(eating instanceof EatingDialog);
		assertTrue(eating.isShowing());
	}

	@Test
	public void aCaptureThatFailsClosesTheProgressAndBringsTheScreenBackForAnotherTry() {
		step4();
		pick("btnCream", "creamsOptionsArrayList", 0);
		nextAndCloseAd();
		Sprite eat = sprite("btnEat");
		float x = eat.getX();
		File folder = new File(Environment.getExternalStorageDirectory(), "Ice Smoothies Maker");
		for (String unwritable : new String[] { "a.png", "b.png" }) {
			// A directory made at a.png's or b.png's path makes writing that file fail. mkdirs
			// returning true proves nothing was there, and deleting the directory clears the way
			// for the next round.
			File file = new File(folder, unwritable);
			assertTrue(file.mkdirs());
			tap(eat);
			ProgressDialog progress = field(step4, "progressDialog");
			assertFalse(progress.isShowing());
			// After the failure Eat stays in place, the ice and cream are visible, and no
			// EatingDialog is shown.
			assertEquals(x, eat.getX(), 0);
			assertTrue(sprite("ice").isVisible() && sprite("cream").isVisible());
			assertFalse(ShadowDialog.getLatestDialog() instanceof EatingDialog);
			assertTrue(file.delete());
		}
	}

	@Test
	public void mainMenuShowsTheMenuWithTheInterstitial() {
		step4();
		nextAndCloseAd();
		tap(sprite("btnMainMenu"));
		assertTrue(scene() instanceof MainMenu);
		// Main Menu clears the chosen glass, and the interstitial appears one frame later, as
		// after Next.
		assertNull(rm.selectedGlass);
		assertNull(child(rm.mAdsRegion));
		frames(0.02);
		assertNotNull(child(rm.mAdsRegion));
		assertNotNull(child(rm.mCloseButtonRegion));
	}

	@Test
	public void makeMoreStartsAgainAtStep1() {
		step4();
		nextAndCloseAd();
		tap(sprite("btnMakeMore"));
		assertTrue(scene() instanceof Step1SelectFlavor);
		assertTrue(rm.showCB);
	}

	@Test
	public void iceSmoothieMaker2OpensItsStorePage() {
		step4();
		tap(sprite("buttonVersion2"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.icaw.icesmoothiesmakertwo", intent.getDataString());
	}
}
