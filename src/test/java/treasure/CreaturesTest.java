/*
 * Tests that call collision, caresAbout and ai directly on creatures, with no running game,
 * checking who dies on touching whom, who gets the treasure and which way chasers turn. The one
 * visual check, the mimic's sprite swap, draws creatures off screen through Game.colourOf.
 */
package treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.util.LinkedList;

import org.junit.Test;

/**
 * Who kills whom on touching, the treasure and the exit, and how creatures chase the player.
 */
public class CreaturesTest {

	private static final Point2D.Double HERE = new Point2D.Double(400, 400);

	@Test
	public void killersKillThePlayerAndNothingElseDoes() {
		// A fresh player for each killer, so that a failure is pinned to one killer, whose class
		// name becomes the assertion message.
		Creature[] killers = {new DireBat(HERE), new Centipede(HERE), new Rat(HERE), new Slime(HERE), new MushroomPatch(HERE), new Mimic(HERE)};
		for(Creature killer : killers){
			Player player = new Player(HERE);
			player.collision(killer);
			assertTrue(killer.getClass().getSimpleName(), player.isDead());
		}
		Player player = new Player(HERE);
		// The player holds no treasure here, so touching the Exit does not call Core.nextLevel.
		Creature[] harmless = {new CentipedeTail(HERE, new Centipede(HERE)), new DeadThing(HERE, false), new Exit(HERE, 1)};
		for(Creature thing : harmless) player.collision(thing);
		assertFalse(player.isDead());
	}

	@Test
	public void treasureGoesToThePlayerAlone() {
		Treasure treasure = new Treasure(HERE);
		treasure.collision(new Rat(HERE));
		assertFalse(treasure.isDead());
		Player player = new Player(HERE);
		player.collision(treasure);
		treasure.collision(player);
		assertTrue(player.hasTreasure() && treasure.isDead());
		// a mimic is no treasure
		Player fooled = new Player(HERE);
		fooled.collision(new Mimic(HERE));
		assertFalse(fooled.hasTreasure());
	}

	@Test
	public void batsAndCentipedesEatRats() {
		Creature[] eaters = {new DireBat(HERE), new Centipede(HERE)};
		for(Creature eater : eaters){
			Rat rat = new Rat(HERE);
			rat.collision(eater);
			assertTrue(rat.isDead());
		}
		Rat rat = new Rat(HERE);
		Creature[] others = {new Player(HERE), new Slime(HERE), new Mimic(HERE), new CentipedeTail(HERE, new Centipede(HERE))};
		for(Creature other : others) rat.collision(other);
		assertFalse(rat.isDead());
	}

	@Test
	public void creaturesChaseThePlayerTheyNotice() {
		Player player = new Player(new Point2D.Double(300, 500));
		// rats notice only a moving player, mushrooms nothing
		assertFalse(new Rat(HERE).caresAbout(player));
		assertFalse(new MushroomPatch(HERE).caresAbout(player));
		assertFalse(new Rat(HERE).caresAbout(new Slime(HERE)));
		player.setXDir(1);
		assertTrue(new Rat(HERE).caresAbout(player));

		LinkedList<Creature> noticed = new LinkedList<Creature>();
		// Chasers stand at (400, 400); the near player is offset by (-100, +100), giving
		// directions (-1, 1), while the far one would give (1, 1). So the expected values prove
		// the nearest is chosen, even though it comes second in the list.
		noticed.add(new Player(new Point2D.Double(2000, 2000)));
		noticed.add(player);
		for(Creature chaser : new Creature[] {new Rat(HERE), new Slime(HERE), new Mimic(HERE)}){
			// True for the rat only because the player's x direction was set above.
			assertTrue(chaser.caresAbout(player));
			chaser.ai(noticed);
			assertEquals(-1, chaser.getXDir());
			assertEquals(1, chaser.getYDir());
		}
		// a mimic keeps still and looks like the treasure until it notices the player
		Mimic mimic = new Mimic(HERE);
		mimic.ai(new LinkedList<Creature>());
		// The OR of both directions is zero only when both are zero.
		assertEquals(0, mimic.getXDir() | mimic.getYDir());
		// Before it notices anything, the mimic draws the treasure sprite.
		assertEquals(Game.colourOf(new Treasure(HERE)), Game.colourOf(mimic));
		mimic.ai(noticed);
		assertEquals(0xc08000, Game.colourOf(mimic).getRGB() & 0xffffff);
	}
}
