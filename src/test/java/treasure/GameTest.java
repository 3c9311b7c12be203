package treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.awt.event.KeyEvent.*;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The running game: a new game, pause, the treasure, the exit, the creatures and death.
 * Each test starts a new game from the main menu.
 */
public class GameTest {

	@BeforeClass
	public static void start() throws Exception {
		Game.start();
	}

	@Before
	public void newGame() throws Exception {
		newGame(0);
	}

	// A new game from the main menu; at difficulty 0 level 1 holds no patch, rat or slime to kill the player unasked.
	// A game whose player starts on the treasure's, a patch's or a rat's tile, and touches it at once, is started again.
	private static void newGame(int difficulty) throws Exception {
		do {
			Game.onEdt(() -> { Core.paused = false; Core.changeDifficulty(difficulty - Core.getDifficulty()); Core.endGameOver(); return null; });
			// level 0: the menu's tick has run and given the keys back to the menu
			Game.waitFor(() -> Game.menuPixel(400, 400).equals(Game.MAIN_MENU) && Game.cursorAt(2, 69) && level() == 0);
			Game.press(VK_ENTER);
			Game.waitFor(() -> level() == 1);
		} while(Game.onEdt(() -> player().isDead() || player().hasTreasure()));
	}

	private static int level() throws Exception { return Game.<Integer>field("levelNum"); }
	private static Player player() throws Exception { return Game.field("player"); }
	private static LinkedList<Creature> creatures() throws Exception { return Game.field("creatures"); }

	// Puts a creature into the level, on the event thread as the game runs
	private static <C extends Creature> C add(C creature) throws Exception {
		return Game.onEdt(() -> { creatures().add(creature); return creature; });
	}

	// The top-left corner of the player
	private static Point2D.Double at() throws Exception {
		Rectangle2D.Double p = Game.onEdt(() -> player().getPosition());
		return new Point2D.Double(p.x, p.y);
	}

	// An arrow key whose next tile from the player is floor, with the corner of that tile
	private static Object[] freeStep() throws Exception {
		Level level = Game.field("level");
		Point2D.Double p = at();
		int tx = (int) ((p.x + 20) / Core.TILE_SIZE), ty = (int) ((p.y + 20) / Core.TILE_SIZE);
		int[][] steps = {{VK_RIGHT, 1, 0}, {VK_LEFT, -1, 0}, {VK_DOWN, 0, 1}, {VK_UP, 0, -1}};
		for(int[] s : steps)
			if(level.walkable(new java.awt.Point(tx + s[1], ty + s[2])))
				return new Object[] {s[0], Core.tileToCoord(new java.awt.Point(tx + s[1], ty + s[2]))};
		throw new AssertionError("the player is walled in");
	}

	// Whether the line of text whose baseline lies dy below the screen's centre shows white, from 100 pixels left of it
	private static boolean whiteText(int dy) {
		BufferedImage line = Game.robot.createScreenCapture(new java.awt.Rectangle(Core.SCREEN_WIDTH / 2 - 100, Core.SCREEN_HEIGHT / 2 + dy - 10, 80, 10));
		for(int x = 0; x < 80; x++)
			for(int y = 0; y < 10; y++)
				if((line.getRGB(x, y) & 0xffffff) == 0xffffff) return true;
		return false;
	}

	private static Color treasureIcon() {
		return Game.robot.getPixelColor(Core.SCREEN_WIDTH - 40, Core.SCREEN_HEIGHT - 40);
	}

	@Test
	public void newGameBuildsLevelOne() throws Exception {
		newGame(1);
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for(Creature c : Game.onEdt(() -> new LinkedList<Creature>(creatures()))) kinds.add(c.getClass());
		assertTrue(kinds.contains(Exit.class) && kinds.contains(Treasure.class) && kinds.contains(Player.class));
		assertTrue(kinds.contains(MushroomPatch.class) && kinds.contains(Rat.class));
		// the view is centred on the player, with floor and walls about it
		Game.waitFor(() -> Game.robot.getPixelColor(Core.SCREEN_WIDTH / 2, Core.SCREEN_HEIGHT / 2).equals(Game.PLAYER));
		assertEquals(Game.NO_TREASURE, treasureIcon());
		BufferedImage view = Game.robot.createScreenCapture(new java.awt.Rectangle(Core.SCREEN_WIDTH / 2 - 400, 0, 800, Core.SCREEN_HEIGHT));
		Set<Integer> colours = new HashSet<Integer>();
		for(int x = 0; x < 800; x += 4) for(int y = 0; y < view.getHeight(); y += 4) colours.add(view.getRGB(x, y) & 0xffffff);
		assertTrue(colours.contains(0x6e5a46) && colours.contains(0x2e2a26));
	}

	@Test
	public void creaturesFollowTheDifficulty() throws Exception {
		// difficulty 0: no patches, rats or slimes on level 1
		assertEquals(3, Game.onEdt(() -> creatures().size()).intValue());
		Game.onEdt(() -> { Core.changeDifficulty(3); Core.paused = true; Core.nextLevel(); return null; });
		Game.waitFor(() -> level() == 2);
		// difficulty 3 on level 2: 4 patches and 4 rats
		assertTrue(Game.onEdt(() -> creatures().size()) >= 11);
	}

	@Test
	public void pauseStopsTheWorldOnEveryLevel() throws Exception {
		Object[] step = freeStep();
		Point2D.Double before = at();
		Game.press(VK_P);
		Game.waitFor(() -> Core.paused && Game.robot.getPixelColor(Core.SCREEN_WIDTH / 2, Core.SCREEN_HEIGHT / 2).equals(Game.PAUSE));
		Game.robot.keyPress((Integer) step[0]);
		Game.robot.delay(300);
		assertEquals(before, at());
		Game.press(VK_P);
		Game.waitFor(() -> !Core.paused && !at().equals(before));
		Game.robot.keyRelease((Integer) step[0]);
		Game.onEdt(() -> { Core.nextLevel(); return null; });
		Game.waitFor(() -> level() == 2);
		Game.press(VK_P);
		Game.waitFor(() -> Core.paused);
		Game.press(VK_P);
		Game.waitFor(() -> !Core.paused);
	}

	@Test
	public void walkingIntoTheTreasureTakesIt() throws Exception {
		Object[] step = freeStep();
		Treasure treasure = add(new Treasure((Point2D.Double) step[1]));
		assertEquals(Game.NO_TREASURE, treasureIcon());
		Game.robot.keyPress((Integer) step[0]);
		Game.waitFor(() -> player().hasTreasure() && !creatures().contains(treasure));
		Game.robot.keyRelease((Integer) step[0]);
		Game.waitFor(() -> treasureIcon().equals(Game.HAS_TREASURE));
	}

	@Test
	public void exitLeadsDeeperOnlyWithTheTreasure() throws Exception {
		Player first = player();
		add(new Exit(at(), 1));
		Thread.sleep(300);
		assertEquals(1, level());
		add(new Treasure(at()));
		Game.waitFor(() -> level() == 2);
		assertFalse(player() == first || player().hasTreasure());
	}

	@Test
	public void creaturesComeByLevel() throws Exception {
		newGame(1);
		Game.onEdt(() -> { Core.paused = true; return null; });
		Set<Class<?>> kinds = new HashSet<Class<?>>();
		for(int n = 1; n <= 8; n++){
			int wanted = n;
			Game.waitFor(() -> level() == wanted);
			kinds.clear();
			for(Creature c : Game.onEdt(() -> new LinkedList<Creature>(creatures()))) kinds.add(c.getClass());
			assertEquals(n >= 3, kinds.contains(DireBat.class));
			assertEquals(n >= 7, kinds.contains(Centipede.class) && kinds.contains(CentipedeTail.class));
			assertEquals(n >= 8, kinds.contains(Mimic.class));
			// the exit from level 8 on is the second sprite
			Creature exit = creatures().stream().filter(c -> c instanceof Exit).findFirst().get();
			assertEquals(n >= 8 ? 0x008080 : 0x00c0c0, Game.colourOf(exit).getRGB() & 0xffffff);
			if(n < 8) Game.onEdt(() -> { Core.nextLevel(); return null; });
		}
	}

	@Test
	public void deathEndsTheGame() throws Exception {
		add(new MushroomPatch(at()));
		Game.waitFor(() -> player().isDead() && creatures().stream().anyMatch(c -> c instanceof DeadThing));
		Game.waitFor(() -> whiteText(0) && whiteText(20));
		// after 96 ticks, the main menu, and a new game starts at level 1
		Game.waitFor(() -> Game.menuPixel(400, 400).equals(Game.MAIN_MENU) && level() == 0);
		Game.press(VK_ENTER);
		Game.waitFor(() -> level() == 1 && !player().isDead());
	}

	@Test
	public void batEatsRatLeavingACorpse() throws Exception {
		// a floor tile 3 to 6 tiles from the player
		Level level = Game.field("level");
		Point2D.Double p = at();
		Point2D.Double spot = null;
		for(int dx = -6; dx <= 6 && spot == null; dx++)
			for(int dy = -6; dy <= 6 && spot == null; dy++){
				java.awt.Point tile = new java.awt.Point((int) (p.x / Core.TILE_SIZE) + dx, (int) (p.y / Core.TILE_SIZE) + dy);
				if(Math.max(Math.abs(dx), Math.abs(dy)) >= 3 && level.walkable(tile)) spot = Core.tileToCoord(tile);
			}
		Rat rat = add(new Rat(spot));
		add(new DireBat(spot));
		Game.waitFor(() -> !creatures().contains(rat));
		DeadThing corpse = Game.onEdt(() -> (DeadThing) creatures().getFirst());
		assertEquals(0x604040, Game.colourOf(corpse).getRGB() & 0xffffff);
	}
}
