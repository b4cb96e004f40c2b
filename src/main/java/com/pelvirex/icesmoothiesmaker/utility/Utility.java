package com.pelvirex.icesmoothiesmaker.utility;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;

import java.io.File;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;

/**
 * Helpers shared by the scenes: mapping the 480x800 design to the camera, sizing sprites, the
 * looping button animations, analytics hits and the eat captures.
 */
public class Utility {
	private static final Utility INSTANCE = new Utility();
	private static final String TAG = "Analytics";
	/** Folder under external storage that holds the eat captures a.png and b.png. */
	private static final String CAPTURE_FOLDER = "Ice Smoothies Maker";

	public static Utility getInstance() {
		return INSTANCE;
	}

	/** Maps an x of the 480 wide design to the camera: 240 on a 1080 wide camera gives 540. */
	public float getX(final float pDesignX, final float pCameraWidth) {
		return pDesignX * pCameraWidth / 480f;
	}

	/** Maps a y of the 800 high design to the camera. */
	public float getY(final float pDesignY, final float pCameraHeight) {
		return pDesignY * pCameraHeight / 800f;
	}

	/** Sizes the sprite's region by camera width / 480 across and camera height / 800 down. */
	public void setHeightAndWidth(final Sprite pSprite) {
		pSprite.setSize(getX(pSprite.getTextureRegion().getWidth(), ResourceManager.getInstance().cameraWidth),
				getY(pSprite.getTextureRegion().getHeight(), ResourceManager.getInstance().cameraHeight));
	}

	/** Sizes the sprite's region by pFactor times camera width / 480 on both sides. */
	public void setSize(final Sprite pSprite, final float pFactor) {
		final float scale = getX(pFactor, ResourceManager.getInstance().cameraWidth);
		pSprite.setSize(pSprite.getTextureRegion().getWidth() * scale, pSprite.getTextureRegion().getHeight() * scale);
	}

	/** A looping pulse: grows by a tenth and back, each half taking pDuration seconds. */
	public IEntityModifier zoomInOutModifier(final float pDuration) {
		return new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(pDuration, 1f, 1.1f),
				new ScaleModifier(pDuration, 1.1f, 1f)));
	}

	/** A looping wobble between pDegrees and -pDegrees, each swing taking pDuration seconds. */
	public IEntityModifier rotateModifier(final float pDuration, final float pDegrees) {
		return new LoopEntityModifier(new SequenceEntityModifier(
				new RotationModifier(pDuration, 0, pDegrees),
				new RotationModifier(pDuration, pDegrees, -pDegrees),
				new RotationModifier(pDuration, -pDegrees, 0)));
	}

	/** No analytics library is part of the game, so a screen view is logged. */
	public void generateGAScreenView(final String pScreenName) {
		Log.i(TAG, "screen view: " + pScreenName);
	}

	/** No analytics library is part of the game, so an event is logged. */
	public void generateGAEvent(final String pCategory, final String pAction, final String pLabel, final Long pValue) {
		Log.i(TAG, "event: " + pCategory + " / " + pAction + " / " + pLabel + " / " + pValue);
	}

	/** Forgets the finished smoothie: the choices carried between scenes and the eat captures. */
	public void clearAll() {
		ResourceManager.getInstance().selectedFlavor = null;
		ResourceManager.getInstance().selectedGlass = null;
		new File(getCaptureFolder(), "a.png").delete();
		new File(getCaptureFolder(), "b.png").delete();
	}

	private static File getCaptureFolder() {
		return new File(Environment.getExternalStorageDirectory(), CAPTURE_FOLDER);
	}

	/**
	 * Captures pScene at pWidth x pHeight to the capture folder as pName.png; pCallback hears when
	 * the file is written or failed.
	 */
	public static void save(final Scene pScene, final Activity pActivity, final int pWidth, final int pHeight,
			final ScreenCapture.IScreenCaptureCallback pCallback, final String pName) {
		final File folder = getCaptureFolder();
		folder.mkdirs();
		final ScreenCapture screenCapture = new ScreenCapture();
		pScene.attachChild(screenCapture);
		screenCapture.capture(pWidth, pHeight, new File(folder, pName + ".png").getAbsolutePath(), pCallback);
	}
}
