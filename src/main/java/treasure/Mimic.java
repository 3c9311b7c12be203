package treasure;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Mimic enemy. Looks like the treasure and keeps still until it notices the player, then shows itself and gives chase.
 */
public class Mimic extends Creature {

	/**
	 * Constructor to make a mimic at the given location
	 * @param point Location to spawn creature at.
	 */
	public Mimic(Point2D.Double point) {
		super(point, Core.TILE_SIZE, 7, 2, 1, 200);
		setSprite(Sprite.getSprite("treasure"));
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {
		if(!noticed.isEmpty()){
			setSprite(Sprite.getSprite("mimic"));
			Creature prime = Collections.min(noticed, Comparator.comparingDouble(this::getDistance));
			setXDir(Core.sign(prime.getPosition().getCenterX()-getPosition().getCenterX()));
			setYDir(Core.sign(prime.getPosition().getCenterY()-getPosition().getCenterY()));
		}else{
			// Lies in wait
			setXDir(0);
			setYDir(0);
		}
	}

	@Override
	public boolean caresAbout(Creature other) {
		return other instanceof Player;
	}

	@Override
	public void collision(Creature other) {	}

}
