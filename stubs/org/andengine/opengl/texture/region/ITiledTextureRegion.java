// Stand-in for AndEngine's ITiledTextureRegion (GLES2): a row of tiles of which one is current;
// the position and size getters answer for the current tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    int getCurrentTileIndex();

    void setCurrentTileIndex(int pTileIndex);
}
