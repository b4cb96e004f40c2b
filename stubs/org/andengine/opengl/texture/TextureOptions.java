// Stand-in for AndEngine's TextureOptions (GLES2): only the option the project names; no GL filtering.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions();

    private TextureOptions() {
    }
}
