/* Stand-in for AndEngine's EaseCubicInOut: cubic speed-up over the first half, mirrored slow-down over the second; draws nothing. */
package org.andengine.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction {
	private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

	public static EaseCubicInOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if (t < 0.5f) {
			return 4 * t * t * t;
		}
		final float u = 2 - 2 * t;
		return 1 - u * u * u / 2;
	}
}
