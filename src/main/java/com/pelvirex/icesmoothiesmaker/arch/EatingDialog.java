/*
 * Hosts a Panel in a full-screen, translucent, untitled dialog over the game activity;
 * setCancelable(false) stops Back from closing it, so it closes when Panel calls dismiss from its
 * button taps.
 */
package com.pelvirex.icesmoothiesmaker.arch;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.ui.activity.BaseGameActivity;

public class EatingDialog extends Dialog{

public EatingDialog(final BaseGameActivity gamePlay) {
	super(gamePlay, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(new Panel(gamePlay,this));
	setCancelable(false);
	}
}
