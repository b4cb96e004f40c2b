/*
 * Shows a full-screen eating view where each tap bites a hole in a saved food picture, and two
 * drawn buttons lead to a new round or the main menu. The constructor loads the background and
 * food images from external storage and copies the food into an off-screen bitmap; a ViewThread is
 * started and stopped with the surface. The touch handler edits that bitmap on the UI thread while
 * doDraw composes frames from it, so both lock on it. Button taps post scene changes to the
 * engine's update thread, then release the sound and dismiss the owning dialog.
 */
package com.pelvirex.icesmoothiesmaker.arch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.pelvirex.icesmoothiesmaker.R;
import com.pelvirex.icesmoothiesmaker.Step1SelectFlavor;
import com.pelvirex.icesmoothiesmaker.utility.Utility;

import org.andengine.ui.activity.BaseGameActivity;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {
    /* The thread that actually draws the animation */
    private ViewThread mThread;
    int X=-100,Y=-100;
    int count=0;
    Bitmap bgr,MakeMore,Menu;
    BaseGameActivity gamePlay;
    Dialog mDialog;
    private Context context;
    /**
     * Bound to result in the constructor, so every draw through it, including each bite, changes
     * the food bitmap rather than the screen.
     */
    private Canvas canvas;
    private Paint p;
    Paint paint;
    /**
     * Camera-sized copy of the food image that bites are cut from; doDraw reads it and the touch
     * handler writes it, hence the locks on it.
     */
    Bitmap result;
    private Bitmap mask;
    MediaPlayer EatSound,ButtonSound;
    public Panel(BaseGameActivity c,Dialog dialog) {

        super(c);

        // register our interest in hearing about changes to our surface
        gamePlay=c;
        mDialog=dialog;
       	getHolder().addCallback(this);
       	mThread = new ViewThread(this);
       	context=c;
        EatSound=MediaPlayer.create(c, R.raw.eat);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        
        bgr=BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/Ice Smoothies Maker/b.png", options);
        
        MakeMore=BitmapFactory.decodeResource(this.getResources() , R.drawable.make_more);
        Menu=BitmapFactory.decodeResource(this.getResources() , R.drawable.main);

        // Stretched to the camera size so it fills the frame drawn at the origin by doDraw, while
        // the food image in result is copied unscaled.
        bgr=Bitmap.createScaledBitmap(bgr,(int)ResourceManager.getInstance().cameraWidth,(int)ResourceManager.getInstance().cameraHeight,true);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(0x00000000); 
        paint.setAlpha(0);

        canvas = new Canvas();

        Bitmap mainImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/Ice Smoothies Maker/a.png", options);
        mask=BitmapFactory.decodeResource(this.getResources(), R.drawable.image2);
        // Fixed at 80x80 pixels, so a bite covers the same pixel area whatever the camera size.
        mask=Bitmap.createScaledBitmap(mask, 80, 80, true);

        result = Bitmap.createBitmap((int)ResourceManager.getInstance().cameraWidth,(int)ResourceManager.getInstance().cameraHeight, Bitmap.Config.ARGB_8888);
        // mainImage is drawn here once and not kept, so later edits only change result.
        canvas.setBitmap(result);

        p = new Paint();
        
        p.setFilterBitmap(false);
        canvas.drawBitmap(mainImage, 0f, 0f, p);        
        	Toast.makeText(context, "Tap to Finish...", Toast.LENGTH_SHORT).show();

    }
    
public void doDraw(Canvas canvas)
{
	// Layers are painted back to front: the background, then the bitten food, then the two
	// buttons. With a 480-wide camera, MakeMore is centred at x 120 and Menu at x 360, both 3%
	// down.
	canvas.drawBitmap(bgr,0,0,null);
	// The UI thread bites into result; the lock keeps a frame from showing a half-drawn bite.
	synchronized (result) {
		canvas.drawBitmap(result,0,0,null);
	}
	canvas.drawBitmap(MakeMore, (0.25f*ResourceManager.getInstance().cameraWidth)-MakeMore.getWidth()/2, (0.03f*ResourceManager.getInstance().cameraHeight), null);
 	canvas.drawBitmap(Menu, (0.75f*ResourceManager.getInstance().cameraWidth)-Menu.getWidth()/2,(0.03f*ResourceManager.getInstance().cameraHeight), null);
}  
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Returning true below consumes the gesture, so after ACTION_DOWN the view also receives
    	// the later MOVE and UP events.
    	switch(event.getAction())
    	{
    	case MotionEvent.ACTION_DOWN:
    		X=(int)event.getX();
    		Y=(int)event.getY();
    		break;
    	case MotionEvent.ACTION_UP:
    		// Hit test against a rectangle whose top-left corner comes from Utility scaling the
    		// scene point (45, 30) to the camera size and whose size is the MakeMore bitmap; only
    		// a release inside it counts.
    		if(event.getX()>Utility.getInstance().getX(45,ResourceManager.getInstance().cameraWidth) && event.getX()<Utility.getInstance().getX(45,ResourceManager.getInstance().cameraWidth)+MakeMore.getWidth() && event.getY()>Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight) && event.getY()<Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight)+MakeMore.getHeight())
    		{
    			// Scene work runs later on the engine's update thread, so the release and dismiss
    			// below run at once on this thread and may finish before the new scene shows.
    			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					
    				public void run() {
    					ResourceManager.getInstance().click1_Sound.play();
    					Utility.getInstance().clearAll();
			    			ResourceManager.getInstance().showCB=true;
			    		SceneManager.getInstance().showScene(new Step1SelectFlavor());
    				}
    			});
			    
    			ResourceManager.getInstance().activity.runOnUiThread(new Runnable(){
					
				    	public void run(){
				    	}
				    });
			    		EatSound.release();
			    		mDialog.dismiss();
    		}
    		else if(event.getX()>Utility.getInstance().getX(335,ResourceManager.getInstance().cameraWidth) && event.getX()<Utility.getInstance().getX(335,ResourceManager.getInstance().cameraWidth)+Menu.getWidth() && event.getY()>Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight) && event.getY()<Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight)+Menu.getHeight())
    		{
    			// Stops vibration, shows a cached interstitial for the MainMenu location or else
    			// the activity's own, pauses game music, flags mainMenuMusic, then clears state
    			// and returns to the main menu.
    			ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					
    				public void run() {
					        	ResourceManager.getInstance().vibrator.cancel();
					        		if(Chartboost.hasInterstitial("MainMenu"))
					        			Chartboost.showInterstitial("MainMenu");
					        		else
            			    			ResourceManager.getInstance().activity.displayInterstitial();
            			ResourceManager.getInstance().gamePlayBgMusic.pause();
					        	ResourceManager.getInstance().mainMenuMusic=true;
					    		ResourceManager.getInstance().click1_Sound.play();
					    		Utility.getInstance().clearAll();
					    		SceneManager.getInstance().showMainMenu();
    				}
    			});

    			ResourceManager.getInstance().activity.runOnUiThread(new Runnable(){
					
				    	public void run(){
				    	}
				    });
			    		EatSound.release();
			    		mDialog.dismiss();
			    }
    		else
    		{
        		// erase a bite-shaped hole from the food image where the user tapped
        		synchronized (result) {
        		// DST_IN keeps result's pixels only where the mask is opaque, scaling their alpha
        		// by the mask's alpha, so the mask's transparent parts become the hole. Pixels
        		// outside the 80x80 square centred on the touch are untouched; a tap at (200, 300)
        		// changes only x 160–240, y 260–340.
        		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        		canvas.drawBitmap(mask, event.getX()-mask.getWidth()/2, event.getY()-mask.getHeight()/2, p);
        		// Reset so p blends normally if it is used for another draw.
        		p.setXfermode(null);
        		}
        		
        		try {
					// start throws IllegalStateException when the player's state forbids it; the
					// stack trace is printed and the bite still stands.
					EatSound.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
    		}
    		break;
    	case MotionEvent.ACTION_MOVE:
    		// Stores the finger position and asks for a redraw.
    		X=(int)event.getX();
    		Y=(int)event.getY();
    		invalidate();
    		break;
    	}
       return true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
    	// A Java Thread cannot be started twice, so a fresh ViewThread is built whenever the
    	// surface comes back and the old one has finished.
    	if(!mThread.isAlive()){
    		mThread = new ViewThread(this);
    		mThread.setRunning(true);
    		mThread.start();
    	}
    }
    public void surfaceDestroyed(SurfaceHolder holder) {
    	if(mThread.isAlive()){
			// Only signals the thread to stop; it is not joined, so it may still be running when
			// this returns.
			mThread.setRunning(false);
    	}
    }
    public int getX(float scene_X)
	{
		// Maps a coordinate from a 480-wide design space to the device width through a percentage.
		// For example, scene_X 240 gives x_ 50, which becomes half the screen width, 540 on a
		// 1080-pixel display.
		float x_=(scene_X*100)/480f;
		return (int)((x_/100)*this.getScreenWidth());
	}
	private float getScreenWidth()
	{
		   Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		   return display.getWidth();
	}
	public int getY(float scene_Y)
	{
		// Works like getX with an 800-high design space: scene_Y 200 gives 25, which becomes a
		// quarter of the screen height.
		float y_=(scene_Y*100)/800f;
		return (int)((y_/100)*this.getScreenHeight());
	}
	private float getScreenHeight()
	{
		   Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		   return display.getHeight();
	}
}
