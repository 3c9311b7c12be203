package treasure;

import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * Test helper: starts the game in this JVM the way main does, presses real keys and reads the screen.
 */
final class Game {
	// Colours of the placeholder images
	static final Color MAIN_MENU = new Color(0xc8b890), OPTIONS_MENU = new Color(0x90b8c8), CURSOR = new Color(0x30a030),
			SLIDER = new Color(0xa03030), PLAYER = new Color(0x2080ff), PAUSE = new Color(0x3060a0),
			NO_TREASURE = new Color(0x808080), HAS_TREASURE = new Color(0xe0c020);

	static Frame frame;
	static Core core;
	static Robot robot;

	/**
	 * Runs main, then waits for the main menu to show.
	 */
	static void start() throws Exception {
		Core.main(new String[0]);
		robot = new Robot();
		frame = onEdt(() -> {
			for(Frame f : Frame.getFrames()) if("Treasure".equals(f.getTitle())) return f;
			return null;
		});
		core = (Core) onEdt(() -> ((javax.swing.JFrame) frame).getContentPane());
		waitFor(() -> menuPixel(400, 400).equals(MAIN_MENU));
	}

	/**
	 * Presses and releases each key in turn.
	 */
	static void press(int... keys) {
		for(int key : keys){
			robot.keyPress(key);
			robot.keyRelease(key);
			robot.delay(50);
		}
		robot.waitForIdle();
	}

	/**
	 * The screen's colour at a point of the 800x800 menu, which Core centres on the screen.
	 */
	static Color menuPixel(int x, int y) {
		return robot.getPixelColor(Core.SCREEN_WIDTH / 2 - 400 + x, Core.SCREEN_HEIGHT / 2 - 400 + y);
	}

	/**
	 * Whether the menu cursor stands at a menu point.
	 */
	static boolean cursorAt(int x, int y) {
		return menuPixel(x + 20, y + 20).equals(CURSOR);
	}

	/**
	 * Waits up to 10 seconds for a condition, checked on the event thread.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for(int i = 0; i < 500; i++){
			if(onEdt(condition)) return;
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/**
	 * Runs a piece of code on the event thread, where the game runs.
	 */
	static <T> T onEdt(Callable<T> code) throws Exception {
		if(SwingUtilities.isEventDispatchThread()) return code.call();
		FutureTask<T> task = new FutureTask<T>(code);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Reads one of Core's private fields.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(String name) throws Exception {
		Field field = Core.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(core);
	}

	/**
	 * The colour at the centre of a creature's sprite, drawn on its own.
	 */
	static Color colourOf(Creature creature) {
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.translate(-creature.getPosition().x, -creature.getPosition().y);
		creature.paint(g, null);
		return new Color(image.getRGB(20, 20));
	}
}
