package treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static java.awt.event.KeyEvent.*;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game starts on the main menu, whose cursor moves and wraps, and the options menu opens and closes.
 */
public class MenuTest {

	@BeforeClass
	public static void start() throws Exception {
		Game.start();
	}

	@Test
	public void startsFullScreenOnTheMainMenu() throws Exception {
		assertSame(Game.frame, GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow());
		assertEquals(Game.frame.getGraphicsConfiguration().getBounds(), Game.frame.getBounds());
		assertEquals(Game.MAIN_MENU, Game.menuPixel(400, 400));
		assertTrue(Game.cursorAt(2, 69));
		// the credits, in dark grey on the background
		boolean credits = false;
		for(int x = 20; x < 120; x++) credits |= Game.menuPixel(x, 495).getRed() < 120;
		assertTrue(credits);
	}

	@Test
	public void cursorMovesAndWraps() throws Exception {
		Game.press(VK_DOWN);
		Game.waitFor(() -> Game.cursorAt(107, 150));
		Game.press(VK_DOWN, VK_DOWN);
		Game.waitFor(() -> Game.cursorAt(2, 69));
		Game.press(VK_UP);
		Game.waitFor(() -> Game.cursorAt(33, 213));
		Game.press(VK_DOWN);
		Game.waitFor(() -> Game.cursorAt(2, 69));
	}

	@Test
	public void optionsOpenAndGoBack() throws Exception {
		Game.press(VK_DOWN, VK_ENTER);
		Game.waitFor(() -> Game.menuPixel(400, 400).equals(Game.OPTIONS_MENU) && Game.cursorAt(15, 60));
		// Up from the first item wraps to Back
		Game.press(VK_UP, VK_ENTER);
		Game.waitFor(() -> Game.menuPixel(400, 400).equals(Game.MAIN_MENU) && Game.cursorAt(107, 150));
		Game.press(VK_UP);
		Game.waitFor(() -> Game.cursorAt(2, 69));
	}

	@Test
	public void firstGamesFirstFrameIsTheMenu() throws Exception {
		// Start, then a paint before the next tick builds level 1's player; no game has run in this JVM
		BufferedImage frame = new BufferedImage(Core.SCREEN_WIDTH, Core.SCREEN_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Game.onEdt(() -> { Core.startGame(); Game.core.paint(frame.createGraphics()); Core.endGameOver(); return null; });
		assertEquals(Game.MAIN_MENU.getRGB(), frame.getRGB(Core.SCREEN_WIDTH / 2, Core.SCREEN_HEIGHT / 2));
		Game.waitFor(() -> Game.menuPixel(400, 400).equals(Game.MAIN_MENU) && Game.cursorAt(2, 69));
	}
}
