// Stand-in for AndEngine's Music: a prepared android.media.MediaPlayer.
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
    private final MediaPlayer mediaPlayer;

    Music(MediaPlayer pMediaPlayer) {
        mediaPlayer = pMediaPlayer;
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public void setLooping(boolean pLooping) {
        mediaPlayer.setLooping(pLooping);
    }

    /**
     * Unlike AndEngine's Music, no master volume scales this value.
     */
    public void setVolume(float pVolume) {
        mediaPlayer.setVolume(pVolume, pVolume);
    }
}
