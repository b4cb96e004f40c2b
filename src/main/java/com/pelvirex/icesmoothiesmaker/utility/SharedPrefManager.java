package com.pelvirex.icesmoothiesmaker.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's SharedPreferences; MyApplication initialises it before any activity runs.
 */
public class SharedPrefManager {
	private static SharedPreferences mPreferences;

	public static void init(final Context pContext) {
		mPreferences = pContext.getSharedPreferences(pContext.getPackageName(), Context.MODE_PRIVATE);
	}
}
