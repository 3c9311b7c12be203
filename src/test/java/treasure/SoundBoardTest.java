package treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;

import org.junit.Test;

/**
 * What SoundBoard plays, seen as the lines open on the sound device (stubs/asound.conf).
 * Each test uses channels of its own.
 */
public class SoundBoardTest {

	// The lines open on the sound device
	private static List<Line> playing() {
		List<Line> lines = new ArrayList<Line>();
		for(Mixer.Info info : AudioSystem.getMixerInfo()) lines.addAll(Arrays.asList(AudioSystem.getMixer(info).getSourceLines()));
		return lines;
	}

	// Waits for the device to go quiet
	private static void quiet() throws InterruptedException {
		for(int i = 0; i < 100 && !playing().isEmpty(); i++) Thread.sleep(20);
		assertEquals(0, playing().size());
	}

	@Test
	public void soundOffPlaysNothingAndAmbientOffOnlyAmbience() throws Exception {
		quiet();
		Core.toggleSound();
		SoundBoard.play("wings", 7, 2, false, 'b');
		assertEquals(0, playing().size());
		Core.toggleSound();
		Core.toggleAmbient();
		SoundBoard.play("wind", 4, 1, true, 'w');
		SoundBoard.play("drop", 10, 1, true, 'd');
		assertEquals(0, playing().size());
		SoundBoard.play("wings", 7, 2, false, 'b');
		assertEquals(1, playing().size());
		Core.toggleAmbient();
	}

	@Test
	public void busyChannelTakesOnlyMoreUrgentSounds() throws Exception {
		quiet();
		SoundBoard.play("youdie", 4, 0, false, 'd');
		List<Line> death = playing();
		// a raindrop never cuts off the death sound
		SoundBoard.play("drop", 10, 1, true, 'd');
		SoundBoard.play("drop", 10, 0, true, 'd');
		assertEquals(death, playing());
		assertEquals(-4, ((FloatControl) death.get(0).getControl(FloatControl.Type.MASTER_GAIN)).getValue(), 0.01);
		// another channel plays alongside
		SoundBoard.play("flies", 2, 1, true, 'f');
		assertEquals(2, playing().size());
		Line flies = playing().stream().filter(l -> !death.contains(l)).findFirst().get();
		// a more urgent sound stops the playing one, which frees its line well before its end
		SoundBoard.play("leveltrans", -1, 0, true, 'f');
		Line music = playing().stream().filter(l -> !death.contains(l) && l != flies).findFirst().get();
		assertEquals(1, ((FloatControl) music.getControl(FloatControl.Type.MASTER_GAIN)).getValue(), 0.01);
		Thread.sleep(200);
		assertFalse(flies.isOpen());
		assertTrue(music.isOpen());
	}

	@Test
	public void finishedSoundReachesTheDeviceAndFreesItsChannel() throws Exception {
		quiet();
		File out = new File("sound-out.raw");
		out.delete();
		SoundBoard.play("wind", 4, 1, true, 'w');
		quiet();
		// half a second of 16-bit mono at 22050 Hz
		assertEquals(22050, out.length());
		SoundBoard.play("wind", 4, 1, true, 'w');
		assertEquals(1, playing().size());
	}
}
