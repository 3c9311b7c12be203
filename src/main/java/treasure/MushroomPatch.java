package treasure;

import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * Mushroom patch, a trap that never moves and notices nothing. The player dies on touching it.
 */
public class MushroomPatch extends Creature {

	/**
	 * Constructor to make a mushroom patch at the given location
	 * @param point Location to spawn the patch at.
	 */
	public MushroomPatch(Point2D.Double point) {
		super(point, Core.TILE_SIZE, 0, 0, 0, 0);
		setSprite(Sprite.getSprite("mushroom"));
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {	}

	@Override
	public boolean caresAbout(Creature other) {
		return false;
	}

	@Override
	public void collision(Creature other) {	}

}
