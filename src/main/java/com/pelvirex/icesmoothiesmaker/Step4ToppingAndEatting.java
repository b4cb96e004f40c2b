/*
 * Builds and runs the last smoothie-making scene. It draws the glass and flavored ice picked in
 * earlier scenes and lets the player slide in option panels to add one cream, one straw and any
 * number of draggable toppings. It then swaps the decorating buttons for Eat, Main Menu and Make
 * More. onLoadScene creates every sprite and must run before any handler, since initMakingItem
 * sets the glass that the add methods position against and initOptionLayers creates the panels the
 * buttons open. Opening a panel unregisters the main buttons and places an invisible full-screen
 * rectangle over the scene; closing it reverses both, and that rectangle's x also decides whether
 * toppings can be dragged. Eat saves two screen images in a chain before showing the eating
 * dialog.
 */
package com.pelvirex.icesmoothiesmaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.chartboost.sdk.Chartboost;
import com.pelvirex.icesmoothiesmaker.arch.EatingDialog;
import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;
import com.pelvirex.icesmoothiesmaker.utility.AppConsts;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

/**
 * Scene held as a singleton. onLoadScene builds everything, onShowScene resets the eating flag and
 * onUnloadScene releases the step-4 textures.
 */
public class Step4ToppingAndEatting extends ManagedScene {

	/**
	 * Full-screen background from texture index 0, sized by Utility.setHeightAndWidth.
	 */
	public Sprite bgSprite;
	
	/**
	 * Topping, straw and cream start in a row near the top and leave when next is tapped. Eat,
	 * main menu and make more start just above the top edge at y = -height and slide down
	 * afterwards. Next sits at the right until tapped.
	 */
	private Sprite btnTopping,btnStraw,btnCream,btnMakeMore,btnMainMenu, btnEat,next;
	/**
	 * Invisible full-screen blocker. It is parked at x = cameraWidth while no panel is open, and
	 * moved to x = 0 and registered as a touch area while one is. Its handler always returns true,
	 * so touches it receives go no further.
	 */
	private Rectangle bgOptionRectangle;
	
	/**
	 * Option panels, all built from a deep copy of texture index 23. Each is parked at x =
	 * cameraWidth when closed and slid to screen center when open. Their items are child sprites,
	 * so item positions are relative to the panel.
	 */
	private Sprite bgToppingsOptionLayer, bgStrawsOptionLayer, bgCreamsOptionLayer;
	protected Sprite syrup;

	/**
	 * Tilted, pulsing button that opens a store page. It is also moved away during the Eat
	 * captures.
	 */
	private Sprite buttonVersion2;
	
	/**
	 * glass and ice are created once per load. cream and straw stay null until chosen, and each
	 * new choice replaces the previous sprite.
	 */
	private Sprite glass,  ice,  cream,  straw;
	/**
	 * Created on the first topping. Unlike cream and straw, every pick adds another sprite, so
	 * repeated picks stack.
	 */
	private ArrayList<Sprite> toppingAddedArrayList;
	
	/**
	 * Counts Next taps; only the Next handler increments it.
	 */
	protected int nextCounter=0;
	/**
	 * Filled by initOptionLayers in texture-index order, so list position i holds library index
	 * first + i (straws from 26, creams from 1, toppings from 32).
	 */
	private ArrayList<Sprite> strawsOptionsArrayList;
	private ArrayList<Sprite> creamsOptionsArrayList;
	private ArrayList<Sprite> toppingsOptionsArrayList;
	
	/**
	 * Created eagerly when the class is initialized; getInstance returns this same object.
	 */
	private static final Step4ToppingAndEatting INSTANCE = new Step4ToppingAndEatting();
	
	/**
	 * Assigned on the UI thread in the Eat handler. It is dismissed by either the final capture
	 * callback or onCaptureFailed.
	 */
	private ProgressDialog progressDialog;

	ArrayList<Integer> mListChartBoostAds = new ArrayList<Integer>();
	Random mRandomAd = new Random();
	ArrayList<String> packageName = new ArrayList<String>();
	
	/**
	 * @return The singleton instance.
	 */
	public static Step4ToppingAndEatting getInstance() {
		return INSTANCE;
	}

	/**
	 * Touch-area binding on action down and on move keeps later events of a gesture going to the
	 * area that took them. This lets a dragged topping keep following the finger even when the
	 * finger briefly leaves its bounds.
	 */
	public Step4ToppingAndEatting() {
		super();
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// No separate loading scene is supplied for this scene.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

	@Override
	public void onLoadScene() {
		
		// loadScene_Step4 must run before any lookup below, since every sprite here reads
		// mStep4TexturePackTextureRegionLibrary.
		Utility.getInstance().generateGAScreenView("Topping & Eatting Scene");
		ResourceManager.getInstance().loadScene_Step4();
		bgSprite = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(0),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());

		// Next ends decorating. It plays a sound, moves itself away, shows an interstitial and
		// swaps the three decorating buttons for Eat, Main Menu and Make More.
		next = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(9),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			// Each button ties touch handling to the scene graph: attaching registers it as a
			// touch area and detaching unregisters it.
			@Override
			public void onAttached() {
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

				// Acting on ACTION_UP only makes a tap fire once, on release. The handler still
				// returns true for down and move, so those events are consumed too.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().wow.play();
					nextCounter++;
					// Moving next to x = cameraWidth puts it past the right edge instead of
					// detaching it.
					next.setPosition(ResourceManager.getInstance().cameraWidth,next.getY());
					// A cached Chartboost interstitial for this location is preferred; otherwise
					// the activity's own interstitial is shown.
					if (Chartboost.hasInterstitial("GameLoopEnd")) {
		                Chartboost.showInterstitial("GameLoopEnd");
					} else {
						ResourceManager.getInstance().activity.displayInterstitial();
					}
					
					// Marks the scene as past decorating; onShowScene sets this back to false.
					ResourceManager.getInstance().isEatingScene=true;
					// Clearing first drops the rotate modifiers from onLoadScene and any
					// unfinished slide, so the new slide is the only modifier moving each button.
					btnStraw.clearEntityModifiers();
					btnTopping.clearEntityModifiers();
					btnCream.clearEntityModifiers();
					// Each slide runs 0.5 s from the current y to -1.2 × height, which ends wholly
					// above the top edge. For example, a button 80 px high ends at y = -96.
					btnStraw.registerEntityModifier(new MoveYModifier(.5f,btnStraw.getY(), -btnStraw.getHeight()*1.2f));
					btnCream.registerEntityModifier(new MoveYModifier(.5f,btnCream.getY(), -btnCream.getHeight()*1.2f));
					// Only the topping slide carries a listener. All three slides last 0.5 s, so
					// its finish marks the end of all three.
					btnTopping.registerEntityModifier(new MoveYModifier(.5f,btnTopping.getY(), -btnTopping.getHeight()*1.2f ,new IEntityModifier.IEntityModifierListener() {


						@Override
						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {

						}

						@Override
						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {

							// Eat drops to 16% of camera height and the other two to 3%, the row
							// the decorating buttons just left. With an 800 px camera, Eat ends at
							// y = 128 and the others at y = 24.
							btnEat.registerEntityModifier(new MoveYModifier(.5f,btnEat.getY(), ResourceManager.getInstance().cameraHeight*.16f));
							btnMainMenu.registerEntityModifier(new MoveYModifier(.5f,btnMainMenu.getY(), ResourceManager.getInstance().cameraHeight*.03f));
							btnMakeMore.registerEntityModifier(new MoveYModifier(.5f,btnMakeMore.getY(), ResourceManager.getInstance().cameraHeight*.03f));
							
							// The zoom pulse is registered alongside the slide, so Eat pulses
							// while it moves in.
							btnEat.registerEntityModifier(Utility.getInstance()
									.zoomInOutModifier(.5f));
							}
					}));
				}
				return true;
			}
		};

		// The three decorating buttons differ only in texture and in which panel and item list
		// they open.
		btnTopping = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(22),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().click1_Sound.play();
					// Passes the panel together with its items so onOptionButtonClick can register
					// exactly those items once the panel arrives.
					onOptionButtonClick(bgToppingsOptionLayer,toppingsOptionsArrayList);
				}
				return true;
			}
		};

		btnStraw = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(21),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().click1_Sound.play();
					onOptionButtonClick(bgStrawsOptionLayer,strawsOptionsArrayList);
				}
				return true;
			}
		};

		btnCream = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(20),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().click1_Sound.play();
					onOptionButtonClick(bgCreamsOptionLayer,creamsOptionsArrayList);
				}
				return true;
			}
		};
		// Eat moves the buttons away, shows a progress dialog and saves two images, "a" then "b",
		// before opening the eating dialog.
		btnEat = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(8),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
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
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Buttons go to x = cameraWidth, past the right edge, so they are absent from
					// both saved images; onCaptureFailed brings them back.
					btnEat.setPosition(ResourceManager.getInstance().cameraWidth,btnEat.getY());
					btnMainMenu.setPosition(ResourceManager.getInstance().cameraWidth,btnMainMenu.getY());
					btnMakeMore.setPosition(ResourceManager.getInstance().cameraWidth,btnMakeMore.getY());
					buttonVersion2.setPosition(ResourceManager.getInstance().cameraWidth,buttonVersion2.getY());
					
					// The straw may not exist yet. When it does, it is moved away as well, with
					// its y reset to 0.
					if(straw != null)
						straw.setPosition(ResourceManager.getInstance().cameraWidth,0);
					
					
					// ProgressDialog is an Android view, so it is created through runOnUiThread.
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							progressDialog = ProgressDialog.show(ResourceManager.getInstance().activity, "Please Wait....", "Preparing Your Ice Smoothies ", true);
							
						}
					});
					// First capture ("a") shows the full smoothie; the second ("b") is taken with ice, cream and toppings hidden.
					ScreenCapture.IScreenCaptureCallback onsavingFirstFile = new ScreenCapture.IScreenCaptureCallback() {
						
						@Override
						public void onScreenCaptured(String pFilePath) {
							
							// Runs only after "a" was saved. It hides every added topping, the ice
							// and the cream, so the second image shows the glass without them.
							if(toppingAddedArrayList != null) {
								for(int i =0;i<toppingAddedArrayList.size();i++) {
									toppingAddedArrayList.get(i).setVisible(false);
								}
							}
							ice.setVisible(false);
							if(cream != null)
								cream.setVisible(false);
							
							
							if(toppingAddedArrayList != null && toppingAddedArrayList.size()>0) {
								for(Sprite item : toppingAddedArrayList) {
									item.setVisible(false);
								}
							}
							
							// The second save, named "b", starts inside the first save's success
							// callback. So "b" begins only after "a" succeeded and the hiding
							// above has been done.
							Utility.save(Step4ToppingAndEatting.this,ResourceManager.getInstance().activity, (int)ResourceManager.getInstance().cameraWidth, (int)ResourceManager.getInstance().cameraHeight, new ScreenCapture.IScreenCaptureCallback() {
								
								@Override
								public void onScreenCaptureFailed(String pFilePath,
										Exception pException) {
									onCaptureFailed();
								}
								
								@Override
								public void onScreenCaptured(String pFilePath) {
									// Both saves succeeded, so the progress dialog goes and the
									// eating dialog opens. A failure in either save goes to
									// onCaptureFailed instead.
									progressDialog.dismiss();
									new EatingDialog(ResourceManager.getInstance().activity).show();
									
								}
							},"b");
						}
						
						@Override
						public void onScreenCaptureFailed(String pFilePath, Exception pException) {
							onCaptureFailed();
						}
					};
					// Starts the chain with the full smoothie as image "a"; everything after it
					// runs in the callbacks.
					Utility.save(Step4ToppingAndEatting.this,ResourceManager.getInstance().activity, (int)ResourceManager.getInstance().cameraWidth, (int)ResourceManager.getInstance().cameraHeight, onsavingFirstFile,"a");
				
					
				}
				return true;
			}
		};

		btnMainMenu = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(24),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// All cleanup and the interstitial request happen before showMainMenu switches
					// the scene.
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().gamePlayBgMusic.pause();
					ResourceManager.getInstance().mainMenuMusic = true;
					Utility.getInstance().clearAll();
					ResourceManager.getInstance().vibrator.cancel();
					if (Chartboost.hasInterstitial("MainMenu")) {
		                Chartboost.showInterstitial("MainMenu");
					} else {
						ResourceManager.getInstance().activity.displayInterstitial();
					}
					
					SceneManager.getInstance().showMainMenu();	
				}
				return true;
			}
		};
		
		
		btnMakeMore = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(25),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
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

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					ResourceManager.getInstance().click1_Sound.play();
					
					// Make More builds a new Step1SelectFlavor rather than reusing a shared scene,
					// after clearing Utility state and setting showCB.
					Utility.getInstance().clearAll();
					ResourceManager.getInstance().showCB =true;
					SceneManager.getInstance().showScene(new Step1SelectFlavor());
					
				}
				return true;
			}
		};
		
		// This constructor position is replaced after resizing below, where it is recomputed from
		// the scaled size.
		buttonVersion2= new Sprite(Utility.getInstance().getX(240,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(530,ResourceManager.getInstance().cameraHeight), 
				ResourceManager.getInstance().mBtnVer2TRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

					@Override
					public void onAttached() {
						// The pulse starts on attach and is cleared on detach, together with the
						// touch area.
						registerEntityModifier(Utility.getInstance()
								.zoomInOutModifier(.5f));
						registerTouchArea(this);
						super.onAttached();
					}

					@Override
					public void onDetached() {
						clearEntityModifiers();
						unregisterTouchArea(this);
						super.onDetached();
					}

					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
							ResourceManager.getInstance().click1_Sound.play();
							// Logs the tap as an analytics event before leaving the app.
							Utility.getInstance().generateGAEvent(AppConsts.GA_CATEGORY, 
									AppConsts.GA_ACTION, 
									"BUTTON ICE SMOOTHIE MAKER 2", null);


							// A market: URI sent with ACTION_VIEW opens a store details page. If
							// no activity can handle it, startActivity throws, and the catch keeps
							// the game running.
							String url = "market://details?id=com.icaw.icesmoothiesmakertwo";
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							try {
								ResourceManager.getInstance().activity.startActivity(i);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						return true;
					}
		};
		
		// Sized first because the centering below subtracts half the final width and height. The
		// button is centered at 30% of camera width and 36% of height, then rotated by -35
		// degrees.
		Utility.getInstance().setSize(buttonVersion2,.7f);
		buttonVersion2.setPosition(ResourceManager.getInstance().cameraWidth*.3f - buttonVersion2.getWidth()/2,ResourceManager.getInstance().cameraHeight*.36f - buttonVersion2.getHeight()/2);
		buttonVersion2.setRotation(-35);
		
		// Sizing comes before positioning because each x below centers on a column using half the
		// sized width: cream, straw and topping sit at 25%, 50% and 75% of camera width. With a
		// 480 px camera and a 100 px button, straw x = 240 - 50 = 190.
		Utility.getInstance().setHeightAndWidth(bgSprite);
		Utility.getInstance().setHeightAndWidth(next);
		Utility.getInstance().setSize(btnTopping, 1);
		Utility.getInstance().setSize(btnStraw, 1);
		Utility.getInstance().setSize(btnCream, 1);
		Utility.getInstance().setSize(btnEat, 1);
		Utility.getInstance().setSize(btnMainMenu, 1);
		Utility.getInstance().setSize(btnMakeMore, 1);
		
		bgSprite.setPosition(0, 0);
		next.setPosition(ResourceManager.getInstance().cameraWidth*.85f - next.getWidth()/2,ResourceManager.getInstance().cameraHeight*.77f);
		
		btnTopping.setPosition(ResourceManager.getInstance().cameraWidth*.75f - btnTopping.getWidth()/2,ResourceManager.getInstance().cameraHeight*.03f);
		btnStraw.setPosition(ResourceManager.getInstance().cameraWidth*.5f - btnStraw.getWidth()/2,ResourceManager.getInstance().cameraHeight*.03f);
		btnCream.setPosition(ResourceManager.getInstance().cameraWidth*.25f - btnCream.getWidth()/2,ResourceManager.getInstance().cameraHeight*.03f);
		// Eat, Main Menu and Make More share those columns but start at y = -height, just above
		// the top edge, until next slides them down.
		btnEat.setPosition(ResourceManager.getInstance().cameraWidth*.5f - btnEat.getWidth()/2,-btnEat.getHeight());
		btnMainMenu.setPosition(ResourceManager.getInstance().cameraWidth*.25f - btnMainMenu.getWidth()/2,-btnMainMenu.getHeight());
		btnMakeMore.setPosition(ResourceManager.getInstance().cameraWidth*.75f - btnMakeMore.getWidth()/2,-btnMakeMore.getHeight());
		
		// Attach order sets draw order among equal z-indices. The background goes first; glass,
		// ice and panels are added later by the init methods.
		this.attachChild(bgSprite);
		
		this.attachChild(btnStraw);
		this.attachChild(btnCream);
		this.attachChild(btnTopping);
		this.attachChild(btnEat);
		this.attachChild(btnMainMenu);
		this.attachChild(btnMakeMore);
		this.attachChild(buttonVersion2);
		this.attachChild(next);
		
		
		// Rotation pivots at each button's center so the rotate modifier turns it in place.
		btnTopping.setRotationCenter(btnTopping.getWidth()/2, btnTopping.getHeight()/2);
		btnTopping.registerEntityModifier(Utility.getInstance().rotateModifier(.5f,5));
		btnStraw.setRotationCenter(btnStraw.getWidth()/2, btnStraw.getHeight()/2);
		btnStraw.registerEntityModifier(Utility.getInstance().rotateModifier(.5f,5));
		btnCream.setRotationCenter(btnCream.getWidth()/2, btnCream.getHeight()/2);
		btnCream.registerEntityModifier(Utility.getInstance().rotateModifier(.5f,5));
		// initMakingItem reads selectedFlavor and selectedGlass from ResourceManager, so earlier
		// scenes must have set them. It also creates glass, which addTopping, addStraw and
		// addCream position against.
		initMakingItem();
		initOptionLayers();
	}

	@Override
	public void onShowScene() {
		// Every show starts in decorating mode; the Next handler sets this flag to true.
		ResourceManager.getInstance().isEatingScene=false;
	}


	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {
		// Releases what loadScene_Step4 loaded in onLoadScene.
		ResourceManager.getInstance().unloadScene_Step4();
	}

	/**
	 * Maps the chosen flavor and glass to texture library indices, then builds and positions the
	 * glass and ice sprites.
	 */
	private void initMakingItem() {
		int selectedFlavorId=0;
		int glassId=0;
		// FLAVOR_5 and FLAVOR_6 share an index; an unmatched value leaves the index at 0.
		switch (ResourceManager.getInstance().selectedFlavor) {
		case FLAVOR_1:
			selectedFlavorId = 16;
			break;

		case FLAVOR_2:
			selectedFlavorId = 17;
			break;
			
		case FLAVOR_3:
			selectedFlavorId = 15;
			break;
		case FLAVOR_4:
			selectedFlavorId = 19;
			break;
		case FLAVOR_5:
			selectedFlavorId = 18;
			break;
		case FLAVOR_6:
			selectedFlavorId = 18;
			break;
		default:
			break;
		}
		
		switch (ResourceManager.getInstance().selectedGlass) {
		case GLASS_1:
			glassId = 10;
			break;

		case GLASS_2:
			glassId = 11;
			break;
			
		case GLASS_3:
			glassId = 12;
			break;
		case GLASS_4:
			glassId = 13;
			break;
		case GLASS_5:
			glassId = 14;
			break;
		
		default:
			break;
		}
		
		// Glass is attached before ice, but the z-indices below (ice 9, glass 10) make the glass
		// draw over the ice.
		glass = new Sprite(0,0, 
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary.get(glassId), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setSize(glass, 1);
		this.attachChild(glass);
		ice = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary.get(selectedFlavorId),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setSize(ice, 1);
		
		
		
		
		// Glass is centered horizontally, with its center at 70% of camera height. An 800 px
		// camera and a 300 px glass give y = 560 - 150 = 410.
		glass.setPosition(ResourceManager.getInstance().cameraWidth/2 - glass.getWidth()/2,ResourceManager.getInstance().cameraHeight*.7f - glass.getHeight()/2);
		
		// Ice is centered on the glass and lifted so 38% of its height shows above the rim. With
		// the glass at y = 410 and ice 200 px high, ice y = 410 - 76 = 334.
		ice.setPosition(glass.getX() + glass.getWidth()/2 - ice.getWidth()/2,glass.getY()-ice.getHeight()*.38f);
		
		this.attachChild(ice);
		
		
		ice.setZIndex(9);
		glass.setZIndex(10);
		
		// setZIndex alone does not reorder children; sortChildren applies the new values to draw
		// order.
		this.sortChildren();
	}

	/**
	 * Adds one new topping sprite on each call, so repeated picks stack copies.
	 */
	private void addTopping(int pLibraryId) {
		if(toppingAddedArrayList ==null)
			toppingAddedArrayList = new ArrayList<Sprite>();
		
		
		Sprite topping = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary.get(pLibraryId),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

					@Override
					public void onAttached() {
						registerTouchArea(this);
						super.onAttached();
					}

					@Override
					public void onDetached() {
						unregisterTouchArea(this);
						super.onDetached();
					}
					
					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						
						// Toppings can only be dragged while no option layer is open
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
							// bgOptionRectangle is at x = 0 only while a panel is open, so
							// dragging is off then. Otherwise the sprite's center follows the
							// finger.
							if(bgOptionRectangle.getX() != 0)
							this.setPosition(pSceneTouchEvent.getX()- (this.getWidth()/2),pSceneTouchEvent.getY()- this.getHeight()/2);
						}
						return true;
					}
		};
		Utility.getInstance().setSize(topping, 1);
		// Starts centered on the glass, with 30% of its height above the rim.
		topping.setPosition(glass.getX()+glass.getWidth()*.5f - topping.getWidth()/2,glass.getY()-topping.getHeight()*.3f);
		
		this.attachChild(topping);
		// z 51 puts toppings above cream (50), glass (10), ice (9) and straw (5).
		topping.setZIndex(51);
		this.sortChildren();
		// Kept in the list so Eat can hide the toppings and onCaptureFailed can show them again.
		toppingAddedArrayList.add(topping);
	}

	/**
	 * Runs on the update thread because it detaches the old straw, and AndEngine scene-graph
	 * changes are made there to stay in step with updating and drawing.
	 */
	private void addStraw(final int pLibraryId) {
		
		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				
				// Keeps at most one straw: the previous one is detached before the new one takes
				// the field.
				if(straw !=null)
					straw.detachSelf();
				straw = new Sprite(0, 0,
						ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary.get(pLibraryId),
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
				Utility.getInstance().setSize(straw, 1);
				// The straw's center sits at 90% of the glass width, with 80% of its height above
				// the rim; onCaptureFailed uses the same formula.
				straw.setPosition(glass.getX()+glass.getWidth()*.9f - straw.getWidth()/2,glass.getY()-straw.getHeight()*.8f);
				Step4ToppingAndEatting.this.attachChild(straw);
				// z 5 draws the straw behind the ice and the glass.
				straw.setZIndex(5);
				Step4ToppingAndEatting.this.sortChildren();
				
			}
		});
		 
		
	}
	
	/**
	 * Same update-thread replacement as addStraw, applied to the single cream.
	 */
	private void addCream(final int pLibraryId) {

		ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				
				if(cream !=null)
					cream.detachSelf();
				cream = new Sprite(0, 0,
						ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary.get(pLibraryId),
						ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
				Utility.getInstance().setSize(cream, 1);
				// Centered on the glass with 90% of its height above the rim. At z 50 it draws
				// above glass and ice but below toppings.
				cream.setPosition(glass.getX()+glass.getWidth()/2 - cream.getWidth()/2,glass.getY()-cream.getHeight()*.9f);
				Step4ToppingAndEatting.this.attachChild(cream);
				cream.setZIndex(50);
				Step4ToppingAndEatting.this.sortChildren();
			}
		});
		 
		
	}
	
	
	/**
	 * Builds the blocker and the three panels, all parked past the right edge, plus each panel's
	 * items.
	 */
	private void initOptionLayers() {
		
		// Transparent full-screen blocker, moved on screen while an option layer is open
		bgOptionRectangle = new Rectangle(
				ResourceManager.getInstance().cameraWidth,0, ResourceManager.getInstance().cameraWidth,ResourceManager.getInstance().cameraHeight, 
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						
						return true;
					}
			
		};
		// All four components are 0, so the rectangle is fully transparent.
		bgOptionRectangle.setColor(0, 0,0, 0);
		attachChild(bgOptionRectangle);		
		
		
		toppingsOptionsArrayList = new ArrayList<Sprite>();
		// deepCopy gives each panel its own region object over the same texture.
		bgToppingsOptionLayer = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(23).deepCopy(),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						
						return true;
					}
			
		};
		Utility.getInstance().setSize(bgToppingsOptionLayer,1);
		// Parked at x = cameraWidth until onOptionButtonClick slides it in.
		bgToppingsOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth,Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight) );
		this.attachChild(bgToppingsOptionLayer);
		
		// The twelve toppings take indices 32 to 43, the range onOptionItemClick maps to
		// addTopping.
		createOptionArraySprites(32, 12, bgToppingsOptionLayer,toppingsOptionsArrayList);
		for (Sprite sprite : toppingsOptionsArrayList) {
			Utility.getInstance().setSize(sprite,1);
		}
				
		// Items sit on a grid of panel fractions: columns at 25%, 50% and 75% of width, rows near
		// 23%, 40–43%, 60–63% and 77% of height. A 400 px panel and a 60 px item give x = 100 - 30
		// = 70 in the first column. The get(0) to get(11) calls rely on the count of 12 passed
		// above.
		toppingsOptionsArrayList.get(0).setPosition(.25f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(0).getWidth()/2,.23f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(0).getHeight()/2);
		toppingsOptionsArrayList.get(1).setPosition(.5f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(1).getWidth()/2,.23f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(1).getHeight()/2);
		toppingsOptionsArrayList.get(2).setPosition(.75f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(2).getWidth()/2,.23f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(2).getHeight()/2);
		
		toppingsOptionsArrayList.get(3).setPosition(.25f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(3).getWidth()/2,.43f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(3).getHeight()/2);
		toppingsOptionsArrayList.get(4).setPosition(.5f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(4).getWidth()/2,.4f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(4).getHeight()/2);
		toppingsOptionsArrayList.get(5).setPosition(.75f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(5).getWidth()/2,.4f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(5).getHeight()/2);
		
		toppingsOptionsArrayList.get(6).setPosition(.25f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(6).getWidth()/2,.6f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(6).getHeight()/2);
		toppingsOptionsArrayList.get(7).setPosition(.5f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(7).getWidth()/2,.63f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(7).getHeight()/2);
		toppingsOptionsArrayList.get(8).setPosition(.75f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(8).getWidth()/2,.6f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(8).getHeight()/2);
		
		toppingsOptionsArrayList.get(9).setPosition(.25f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(9).getWidth()/2,.77f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(9).getHeight()/2);
		toppingsOptionsArrayList.get(10).setPosition(.5f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(10).getWidth()/2,.77f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(10).getHeight()/2);
		toppingsOptionsArrayList.get(11).setPosition(.75f *bgToppingsOptionLayer.getWidth() - toppingsOptionsArrayList.get(11).getWidth()/2,.77f *bgToppingsOptionLayer.getHeight() - toppingsOptionsArrayList.get(11).getHeight()/2);
		
		
		
		strawsOptionsArrayList = new ArrayList<Sprite>();
		bgStrawsOptionLayer = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(23).deepCopy(),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {

						return true;
					}
			
		};
		Utility.getInstance().setSize(bgStrawsOptionLayer,1);
		
		bgStrawsOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth,Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight) );
		this.attachChild(bgStrawsOptionLayer);
		// The six straws take indices 26 to 31.
		createOptionArraySprites(26, 6, bgStrawsOptionLayer,strawsOptionsArrayList);
		for (Sprite sprite : strawsOptionsArrayList) {
			Utility.getInstance().setSize(sprite,1);
		}
		// Two rows of three, at 30% and 70% of panel height.
		strawsOptionsArrayList.get(0).setPosition(.25f *bgStrawsOptionLayer.getWidth() - strawsOptionsArrayList.get(0).getWidth()/2,.3f *bgStrawsOptionLayer.getHeight() - strawsOptionsArrayList.get(0).getHeight()/2);
		strawsOptionsArrayList.get(1).setPosition(.5f *bgStrawsOptionLayer.getWidth() - strawsOptionsArrayList.get(1).getWidth()/2,.3f *bgStrawsOptionLayer.getHeight() - strawsOptionsArrayList.get(1).getHeight()/2);
		strawsOptionsArrayList.get(2).setPosition(.75f *bgStrawsOptionLayer.getWidth() - strawsOptionsArrayList.get(2).getWidth()/2,.3f *bgStrawsOptionLayer.getHeight() - strawsOptionsArrayList.get(2).getHeight()/2);
		
		strawsOptionsArrayList.get(3).setPosition(.25f *bgStrawsOptionLayer.getWidth() - strawsOptionsArrayList.get(3).getWidth()/2,.7f *bgStrawsOptionLayer.getHeight() - strawsOptionsArrayList.get(3).getHeight()/2);
		strawsOptionsArrayList.get(4).setPosition(.5f *bgStrawsOptionLayer.getWidth() - strawsOptionsArrayList.get(4).getWidth()/2,.7f *bgStrawsOptionLayer.getHeight() - strawsOptionsArrayList.get(4).getHeight()/2);
		strawsOptionsArrayList.get(5).setPosition(.75f *bgStrawsOptionLayer.getWidth() - strawsOptionsArrayList.get(5).getWidth()/2,.7f *bgStrawsOptionLayer.getHeight() - strawsOptionsArrayList.get(5).getHeight()/2);
				
		
		
		creamsOptionsArrayList = new ArrayList<Sprite>();
		bgCreamsOptionLayer = new Sprite(0, 0,
				ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary
						.get(23).deepCopy(),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()){

					@Override
					public boolean onAreaTouched(
							TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX,
							float pTouchAreaLocalY) {
						
						return true;
					}
			
		};
		Utility.getInstance().setSize(bgCreamsOptionLayer,1);
		bgCreamsOptionLayer.setPosition(ResourceManager.getInstance().cameraWidth,Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight) );
		this.attachChild(bgCreamsOptionLayer);
		// The six creams take indices 1 to 6.
		createOptionArraySprites(1, 6, bgCreamsOptionLayer,creamsOptionsArrayList);
		for (Sprite sprite : creamsOptionsArrayList) {
			Utility.getInstance().setSize(sprite,1);
		}
		// Three rows of two: columns at 30% and 70% of width, rows at 25%, 50% and 75% of height.
		creamsOptionsArrayList.get(0).setPosition(.3f *bgCreamsOptionLayer.getWidth() - creamsOptionsArrayList.get(0).getWidth()/2,.25f *bgCreamsOptionLayer.getHeight() - creamsOptionsArrayList.get(0).getHeight()/2);
		creamsOptionsArrayList.get(1).setPosition(.7f *bgCreamsOptionLayer.getWidth() - creamsOptionsArrayList.get(1).getWidth()/2,.25f *bgCreamsOptionLayer.getHeight() - creamsOptionsArrayList.get(1).getHeight()/2);
		
		creamsOptionsArrayList.get(2).setPosition(.3f *bgCreamsOptionLayer.getWidth() - creamsOptionsArrayList.get(2).getWidth()/2,.5f *bgCreamsOptionLayer.getHeight() - creamsOptionsArrayList.get(2).getHeight()/2);
		creamsOptionsArrayList.get(3).setPosition(.7f *bgCreamsOptionLayer.getWidth() - creamsOptionsArrayList.get(3).getWidth()/2,.5f *bgCreamsOptionLayer.getHeight() - creamsOptionsArrayList.get(3).getHeight()/2);
		
		creamsOptionsArrayList.get(4).setPosition(.3f *bgCreamsOptionLayer.getWidth() - creamsOptionsArrayList.get(4).getWidth()/2,.75f *bgCreamsOptionLayer.getHeight() - creamsOptionsArrayList.get(4).getHeight()/2);
		creamsOptionsArrayList.get(5).setPosition(.7f *bgCreamsOptionLayer.getWidth() - creamsOptionsArrayList.get(5).getWidth()/2,.75f *bgCreamsOptionLayer.getHeight() - creamsOptionsArrayList.get(5).getHeight()/2);
		
		
		// z 101 keeps an open panel above every scene item, including toppings at 51.
		bgStrawsOptionLayer.setZIndex(101);
		bgCreamsOptionLayer.setZIndex(101);
		bgToppingsOptionLayer.setZIndex(101);
		
		this.sortChildren();
	}

	/**
	 * Creates pTotalItem sprites with consecutive library indices starting at
	 * pFirstTextureRegionLibraryIndex. Each is attached to the panel and appended to the list in
	 * the same order. Items are not registered as touch areas here; onOptionButtonClick does that
	 * once the panel has slid in.
	 */
	public void createOptionArraySprites(int pFirstTextureRegionLibraryIndex,int pTotalItem,Sprite pBgSpriteToAttach,ArrayList<Sprite> pSpritesArrayList) {
		for (int i=0; i< pTotalItem; i++) {	
			final int requiredIndex = pFirstTextureRegionLibraryIndex+i;
			Sprite item = new Sprite(0, 0,
					ResourceManager.getInstance().mStep4TexturePackTextureRegionLibrary.get(requiredIndex).deepCopy(),
					ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
						@Override
						public void onAttached() {
							// The library index is stored as user data for onOptionItemClick to
							// read back. Attaching happens right after construction, so it is set
							// before any touch.
							setUserData(requiredIndex);
							super.onAttached();
						}

						@Override
						public void onDetached() {
							unregisterTouchArea(this);
							super.onDetached();
						}
						
						@Override
						public boolean onAreaTouched(
								TouchEvent pSceneTouchEvent,
								float pTouchAreaLocalX,
								float pTouchAreaLocalY) {
							// On release, passes the item itself, for example the third straw from
							// createOptionArraySprites(26, 6), which carries index 28.
							if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
								onOptionItemClick(this);
							}
							return true;
						}
			};
			pBgSpriteToAttach.attachChild(item);
			pSpritesArrayList.add(item);
		}
	}
	/**
	 * With a capture unsaved there is no eating dialog: the progress goes and what Eat moved off
	 * screen or hid comes back, so Eat can be tapped again.
	 */
	private void onCaptureFailed() {
		progressDialog.dismiss();
		// For the three buttons and buttonVersion2 only x is restored, because Eat changed only x;
		// each returns to its column formula from onLoadScene. Eat also set the straw's y to 0, so
		// its full position is recomputed from the glass as in addStraw.
		btnEat.setPosition(ResourceManager.getInstance().cameraWidth*.5f - btnEat.getWidth()/2,btnEat.getY());
		btnMainMenu.setPosition(ResourceManager.getInstance().cameraWidth*.25f - btnMainMenu.getWidth()/2,btnMainMenu.getY());
		btnMakeMore.setPosition(ResourceManager.getInstance().cameraWidth*.75f - btnMakeMore.getWidth()/2,btnMakeMore.getY());
		buttonVersion2.setPosition(ResourceManager.getInstance().cameraWidth*.3f - buttonVersion2.getWidth()/2,buttonVersion2.getY());
		if(straw != null)
			straw.setPosition(glass.getX()+glass.getWidth()*.9f - straw.getWidth()/2,glass.getY()-straw.getHeight()*.8f);
		ice.setVisible(true);
		if(cream != null)
			cream.setVisible(true);
		if(toppingAddedArrayList != null) {
			for(Sprite item : toppingAddedArrayList) {
				item.setVisible(true);
			}
		}
	}

	/**
	 * Reads the library index stored on the item, adds the matching straw, topping or cream, then
	 * slides that item's panel out.
	 */
	private void onOptionItemClick(Sprite pSprite) {
		ResourceManager.getInstance().positive.play();
		// The cast holds because createOptionArraySprites stores an Integer.
		int spriteLibraryId = (Integer)pSprite.getUserData();
		
		Sprite bgSprite =null;
		

		// Library ranges: 26-31 straws, 32-43 toppings, 1-6 creams
		if(spriteLibraryId >=26 && spriteLibraryId <32) {
			bgSprite = bgStrawsOptionLayer;
			addStraw(spriteLibraryId);
		}
		else if(spriteLibraryId >=32 && spriteLibraryId <44) {
			bgSprite = bgToppingsOptionLayer;
			addTopping(spriteLibraryId);
		}
		else if(spriteLibraryId >=1 && spriteLibraryId <7) {
			bgSprite = bgCreamsOptionLayer;
			addCream(spriteLibraryId);
		}

		
		// An index outside all three ranges adds nothing and leaves the panel open.
		if(bgSprite != null){
		// The panel slides over 1 s from its current x back to cameraWidth. Only when it arrives
		// are the five main buttons registered again and the blocker parked and unregistered, so
		// topping drags resume after the slide.
		bgSprite.registerEntityModifier(new MoveXModifier(1f, bgSprite.getX(), ResourceManager.getInstance().cameraWidth, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
				registerTouchArea(btnTopping);
				registerTouchArea(btnCream);
				registerTouchArea(btnStraw);
				registerTouchArea(buttonVersion2);
				registerTouchArea(next);
				
				bgOptionRectangle.setPosition(ResourceManager.getInstance().cameraWidth, 0);
				unregisterTouchArea(bgOptionRectangle);

			}
		}));
		}
		
	}
	
	/**
	 * Opens one panel: snaps it to the right edge, slides it to center over 1 s, and blocks the
	 * main buttons until an item is picked.
	 */
	private void onOptionButtonClick(final Sprite pBgSpriteLayer, final ArrayList<Sprite> optionArrayList) {
		pBgSpriteLayer.setPosition(ResourceManager.getInstance().cameraWidth,pBgSpriteLayer.getY());
		// The target x centers the panel: a 480 px camera and a 400 px panel give 240 - 200 = 40.
		pBgSpriteLayer.registerEntityModifier(new MoveXModifier(1f, pBgSpriteLayer.getX(), ResourceManager.getInstance().cameraWidth/2 - pBgSpriteLayer.getWidth()/2, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Items and the panel become touchable only after arrival. The blocker moves to x
				// = 0 at the same time, which also turns off topping drags.
				for (Sprite sprite : optionArrayList) {
					registerTouchArea(sprite);
				}
				
				registerTouchArea(pBgSpriteLayer);
				bgOptionRectangle.setPosition(0, 0);
				registerTouchArea(bgOptionRectangle);

			}
		}));
		
		// These are unregistered at once, before the slide starts, so no second panel can be
		// opened while one is moving in; onOptionItemClick registers them again.
		unregisterTouchArea(btnTopping);
		unregisterTouchArea(btnCream);
		unregisterTouchArea(btnStraw);
		unregisterTouchArea(buttonVersion2);
		unregisterTouchArea(next);
	}
	
	public void checkPackages() {
	}
	
	
}
