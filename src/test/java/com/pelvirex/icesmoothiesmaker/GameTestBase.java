package com.pelvirex.icesmoothiesmaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game as Android does and drives it with frames, taps and keys. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected GameActivity activity;
	protected ResourceManager rm = ResourceManager.getInstance();

	@Before
	public void launch() throws Exception {
		// Robolectric's MediaPlayer knows no media unless told; an hour-long track never loops here.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The singletons outlive a test in Robolectric's class loader: each test starts afresh.
		for (Field f : ResourceManager.class.getFields()) {
			if (f.getType() == Music.class || f.getType() == Sound.class) {
				f.set(rm, null);
			}
		}
		rm.showCustomCB = true;
		SceneManager.getInstance().mCurrentScene = null;
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	protected void frames(double pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	protected ManagedScene scene() {
		return SceneManager.getInstance().mCurrentScene;
	}

	/** Past the splash to the main menu. */
	protected MainMenu menu() {
		frames(3.1);
		return (MainMenu) scene();
	}

	/** Shows a scene as the game's buttons do, with the flavour chosen. */
	protected <T extends ManagedScene> T show(T pScene, Step1SelectFlavor.FLAVOR_TYPE pFlavor) {
		menu();
		rm.selectedFlavor = pFlavor;
		SceneManager.getInstance().showScene(pScene);
		return pScene;
	}

	protected float[] centre(RectangularShape pShape) {
		return pShape.convertLocalToSceneCoordinates(pShape.getWidth() / 2, pShape.getHeight() / 2);
	}

	protected void touch(int pAction, float[] pPoint) {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, pAction, pPoint[0], pPoint[1], 0));
	}

	protected void tap(float[] pPoint) {
		touch(MotionEvent.ACTION_DOWN, pPoint);
		touch(MotionEvent.ACTION_UP, pPoint);
	}

	protected void tap(RectangularShape pShape) {
		tap(centre(pShape));
	}

	/** The current scene's child showing pRegion, or null. */
	protected Sprite child(ITextureRegion pRegion) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			IEntity e = scene().getChildByIndex(i);
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion() == pRegion) {
				return (Sprite) e;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object pObject, String pName) {
		try {
			Field f = pObject.getClass().getDeclaredField(pName);
			f.setAccessible(true);
			return (T) f.get(pObject);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
