package com.pelvirex.icesmoothiesmaker.utility;

/**
 * Constants shared by the analytics calls.
 */
public class AppConsts {
	public static final String GA_CATEGORY = "Ice Smoothies Maker";
	public static final String GA_ACTION = "Button Click";
}
