// Stand-in for AndEngine's MusicManager: the engine owns one; each Music keeps its own MediaPlayer.
package org.andengine.audio.music;

public class MusicManager {
}
