package treasure;

import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays the game's sounds, one clip at a time on each channel.
 */
public class SoundBoard {

	// Clip playing on each channel; closed once it stops
	private static final HashMap<Character, Clip> clips = new HashMap<Character, Clip>();

	// Priority the clip on each channel was started with (lower is more urgent)
	private static final HashMap<Character, Integer> priorities = new HashMap<Character, Integer>();

	/**
	 * Plays sounds/name.wav on the given channel, unless sound (or, for ambient sounds, ambient noise) is off,
	 * or the channel's clip is still running and is at least as urgent.
	 * @param name Name of the sound
	 * @param volume Decibels to lower the sound by; -1 raises it by one
	 * @param priority Urgency of the sound, 0 being the most urgent
	 * @param ambient True for background noise, which the ambient setting turns off
	 * @param channel Channel to play on
	 */
	public static void play(String name, int volume, int priority, boolean ambient, char channel) {
		if(!Core.isSoundOn() || (ambient && !Core.isAmbientOn())) return;
		// The running clip is dropped only for a more urgent sound
		Clip running = clips.get(channel);
		if(running != null && running.isOpen()){
			if(priority >= priorities.get(channel)) return;
			running.close();
		}
		try {
			Clip clip = AudioSystem.getClip();
			// Closing at the end frees the line and hands the samples on to the device
			clip.addLineListener(e -> { if(e.getType() == LineEvent.Type.STOP) e.getLine().close(); });
			clip.open(AudioSystem.getAudioInputStream(SoundBoard.class.getClassLoader().getResource("sounds/" + name + ".wav")));
			if(clip.isControlSupported(FloatControl.Type.MASTER_GAIN))
				((FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN)).setValue(-volume);
			clips.put(channel, clip);
			priorities.put(channel, priority);
			clip.start();
		} catch (LineUnavailableException | IllegalArgumentException | IOException | UnsupportedAudioFileException e) {
			// No sound device: the game goes on in silence
		}
	}
}
