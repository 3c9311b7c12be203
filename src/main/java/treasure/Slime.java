package treasure;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Slime enemy. Slow; creeps after the nearest player it notices and wanders otherwise.
 */
public class Slime extends Creature {

	/**
	 * Constructor to make a slime at the given location
	 * @param point Location to spawn creature at.
	 */
	public Slime(Point2D.Double point) {
		super(point, Core.TILE_SIZE, 3, 0.5, 0.5, 250);
		setSprite(Sprite.getSprite("slime"));
		setFrameRate(8);
		setRotate(false);
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {
		if(!noticed.isEmpty()){
			Creature prime = Collections.min(noticed, Comparator.comparingDouble(this::getDistance));
			setXDir(Core.sign(prime.getPosition().getCenterX()-getPosition().getCenterX()));
			setYDir(Core.sign(prime.getPosition().getCenterY()-getPosition().getCenterY()));
		}else{
			// Drifts, seldom changing course
			if(Core.random.nextDouble()<0.05) setXDir(Core.random.nextInt(3)-1);
			if(Core.random.nextDouble()<0.05) setYDir(Core.random.nextInt(3)-1);
		}
	}

	@Override
	public boolean caresAbout(Creature other) {
		return other instanceof Player;
	}

	@Override
	public void collision(Creature other) {	}

}
