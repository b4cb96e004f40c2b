package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.pelvirex.icesmoothiesmaker.utility.scroller.Scroller;

import org.junit.Test;

/** Scroller: a strip of items laid out with padding, dragged along its axis within its bounds. */
public class ScrollerTest extends GameTestBase {

	@Test
	public void itemsAreLaidOutWithPaddingAndTheStripDragsWithinItsBounds() {
		MainMenu menu = menu();
		Scroller scroller = new Scroller(menu);
		scroller.setScrolleOrientation(Scroller.SCROLLE_ORIENTATION.HORIZONTAL);
		for (int i = 0; i < 3; i++) {
			scroller.addItemInScroller(i, rm.mRateUsDialogYesRegion);
		}
		scroller.setWidth(200);
		scroller.setHeight(100);
		scroller.setPosition(0, 250);
		scroller.initScroller();
		menu.attachChild(scroller);

		// Padding is 5% of the 480 camera width: 12 before the first 70 wide item, 24 between.
		assertEquals(12f, scroller.bgScrolleLayerToAttach.getChildByIndex(0).getX(), 0);
		assertEquals(106f, scroller.bgScrolleLayerToAttach.getChildByIndex(1).getX(), 0);
		assertEquals(12 + 3 * 70 + 2 * 24 + 12, scroller.bgScrolleLayerToAttach.getWidth(), 0);

		// The grab offset is taken on the first move.
		touch(MotionEvent.ACTION_DOWN, new float[] { 94, 300 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 94, 300 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 44, 300 });
		assertEquals(-50f, scroller.bgScrolleLayerToAttach.getX(), 0);
		// Past the strip's end (282 - 94 < 200) or its start the strip stays where it was.
		touch(MotionEvent.ACTION_MOVE, new float[] { 0, 300 });
		assertEquals(-50f, scroller.bgScrolleLayerToAttach.getX(), 0);
		touch(MotionEvent.ACTION_MOVE, new float[] { 150, 300 });
		assertEquals(-50f, scroller.bgScrolleLayerToAttach.getX(), 0);
		touch(MotionEvent.ACTION_UP, new float[] { 150, 300 });

		// A drag along the strip that starts on an item moves the strip too.
		touch(MotionEvent.ACTION_DOWN, new float[] { 100, 300 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 90, 300 });
		touch(MotionEvent.ACTION_MOVE, new float[] { 60, 300 });
		assertEquals(-80f, scroller.bgScrolleLayerToAttach.getX(), 0);
	}
}
