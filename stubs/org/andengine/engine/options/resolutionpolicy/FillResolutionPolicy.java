/* Stand-in for AndEngine's FillResolutionPolicy: the view fills the window; draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
