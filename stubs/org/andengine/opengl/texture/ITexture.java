// Stand-in for AndEngine's ITexture (GLES2): a texture is a plain bitmap here; nothing goes to GL.
package org.andengine.opengl.texture;

import android.graphics.Bitmap;

public interface ITexture {
    void load();

    void unload();

    boolean isLoadedToHardware();

    /** Stand-in only: the texture's pixels (ARGB_8888). */
    Bitmap getBitmap();
}
