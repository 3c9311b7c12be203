/*
 * Drives the real options menu with Robot key presses and checks both Core's getters and screen
 * pixels. The menu is opened once for the whole class, so every test shares the cursor and
 * settings. JUnit does not fix the order of test methods, so each test must restore what it
 * changed.
 */
package treasure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.awt.event.KeyEvent.*;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The options menu: the Sound and Ambient switches and the Graphics and Difficulty sliders.
 * Each test leaves the cursor on the first item.
 */
public class OptionsTest {

	@BeforeClass
	public static void openOptions() throws Exception {
		Game.start();
		Game.press(VK_DOWN, VK_ENTER);
		Game.waitFor(() -> Game.menuPixel(400, 400).equals(Game.OPTIONS_MENU));
	}

	// The screen where an item's On or Off stands
	private static int[] switchText(int itemY) {
		// Turns menu coordinates into screen ones: the 800x800 menu is centred, and the On/Off
		// text starts 580 pixels into it.
		int x = Core.SCREEN_WIDTH / 2 - 400 + 580, y = Core.SCREEN_HEIGHT / 2 - 400 + itemY;
		return Game.robot.createScreenCapture(new java.awt.Rectangle(x, y, 140, 50)).getRGB(0, 0, 140, 50, null, 0, 140);
	}

	@Test
	public void soundSwitchFlips() throws Exception {
		int[] on = switchText(60);
		Game.press(VK_ENTER);
		// Enter toggles Sound off, and Space below toggles it back, so both keys work as the
		// switch.
		Game.waitFor(() -> !Core.isSoundOn() && !Arrays.equals(on, switchText(60)));
		Game.press(VK_SPACE);
		Game.waitFor(() -> Core.isSoundOn());
		// Gives the repaint time before pixels are compared.
		Game.robot.delay(100);
		assertArrayEquals(on, switchText(60));
	}

	@Test
	public void ambientSwitchFlips() throws Exception {
		int[] on = switchText(140);
		Game.press(VK_DOWN, VK_ENTER);
		Game.waitFor(() -> !Core.isAmbientOn() && !Arrays.equals(on, switchText(140)));
		assertTrue(Core.isSoundOn());
		// Ambient goes back on, then Up returns the cursor to the first item.
		Game.press(VK_ENTER, VK_UP);
		Game.waitFor(() -> Core.isAmbientOn() && Game.cursorAt(15, 60));
		assertArrayEquals(on, switchText(140));
	}

	// Whether the slider of the item at (10, y) shows the given level
	private static boolean slider(int y, int level) {
		// Marker x is 510 + 82 per level, plus 20 into it: level 3 gives x 766 and level 0 gives x
		// 520.
		return Game.menuPixel(10 + 490 + level * 82 + 20, y + 20).equals(Game.SLIDER);
	}

	@Test
	public void graphicsSliderStaysInRange() throws Exception {
		assertTrue(slider(209, 3));
		// Three lefts take graphics from 3 to 0; the fourth checks that it stops at 0.
		Game.press(VK_DOWN, VK_DOWN, VK_LEFT, VK_LEFT, VK_LEFT, VK_LEFT);
		Game.waitFor(() -> slider(209, 0) && Core.getGraphicsLevel() == 0);
		assertFalse(slider(209, 3));
		Game.press(VK_RIGHT, VK_RIGHT, VK_RIGHT, VK_RIGHT, VK_RIGHT, VK_UP, VK_UP);
		Game.waitFor(() -> slider(209, 3) && Core.getGraphicsLevel() == 3 && Game.cursorAt(15, 60));
	}

	@Test
	public void difficultySliderStaysInRange() throws Exception {
		assertTrue(slider(278, 1));
		// Two Ups from the first item wrap through Back to Difficulty.
		Game.press(VK_UP, VK_UP, VK_LEFT, VK_LEFT);
		Game.waitFor(() -> slider(278, 0) && Core.getDifficulty() == 0);
		Game.press(VK_RIGHT, VK_RIGHT, VK_RIGHT, VK_RIGHT);
		Game.waitFor(() -> slider(278, 3) && Core.getDifficulty() == 3);
		assertFalse(slider(278, 0));
		// Two Downs leave Difficulty, pass Back and wrap to the first item.
		Game.press(VK_LEFT, VK_LEFT, VK_DOWN, VK_DOWN);
		Game.waitFor(() -> slider(278, 1) && Game.cursorAt(15, 60));
		assertEquals(1, Core.getDifficulty());
	}
}
