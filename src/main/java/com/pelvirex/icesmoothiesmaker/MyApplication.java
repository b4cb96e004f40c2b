/*
 * Initializes SharedPrefManager with the application context when the process starts, before any
 * activity runs.
 */
package com.pelvirex.icesmoothiesmaker;

import android.app.Application;

import com.pelvirex.icesmoothiesmaker.utility.SharedPrefManager;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPrefManager.init(getApplicationContext());
	}

}
