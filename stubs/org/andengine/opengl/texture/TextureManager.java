// Stand-in for AndEngine's TextureManager (GLES2): the engine owns one; with no GL it keeps nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
