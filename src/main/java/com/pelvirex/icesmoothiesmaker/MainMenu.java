/*
 * Builds the main menu scene. onLoadScene loads the menu, rate-dialog and audio resources, starts
 * looping menu music when music is enabled, and then creates every sprite, sizes it, positions it
 * from camera fractions and attaches it. Each button registers itself as a touch area when
 * attached and unregisters when detached, and acts only on ACTION_UP. The shared
 * isDialogRateUsShown flag blocks the play, more and rate buttons. The dialog's yes and no buttons
 * clear that flag, restore full alpha and end the activity and process. Play swaps the music and
 * hands control to a new Step1SelectFlavor scene through SceneManager.
 */
package com.pelvirex.icesmoothiesmaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.chartboost.sdk.Chartboost;
import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;
import com.pelvirex.icesmoothiesmaker.utility.AppConsts;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class MainMenu extends ManagedScene {
	/**
	 * Eagerly created instance. The constructor is still public, and SplashScene builds its own
	 * new MainMenu rather than using this one.
	 */
	private static final MainMenu INSTANCE = new MainMenu();

	public static MainMenu getInstance() {
		return INSTANCE;
	}

	/**
	 * These fields are public and are also read by the anonymous touch handlers below, which
	 * restore their alpha when the dialog closes.
	 */
	public Sprite bgSprite, playButton, moreFunButton, logo_1, logo_2,
			rateUsButton, dialogRateUs;
	private Sprite dialogRateUsYes, dialogRateUsNo;

	/**
	 * While true, the play, more-fun and rate-us handlers ignore taps. Both dialog buttons set it
	 * back to false.
	 */
	public boolean isDialogRateUsShown;

	protected ProgressDialog p;

	/**
	 * Binding on down and move keeps the rest of a gesture going to the touch area that first got
	 * it, so ACTION_UP reaches the pressed button.
	 */
	public MainMenu() {
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	@Override
	public void onLoadScene() {
		// Resources must be loaded before the sprites below read their regions, and audio must be
		// loaded before the menu music is played.
		Utility.getInstance().generateGAScreenView("Main Menu");
		ResourceManager.getInstance().loadMainMenu();
		ResourceManager.getInstance().loadRateUsDialog();
		ResourceManager.getInstance().loadMusicAndSounds();
		// Any exception from starting the music is swallowed, so the scene still builds without
		// sound.
		try {
			if (ResourceManager.getInstance().musicEnable) {
				ResourceManager.getInstance().mainMenuBgMusic.play();
				ResourceManager.getInstance().mainMenuBgMusic.setLooping(true);
			}
		} catch (Exception e) {
		}
		// The dialog background is the parent of the yes and no sprites, so their positions are
		// relative to it and they move with it.
		dialogRateUs = new Sprite(0, 0,
				ResourceManager.getInstance().mRateUsDialogBgRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		dialogRateUsNo = new Sprite(0, 0,
				ResourceManager.getInstance().mRateUsDialogNoRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// Touchability follows scene-graph membership: attaching registers the area and
				// detaching removes it.
				registerTouchArea(this);
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// On finger lift this clears the dialog flag, finishes the activity and exits the
				// process.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					isDialogRateUsShown = false;
					ResourceManager.getInstance().activity.finish();
					System.gc();
					System.exit(0);
					bgSprite.setAlpha(1f);
					playButton.setAlpha(1f);
					moreFunButton.setAlpha(1f);
					logo_1.setAlpha(1f);
					logo_2.setAlpha(1f);
					rateUsButton.setAlpha(1f);
					if (ResourceManager.getInstance().soundEnable)
						ResourceManager.getInstance().click1_Sound.play();
				}
				return true;
			}

		};
		dialogRateUsYes = new Sprite(0, 0,
				ResourceManager.getInstance().mRateUsDialogYesRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				// The field is already assigned when onAttached runs, because the child is
				// attached only after this constructor returns.
				dialogRateUsYes.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				dialogRateUsYes.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					isDialogRateUsShown = false;
					bgSprite.setAlpha(1f);
					playButton.setAlpha(1f);
					moreFunButton.setAlpha(1f);
					logo_1.setAlpha(1f);
					logo_2.setAlpha(1f);
					rateUsButton.setAlpha(1f);
					if (ResourceManager.getInstance().soundEnable)
						ResourceManager.getInstance().click1_Sound.play();
					Utility.getInstance().generateGAEvent(
							AppConsts.GA_CATEGORY, AppConsts.GA_ACTION,
							"RATE US", null);

					String url = "market://details?id="
							+ ResourceManager.getInstance().activity
									.getPackageName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));

					// If no activity can handle the store URI, the exception is printed and the
					// method goes on to finish and exit.
					try {
						ResourceManager.getInstance().activity
								.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					ResourceManager.getInstance().activity.finish();
					System.gc();
					System.exit(0);
				}
				return true;
			}
		};

		// Sizes must be set before positioning, because the setPosition calls below subtract
		// getWidth and getHeight.
		Utility.getInstance().setHeightAndWidth(dialogRateUs);
		Utility.getInstance().setHeightAndWidth(dialogRateUsNo);
		Utility.getInstance().setHeightAndWidth(dialogRateUsYes);
		dialogRateUs.attachChild(dialogRateUsNo);
		dialogRateUs.attachChild(dialogRateUsYes);

		bgSprite = new Sprite(0, 0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(0),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());
		playButton = new Sprite(
				0,
				0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(3),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				registerTouchArea(this);
				// Scaling from the middle makes the zoom pulse grow and shrink around the button's
				// centre instead of its top-left corner.
				playButton.setScaleCenter(playButton.getWidth() / 2f,
						playButton.getHeight() / 2f);
				playButton.registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				playButton.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Taps are ignored while the rate dialog flag is set.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& !isDialogRateUsShown) {
					// Two interstitial locations are pre-cached before gameplay starts.
					Chartboost.cacheInterstitial("MainMenu");
					Chartboost.cacheInterstitial("GameLoopEnd");
					if (ResourceManager.getInstance().soundEnable)
						ResourceManager.getInstance().click1_Sound.play();

					// The music is swapped only when music is enabled, but mainMenuMusic is
					// cleared either way.
					if (ResourceManager.getInstance().musicEnable) {
						ResourceManager.getInstance().mainMenuBgMusic.pause();
						ResourceManager.getInstance().gamePlayBgMusic.play();
						ResourceManager.getInstance().gamePlayBgMusic
								.setLooping(true);
					}
					ResourceManager.getInstance().mainMenuMusic = false;
					// A fresh Step1SelectFlavor instance is created on every tap.
					SceneManager.getInstance().showScene(
							new Step1SelectFlavor());

				}
				return true;
			}
		};
		moreFunButton = new Sprite(
				0,
				0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(2),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// moreFunButton is the same object as this, so the registration matches the
				// unregister in onDetached.
				registerTouchArea(moreFunButton);
				moreFunButton.setRotationCenter(moreFunButton.getWidth() / 2,
						moreFunButton.getHeight() / 2);
				moreFunButton.registerEntityModifier(Utility.getInstance()
						.rotateModifier(0.1f, 5));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(moreFunButton);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& !isDialogRateUsShown) {
					if (ResourceManager.getInstance().soundEnable)
						ResourceManager.getInstance().click1_Sound.play();
					Utility.getInstance()
							.generateGAEvent(AppConsts.GA_CATEGORY,
									AppConsts.GA_ACTION, "MORE GAMES", null);

					// This opens a store search and, unlike the dialog buttons, leaves the app
					// running.
					String url = "market://search?q=pub:Example Studio";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));

					try {
						ResourceManager.getInstance().activity
								.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		};
		logo_1 = new Sprite(
				0,
				0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(1),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// logo_2 uses the same atlas region (index 1) as logo_1.
		logo_2 = new Sprite(
				0,
				0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(1),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		rateUsButton = new Sprite(
				0,
				0,
				ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary
						.get(4),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(rateUsButton);
				// These unqualified calls act on this sprite, so it rotates around its own centre.
				setRotationCenter(getWidth() / 2,
						getHeight() / 2);
				registerEntityModifier(Utility.getInstance().rotateModifier(
						0.1f, 5));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(rateUsButton);
				rateUsButton.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& !isDialogRateUsShown) {
					if (ResourceManager.getInstance().soundEnable)
						ResourceManager.getInstance().click1_Sound.play();
					Utility.getInstance().generateGAEvent(
							AppConsts.GA_CATEGORY, AppConsts.GA_ACTION,
							"RATE US", null);

					String url = "market://details?id="
							+ ResourceManager.getInstance().activity
									.getPackageName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));

					try {
						ResourceManager.getInstance().activity
								.startActivity(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(bgSprite);
		// playButton goes through setSize with factor 1.0f, while the other sprites use
		// setHeightAndWidth.
		Utility.getInstance().setSize(playButton, 1.0f);
		Utility.getInstance().setHeightAndWidth(logo_1);
		Utility.getInstance().setHeightAndWidth(logo_2);
		Utility.getInstance().setHeightAndWidth(moreFunButton);
		Utility.getInstance().setHeightAndWidth(rateUsButton);

		bgSprite.setPosition(0, 0);
		// Subtracting half the size centres the button on the given fraction. For example, with
		// cameraWidth 800 and a button width of 200, x = 424 - 100 = 324, which puts its centre at
		// 424.
		playButton.setPosition(
				ResourceManager.getInstance().cameraWidth * 0.53f
						- playButton.getWidth() / 2,
				ResourceManager.getInstance().cameraHeight * 0.6f
						- playButton.getHeight() / 2);
		rateUsButton
				.setPosition(ResourceManager.getInstance().cameraWidth * 0.23f
						- rateUsButton.getWidth() / 2,
						ResourceManager.getInstance().cameraHeight * 0.8f
								- rateUsButton.getHeight() / 2);
		moreFunButton.setPosition(
				ResourceManager.getInstance().cameraWidth * 0.75f
						- moreFunButton.getWidth() / 2,
				ResourceManager.getInstance().cameraHeight * 0.8f
						- moreFunButton.getHeight() / 2);
		logo_1.setPosition(ResourceManager.getInstance().cameraWidth * 0.45f
				- logo_1.getWidth() / 2,
				ResourceManager.getInstance().cameraHeight * 0.22f
						- logo_1.getHeight() / 2);
		// The y value is 0 * cameraHeight, which is 0, so the logo sits on the top edge.
		logo_2.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f
				- logo_2.getWidth() / 2, 0
				* ResourceManager.getInstance().cameraHeight);
		// The rate-us dialog starts off-screen to the left
		dialogRateUs.setX(-2f * ResourceManager.getInstance().cameraWidth);
		// Dividing by 2.5 instead of 2 sets the dialog above vertical centre. For example, with
		// cameraHeight 480 and a dialog height of 300, y = 72 rather than 90.
		dialogRateUs
				.setY((ResourceManager.getInstance().cameraHeight - dialogRateUs
						.getHeight()) / 2.5f);
		// Child coordinates are in dialog space, and the y value lines up the button's bottom with
		// the dialog's bottom. For example, with cameraWidth 800 and a button width of 100, x =
		// 400 - 200 = 200.
		dialogRateUsNo.setPosition(ResourceManager.getInstance().cameraWidth
				/ 2f - dialogRateUsNo.getWidth() * 2, dialogRateUs.getHeight()
				- dialogRateUsNo.getHeight());
		// With the same numbers (cameraWidth 800, button width 100), x = 400 + 130 = 530, placing
		// "yes" to the right of "no".
		dialogRateUsYes.setPosition(ResourceManager.getInstance().cameraWidth
				/ 2f + dialogRateUsYes.getWidth() * 1.3f, dialogRateUs
				.getHeight() - dialogRateUsYes.getHeight());

		// Attach order is draw order, so the dialog, attached last, is drawn over everything else.
		attachChild(bgSprite);
		attachChild(moreFunButton);
		attachChild(logo_1);
		attachChild(playButton);
		attachChild(rateUsButton);
		attachChild(dialogRateUs);

	}

	/**
	 * The show, hide and unload hooks are empty, so this scene frees nothing when unloaded.
	 */
	@Override
	public void onShowScene() {

	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {

	}

	/**
	 * Builds a tiled region covering the same texture rectangle as the packed region, split into
	 * _columns by _rows. Note that create takes columns before rows. For example, a 256x128 region
	 * with 2 rows and 4 columns gives 64x64 tiles. The int casts truncate fractional atlas
	 * coordinates.
	 */
	public TiledTextureRegion getTiled(TexturePackTextureRegionLibrary pAtlas,
			int _texLibID, int _rows, int _columns) {
		TexturePackerTextureRegion packedTextureRegion = pAtlas
				.get(_texLibID);
		return TiledTextureRegion.create(packedTextureRegion.getTexture(),
				(int) packedTextureRegion.getTextureX(),
				(int) packedTextureRegion.getTextureY(),
				(int) packedTextureRegion.getWidth(),
				(int) packedTextureRegion.getHeight(), _columns, _rows);
	}

}
