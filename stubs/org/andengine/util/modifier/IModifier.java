/* Stand-in for AndEngine's IModifier: changes an item over time, frame by frame; draws nothing. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed and returns the seconds actually used (less once it finishes). */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	/** Starts over: not started, nothing elapsed. */
	void reset();
}
