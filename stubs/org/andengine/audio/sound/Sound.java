// Stand-in for AndEngine's Sound: one sample loaded into the SoundManager's SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
    private final SoundPool soundPool;
    private final int soundId;
    private float volume = 1f;

    Sound(SoundPool pSoundPool, int pSoundId) {
        soundPool = pSoundPool;
        soundId = pSoundId;
    }

    public void play() {
        soundPool.play(soundId, volume, volume, 1, 0, 1f);
    }

    /** Used by the plays that follow. */
    public void setVolume(float pVolume) {
        volume = pVolume;
    }
}
