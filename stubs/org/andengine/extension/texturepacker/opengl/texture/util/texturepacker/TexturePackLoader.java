// Stand-in for AndEngine's TexturePacker extension: TexturePackLoader reads TexturePacker's
// AndEngine XML (a <texture file width height> holding <textureregion id x y width height>) and
// decodes the sheet it names into a bitmap texture; nothing goes to GL.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TexturePackLoader {
    private final TextureManager textureManager;
    private final String assetBasePath;

    public TexturePackLoader(TextureManager pTextureManager, String pAssetBasePath) {
        textureManager = pTextureManager;
        assetBasePath = pAssetBasePath;
    }

    /** Reads assetBasePath + xmlName and the sheet image beside it; the texture is left unloaded. */
    public TexturePack loadFromAsset(AssetManager pAssets, String pXmlName) throws TexturePackParseException {
        String path = assetBasePath + pXmlName;
        try (InputStream in = pAssets.open(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            BitmapTextureAtlas texture = null;
            Map<Integer, TexturePackerTextureRegion> regions = new HashMap<Integer, TexturePackerTextureRegion>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("texture".equals(parser.getName())) {
                    // Filtering is fixed at bilinear here, whereas AndEngine's parser takes filter
                    // and wrap settings from the texture tag's attributes.
                    texture = new BitmapTextureAtlas(textureManager, intAttribute(parser, "width"), intAttribute(parser, "height"), TextureOptions.BILINEAR);
                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, pAssets, assetBasePath + parser.getAttributeValue(null, "file"), 0, 0);
                } else if ("textureregion".equals(parser.getName())) {
                    // Only id, x, y, width and height are read, whereas AndEngine's parser also
                    // reads each region's rotation and trim attributes.
                    regions.put(intAttribute(parser, "id"), new TexturePackerTextureRegion(texture,
                            intAttribute(parser, "x"), intAttribute(parser, "y"), intAttribute(parser, "width"), intAttribute(parser, "height")));
                }
            }
            if (texture == null) {
                throw new TexturePackParseException("No <texture> in " + path, null);
            }
            return new TexturePack(texture, new TexturePackTextureRegionLibrary(regions));
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            throw new TexturePackParseException("Cannot load texture pack " + path, e);
        }
    }

    private static int intAttribute(XmlPullParser pParser, String pName) {
        return Integer.parseInt(pParser.getAttributeValue(null, pName));
    }
}
