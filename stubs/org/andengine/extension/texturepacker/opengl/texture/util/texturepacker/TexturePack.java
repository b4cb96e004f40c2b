// Stand-in for AndEngine's TexturePacker extension: TexturePack, a sheet texture with its regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;

public class TexturePack {
    private final ITexture texture;
    private final TexturePackTextureRegionLibrary library;

    TexturePack(ITexture pTexture, TexturePackTextureRegionLibrary pLibrary) {
        texture = pTexture;
        library = pLibrary;
    }

    public void loadTexture() {
        texture.load();
    }

    public ITexture getTexture() {
        return texture;
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return library;
    }
}
