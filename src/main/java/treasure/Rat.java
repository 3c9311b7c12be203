package treasure;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Rat enemy. Chases the nearest moving player it notices, wanders otherwise, and is eaten by dire bats and centipedes.
 */
public class Rat extends Creature {

	/**
	 * Constructor to make a rat at the given location
	 * @param point Location to spawn creature at.
	 */
	public Rat(Point2D.Double point) {
		super(point, Core.TILE_SIZE, 6, 1, 1, 300);
		setSprite(Sprite.getSprite("rat"));
		setFrameRate(4);
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {
		if(!noticed.isEmpty()){
			// Runs at the nearest noticed creature; on a tie the earlier one
			Creature prime = Collections.min(noticed, Comparator.comparingDouble(this::getDistance));
			setXDir(Core.sign(prime.getPosition().getCenterX()-getPosition().getCenterX()));
			setYDir(Core.sign(prime.getPosition().getCenterY()-getPosition().getCenterY()));
		}else{
			// Scurries about, changing direction now and then
			if(Core.random.nextDouble()<0.2) setXDir(Core.random.nextInt(3)-1);
			if(Core.random.nextDouble()<0.2) setYDir(Core.random.nextInt(3)-1);
		}
	}

	@Override
	public boolean caresAbout(Creature other) {
		// Only a player on the move is noticed
		return other instanceof Player && (other.getXDir()!=0 || other.getYDir()!=0);
	}

	@Override
	public void collision(Creature other) {
		if(other instanceof DireBat || other instanceof Centipede) die();
	}

}
