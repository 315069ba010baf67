/*
 * Plays one MIDI resource at a time through a shared static player, with a global on/off switch
 * and a volume applied whenever a clip is loaded. playSound stops and closes the previous player
 * through stopSound before loading the next one, and every failure is swallowed silently.
 */
package de.fendevia.sound;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

	private static String			file				= "none";
	public static boolean			active				= true;
	private static int				volume				= 50;

	private static Player			player;
	private static VolumeControl	volumeControl;

	public static void stopSound() {
		if (player != null) {
			volumeControl = null;

			try {
				file = null;

				// This retry is bounded to at most 1000 stop attempts, so a player that never
				// leaves STARTED cannot hang the caller.
				int i = 1000;
				while ((isPlaying()) && (i-- > 0)) {
					player.stop();
					Thread.yield();
				}

				player.close();
				player = null;
			} catch (Exception e) {}
		}
	}

	private static void loadSound(String location) {
		try {
			player = Manager.createPlayer(Thread.currentThread().getClass()
					.getResourceAsStream(location), "audio/midi");
			player.realize();

			volumeControl = (VolumeControl) player
					.getControl("VolumeControl");

			if (volumeControl != null) {
				volumeControl.setLevel(volume);
			}

			player.prefetch();
			file = location;
		} catch (Exception err) {}
	}

	public static void playSound(String location, int loop) {
		if (!active) {
			return;
		}
		
		try {
			stopSound();

			// stopSound has just set file to null, so this test never matches and each call
			// reloads the resource.
			if (!location.equals(file)) {
				loadSound(location);
			}

			player.setLoopCount(loop);
			player.start();
		} catch (Exception err) {}
	}

	private static boolean isPlaying() {
		return player != null && player.getState() == Player.STARTED;
	}
}
