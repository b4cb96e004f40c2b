/* Stand-in for AndEngine's IEaseFunction: shapes elapsed time into a 0..1 progress; draws nothing. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
