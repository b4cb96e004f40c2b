// Stand-in for AndEngine's TiledTextureRegion (GLES2): tiles of one texture, one of them current.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Answers only for the current tile, with no per-index getters or nextTile, unlike AndEngine's
 * tiled region.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
    private final ITexture texture;
    private final ITextureRegion[] tiles;
    private int currentTileIndex;

    public TiledTextureRegion(ITexture pTexture, ITextureRegion... pTiles) {
        texture = pTexture;
        tiles = pTiles;
    }

    /** Cuts the rectangle into columns x rows equal tiles, numbered row by row from the top left. */
    public static TiledTextureRegion create(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pColumns, int pRows) {
        int tileWidth = pWidth / pColumns;
        int tileHeight = pHeight / pRows;
        ITextureRegion[] tiles = new ITextureRegion[pColumns * pRows];
        for (int row = 0; row < pRows; row++) {
            for (int column = 0; column < pColumns; column++) {
                tiles[row * pColumns + column] = new TextureRegion(pTexture, pX + column * tileWidth, pY + row * tileHeight, tileWidth, tileHeight);
            }
        }
        return new TiledTextureRegion(pTexture, tiles);
    }

    @Override
    public int getTileCount() {
        return tiles.length;
    }

    @Override
    public int getCurrentTileIndex() {
        return currentTileIndex;
    }

    @Override
    public void setCurrentTileIndex(int pTileIndex) {
        currentTileIndex = pTileIndex;
    }

    @Override
    public ITexture getTexture() {
        return texture;
    }

    @Override
    public float getTextureX() {
        return tiles[currentTileIndex].getTextureX();
    }

    @Override
    public float getTextureY() {
        return tiles[currentTileIndex].getTextureY();
    }

    @Override
    public float getWidth() {
        return tiles[currentTileIndex].getWidth();
    }

    @Override
    public float getHeight() {
        return tiles[currentTileIndex].getHeight();
    }
}
