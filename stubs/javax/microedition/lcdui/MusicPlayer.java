/*
 * Stand-in for the J2ME-on-Android layer's MusicPlayer, which no registry serves: a small
 * working replacement over android.media.MediaPlayer.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {

	private final MediaPlayer player;

	public MusicPlayer(Context context, int rawId) {
		player = MediaPlayer.create(context, rawId);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	/** The volume from 0 to 100: 0 is silent and paused, above 0 plays. */
	public void setLevel(int level) {
		if (level <= 0) {
			if (player.isPlaying()) {
				player.pause();
			}
			return;
		}
		float volume = Math.min(level, 100) / 100f;
		player.setVolume(volume, volume);
		if (!player.isPlaying()) {
			player.start();
		}
	}
}
