/* Stand-in for AndEngine's GLState: no GL here, so every call does nothing; draws nothing. */
package org.andengine.opengl.util;

public class GLState {
	public void pushProjectionGLMatrix() {
	}

	public void popProjectionGLMatrix() {
	}

	public void enableScissorTest() {
	}

	public void disableScissorTest() {
	}
}
