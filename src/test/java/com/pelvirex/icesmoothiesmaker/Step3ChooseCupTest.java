/*
 * Runs Step3ChooseCup under GameTestBase. The first test picks a cup, fills the glass by holding
 * the handle frame by frame and follows Next to Step 4. The second checks that cups ignore taps
 * while sliding in, that only the first pick builds a glass, and that the handle waits for the
 * panel to leave.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.pelvirex.icesmoothiesmaker.Step1SelectFlavor.FLAVOR_TYPE;
import com.pelvirex.icesmoothiesmaker.Step3ChooseCup.GLASS_TYPE;

import java.time.Duration;
import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Step 3: pick a cup, hold the handle to fill the glass with crushed ice, Next. */
public class Step3ChooseCupTest extends GameTestBase {

	/** Exactly pFrames engine frames (one every 16 ms). */
	private void ticks(int pFrames) {
		// The Engine class posts a frame every 1000 / 60 = 16 ms (integer division), so idling 16
		// ms per frame runs exactly pFrames of them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * pFrames));
	}

	@Test
	public void aPickedCupFadesInAndHoldingTheHandleFillsItUntilNextShowsStep4() {
		Step3ChooseCup s = show(new Step3ChooseCup(), FLAVOR_TYPE.FLAVOR_3);
		// Cleared so that the later check proves the tap itself sets the glass.
		rm.selectedGlass = null;
		Sprite panel = field(s, "selectCupBg"), handle = field(s, "handle"), next = field(s, "next");
		frames(2.1);
		assertEquals(240 - panel.getWidth() / 2, panel.getX(), 0.01);

		ArrayList<Sprite> cups = field(s, "cupArrayList");
		Sprite cup = cups.get(2);
		tap(cup);
		assertEquals(GLASS_TYPE.GLASS_3, rm.selectedGlass);
		Sprite glass = field(s, "glass"), ice = field(s, "iceCrushed");
		assertSame(s, glass.getParent());
		assertEquals(cup.getTextureRegion().getTextureX(), glass.getTextureRegion().getTextureX(), 0);
		assertEquals(cup.getTextureRegion().getTextureY(), glass.getTextureRegion().getTextureY(), 0);
		assertSame(rm.mStep3TexturePackTextureRegionLibrary.get(8), ice.getTextureRegion());
		assertEquals(0, glass.getAlpha(), 0);
		frames(2.1);
		assertEquals(1, glass.getAlpha(), 0);
		assertEquals(480, panel.getX(), 0);

		float[] at = centre(handle);
		touch(MotionEvent.ACTION_DOWN, at);
		// cropIceCrushed grows by 1 for each frame the handle is held, so 10 frames give 10.
		ticks(10);
		assertEquals(10, (int) field(s, "cropIceCrushed"));
		assertTrue(rm.pouring.isPlaying());
		assertSame(s, s.particleSystem.getParent());
		touch(MotionEvent.ACTION_UP, at);
		assertFalse(rm.pouring.isPlaying());
		// Once released, the fill holds at 10 and the stream is detached.
		ticks(10);
		assertEquals(10, (int) field(s, "cropIceCrushed"));
		assertNull(s.particleSystem.getParent());

		touch(MotionEvent.ACTION_DOWN, at);
		assertTrue(rm.pouring.isPlaying());
		// Held again, the fill reaches the ice's full height. With a 120-high ice, 110 more frames
		// bring 10 up to 120, and Next appears, with pouring stopped, only on the frame after.
		ticks((int) ice.getHeight() - 10);
		assertEquals((int) ice.getHeight(), (int) field(s, "cropIceCrushed"));
		assertNull(next.getParent());
		ticks(1);
		assertSame(s, next.getParent());
		assertFalse(rm.pouring.isPlaying());
		touch(MotionEvent.ACTION_UP, at);

		tap(next);
		assertTrue(scene() instanceof Step4ToppingAndEatting);
	}

	@Test
	public void cupsIgnoreTapsWhileSlidingInAndOnlyTheFirstPickBuildsAGlassBeforeTheHandleWorks() {
		Step3ChooseCup s = show(new Step3ChooseCup(), FLAVOR_TYPE.FLAVOR_1);
		rm.selectedGlass = null;
		ArrayList<Sprite> cups = field(s, "cupArrayList");
		frames(1);
		// At 1 s the panel is still sliding in, so the tap selects nothing.
		tap(cups.get(0));
		assertNull(rm.selectedGlass);
		assertNull(field(s, "glass"));

		frames(1.1);
		tap(cups.get(4));
		Sprite glass = field(s, "glass");
		tap(cups.get(1));
		assertEquals(GLASS_TYPE.GLASS_5, rm.selectedGlass);
		assertSame(glass, field(s, "glass"));

		frames(1); // the panel is still sliding out: the handle does not pour yet
		touch(MotionEvent.ACTION_DOWN, centre(field(s, "handle")));
		frames(0.1);
		assertFalse(rm.pouring.isPlaying());
		assertEquals(0, (int) field(s, "cropIceCrushed"));
	}
}
