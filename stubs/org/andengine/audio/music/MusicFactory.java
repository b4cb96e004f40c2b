// Stand-in for AndEngine's MusicFactory: makes a Music from an asset (base path + name).
package org.andengine.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicFactory {
    private static String assetBasePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    /** A missing or unreadable asset throws IOException. */
    public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try (AssetFileDescriptor fd = pContext.getAssets().openFd(assetBasePath + pAssetPath)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
        mediaPlayer.prepare();
        return new Music(mediaPlayer);
    }
}
