// Stand-in for AndEngine's TexturePacker extension: TexturePackParseException, thrown when a pack
// (its XML or its sheet image) can't be read or parsed.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    public TexturePackParseException(String pMessage, Throwable pCause) {
        super(pMessage, pCause);
    }
}
