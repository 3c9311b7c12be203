package treasure;

import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays the game's sounds, one at a time on each channel.
 */
public class SoundBoard {

	// Line last opened on each channel; it stays open while its sound plays
	private static final HashMap<Character, SourceDataLine> lines = new HashMap<Character, SourceDataLine>();

	// Priority of the sound on each channel (lower is more urgent)
	private static final HashMap<Character, Integer> priorities = new HashMap<Character, Integer>();

	/**
	 * Plays sounds/name.wav on the given channel, unless sound (or, for ambient sounds, ambient noise) is off,
	 * or the channel's sound still plays and is at least as urgent.
	 * @param name Name of the sound
	 * @param volume Decibels to lower the sound by; -1 raises it by one
	 * @param priority Urgency of the sound, 0 being the most urgent
	 * @param ambient True for background noise, which the ambient setting turns off
	 * @param channel Channel to play on
	 */
	public static void play(String name, int volume, int priority, boolean ambient, char channel) {
		if(!Core.isSoundOn() || (ambient && !Core.isAmbientOn())) return;
		// The playing sound gives way only to a more urgent one
		SourceDataLine playing = lines.get(channel);
		if(playing != null && playing.isOpen()){
			if(priority >= priorities.get(channel)) return;
			playing.stop();
		}
		try {
			AudioInputStream sound = AudioSystem.getAudioInputStream(SoundBoard.class.getClassLoader().getResource("sounds/" + name + ".wav"));
			byte[] samples = sound.readAllBytes();
			SourceDataLine line = AudioSystem.getSourceDataLine(sound.getFormat());
			line.open(sound.getFormat());
			if(line.isControlSupported(FloatControl.Type.MASTER_GAIN))
				((FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN)).setValue(-volume);
			line.start();
			lines.put(channel, line);
			priorities.put(channel, priority);
			// Writing and draining return early once the line is stopped; then the line is freed
			new Thread(() -> {
				line.write(samples, 0, samples.length);
				line.drain();
				line.close();
			}).start();
		} catch (LineUnavailableException | IllegalArgumentException | IOException | UnsupportedAudioFileException e) {
			// No sound device: the game goes on in silence
		}
	}
}
