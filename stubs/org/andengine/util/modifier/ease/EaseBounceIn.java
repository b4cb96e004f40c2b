/* Stand-in for AndEngine's EaseBounceIn: the bounce-out curve played backwards, 1 - bounceOut(1 - t); draws nothing. */
package org.andengine.util.modifier.ease;

public class EaseBounceIn implements IEaseFunction {
	private static final EaseBounceIn INSTANCE = new EaseBounceIn();

	public static EaseBounceIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		return 1 - bounceOut(1 - pSecondsElapsed / pDuration);
	}

	/** Falls to 1 along a parabola, then three ever smaller bounces, each landing back on 1. */
	private static float bounceOut(float t) {
		final float k = 7.5625f;
		if (t < 1 / 2.75f) {
			return k * t * t;
		} else if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return k * t * t + 0.75f;
		} else if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return k * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return k * t * t + 0.984375f;
	}
}
