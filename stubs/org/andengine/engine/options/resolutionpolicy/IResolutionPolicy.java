/* Stand-in for AndEngine's IResolutionPolicy: the stand-in view always fills its window; draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
