// Stand-in for AndEngine's SoundManager: owns the android.media.SoundPool every Sound plays from.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
    final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(5).build();
}
