/*
 * Runs Step2SelectFlavor under GameTestBase, reading private sprites by name with field() and
 * moving time on with frames() before each check. The first test follows the whole sequence from
 * milk to Next. The second checks three things: repeated milk and motor taps change nothing, the
 * motor waits for the lid, and the shake's tiles match its texture pack.
 */
package com.pelvirex.icesmoothiesmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelvirex.icesmoothiesmaker.Step1SelectFlavor.FLAVOR_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;

/** Step 2: milk, ice, flavour, lid, the motor's 8 s shake, Next. */
public class Step2SelectFlavorTest extends GameTestBase {

	@Test
	public void milkIceFlavourLidThenTheMotorShakesForEightSecondsAndNextShowsStep3() {
		Step2SelectFlavor s = show(new Step2SelectFlavor(), FLAVOR_TYPE.FLAVOR_3);
		Sprite milk = field(s, "milk"), ice = field(s, "ice"), bowl = field(s, "bowl"), lid = field(s, "bowlLid"),
				milkInBowl = field(s, "milkInBowl"), iceInBowl = field(s, "iceInBowl"),
				flavour = field(s, "flavourInBowl"), motor = field(s, "bowlBtnOff");
		frames(2.1);
		// After 2.1 s the carton has slid in to 480 × .48 = 230.4.
		assertEquals(480 * .48f, milk.getX(), 0.01);
		assertEquals(0, ((Sprite) field(s, "textAddIce")).getAlpha(), 0);

		tap(milk);
		frames(1.1);
		// 1.1 s after the tap the carton is tilted to -80 degrees, the pour sound plays and the
		// stream's particle system is on the scene.
		assertEquals(-80, milk.getRotation(), 0.01);
		assertTrue(rm.pouring.isPlaying());
		assertSame(s, s.particleSystem.getParent());
		// The stream is drawn behind the bowl, and the lid, carton and ice over it.
		List<IEntity> order = new ArrayList<IEntity>();
		// The scene's child list is its draw order, so a lower index means drawn underneath.
		for (int i = 0; i < s.getChildCount(); i++) {
			order.add(s.getChildByIndex(i));
		}
		for (IEntity over : new IEntity[] { lid, milk, ice }) {
			assertTrue(order.indexOf(s.particleSystem) < order.indexOf(bowl) && order.indexOf(bowl) < order.indexOf(over));
		}
		// By 4.2 s after the tap the pour is over: milk shows in the bowl, the sound has stopped
		// and the stream is detached.
		frames(3.1);
		assertEquals(1, milkInBowl.getAlpha(), 0);
		assertFalse(rm.pouring.isPlaying());
		assertNull(s.particleSystem.getParent());
		frames(1.1);
		assertEquals(600, milk.getX(), 0);
		frames(2);
		assertEquals(200, ice.getX(), 0);

		tap(ice);
		frames(6.8);
		assertEquals(1, iceInBowl.getAlpha(), 0);
		assertSame(rm.mStep2TexturePackTextureRegionLibrary.get(2), flavour.getTextureRegion());
		// The flavour's bottom edge sits 33% of the way down the bowl: a bowl at y 400 and 300
		// high, with a 50-high flavour, gives 400 + 99 - 50 = 449.
		assertEquals(bowl.getY() + bowl.getHeight() * .33f - flavour.getHeight(), flavour.getY(), 0.01);
		assertEquals(bowl.getY() - lid.getHeight() / 2, lid.getY(), 0.01);

		tap(motor);
		frames(0.05);
		assertTrue(shadowOf(rm.vibrator).isVibrating());
		AnimatedSprite shake = field(motor, "shakeAnimation");
		assertSame(s, shake.getParent());
		TiledTextureRegion tiles = (TiledTextureRegion) shake.getTextureRegion();
		int tile = tiles.getCurrentTileIndex();
		frames(0.4);
		assertNotEquals(tile, tiles.getCurrentTileIndex());
		// With the 0.45 s before, the motor still runs at 7.85 s and has stopped, with Next shown,
		// by 8.15 s.
		frames(7.4);
		assertTrue(shadowOf(rm.vibrator).isVibrating());
		assertNull(s.next.getParent());
		frames(0.3);
		assertFalse(shadowOf(rm.vibrator).isVibrating());
		assertSame(s, s.next.getParent());

		tap(s.next);
		assertTrue(scene() instanceof Step3ChooseCup);
	}

	@Test
	public void milkAndMotorAreSingleUseTheMotorWaitsForTheLidAndFlavour6ShakesPack5() {
		Step2SelectFlavor s = show(new Step2SelectFlavor(), FLAVOR_TYPE.FLAVOR_6);
		Sprite milk = field(s, "milk"), ice = field(s, "ice"), bowl = field(s, "bowl"), motor = field(s, "bowlBtnOff"),
				motorOn = field(s, "bowlBtnOn");
		frames(2.1);
		tap(milk);
		frames(0.5);
		tap(milk);
		frames(0.6);
		// The carton is at -80 at 1.1 s, as with a single tap, so the second tap at 0.5 s did not
		// restart the pour.
		assertEquals(-80, milk.getRotation(), 0.01);
		frames(6.2);
		assertEquals(0, milk.getRotation(), 0.01);

		tap(ice);
		frames(6.3);
		tap(motor); // the lid is still closing
		frames(0.05);
		// Neither vibration nor the on-button appears; the next tap, 0.5 s later, does start the
		// motor.
		assertFalse(shadowOf(rm.vibrator).isVibrating());
		assertNull(motorOn.getParent());
		frames(0.5);
		tap(motor);
		frames(0.05);
		assertTrue(shadowOf(rm.vibrator).isVibrating());
		assertSame(bowl, motorOn.getParent());
		tap(motor);
		frames(0.05);
		// A third tap while the motor runs must not attach a second shake animation to the scene.
		int shakes = 0;
		for (int i = 0; i < s.getChildCount(); i++) {
			shakes += s.getChildByIndex(i) instanceof AnimatedSprite ? 1 : 0;
		}
		assertEquals(1, shakes);

		AnimatedSprite shake = field(motor, "shakeAnimation");
		TiledTextureRegion tiles = (TiledTextureRegion) shake.getTextureRegion();
		assertSame(rm.mStep2ShakeAnimationTiledTextureRegion, tiles);
		TexturePackTextureRegionLibrary pack = rm.step2ShakeAnimationTexture.getTexturePackTextureRegionLibrary();
		// The tile count equals the size of the pack's id map, and each tile i sits at the same
		// atlas position as pack entry i.
		assertEquals(pack.getIDMapping().size(), tiles.getTileCount());
		for (int i = 0; i < tiles.getTileCount(); i++) {
			tiles.setCurrentTileIndex(i);
			assertEquals(pack.get(i).getTextureX(), tiles.getTextureX(), 0);
			assertEquals(pack.get(i).getTextureY(), tiles.getTextureY(), 0);
		}
	}
}
