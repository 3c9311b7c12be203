package treasure;

import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * The treasure. Lies still until the player picks it up.
 */
public class Treasure extends Creature {

	/**
	 * Constructor to make the treasure at the given location
	 * @param point Location to spawn the treasure at.
	 */
	public Treasure(Point2D.Double point) {
		super(point);
		setSprite(Sprite.getSprite("treasure"));
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {	}

	@Override
	public boolean caresAbout(Creature other) {
		return false;
	}

	@Override
	public void collision(Creature other) {
		// Picked up: gone from the level on the next step
		if(other instanceof Player) die();
	}

}
