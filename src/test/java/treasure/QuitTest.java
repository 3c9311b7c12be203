package treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.awt.event.KeyEvent.*;

import java.awt.Dimension;
import java.awt.Robot;
import java.awt.Toolkit;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The game, started from its jar, ends with status 0 on Escape or on the main menu's third item.
 */
public class QuitTest {

	// Starts the jar, waits for its main menu, presses the keys and returns the exit status
	private static int quitWith(int... keys) throws Exception {
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-jar", "target/treasure.jar")
				.inheritIO().start();
		try {
			Robot robot = new Robot();
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			for(int i = 0; i < 300 && !robot.getPixelColor(screen.width / 2, screen.height / 2).equals(Game.MAIN_MENU); i++)
				robot.delay(50);
			Game.robot = robot;
			Game.press(keys);
			assertTrue("the game did not end", game.waitFor(10, TimeUnit.SECONDS));
			return game.exitValue();
		} finally {
			game.destroyForcibly();
		}
	}

	@Test
	public void escapeQuits() throws Exception {
		assertEquals(0, quitWith(VK_ESCAPE));
	}

	@Test
	public void exitItemQuits() throws Exception {
		assertEquals(0, quitWith(VK_DOWN, VK_DOWN, VK_ENTER));
	}
}
