/* Stand-in for AndEngine's ScreenOrientation; draws nothing. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
