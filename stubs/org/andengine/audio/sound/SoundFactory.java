// Stand-in for AndEngine's SoundFactory: loads an asset (base path + name) into the SoundPool.
package org.andengine.audio.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
    private static String assetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /** A missing or unreadable asset throws IOException. */
    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
        try (AssetFileDescriptor fd = pContext.getAssets().openFd(assetBasePath + pAssetPath)) {
            return new Sound(pSoundManager.soundPool, pSoundManager.soundPool.load(fd, 1));
        }
    }
}
