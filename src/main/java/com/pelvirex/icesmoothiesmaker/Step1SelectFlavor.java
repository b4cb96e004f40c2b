/*
 * Builds a flavor-choice screen from a background, a heading image, six see-through touch
 * rectangles in a three-row grid, a tick marker and a pulsing next button. Lifting a finger on a
 * rectangle plays a click, stores that rectangle's FLAVOR_TYPE in ResourceManager's shared
 * selectedFlavor and moves the tick onto it. onLoadScene loads the step's textures first, then
 * builds, sizes, places and attaches the entities, and finally sets FLAVOR_1 as the default. The
 * next button hands control to a new Step2SelectFlavor through SceneManager. onUnloadScene
 * releases the step's resources and pauses the pouring sound if it is playing.
 */
package com.pelvirex.icesmoothiesmaker;

import com.pelvirex.icesmoothiesmaker.arch.ManagedScene;
import com.pelvirex.icesmoothiesmaker.arch.ResourceManager;
import com.pelvirex.icesmoothiesmaker.arch.SceneManager;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Step1SelectFlavor extends ManagedScene
{
	private Sprite bgSprite;
	private Sprite text;
	/**
	 * Invisible hit areas, one per flavor, each storing its own FLAVOR_TYPE when touched.
	 */
	private Rectangle rectangle1;
	private Rectangle rectangle2;
	private Rectangle rectangle3;
	private Rectangle rectangle4;
	private Rectangle rectangle5;
	private Rectangle rectangle6;
	private Sprite next;
	/**
	 * Marker sprite that is moved onto whichever rectangle was last chosen.
	 */
	private Sprite tic;
	
	public SpriteParticleSystem particleSystem;
	RectangleParticleEmitter particleEmitter;
	
	public final String TAG = Step1SelectFlavor.class.getCanonicalName();
	
	/**
	 * Eagerly created instance served by getInstance; the constructor is public, so other
	 * instances can still be made, as the next button does for the following step.
	 */
	private static final Step1SelectFlavor INSTANCE = new Step1SelectFlavor();
	
	public static Step1SelectFlavor getInstance()
	{
		return INSTANCE;
	}

	public Step1SelectFlavor()
	{
		super();
		// With binding on, a touch area that receives ACTION_DOWN also gets the later move and up
		// events of that pointer, so the ACTION_UP checks below go to the area where the touch
		// began.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	@Override
	public void onLoadScene()
	{
		Utility.getInstance().generateGAScreenView("Select Flavor");
		
		// Must run before the sprites below, which read regions from
		// mStep1TexturePackTextureRegionLibrary; indices used here are 0 tic, 1 next, 2
		// background, 3 heading.
		ResourceManager.getInstance().loadScene_Step1();
		
		bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(2), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		// Each rectangle is 26% of camera width by 15% of its height, e.g. 208 by 72 on an 800 by
		// 480 camera; it registers itself as a touch area when attached and unregisters when
		// detached, so it only takes touches while in the scene.
		rectangle1 = new Rectangle(0, 0, ResourceManager.getInstance().cameraWidth * 0.26f, ResourceManager.getInstance().cameraHeight * 0.15f, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Only the release acts; returning true for every action consumes the down and
				// move events too, so no area behind this one receives them.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_1;
					// Centers the tick at 80% across and 20% down this rectangle: for an 800 by
					// 480 camera rectangle1 sits at (136, 117.6), giving a tick center of (302.4,
					// 132). tic is read at touch time, so it being created later in onLoadScene is
					// fine.
					tic.setPosition(this.getX() + this.getWidth() * 0.8f - tic.getWidth() / 2, this.getY() + this.getHeight() * 0.2f - tic.getHeight() / 2);
				}
				return true;
			}
		};
		
		// Rectangles 2 to 6 repeat rectangle1 and differ only in the FLAVOR_TYPE they store, so
		// any change to the touch handling has to be made in all six.
		rectangle2 = new Rectangle(0, 0, ResourceManager.getInstance().cameraWidth * 0.26f, ResourceManager.getInstance().cameraHeight * 0.15f, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_2;
					tic.setPosition(this.getX() + this.getWidth() * 0.8f - tic.getWidth() / 2, this.getY() + this.getHeight() * 0.2f - tic.getHeight() / 2);
				}
				return true;
			}
		};
		
		rectangle3 = new Rectangle(0, 0, ResourceManager.getInstance().cameraWidth * 0.26f, ResourceManager.getInstance().cameraHeight * 0.15f, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_3;
					tic.setPosition(this.getX() + this.getWidth() * 0.8f - tic.getWidth() / 2, this.getY() + this.getHeight() * 0.2f - tic.getHeight() / 2);
				}
				return true;
			}
		};
		
		rectangle4 = new Rectangle(0, 0, ResourceManager.getInstance().cameraWidth * 0.26f, ResourceManager.getInstance().cameraHeight * 0.15f, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_4;
					tic.setPosition(this.getX() + this.getWidth() * 0.8f - tic.getWidth() / 2, this.getY() + this.getHeight() * 0.2f - tic.getHeight() / 2);
				}
				return true;
			}
		};
		
		rectangle5 = new Rectangle(0, 0, ResourceManager.getInstance().cameraWidth * 0.26f, ResourceManager.getInstance().cameraHeight * 0.15f, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_5;
					tic.setPosition(this.getX() + this.getWidth() * 0.8f - tic.getWidth() / 2, this.getY() + this.getHeight() * 0.2f - tic.getHeight() / 2);
				}
				return true;
			}
		};
		
		rectangle6 = new Rectangle(0, 0, ResourceManager.getInstance().cameraWidth * 0.26f, ResourceManager.getInstance().cameraHeight * 0.15f, ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_6;
					tic.setPosition(this.getX() + this.getWidth() * 0.8f - tic.getWidth() / 2, this.getY() + this.getHeight() * 0.2f - tic.getHeight() / 2);
				}
				return true;
			}
		};
		
		// Subtracting half the size turns these percentages into centers: columns at 30% and 70%
		// for the rows at 32% and 52% of height, and 33% and 73% for the row at 71%.
		rectangle1.setPosition(ResourceManager.getInstance().cameraWidth * 0.30f - rectangle1.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.32f - rectangle1.getHeight() / 2);
		rectangle2.setPosition(ResourceManager.getInstance().cameraWidth * 0.70f - rectangle2.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.32f - rectangle2.getHeight() / 2);
		rectangle3.setPosition(ResourceManager.getInstance().cameraWidth * 0.30f - rectangle3.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.52f - rectangle3.getHeight() / 2);
		rectangle4.setPosition(ResourceManager.getInstance().cameraWidth * 0.70f - rectangle4.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.52f - rectangle4.getHeight() / 2);
		rectangle5.setPosition(ResourceManager.getInstance().cameraWidth * 0.33f - rectangle5.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.71f - rectangle5.getHeight() / 2);
		rectangle6.setPosition(ResourceManager.getInstance().cameraWidth * 0.73f - rectangle6.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.71f - rectangle6.getHeight() / 2);
		
		// Zero alpha keeps the rectangles out of sight so the background art shows through, while
		// they stay attached and registered for touches.
		rectangle1.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		rectangle2.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		rectangle3.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		rectangle4.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		rectangle5.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		rectangle6.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		
		tic = new Sprite(0, 0, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(0), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		text = new Sprite(0, 0, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(3), ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		
		next = new Sprite(0, 0, ResourceManager.getInstance().mStep1TexturePackTextureRegionLibrary.get(1), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
            @Override
            public void onAttached()
            {
                    Step1SelectFlavor.this.registerTouchArea(this);
                    // Adds the Utility zoom modifier with 0.5 each time the button is attached,
                    // before the normal attach handling.
                    registerEntityModifier(Utility.getInstance().zoomInOutModifier(0.5f));
                    super.onAttached();
            }

            @Override
            public void onDetached()
            {
                    Step1SelectFlavor.this.unregisterTouchArea(this);
                    super.onDetached();
            }
           
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().click1_Sound.play();
					// A new Step2SelectFlavor is built on every press rather than reusing a stored
					// scene.
					SceneManager.getInstance().showScene(new Step2SelectFlavor());
				}
				return true;
			}
		};
		
		// Sizes must be adjusted here before the setPosition calls below, because those calls read
		// getWidth and getHeight.
		Utility.getInstance().setHeightAndWidth(bgSprite);
		Utility.getInstance().setHeightAndWidth(tic);
		Utility.getInstance().setHeightAndWidth(next);
		Utility.getInstance().setHeightAndWidth(text);
		
		// Starts the tick on rectangle1, in step with the FLAVOR_1 default set at the end of this
		// method.
		tic.setPosition(rectangle1.getX() + rectangle1.getWidth() * 0.8f - tic.getWidth() / 2, rectangle1.getY() + rectangle1.getHeight() * 0.2f - tic.getHeight() / 2);
		// Next button is centered at 89% of camera width with its top edge at 1% of camera height.
		next.setPosition(ResourceManager.getInstance().cameraWidth * 0.89f - next.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.01f);
		// Heading is centered horizontally with its top at 12.5% of camera height.
		text.setPosition(ResourceManager.getInstance().cameraWidth / 2.0f - text.getWidth() / 2, ResourceManager.getInstance().cameraHeight * 0.125f);
		
		// Attach order is draw order: background first, then heading and hit areas, with tic and
		// next drawn last so they stay on top.
		this.attachChild(bgSprite);
		this.attachChild(text);
		this.attachChild(rectangle1);
		this.attachChild(rectangle2);
		this.attachChild(rectangle3);
		this.attachChild(rectangle4);
		this.attachChild(rectangle5);
		this.attachChild(rectangle6);
		this.attachChild(tic);
		this.attachChild(next);
		
		// Resets the choice on every load, so a flavor chosen on an earlier visit does not carry
		// over.
		ResourceManager.getInstance().selectedFlavor = FLAVOR_TYPE.FLAVOR_1;
	}
	
	/**
	 * Nothing to do when the scene is shown or hidden; all setup happens in onLoadScene.
	 */
	@Override
	public void onShowScene()
	{
		
	}
	
	@Override
	public void onHideScene()
	{
		
	}

	@Override
	public void onUnloadScene()
	{
		// Frees the resources loaded by loadScene_Step1, then pauses the pouring sound only when
		// it is actually playing.
		ResourceManager.getInstance().unloadScene_Step1();
		if(ResourceManager.getInstance().pouring.isPlaying())
			ResourceManager.getInstance().pouring.pause();
	}

	@Override
	public Scene onLoadingScreenLoadAndShown()
	{
		// Returns no loading-screen scene.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden()
	{
		
	}
	
	/**
	 * One value per rectangle, in the same order, stored in ResourceManager.selectedFlavor.
	 */
	public enum FLAVOR_TYPE
	{
		FLAVOR_1,
		FLAVOR_2,
		FLAVOR_3,
		FLAVOR_4,
		FLAVOR_5,
		FLAVOR_6
	}
}
