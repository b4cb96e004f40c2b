// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (GLES2): decodes an asset image
// into the atlas bitmap; nothing goes to GL.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * Draws the image at x,y in the atlas and returns the region it covers. A missing or
     * unreadable asset throws IllegalArgumentException.
     */
    public static TextureRegion createFromAsset(BitmapTextureAtlas pAtlas, AssetManager pAssets, String pAssetPath, int pX, int pY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap image;
        try (InputStream in = pAssets.open(pAssetPath)) {
            image = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
        }
        if (image == null) {
            throw new IllegalArgumentException("Cannot decode asset " + pAssetPath);
        }
        new Canvas(pAtlas.getBitmap()).drawBitmap(image, pX, pY, null);
        return new TextureRegion(pAtlas, pX, pY, image.getWidth(), image.getHeight());
    }
}
