/*
 * Runs the step where the player picks one of five cups and then holds the ice machine handle to
 * fill it with the chosen flavour. onLoadScene builds and places the fixed sprites, and
 * onShowScene slides in a panel of cups. A cup tap (onCupSelect) builds the glass and a clipped
 * crushed-ice sprite, slides the panel out, and only then makes the handle touchable. Holding the
 * handle runs fillCrushedIceStart, which starts a looped sound, a particle stream and a per-frame
 * handler that grows cropIceCrushed; releasing it runs fillCrushedIceStop. That counter is shared
 * with the ice sprite's scissor clip, so the ice is revealed from its bottom up; when full, the
 * next button appears and leads to Step4ToppingAndEatting.
 */
package com.pelvirex.icesmoothiesmaker;

import android.opengl.GLES20;

import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseCubicInOut;

/**
 *                  LOGIC OBJECT GUIDE
 *                  ==================
 *   cupArrayList := arraylist cup that user can choose
 *   selectCupBg  := a background of cup icon
 *   glass        := after user selected a cup, and then the cup picture that he selected will be shown.
 *   iceCrushed   := after user selected a flavor, the flavor icon will be shown.
 *   handle       := use for pour flavor to cup
 *
 */

public class Step3ChooseCup extends ManagedScene {
    /**
     * Five cup choices; each maps to texture regions 2 to 6 in the same order in both
     * createArraySprite and onCupSelect, and the chosen value is carried on the cup sprite's user
     * data.
     */
    public enum GLASS_TYPE {
        GLASS_1,
        GLASS_2,
        GLASS_3,
        GLASS_4,
        GLASS_5
        }

    //Define instant of this class
    private static final Step3ChooseCup INSTANCE = new Step3ChooseCup();
    /**
     * Shared instance; the constructor is also public, so other instances can exist beside it.
     */
    public static Step3ChooseCup getInstance() { return INSTANCE; }

    //Define sprite objects
    private Sprite              bgSprite;
    /**
     * Panel holding the five cups; it starts past the right edge, slides to the centre in
     * selectCup and back out in onCupSelect.
     */
    private Sprite              selectCupBg;
    private Sprite              textSelectCup;
    /**
     * Rebuilt in each selectCup call; used to register cup touch areas after the slide-in and to
     * unregister them all on the first pick.
     */
    private ArrayList<Sprite>   cupArrayList;
    private Sprite              iceMachine;
    /**
     * Touchable only after onCupSelect registers it; press starts pouring, release stops it.
     */
    private Sprite              handle;
    /**
     * Not attached during load; the fill handler attaches it once the ice is full.
     */
    private Sprite              next;

    /**
     * Created in onCupSelect, so null until a cup is chosen; its drawing is clipped to
     * cropIceCrushed rows.
     */
    private Sprite              iceCrushed;
    /**
     * Also null until a cup is chosen; createParticles reads its z-index, so particles can only be
     * made after onCupSelect.
     */
    private Sprite              glass;

    /**
     * Pixel rows of the ice shown, counted from its bottom; it rises by one per frame while the
     * handle is held and is not reset on release, so a second press resumes where the last one
     * stopped.
     */
    protected int cropIceCrushed;
    protected IUpdateHandler croppingIceCrushed;

    protected int itemCrop;

    RectangleParticleEmitter particleEmitter;
    /**
     * Replaced on each createParticles call, that is on every handle press; the stop and
     * fill-complete paths detach whichever one is current.
     */
    public SpriteParticleSystem particleSystem;

    //Set TouchArea and Touch For scene
    public Step3ChooseCup() {
        cropIceCrushed = 0;
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        // Binding on action down keeps later move and up events going to the area first pressed,
        // so the handle still gets its ACTION_UP and stops pouring even if the finger slides off
        // it.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
    }

    @Override
    public Scene onLoadingScreenLoadAndShown() { return null; }

    @Override
    public void onLoadingScreenUnloadAndHidden() {
    }

    @Override
    public void onLoadScene() {
        Utility.getInstance().generateGAScreenView("Choose Cup");

        // Texture regions must be loaded before any get(index) below.
        ResourceManager.getInstance().loadScene_Step3();

        bgSprite = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(0),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        selectCupBg = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(13),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        textSelectCup = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(21),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        iceMachine = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(14),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        // The handle does not register its own touch area on attach; onCupSelect registers it once
        // the panel has slid away, and the fill handler unregisters it when the glass is full.
        handle = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(7),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                // Pivot at the bottom middle, so the 5 degree tilt in fillCrushedIceStart
                // swings the handle about its base.
                handle.setRotationCenter(handle.getWidth()/2,handle.getHeight());
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
                    fillCrushedIceStart();
                }else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    fillCrushedIceStop();
                }
                return true;
            }
        };

        //Next sprite
        next = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(1),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {

            @Override
            public void onAttached() {
                // Registering here makes the button touchable exactly when the fill handler
                // attaches it.
                registerTouchArea(this);
                registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
                super.onAttached();
            }

            @Override
            public void onDetached() {
                unregisterTouchArea(this);
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acts on release only, and builds a fresh Step4ToppingAndEatting each time.
                if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    ResourceManager.getInstance().click1_Sound.play();
                    SceneManager.getInstance().showScene(new Step4ToppingAndEatting());
                }
                return true;
            }
        };

        // Sizes are set before the positions below, because those use getWidth and getHeight.
        Utility.getInstance().setHeightAndWidth(bgSprite);

        Utility.getInstance().setHeightAndWidth(selectCupBg);
        Utility.getInstance().setHeightAndWidth(textSelectCup);

        Utility.getInstance().setHeightAndWidth(iceMachine);
        Utility.getInstance().setHeightAndWidth(handle);

        Utility.getInstance().setHeightAndWidth(next);

        // The panel is parked just past the right edge; selectCup slides it to the centre.
        selectCupBg.setPosition(ResourceManager.getInstance().cameraWidth, Utility.getInstance().getY(45, ResourceManager.getInstance().cameraHeight));

        // Coordinates are relative to the panel, since the text is its child; x centres it across
        // the panel.
        textSelectCup.setPosition(
                selectCupBg.getWidth()/2 -textSelectCup.getWidth()/2,
                Utility.getInstance().getY(20, ResourceManager.getInstance().cameraHeight));

        // Centred across the screen; the negative y lifts 32% of the machine above the top edge.
        iceMachine.setPosition(ResourceManager.getInstance().cameraWidth/2-iceMachine.getWidth()/2, -iceMachine.getHeight()*0.32f);

        // Relative to the machine, its parent: the handle's centre sits at 48.2% of the machine's
        // width and 55% of its height.
        handle.setPosition(
                iceMachine.getWidth()*0.482f - handle.getWidth()/2,
                iceMachine.getHeight()*0.55f - handle.getHeight()/2
                );

        // Centre at 89% across the screen, top at 1% down.
        next.setPosition(
                ResourceManager.getInstance().cameraWidth*0.89f - next.getWidth()/2,
                ResourceManager.getInstance().cameraHeight*0.01f);

        // Attach order sets draw order: background, machine with handle, then the cup panel on
        // top.
        attachChild(bgSprite);

        attachChild(iceMachine);
        iceMachine.attachChild(handle);

        //Select cup background
        attachChild(selectCupBg);
        selectCupBg.attachChild(textSelectCup);
    }

    @Override
    public void onShowScene() {

        // Cups are built on every show of the scene.
        selectCup();
    }

    @Override
    public void onHideScene() {

    }

    @Override
    public void onUnloadScene() {
        ResourceManager.getInstance().unloadScene_Step3();
        // Pauses the looping pour sound if the scene is unloaded mid-fill.
        if(ResourceManager.getInstance().pouring.isPlaying()) {
            ResourceManager.getInstance().pouring.pause();
        }
    }

    /**
     * Builds a particle stream at (x, y) from texture region `region` and puts the glass above it;
     * glass must already exist.
     */
    public void createParticles(int region, int x, int y){
        // The first two arguments are the emitter's centre, so particles spawn across a thin strip
        // centred on (x, y).
        particleEmitter = new RectangleParticleEmitter(
                x,
                y,
                Utility.getInstance().getX(20,ResourceManager.getInstance().cameraWidth),
                Utility.getInstance().getY(1, ResourceManager.getInstance().cameraHeight));

        // Spawns 50 to 100 particles a second, with at most 100 alive at once.
        particleSystem = new SpriteParticleSystem(particleEmitter, 50, 100, 100,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(region),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        // Velocity between 0 and getY(200) plus an acceleration of getY(200), both along y only,
        // so the stream runs straight with no sideways drift.
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(0,0,0,
                Utility.getInstance().getY(200, ResourceManager.getInstance().cameraHeight)));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0,
                Utility.getInstance().getY(200, ResourceManager.getInstance().cameraHeight)));
        particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(0,360));
        // Each particle lives 0.7 s.
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(0.7f));

        // The scale and alpha ramps span 5 s and 2 s, longer than the 0.7 s life, so a particle
        // only reaches scale 1 + 0.7/5 = 1.14 and alpha 1 - 0.7/2 = 0.65 before it expires.
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0,5, 1, 2));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0,2, 1, 0));

        attachChild(particleSystem);
        // Draws the glass above the particles; sortChildren applies the new z-index.
        glass.setZIndex(particleSystem.getZIndex() + 1);
        sortChildren();
    }

    /**
     * Builds one cup sprite in the panel, tags it with its type and adds it to cupArrayList; it
     * leaves touch registration to selectCup, after the slide.
     */
    public void createArraySprite(final GLASS_TYPE pCupType) {
        int cupId = -1;
        float xCoord = 0;
        float yCoord = 0;

        switch (pCupType) {
            case GLASS_1:
                cupId = 2;
                break;
            case GLASS_2:
                cupId = 3;
                break;
            case GLASS_3:
                cupId = 4;
                break;
            case GLASS_4:
                cupId = 5;
                break;
            case GLASS_5:
                cupId = 6;
                break;
        }

        // Each cup gets a deep copy of its texture region rather than the library's shared
        // instance.
        Sprite item = new Sprite(xCoord,yCoord,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(cupId).deepCopy(),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public void onAttached() {
                this.setUserData(pCupType);
                Utility.getInstance().setSize(this, 0.7f);
                super.onAttached();
            }

            @Override
            public void onDetached() {
                super.onDetached();
            }

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
                    onCupSelect(this);
                }
                return true;
            }
        };

        // Attach before positioning: onAttached applies the 0.7 size, and the positions below use
        // the resized width and height.
        selectCupBg.attachChild(item);

        cupArrayList.add(item);

        // Layout in panel fractions of each cup's centre: two rows of two at 30% and 70% across
        // (rows at 32.5% and 55.5% down), and GLASS_5 centred at 50% across, 80% down.
        switch (pCupType) {
            case GLASS_1:
                item.setPosition(
                        selectCupBg.getWidth()*0.3f - item.getWidth()/2,
                        selectCupBg.getHeight()*0.325f - item.getHeight()/2);
                break;
            case GLASS_2:
                item.setPosition(
                        selectCupBg.getWidth()*0.7f - item.getWidth()/2,
                        selectCupBg.getHeight()*0.325f - item.getHeight()/2);
                break;
            case GLASS_3:
                item.setPosition(
                        selectCupBg.getWidth()*0.3f - item.getWidth()/2,
                        selectCupBg.getHeight()*0.555f - item.getHeight()/2);
                break;
            case GLASS_4:
                item.setPosition(
                        selectCupBg.getWidth()*0.7f - item.getWidth()/2,
                        selectCupBg.getHeight()*0.555f - item.getHeight()/2);
                break;
            case GLASS_5:
                item.setPosition(
                        selectCupBg.getWidth()*0.5f - item.getWidth()/2,
                        selectCupBg.getHeight()*0.80f - item.getHeight()/2);
                break;
        }
    }

    //User can choose the cup when register TouchArea to a cup item
    private void selectCup() {
        cupArrayList = new ArrayList<Sprite>();

        createArraySprite(GLASS_TYPE.GLASS_1);
        createArraySprite(GLASS_TYPE.GLASS_2);
        createArraySprite(GLASS_TYPE.GLASS_3);
        createArraySprite(GLASS_TYPE.GLASS_4);
        createArraySprite(GLASS_TYPE.GLASS_5);

        // Slides the panel over 2 s from its parked x to centred; cups become touchable only in
        // onModifierFinished, so they can't be tapped mid-slide.
        selectCupBg.registerEntityModifier(new MoveXModifier(2,
                selectCupBg.getX(), ResourceManager.getInstance().cameraWidth/2-selectCupBg.getWidth()/2,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        for(Sprite cup:cupArrayList) {
                            registerTouchArea(cup);
                        }
                    }
                }, EaseCubicInOut.getInstance()));
    }

    /**
     * One press of the handle: loop the pour sound, start a flavour-textured particle stream at
     * 49% across and 35% down the screen, tilt the handle and grow the ice reveal each frame.
     */
    private void fillCrushedIceStart() {

        ResourceManager.getInstance().pouring.play();
        ResourceManager.getInstance().pouring.setLooping(true);

        int particleId = 0;

        //Find flavor
        switch (ResourceManager.getInstance().selectedFlavor) {
            case FLAVOR_1:
                particleId = 17;
                break;
            case FLAVOR_2:
                particleId = 18;
                break;
            case FLAVOR_3:
                particleId = 16;
                break;
            case FLAVOR_4:
                particleId = 20;
                break;
            case FLAVOR_5:
                particleId = 19;
                break;
            case FLAVOR_6:
                particleId = 19;
                break;
        }

        createParticles(particleId, (int)(ResourceManager.getInstance().cameraWidth * 0.49f), (int)(ResourceManager.getInstance().cameraHeight * 0.35f));

        handle.setRotation(5);
        // Stops the pulse that onCupSelect started on the handle.
        handle.clearEntityModifiers();

        // Runs each frame while held; an ice height of 200 takes about 200 updates to fill. Once
        // full, the first branch runs on every later update, and the hasParent check keeps next
        // from being attached twice.
        iceCrushed.registerUpdateHandler(croppingIceCrushed = new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                if (cropIceCrushed >= iceCrushed.getHeight()) {
                    ResourceManager.getInstance().pouring.pause();
                    if (!next.hasParent()) {
                        attachChild(next);
                    }
                    unregisterTouchArea(handle);
                    // The detach is posted to the update thread so the scene's child list is not
                    // changed while the engine is iterating it.
                    ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {
                        @Override
                        public void run() {
                            detachChild(particleSystem);
                        }
                    });
                } else {
                    cropIceCrushed++;
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    /**
     * Release: pause the sound, level the handle and drop every update handler on iceCrushed so
     * the reveal stops; cropIceCrushed keeps its value.
     */
    private void fillCrushedIceStop() {
        ResourceManager.getInstance().pouring.pause();

        handle.setRotation(0);
        iceCrushed.clearUpdateHandlers();

        ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                detachChild(particleSystem);
            }
        });
    }

    /**
     * Runs on the first cup tap: records the glass type, builds the glass and its clipped ice,
     * fades the glass in and slides the panel out, after which the handle can be used.
     */
    private void onCupSelect(Sprite pSprite) {
        // Unregisters every cup first, so a further tap can't build a second glass.
        for(Sprite cup:cupArrayList) {
            unregisterTouchArea(cup);
        }

        ResourceManager.getInstance().positive.play();
        // The user data holds the cup's GLASS_TYPE, set in createArraySprite.
        ResourceManager.getInstance().selectedGlass =(GLASS_TYPE) pSprite.getUserData();

        int cupId = 0;
        int flavorId = 0;

        //Select cup
        switch (ResourceManager.getInstance().selectedGlass) {
            case GLASS_1:
                cupId = 2;
                break;
            case GLASS_2:
                cupId = 3;
                break;
            case GLASS_3:
                cupId = 4;
                break;
            case GLASS_4:
                cupId = 5;
                break;
            case GLASS_5:
                cupId = 6;
                break;
        }

        // Fill texture per flavour; FLAVOR_5 and FLAVOR_6 both use region 11.
        switch (ResourceManager.getInstance().selectedFlavor) {
            case FLAVOR_1:
                flavorId = 9;
                break;
            case FLAVOR_2:
                flavorId = 10;
                break;
            case FLAVOR_3:
                flavorId = 8;
                break;
            case FLAVOR_4:
                flavorId = 12;
                break;
            case FLAVOR_5:
                flavorId = 11;
                break;
            case FLAVOR_6:
                flavorId = 11;
                break;
        }

        glass = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(cupId),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        iceCrushed = new Sprite(0,0,
                ResourceManager.getInstance().mStep3TexturePackTextureRegionLibrary.get(flavorId),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            // Clips drawing to a box whose bottom is the sprite's bottom edge and whose height is
            // cropIceCrushed. glScissor counts y from the bottom, so the bottom edge becomes
            // cameraHeight - y - height; with cameraHeight 800, y 300 and height 200 the box
            // starts at 300 and grows to 200 rows. At 0 rows nothing is drawn.
            @Override
            protected void onManagedDraw(GLState pGLState, Camera pCamera) {
                pGLState.pushProjectionGLMatrix();
                pGLState.enableScissorTest();
                GLES20.glScissor((int)getX(), (int)(ResourceManager.getInstance().cameraHeight - iceCrushed.getY()-iceCrushed.getHeight()),
                        (int)ResourceManager.getInstance().cameraWidth, cropIceCrushed);

                super.onManagedDraw(pGLState, pCamera);
                // Disabling the test and popping the matrix after drawing keeps the clip off every
                // other entity.
                pGLState.disableScissorTest();
                pGLState.popProjectionGLMatrix();
            }
        };

        Utility.getInstance().setHeightAndWidth(glass);
        Utility.getInstance().setHeightAndWidth(iceCrushed);

        // Glass centred across, with its centre at 70% of the screen height.
        glass.setPosition(
                ResourceManager.getInstance().cameraWidth/2 - glass.getWidth()/2,
                ResourceManager.getInstance().cameraHeight*0.70f - glass.getHeight()/2);

        // Ice centred on the glass, with 38% of its height above the glass top.
        iceCrushed.setPosition(
                glass.getX() + glass.getWidth()/2 - iceCrushed.getWidth()/2,
                glass.getY() - iceCrushed.getHeight()*0.38f);

        attachChild(glass);
        attachChild(iceCrushed);

        // Fades from transparent to opaque over 2 s, in step with the 2 s slide-out.
        glass.setAlpha(0f);
        glass.registerEntityModifier(new AlphaModifier(2,0,1));

        // Slides the panel back past the right edge; only when it finishes does the handle accept
        // touches.
        selectCupBg.registerEntityModifier(new MoveXModifier(2,
                selectCupBg.getX(), ResourceManager.getInstance().cameraWidth,
                new IEntityModifier.IEntityModifierListener() {
                    @Override
                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                    }

                    @Override
                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                        registerTouchArea(handle);
                    }
                }, EaseCubicInOut.getInstance()));

        // The pulse hints that the handle is next. fillCrushedIceStart clears it.
        handle.registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
    }
}
