/*
 * Checks Step 1, reached through Play on the main menu: tapping a flavour box makes it the
 * selected flavour and moves the tick onto it. Next goes on to Step 2, and with no tap flavour 1
 * stays selected.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvirex.icesmoothiesmaker.Step1SelectFlavor.FLAVOR_TYPE;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

/** Step 1: six flavour boxes, the tick on the chosen one, Next to Step 2. */
public class Step1SelectFlavorTest extends GameTestBase {

	private Step1SelectFlavor step1() {
		tap(menu().playButton);
		return (Step1SelectFlavor) scene();
	}

	private static void assertTickOn(Sprite pTic, Rectangle pBox) {
		// The tick is centred 80% across and 20% down the box, which puts it at the box's
		// top-right.
		assertEquals(pBox.getX() + pBox.getWidth() * 0.8f - pTic.getWidth() / 2, pTic.getX(), 0.01f);
		assertEquals(pBox.getY() + pBox.getHeight() * 0.2f - pTic.getHeight() / 2, pTic.getY(), 0.01f);
	}

	@Test
	public void aTappedBoxIsTheFlavourAndCarriesTheTick() {
		Step1SelectFlavor step1 = step1();
		tap((Rectangle) field(step1, "rectangle6"));
		assertEquals(FLAVOR_TYPE.FLAVOR_6, rm.selectedFlavor);
		assertTickOn(field(step1, "tic"), field(step1, "rectangle6"));
		tap((Rectangle) field(step1, "rectangle3"));
		assertEquals(FLAVOR_TYPE.FLAVOR_3, rm.selectedFlavor);
		assertTickOn(field(step1, "tic"), field(step1, "rectangle3"));
	}

	@Test
	public void nextWithoutATapGoesToStep2WithFlavourOne() {
		Step1SelectFlavor step1 = step1();
		// The tick starts on the first box, which matches the default flavour.
		assertTickOn(field(step1, "tic"), field(step1, "rectangle1"));
		tap((Sprite) field(step1, "next"));
		assertTrue(scene() instanceof Step2SelectFlavor);
		assertEquals(FLAVOR_TYPE.FLAVOR_1, rm.selectedFlavor);
		Sprite flavour = field(scene(), "flavourInBowl");
		// Flavour 1 is shown in the bowl with region 0 of the Step 2 pack.
		assertSame(rm.mStep2TexturePackTextureRegionLibrary.get(0), flavour.getTextureRegion());
	}
}
