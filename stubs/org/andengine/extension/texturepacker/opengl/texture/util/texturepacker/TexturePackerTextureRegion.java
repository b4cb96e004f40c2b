// Stand-in for AndEngine's TexturePacker extension: TexturePackerTextureRegion, one region of a pack.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Keeps no id, source name or rotation, unlike AndEngine's region.
 */
public class TexturePackerTextureRegion extends TextureRegion {
    public TexturePackerTextureRegion(ITexture pTexture, float pX, float pY, float pWidth, float pHeight) {
        super(pTexture, pX, pY, pWidth, pHeight);
    }

    public TexturePackerTextureRegion deepCopy() {
        return new TexturePackerTextureRegion(getTexture(), getTextureX(), getTextureY(), getWidth(), getHeight());
    }
}
