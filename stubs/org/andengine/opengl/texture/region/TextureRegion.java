// Stand-in for AndEngine's TextureRegion (GLES2): a rectangle of a texture's pixels; no GL.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Fixed once built, with no setters, scale, rotation or UV coordinates, unlike AndEngine's region.
 */
public class TextureRegion implements ITextureRegion {
    private final ITexture texture;
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public TextureRegion(ITexture pTexture, float pX, float pY, float pWidth, float pHeight) {
        texture = pTexture;
        x = pX;
        y = pY;
        width = pWidth;
        height = pHeight;
    }

    @Override
    public ITexture getTexture() {
        return texture;
    }

    @Override
    public float getTextureX() {
        return x;
    }

    @Override
    public float getTextureY() {
        return y;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
