/*
 * Holds one process-wide object with the engine, context, camera size and activity passed to
 * setup. It also keeps every texture pack, bitmap atlas, sound and music track the game's screens
 * use, plus shared state such as the chosen flavor and glass and the music and sound switches. A
 * screen calls a public load method before building its sprites and the matching unload method
 * when it leaves. Each public method forwards to a private loader that reads assets and uploads
 * them to the GPU. setup must run before any loader, because every loader reads engine and
 * context. Texture-pack parse failures are printed and swallowed, so that pack's library field
 * keeps its previous value.
 */
package com.pelvirex.icesmoothiesmaker.arch;

import android.content.Context;
import android.os.Vibrator;

import com.pelvirex.icesmoothiesmaker.GameActivity;
import com.pelvirex.icesmoothiesmaker.Step1SelectFlavor;
import com.pelvirex.icesmoothiesmaker.Step3ChooseCup;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class ResourceManager {
    /**
     * Created once when the class initializes; its fields stay empty until setup and the loaders
     * fill them.
     */
    private static ResourceManager INSTANCE = new ResourceManager();
    public Engine engine;
    public Context context;
    public float cameraWidth;
    public float cameraHeight;
    /**
     * Region libraries that screens use to look up named regions; each is null until a loader
     * assigns it.
     */
    public TexturePackTextureRegionLibrary mStep1TexturePackTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mStep2TexturePackTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mStep3TexturePackTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mStep4TexturePackTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mFlavorTexturePackTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mFlavorSharedTexturePackTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mToppingTextureRegionLibrary;

    public TexturePackTextureRegionLibrary mSplashTexturePackTextureRegionLibrary;

    public TexturePackTextureRegionLibrary mEatingTextureRegionLibrary;


    public TexturePackTextureRegionLibrary mDialogIcingTextureRegionLibrary;

    public TexturePackTextureRegionLibrary mDialogToppingTextureRegionLibrary;
    public TexturePackTextureRegionLibrary mDialogDecorationsTextureRegionLibrary;
    public ITextureRegion mCloseButtonRegion;
    public TiledTextureRegion mStep2ShakeAnimationTiledTextureRegion;
    /**
     * The packs are kept so the unload methods can later release their GPU textures; step3 and
     * step4 are private, so they are reached only through loadScene_Step3/4 and
     * unloadScene_Step3/4.
     */
    public TexturePack step1Texture;
    public TexturePack step2Texture;
    public TexturePack step2ShakeAnimationTexture;
    private TexturePack step3Texture;
    private TexturePack step4Texture;

    public TexturePack eatingTexture;
    public TexturePack flavorTexture;
    public TexturePack toppingTexture;

    public TexturePack splashLoader;

    public TexturePack mainMenuTexture;

    public BitmapTextureAtlas mCloseTexture;
    public BitmapTextureAtlas mAdsTexture;


    public BitmapTextureAtlas mRateUsDialogBgTexture;
    public TextureRegion mRateUsDialogBgRegion;
    public BitmapTextureAtlas mRateUsDialogYesTexture;
    public ITextureRegion mRateUsDialogYesRegion;
    public BitmapTextureAtlas mRateUsDialogNoTexture;
    public ITextureRegion mRateUsDialogNoRegion;

    public boolean showCB = false;
    public boolean musicEnable = true;
    public boolean soundEnable = true;

    public BitmapTextureAtlas mBtnVer2TextureAtlas;
    public TextureRegion mBtnVer2TRegion;

    public Music mainMenuBgMusic;
    public Sound buttonSoundNegative;
    public Sound click1_Sound;
    public Sound click2_Sound;
    public Music pouring;
    public Sound wow;
    public Sound positive;
    public Music gamePlayBgMusic;
    public boolean mainMenuMusic = true;
    public boolean gamePlayMusic = false;
    public boolean pouringMusic = false;

    /**
     * Shared selections written by screens; loadScene_Step2 takes the flavor as an argument rather
     * than reading selectedFlavor.
     */
    public Step1SelectFlavor.FLAVOR_TYPE selectedFlavor;
    public Step3ChooseCup.GLASS_TYPE selectedGlass;
    public boolean isEatingScene;

    public Vibrator vibrator;
    public TextureRegion mAdsRegion;
    /**
     * Selects which numbered ad image loadCustomChartBoostTextures reads; it must name an existing
     * asset when that method runs.
     */
    public int chartBoostAd = 0;
    public boolean showCustomCB = true;
    public GameActivity activity;


    /**
     * Private so that getInstance returns the only instance.
     */
    private ResourceManager() {


    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores references. Every loader dereferences engine or context, so calling a loader
     * before setup throws NullPointerException.
     */
    public void setup(Engine pEngine, Context pContext, float pCameraWidth, float pCameraHeight, GameActivity _activity) {

        this.engine = pEngine;
        this.context = pContext;
        this.cameraWidth = pCameraWidth;
        this.cameraHeight = pCameraHeight;
        activity = _activity;
    }

    /**
     * getInstance returns this same object, so each public wrapper behaves exactly like calling
     * its private loader directly.
     */
    public void loadSplashResources() {
        getInstance().loadSplashTextures();
    }

    public void loadRateUsDialog() {
        getInstance().loadRateUsDialogTextures();
    }

    public void loadMainMenu() {
        getInstance().loadMainMenuTextures();
    }

    public void loadScene_Step1() {
        getInstance().load_Step1_Textures();
    }

    /**
     * flavorId must not be null, because switching on a null enum throws NullPointerException
     * before any shake animation is loaded.
     */
    public void loadScene_Step2(Step1SelectFlavor.FLAVOR_TYPE flavorId) {
        getInstance().loadStep2Textures(flavorId);
    }

    public void loadScene_Step3() {
        getInstance().loadStep3Textures();
    }

    public void loadScene_Step4() {
        getInstance().loadStep4Textures();
    }

    public void loadCustomChartBoostAds() {
        getInstance().loadCustomChartBoostTextures();
    }

    /**
     * The unload wrappers can run before the matching load, or twice, because the helpers skip
     * null atlases and textures not on the hardware.
     */
    public void unloadSplashResources() {
        getInstance().unloadSplashTextures();
    }


    public void unloadMainMenuResources() {
        getInstance().unloadMainMenuTextures();
    }

    public void unloadScene_Step1() {
        getInstance().unload_Step1_Textures();
    }

    public void unloadScene_Step2() {
        getInstance().unload_Step2_Textures();
    }

    public void unloadScene_Step3() {
        getInstance().unload_Step3_Textures();
    }

    public void unloadScene_Step4() {
        getInstance().unload_Step4_Textures();
    }

    public void unloadCustomChartBoostAds() {
        getInstance().unloadCustomChartBoostTextures();
    }


    private void unloadSplashTextures() {
        unloadTexturePack(splashLoader);
    }

    private void unloadMainMenuTextures() {
        unloadTexturePack(mainMenuTexture);
    }

    private void unload_Step1_Textures() {
        unloadTexturePack(step1Texture);
    }

    /**
     * Releases both packs that loadStep2Textures creates: the shared step2 pack and the flavor's
     * shake animation.
     */
    private void unload_Step2_Textures() {
        unloadTexturePack(step2Texture);
        unloadTexturePack(step2ShakeAnimationTexture);
    }

    private void unload_Step3_Textures() {
        unloadTexturePack(step3Texture);
    }

    private void unload_Step4_Textures() {
        unloadTexturePack(step4Texture);
    }

    /**
     * Frees the GPU textures only; mAdsRegion and mCloseButtonRegion still reference the unloaded
     * atlases, so loadCustomChartBoostAds must run again before they are drawn.
     */
    private void unloadCustomChartBoostTextures() {
        unloadBitmapTextureAtlas(mCloseTexture);
        unloadBitmapTextureAtlas(mAdsTexture);
    }

    private void loadCustomChartBoostTextures() {

        // The 400x700 atlas holds one image placed at 0,0, so the image must fit within those
        // bounds. The file name comes from chartBoostAd; for example, 3 reads the asset whose name
        // ends in "/3.png".
        this.mAdsTexture = new BitmapTextureAtlas(engine.getTextureManager(), 400, 700, TextureOptions.BILINEAR);
        this.mAdsRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mAdsTexture, context.getAssets(), "gfx/ChartboostAds/" + chartBoostAd + ".png", 0, 0);
        this.mAdsTexture.load();
        // A separate 100x100 atlas holds the close button, so the ad and the button can be sized
        // independently.
        this.mCloseTexture = new BitmapTextureAtlas(engine.getTextureManager(), 100, 100, TextureOptions.BILINEAR);
        this.mCloseButtonRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCloseTexture, context.getAssets(), "gfx/ChartboostAds/close.png", 0, 0);
        this.mCloseTexture.load();


    }

    private void loadSplashTextures() {
        try {
            // Parses the pack description first; loadTexture then uploads the image, and the
            // region library can be used only after both succeed.
            splashLoader = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), "splash.xml");
            splashLoader.loadTexture();
            mSplashTexturePackTextureRegionLibrary = splashLoader.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    private void loadRateUsDialogTextures() {
        // Each dialog image gets its own atlas sized to hold it at the origin: 460x460 for the
        // background and 70x70 for each button. load() after createFromAsset uploads the filled
        // atlas.
        this.mRateUsDialogBgTexture = new BitmapTextureAtlas(engine.getTextureManager(), 460, 460, TextureOptions.BILINEAR);
        this.mRateUsDialogBgRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRateUsDialogBgTexture, context.getAssets(), "gfx/dialogRateUs.png", 0, 0);
        this.mRateUsDialogBgTexture.load();
        this.mRateUsDialogNoTexture = new BitmapTextureAtlas(engine.getTextureManager(), 70, 70, TextureOptions.BILINEAR);
        this.mRateUsDialogNoRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRateUsDialogNoTexture, context.getAssets(), "gfx/dialogNo.png", 0, 0);
        this.mRateUsDialogNoTexture.load();
        this.mRateUsDialogYesTexture = new BitmapTextureAtlas(engine.getTextureManager(), 70, 70, TextureOptions.BILINEAR);
        this.mRateUsDialogYesRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mRateUsDialogYesTexture, context.getAssets(), "gfx/dialogYes.png", 0, 0);
        this.mRateUsDialogYesTexture.load();
    }

    private void loadMainMenuTextures() {
        try {
            // The main menu's region library is stored in mSplashTexturePackTextureRegionLibrary
            // and replaces the splash library, so any splash regions must be fetched before this
            // runs.
            mainMenuTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), "mainmenu.xml");
            mainMenuTexture.loadTexture();
            mSplashTexturePackTextureRegionLibrary = mainMenuTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    private void load_Step1_Textures() {
        try {
            step1Texture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), "step1.xml");
            step1Texture.loadTexture();
            mStep1TexturePackTextureRegionLibrary = step1Texture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    private void loadStep2Textures(Step1SelectFlavor.FLAVOR_TYPE flavorId) {
        try {
            // The shared step2 pack loads first; a parse failure here is only printed and does not
            // stop the shake animation load below.
            step2Texture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), "step2.xml");
            step2Texture.loadTexture();
            mStep2TexturePackTextureRegionLibrary = step2Texture.getTexturePackTextureRegionLibrary();

        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
        String name = "";
        // Maps the flavor to the pack holding its shake animation frames. FLAVOR_6 reads the same
        // "5.xml" as FLAVOR_5, so both show the same animation.
        switch (flavorId) {

            case FLAVOR_1:
                name = "1.xml";
                break;
            case FLAVOR_2:
                name = "2.xml";
                break;
            case FLAVOR_3:
                name = "3.xml";
                break;
            case FLAVOR_4:
                name = "4.xml";
                break;
            case FLAVOR_5:
                name = "5.xml";
                break;
            case FLAVOR_6:
                name = "5.xml";
                break;
        }
        try {
            step2ShakeAnimationTexture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), name);
            step2ShakeAnimationTexture.loadTexture();
            // getTiled turns every region of the pack into one frame of a tiled region, with the
            // frame order following the region ids.
            mStep2ShakeAnimationTiledTextureRegion = getTiled(step2ShakeAnimationTexture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    private void loadStep3Textures() {
        try {
            step3Texture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), "step3.xml");
            step3Texture.loadTexture();
            mStep3TexturePackTextureRegionLibrary = step3Texture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    private void loadStep4Textures() {
        try {
            // Loaded in two independent try blocks, so a failure in the step4 pack does not stop
            // the button image from loading.
            step4Texture = new TexturePackLoader(this.engine.getTextureManager(), "gfx/").loadFromAsset(this.context.getAssets(), "step4.xml");
            step4Texture.loadTexture();
            mStep4TexturePackTextureRegionLibrary = step4Texture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
        try {
            // INSTANCE is this object, so these calls use the same engine and context as the other
            // loaders. The 358x163 atlas is sized for one button image at 0,0, and catching
            // Exception means any asset or upload error is only printed.
            mBtnVer2TextureAtlas = new BitmapTextureAtlas(INSTANCE.engine.getTextureManager(), 358, 163, TextureOptions.BILINEAR);
            mBtnVer2TRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBtnVer2TextureAtlas, INSTANCE.context.getAssets(), "gfx/btn_version_2.png", 0, 0);
            mBtnVer2TextureAtlas.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The null check allows unloading before anything was loaded, and isLoadedToHardware avoids a
     * second unload. Only the GPU texture is released; the pack and its library stay referenced
     * and can be reloaded later.
     */
    private void unloadTexturePack(TexturePack pTexturePack) {
        if (pTexturePack != null && pTexturePack.getTexture().isLoadedToHardware()) {
            pTexturePack.getTexture().unload();
        }

    }


    /**
     * Builds the frames in id order 0..n-1, where n is the number of id mappings, so the pack's
     * region ids must run without gaps from 0. For example, a pack with 4 regions gives frames
     * packer.get(0) through packer.get(3), and frame i is region id i.
     */
    public TiledTextureRegion getTiled(TexturePack pTexturePack) {
        TexturePackTextureRegionLibrary packer = pTexturePack.getTexturePackTextureRegionLibrary();
        TexturePackerTextureRegion[] regions = new TexturePackerTextureRegion[packer.getIDMapping().size()];

        for (int i = 0; i < packer.getIDMapping().size(); i++) {
            regions[i] = packer.get(i);

        }
        return new TiledTextureRegion(pTexturePack.getTexture(), regions);

    }

    private void unloadBitmapTextureAtlas(BitmapTextureAtlas pTextureAtlas) {
        if (pTextureAtlas != null && pTextureAtlas.isLoadedToHardware()) {
            pTextureAtlas.unload();
        }
    }

    /**
     * Sets the asset base path to "mfx/" for every sound and music created afterward. Each asset
     * is created only while its field is null, so repeated calls never create a sound twice. A
     * failed load leaves its field null and is retried on the next call, which means callers must
     * check for null before playing.
     */
    public void loadMusicAndSounds() {
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");

        if (mainMenuBgMusic == null) {
            try {
                // Assigns through getInstance, which is this object, so the field tested by the
                // null check above is the one set here.
                ResourceManager.getInstance().mainMenuBgMusic = MusicFactory.createMusicFromAsset(ResourceManager.getInstance().engine.getMusicManager(), ResourceManager.getInstance().context, "mfxGamePlay.ogg");
                // Sets only this track's volume, to 0.7, once at creation; the other tracks keep
                // whatever volume they are created with.
                ResourceManager.getInstance().mainMenuBgMusic.setVolume(0.7f);
            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }

        }
        if (gamePlayBgMusic == null) {
            try {
                ResourceManager.getInstance().gamePlayBgMusic = MusicFactory.createMusicFromAsset(ResourceManager.getInstance().engine.getMusicManager(), ResourceManager.getInstance().context, "mfxBg1.ogg");

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }
        if (click1_Sound == null) {
            try {
                ResourceManager.getInstance().click1_Sound = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().engine.getSoundManager(), ResourceManager.getInstance().context, "dressup_click.ogg");

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }
        if (click2_Sound == null) {
            try {
                ResourceManager.getInstance().click2_Sound = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().engine.getSoundManager(), ResourceManager.getInstance().context, "dressup_click2.ogg");

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }
        if (buttonSoundNegative == null) {
            try {
                ResourceManager.getInstance().buttonSoundNegative = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().engine.getSoundManager(), ResourceManager.getInstance().context, "dressup_negative.ogg");

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }
        if (wow == null) {
            try {
                ResourceManager.getInstance().wow = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().engine.getSoundManager(), ResourceManager.getInstance().context, "wow.ogg");

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }
        if (pouring == null) {
            try {
                ResourceManager.getInstance().pouring = MusicFactory.createMusicFromAsset(ResourceManager.getInstance().engine.getMusicManager(), ResourceManager.getInstance().context, "pouring.ogg");

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }
        if (positive == null) {
            try {
                ResourceManager.getInstance().positive = SoundFactory.createSoundFromAsset(ResourceManager.getInstance().engine.getSoundManager(), ResourceManager.getInstance().context, "sfxClick.ogg");
                // Set right after creation, inside the same try, so the volume is applied only
                // when the sound loads.
                ResourceManager.getInstance().positive.setVolume(2);

            } catch (final IllegalStateException e) {

            } catch (final IOException e) {
            }
        }


    }

}
