// Stand-in for AndEngine's TexturePacker extension: TexturePackTextureRegionLibrary, a pack's
// regions by their id.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.Map;

public class TexturePackTextureRegionLibrary {
    private final Map<Integer, TexturePackerTextureRegion> idMapping;

    TexturePackTextureRegionLibrary(Map<Integer, TexturePackerTextureRegion> pIdMapping) {
        idMapping = pIdMapping;
    }

    /** The region with this id, or null when the pack has none. */
    public TexturePackerTextureRegion get(int pId) {
        return idMapping.get(pId);
    }

    public Map<Integer, TexturePackerTextureRegion> getIDMapping() {
        return idMapping;
    }
}
