package treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.awt.event.KeyEvent.*;

import java.awt.Canvas;
import java.awt.Point;
import java.awt.event.KeyEvent;

import org.junit.Test;

/**
 * The arrow keys move the player, who speeds up, slows down, faces its way and is stopped by walls.
 */
public class PlayerTest {

	private static void key(Player player, int id, int code) {
		KeyEvent event = new KeyEvent(new Canvas(), id, 0, 0, code, CHAR_UNDEFINED);
		if(id == KEY_PRESSED) player.keyPressed(event);
		else player.keyReleased(event);
	}

	// How far the player moves along x in one step
	private static double step(Player player, Level level) {
		double x = player.getPosition().x;
		player.doStep(level);
		return player.getPosition().x - x;
	}

	@Test
	public void arrowKeysMoveThePlayerUntilAWall() {
		Core.random.setSeed(7);
		Level level = new Level(1);
		// a floor tile with three more floor tiles to its right
		Point tile = level.getValidLocation();
		while(!(level.walkable(new Point(tile.x + 1, tile.y)) && level.walkable(new Point(tile.x + 2, tile.y))
				&& level.walkable(new Point(tile.x + 3, tile.y))))
			tile = level.getValidLocation();
		Player player = new Player(Core.tileToCoord(tile));

		key(player, KEY_PRESSED, VK_RIGHT);
		assertEquals(0, step(player, level), 0);
		assertEquals(4, step(player, level), 0);
		assertEquals(8, step(player, level), 0);
		assertEquals(0, player.getAngle(), 0);
		key(player, KEY_RELEASED, VK_RIGHT);
		assertEquals(8, step(player, level), 0);
		assertEquals(6, step(player, level), 0);
		// turning back slows it before it goes left, facing left
		key(player, KEY_PRESSED, VK_LEFT);
		assertEquals(4, step(player, level), 0);
		assertEquals(2, step(player, level), 0);
		assertEquals(0, step(player, level), 0);
		assertEquals(-4, step(player, level), 0);
		assertEquals(Math.PI, player.getAngle(), 1e-9);
		key(player, KEY_RELEASED, VK_LEFT);

		key(player, KEY_PRESSED, VK_RIGHT);
		for(int i = 0; i < 200; i++) player.doStep(level);
		double x = player.getPosition().x, y = player.getPosition().getCenterY();
		assertEquals(0, step(player, level), 0);
		assertTrue(level.walkable(x + 40, y));
		assertFalse(level.walkable(x + 41, y));
	}
}
