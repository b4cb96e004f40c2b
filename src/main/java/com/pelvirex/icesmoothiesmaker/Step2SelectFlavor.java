/*
 * Plays the second step of making a smoothie: a milk carton slides in and pours into a bowl, then
 * an ice box does the same, after which the chosen flavour drops in, the lid closes and a button
 * on the bowl becomes tappable. onLoadScene builds every sprite from the step-2 texture regions,
 * sizes and positions them against the camera and the bowl, and attaches them. onShowScene starts
 * the chain by sliding the milk in. Each stage is driven by modifier listeners whose
 * onModifierFinished registers the next touch area or starts the next animation, so the steps can
 * only happen in this order. Tapping the bowl button fades the contents while a shake animation
 * plays and the device vibrates, then attaches next, whose tap opens Step3ChooseCup.
 * createParticles writes the particleSystem field, and the pour handlers read it to detach the
 * stream when a pour ends.
 */
package com.pelvirex.icesmoothiesmaker;

import android.view.MotionEvent;

import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceIn;

public class Step2SelectFlavor extends ManagedScene {
	/**
	 * Created once when the class loads; getInstance hands back this same object on every call.
	 */
	private static final Step2SelectFlavor INSTANCE = new Step2SelectFlavor();
	/**
	 * Sprites built in onLoadScene and shared by the nested touch handlers and modifier listeners.
	 * The milk, ice and bowlBtnOff handlers reach each other through these fields.
	 */
	private Sprite bgSprite, textAddMilk, textAddIce, bowl, bowlLid, milkInBowl, iceInBowl, flavourInBowl, milk, ice, bowlBtnOn, bowlBtnOff;
	public Sprite next;
	int index;
	ArrayList<Sprite> flavours = new ArrayList<Sprite>();

	public static Step2SelectFlavor getInstance() {
		return INSTANCE;
	}

	public Step2SelectFlavor() {
		// With binding on, the area that received ACTION_DOWN keeps receiving the later events of
		// that gesture. That is why each handler below can act on ACTION_UP alone.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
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
		// Resources for the selected flavour must be loaded before any sprite below reads
		// mStep2TexturePackTextureRegionLibrary.
		Utility.getInstance().generateGAScreenView("Select Flavor");
		ResourceManager.getInstance().loadScene_Step2(
				ResourceManager.getInstance().selectedFlavor);

		// Background from region 6, sized by setHeightAndWidth and left at the origin.
		bgSprite = new Sprite(0, 0,
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(6), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		Utility.getInstance().setHeightAndWidth(bgSprite);

		// Add ice/milk Text
		textAddIce = new Sprite(Utility.getInstance().getX(65,
				ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(40,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(17), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		textAddMilk = new Sprite(Utility.getInstance().getX(65,
				ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(40,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(18), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Add Bowl
		bowl = new Sprite(
				Utility.getInstance().getX(50,
						ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(240,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(7), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// The lid's starting coordinates are replaced in the positioning block below, where it is
		// placed just above the top edge.
		bowlLid = new Sprite(Utility.getInstance().getX(55,
				ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(-200,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(12), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Add Motor Bottons
		bowlBtnOn = new Sprite(Utility.getInstance().getX(92,
				ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(568,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(16), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// The motor button stays inert until the ice stage finishes and registers it. Its
		// ACTION_UP runs the final blend: an 8-second fade of the contents, a shake animation and
		// vibration.
		bowlBtnOff = new Sprite(Utility.getInstance().getX(119,
				ResourceManager.getInstance().cameraWidth),
				Utility.getInstance().getY(595,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(13), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			// Assigned inside the touch handler and read only by the flavour fade's finish
			// listener about 8 seconds later.
			private AnimatedSprite shakeAnimation;

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				// Removing the touch area on detach keeps a sprite that is no longer in the scene
				// from receiving touches. The milk, ice and next sprites do the same.
				unregisterTouchArea(this);
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					// Clearing the pulse and unregistering first means a second tap cannot start a
					// second blend.
					bowlBtnOff.clearEntityModifiers();
					unregisterTouchArea(bowlBtnOff);
					// bowlBtnOn is a child of the bowl, at the same bowl-local position as
					// bowlBtnOff. Being attached later, it is drawn over the off button.
					bowl.attachChild(bowlBtnOn);

					// All three contents fade from alpha 1 to 0 over 8 seconds. Only the flavour
					// fade's listener does any work, so it alone ends the blend.
					milkInBowl.registerEntityModifier(new AlphaModifier(8f, 1,
							0, new IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}
							}));

					iceInBowl.registerEntityModifier(new AlphaModifier(8f, 1, 0,
							new IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}
							}));

					flavourInBowl.registerEntityModifier(new AlphaModifier(8f,
							1, 0, new IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// Vibrates for Integer.MAX_VALUE milliseconds, which in effect
									// runs until the cancel call in onModifierFinished.
									ResourceManager.getInstance().vibrator
											.vibrate(Integer.MAX_VALUE);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// After the blend, the on button is moved to the position getX
									// returns for cameraWidth, and next is attached.
									bowlBtnOn.setPosition(
											Utility.getInstance().getX(
													ResourceManager
															.getInstance().cameraWidth,
													ResourceManager
															.getInstance().cameraWidth),
											Utility.getInstance().getY(568,
													ResourceManager
															.getInstance().cameraHeight));
									// Attaching next fires its onAttached, which registers its
									// touch area and starts its pulse.
									Step2SelectFlavor.this.attachChild(next);
									shakeAnimation.stopAnimation();
									ResourceManager.getInstance().vibrator
											.cancel();

								}
							}));
					// Built after the fades are registered. Modifiers only advance on engine
					// updates, so this field is set before the finish listener stops the
					// animation.
					shakeAnimation = new AnimatedSprite(
							0,
							0,
							ResourceManager.getInstance().mStep2ShakeAnimationTiledTextureRegion,
							ResourceManager.getInstance().engine
									.getVertexBufferObjectManager());

					Utility.getInstance().setHeightAndWidth(shakeAnimation);

					// Centres the animation at 38.8% across and 35% down the bowl. Example: for a
					// bowl at (300, 216) sized 260×200, the centre is (400.9, 286).
					shakeAnimation.setPosition(
							bowl.getX() + bowl.getWidth() * .388f
									- shakeAnimation.getWidth() / 2,
							bowl.getY() + bowl.getHeight() * .350f
									- shakeAnimation.getHeight() / 2);
					Step2SelectFlavor.this.attachChild(shakeAnimation);
					// Placed one z step under the bowl, so after sortChildren the shake is drawn
					// behind the bowl.
					shakeAnimation.setZIndex(bowl.getZIndex() - 1);
					Step2SelectFlavor.this.sortChildren();
					// 200 milliseconds per frame.
					shakeAnimation.animate(200);
				}
				// Returning true consumes every touch on the button, ACTION_DOWN and ACTION_MOVE
				// included.
				return true;
			}
		};

		// Add Bowl Content
		milkInBowl = new Sprite(Utility.getInstance().getX(85,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(340,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(15), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		iceInBowl = new Sprite(Utility.getInstance().getX(67,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(275,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(10), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Maps the selected flavour to its texture region index. Example: FLAVOR_3 gives region 2.
		// If no case matches, flavorId stays 0 and region 0 is used.
		int flavorId = 0;
		switch (ResourceManager.getInstance().selectedFlavor) {
		case FLAVOR_1:
			flavorId = 0;
			break;
		case FLAVOR_2:
			flavorId = 1;
			break;
		case FLAVOR_3:
			flavorId = 2;
			break;
		case FLAVOR_4:
			flavorId = 3;
			break;
		case FLAVOR_5:
			flavorId = 4;
			break;
		case FLAVOR_6:
			flavorId = 5;
			break;
		}

		// This sprite is placed above the top edge later and dropped into the bowl at the end of
		// the ice stage.
		flavourInBowl = new Sprite(Utility.getInstance().getX(80,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(300,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(flavorId), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Add Milk&Ice
		milk = new Sprite(Utility.getInstance().getX(
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(50,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(14), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			// Milk stage: tilt the carton, pour with sound and particles while milkInBowl fades
			// in, tilt back, slide away, swap the prompt text, then bring the ice in.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

					// Unregistering at once stops repeat taps from restarting the pour while it
					// animates.
					unregisterTouchArea(milk);

					// Rotate Milk on Touched
					registerEntityModifier(new RotationByModifier(1f, -50,
							new IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// The pouring sound loops until this pour's fade-in finishes,
									// and pouringMusic mirrors whether it is playing.
									ResourceManager.getInstance().pouring
											.play();
									ResourceManager.getInstance().pouring
											.setLooping(true);
									ResourceManager.getInstance().pouringMusic = true;
									// Particle region 11, with the emitter at design point (208,
									// 320).
									createParticles(11, 208, 320);
									// The milk in the bowl fades in over 3 seconds while the
									// stream falls.
									milkInBowl.registerEntityModifier(new AlphaModifier(
											3f, 0f, 1f,
											new IEntityModifierListener() {
												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													ResourceManager
															.getInstance().pouring
															.pause();
													ResourceManager
															.getInstance().pouringMusic = false;
													// The particle system is detached on the update
													// thread, so the scene graph is not changed while
													// the engine is iterating it. The Runnable reads
													// particleSystem when it runs.
													ResourceManager
															.getInstance().activity
															.runOnUpdateThread(new Runnable() {
																@Override
																public void run() {
																	Step2SelectFlavor.this.detachChild(particleSystem);
																}
															});
													// Rotating by +80 undoes the earlier moves: -30 at
													// load, then -50 on tap, gives a net rotation of 0.
													milk.registerEntityModifier(new RotationByModifier(
															1f,
															80,
															new IEntityModifierListener() {
																@Override
																public void onModifierStarted(
																		IModifier<IEntity> pModifier,
																		IEntity pItem) {
																}

																@Override
																public void onModifierFinished(
																		IModifier<IEntity> pModifier,
																		IEntity pItem) {
																	// The carton jumps back to the design x of 600 in
																	// 0.1 seconds with a bounce ease.
																	milk.registerEntityModifier(new MoveXModifier(
																			.1f,
																			milk.getX(),
																			Utility.getInstance()
																					.getX(600,
																							ResourceManager
																									.getInstance().cameraWidth),
																			new IEntityModifierListener() {

																				@Override
																				public void onModifierStarted(
																						IModifier<IEntity> pModifier,
																						IEntity pItem) {
																					// As the carton leaves, the milk prompt fades out
																					// and the ice prompt fades in over half a second.
																					textAddMilk
																							.registerEntityModifier(new AlphaModifier(
																									.5f,
																									1f,
																									0f));
																					textAddIce
																							.registerEntityModifier(new AlphaModifier(
																									.5f,
																									0f,
																									1f));

																				}

																				@Override
																				public void onModifierFinished(
																						IModifier<IEntity> pModifier,
																						IEntity pItem) {
																					// The ice box slides to design x 200 over 2 seconds.
																					// Only then does its touch area become active.
																					ice.registerEntityModifier(new MoveXModifier(
																							2f,
																							ice.getX(),
																							Utility.getInstance()
																									.getX(200,
																											ResourceManager
																													.getInstance().cameraWidth),
																							new IEntityModifierListener() {

																								@Override
																								public void onModifierStarted(
																										IModifier<IEntity> pModifier,
																										IEntity pItem) {

																								}

																								@Override
																								public void onModifierFinished(
																										IModifier<IEntity> pModifier,
																										IEntity pItem) {
																									registerTouchArea(ice);
																								}
																							}));
																				}
																			}, EaseBounceIn
																					.getInstance()));
																}
															}));
												}
											}));
								}
							}));
				}
				return true;
			}
		};

		// The ice box starts at design point (600, 140) and cannot be touched until the milk stage
		// registers it.
		ice = new Sprite(Utility.getInstance().getX(600,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(140,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(9), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				super.onDetached();
			}

			// Ice stage: the same tilt, pour, tilt-back and slide-away pattern as the milk, then
			// the flavour drops in, the lid closes and the motor button is enabled.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

					ice.registerEntityModifier(new RotationByModifier(1f, -60,
							new IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// Setting the rotation centre at modifier start makes the tilt
									// turn about the middle of the box. Unregistering here blocks
									// further taps.
									ice.setRotationCenter(ice.getWidth() / 2,
											ice.getHeight() / 2);
									unregisterTouchArea(ice);
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {

									// Particle region 19, with the emitter at design point (240,
									// 290).
									createParticles(19, 240, 290);
									iceInBowl.registerEntityModifier(new AlphaModifier(
											3f, 0f, 1f,
											new IEntityModifierListener() {
												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													ResourceManager
															.getInstance().pouring
															.pause();
													ResourceManager
															.getInstance().pouringMusic = false;
													// Detaches the ice stream on the update thread, as
													// the milk stage does.
													ResourceManager
															.getInstance().activity
															.runOnUpdateThread(new Runnable() {
																@Override
																public void run() {
																	Step2SelectFlavor.this.detachChild(particleSystem);
																}
															});
													// The box rotates -60 on tap and then +100 here, so
													// it ends at a net 40 degrees.
													ice.registerEntityModifier(new RotationByModifier(
															1f,
															100,
															new IEntityModifierListener() {
																@Override
																public void onModifierStarted(
																		IModifier<IEntity> pModifier,
																		IEntity pItem) {
																}

																@Override
																public void onModifierFinished(
																		IModifier<IEntity> pModifier,
																		IEntity pItem) {
																	// Slides back to design x 600 in 0.1 seconds with a
																	// bounce ease.
																	ice.registerEntityModifier(new MoveXModifier(
																			.1f,
																			ice.getX(),
																			Utility.getInstance()
																					.getX(600,
																							ResourceManager
																									.getInstance().cameraWidth),
																			new IEntityModifierListener() {

																				@Override
																				public void onModifierStarted(
																						IModifier<IEntity> pModifier,
																						IEntity pItem) {
																				}

																				@Override
																				public void onModifierFinished(
																						IModifier<IEntity> pModifier,
																						IEntity pItem) {
																					textAddIce
																							.setVisible(false);
																					// Drops the flavour from above the screen until its
																					// bottom edge is 33% down the bowl. Example: bowl y
																					// 216 and height 200 with a flavour 50 tall gives
																					// target y 216 + 66 − 50 = 232.
																					flavourInBowl.registerEntityModifier(new MoveYModifier(
																							1f,
																							flavourInBowl
																									.getY(),
																							bowl.getY()
																									+ bowl.getHeight()
																									* .330f
																									- flavourInBowl
																											.getHeight(),
																							new IEntityModifierListener() {

																								@Override
																								public void onModifierStarted(
																										IModifier<IEntity> pModifier,
																										IEntity pItem) {
																								}

																								@Override
																								public void onModifierFinished(
																										IModifier<IEntity> pModifier,
																										IEntity pItem) {
																									// Lowers the lid so that half its height sits above
																									// the bowl's top. Example: bowl y 216 with a lid 80
																									// tall gives y 176.
																									bowlLid.registerEntityModifier(new MoveYModifier(
																											.500f,
																											bowlLid.getY(),
																											bowl.getY()
																													- bowlLid
																															.getHeight()
																													* .5f,
																											new IEntityModifierListener() {

																												@Override
																												public void onModifierStarted(
																														IModifier<IEntity> pModifier,
																														IEntity pItem) {
																												}

																												@Override
																												public void onModifierFinished(
																														IModifier<IEntity> pModifier,
																														IEntity pItem) {
																													// The motor button only starts pulsing and accepting
																													// touches after the lid has landed.
																													bowlBtnOff
																															.registerEntityModifier(Utility
																																	.getInstance()
																																	.zoomInOutModifier(0.5f));
																													registerTouchArea(bowlBtnOff);
																													// The hidden ice prompt is also moved, to the x that
																													// getX returns for cameraWidth.
																													textAddIce
																															.setPosition(
																																	Utility.getInstance()
																																			.getX(ResourceManager
																																							.getInstance().cameraWidth,
																																					ResourceManager
																																							.getInstance().cameraWidth),
																																	Utility.getInstance()
																																			.getY(40,
																																					ResourceManager
																																							.getInstance().cameraHeight));
																												}
																											}));
																								}
																							}));
																				}
																			}, EaseBounceIn
																					.getInstance()));
																}
															}));
												}
											}));
								}
							}));
				}
				return true;
			}
		};

		// The Next button is created here but not attached until the blend finishes.
		next = new Sprite(Utility.getInstance().getX(400,
				ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(10,
						ResourceManager.getInstance().cameraHeight),
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(8), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {

			@Override
			public void onAttached() {
				// Registering on attach ties tappability to being in the scene. Next can be tapped
				// only after the blend attaches it.
				registerTouchArea(this);
				registerEntityModifier(Utility.getInstance()
						.zoomInOutModifier(0.5f));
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

				// Plays the click sound and shows a new Step3ChooseCup, not a shared instance.
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
					ResourceManager.getInstance().click1_Sound.play();
					SceneManager.getInstance().showScene(
							new Step3ChooseCup());
				}
				return true;
			}
		};

		// setSize
		Utility.getInstance().setHeightAndWidth(textAddIce);
		// Sizes must be set before the positioning block, because every position below is computed
		// from getWidth and getHeight.
		Utility.getInstance().setHeightAndWidth(textAddMilk);
		Utility.getInstance().setHeightAndWidth(bowl);
		// setSize takes a factor here: 0.9 for the lid and 0.6 for each motor button.
		Utility.getInstance().setSize(bowlLid, 0.9f);
		Utility.getInstance().setSize(bowlBtnOn, 0.6f);
		Utility.getInstance().setSize(bowlBtnOff, 0.6f);
		Utility.getInstance().setHeightAndWidth(milkInBowl);
		Utility.getInstance().setHeightAndWidth(iceInBowl);
		Utility.getInstance().setHeightAndWidth(milk);
		Utility.getInstance().setHeightAndWidth(ice);
		Utility.getInstance().setHeightAndWidth(next);

		Utility.getInstance().setHeightAndWidth(flavourInBowl);

		// set Position
		textAddIce.setPosition(ResourceManager.getInstance().cameraWidth * .62f
				- textAddIce.getWidth() / 2, ResourceManager.getInstance().cameraHeight
				* 0.19f - textAddIce.getHeight() / 2);
		// Both prompts share one centre, at 62% of camera width and 19% of camera height, and are
		// told apart only by alpha. Example: on a 800×480 camera the centre is (496, 91.2).
		textAddMilk.setPosition(
				ResourceManager.getInstance().cameraWidth * .62f
						- textAddMilk.getWidth() / 2,
				ResourceManager.getInstance().cameraHeight * 0.19f
						- textAddMilk.getHeight() / 2);

		// The bowl is centred at 54% of the width and its top sits at 45% of the height. The
		// content and lid positions below read these coordinates, so this call must come first.
		bowl.setPosition(ResourceManager.getInstance().cameraWidth * 0.540f
				- bowl.getWidth() / 2, ResourceManager.getInstance().cameraHeight
				* 0.450f);

		// The lid is centred on the bowl's 34% mark, starts fully above the top edge (y = −height)
		// and is tilted −3 degrees.
		bowlLid.setPosition(
				bowl.getX() + bowl.getWidth() * .340f - bowlLid.getWidth() / 2,
				-bowlLid.getHeight());
		bowlLid.setRotation(-3f);
		// These coordinates are local to the bowl, since both buttons are its children, and put
		// each button centre at 38%/84% of the bowl.
		bowlBtnOn.setPosition(bowl.getWidth() * .380f - bowlBtnOn.getWidth()
				/ 2, bowl.getHeight() * 0.840f - bowlBtnOn.getHeight() / 2);

		bowlBtnOff.setPosition(
				bowl.getWidth() * .380f - bowlBtnOff.getWidth() / 2,
				bowl.getHeight() * 0.840f - bowlBtnOff.getHeight() / 2);

		// The carton starts at x = cameraWidth, just past the right edge, and onShowScene slides
		// it in.
		milk.setPosition(
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraHeight * 0.300f);

		// Set Content Positions

		milkInBowl.setPosition(
				bowl.getX() + bowl.getWidth() * .395f - milkInBowl.getWidth()
						/ 2,
				bowl.getY() + bowl.getHeight() * .350f - milkInBowl.getHeight()
						/ 2);

		// Milk and ice are centred at 39.5% across the bowl, at 35% and 33% down respectively.
		iceInBowl.setPosition(
				bowl.getX() + bowl.getWidth() * .395f - iceInBowl.getWidth()
						/ 2,
				bowl.getY() + bowl.getHeight() * .330f - iceInBowl.getHeight()
						/ 2);

		// The flavour starts fully above the top edge and waits for the ice stage to drop it.
		flavourInBowl.setPosition(
				bowl.getX() + bowl.getWidth() * .395f - flavourInBowl.getWidth()
						/ 2, -flavourInBowl.getHeight());

		// Set next Position
		next.setPosition(
				ResourceManager.getInstance().cameraWidth * .890f - next.getWidth()
						/ 2,
				ResourceManager.getInstance().cameraHeight * 0.010f);

		// Attach to Scene
		this.attachChild(bgSprite);
		// The bowl contents are attached before the bowl, so the bowl is drawn over them. The
		// carton, ice box and lid come after it.
		this.attachChild(textAddIce);
		this.attachChild(textAddMilk);
		this.attachChild(milkInBowl);
		this.attachChild(flavourInBowl);
		this.attachChild(iceInBowl);
		this.attachChild(bowl);
		// Child of the bowl, so it moves with the bowl and is drawn on top of it.
		bowl.attachChild(bowlBtnOff);
		this.attachChild(bowlLid);
		this.attachChild(milk);
		this.attachChild(ice);
		// The Center of Rotation
		milk.setRotationCenter(milk.getWidth() / 2, milk.getHeight() / 2);
		// Initial Rotation of milk
		milk.setRotation(-30f);
		// Hide Bowl Content
		milkInBowl.setAlpha(0);
		iceInBowl.setAlpha(0);
		// The ice prompt fades in when the milk carton leaves.
		textAddIce.setAlpha(0);
	}

	/**
	 * Starts the chain: the milk slides to 48% of the camera width over 2 seconds, and only then
	 * can it be tapped.
	 */
	@Override
	public void onShowScene() {
		milk.registerEntityModifier(new MoveXModifier(2f, milk.getX(),
				ResourceManager.getInstance().cameraWidth * .480f,
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pModifier, IEntity pItem) {
						registerTouchArea(milk);
					}
				}));
	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Releases the step-2 resources loaded in onLoadScene.
		ResourceManager.getInstance().unloadScene_Step2();

	}

	RectangleParticleEmitter particleEmitter;
	/**
	 * Replaced on each createParticles call. The detach Runnables remove whichever system is
	 * stored here when they run.
	 */
	public SpriteParticleSystem particleSystem;

	/**
	 * The index picks the particle texture region; cX and cY are design coordinates that getX and
	 * getY scale to the camera. Calling this also raises the z-index of the bowl and the sprites
	 * above it and re-sorts the scene.
	 */
	public void createParticles(int index, int cX, int cY) {
		// The emitter strip is centred on (cX, cY), 20 design units wide and 1 high, so particles
		// appear along a thin line.
		particleEmitter = new RectangleParticleEmitter(Utility.getInstance()
				.getX(cX, ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(cY,
						ResourceManager.getInstance().cameraHeight), Utility
				.getInstance().getX(20,
						ResourceManager.getInstance().cameraWidth), Utility
				.getInstance().getY(1,
						ResourceManager.getInstance().cameraHeight));

		// Spawns 50–100 particles per second, with at most 100 alive at once.
		particleSystem = new SpriteParticleSystem(
				particleEmitter,
				50, 100, 100,
				ResourceManager.getInstance().mStep2TexturePackTextureRegionLibrary
						.get(index),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager());

		// Each particle starts with a vertical speed between 0 and getY(200), in positive y: the
		// same direction the flavour sprite moves when it drops. The horizontal speed is zero.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
				0,
				0,
				0,
				Utility.getInstance().getY(200,
						ResourceManager.getInstance().cameraHeight)));
		// A constant acceleration of getY(200) in that same y direction makes the stream speed up
		// as it falls.
		particleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0,
						Utility.getInstance().getY(200,
								ResourceManager.getInstance().cameraHeight)));
		particleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 360.0f));
		// Each particle expires 0.7 seconds after it spawns.
		particleSystem
				.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
						.7f));

		// Scale would grow from 1 to 2 over 5 seconds. With the 0.7-second lifetime, a particle
		// only reaches 1 + 0.7/5 = 1.14.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0,
				5, 1, 2));
		// Alpha would fall from 1 to 0 over 2 seconds, so a particle expires at about 1 − 0.7/2 =
		// 0.65 alpha.
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0,
				2, 1, 0));
		this.attachChild(particleSystem);
		// The bowl's z-index is raised one above the particle system, and the lid, milk and ice one
		// above the bowl, and sortChildren applies it, so the stream is drawn behind the bowl and
		// they stay over it.
		bowl.setZIndex(particleSystem.getZIndex() + 1);
		bowlBtnOff.setZIndex(bowl.getZIndex() + 1);
		bowlLid.setZIndex(bowl.getZIndex() + 1);
		milk.setZIndex(bowl.getZIndex() + 1);
		ice.setZIndex(bowl.getZIndex() + 1);
		this.sortChildren();
	}

	public Sprite createArraySprite(int index) {

		return null;
	}
}
