// Stand-in for AndEngine's BitmapTextureAtlas (GLES2): an ARGB_8888 bitmap that regions are drawn
// into; load/unload only keep the loaded state, since nothing goes to GL.
package org.andengine.opengl.texture.atlas.bitmap;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
    private final Bitmap bitmap;
    private boolean loaded;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void load() {
        loaded = true;
    }

    @Override
    public void unload() {
        loaded = false;
    }

    @Override
    public boolean isLoadedToHardware() {
        return loaded;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
