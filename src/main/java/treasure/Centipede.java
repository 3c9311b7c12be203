package treasure;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Centipede enemy head. Chases the nearest player or rat it notices and stops to eat on contact.
 */
public class Centipede extends Creature {
	//number of frames to pause for after hitting a player or rat
	private int eatTimer = 0;
	
	/**
	 * Constructor to make centipede at the given location
	 * @param point Location to spawn creature at.
	 */
	public Centipede(Point2D.Double point) {
		super(point,Core.TILE_SIZE, 6, 1, 1.5, 350);
		setSprite(Sprite.getSprite("centipedehead"));
		setFrameRate(5);
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {
		SoundBoard.play("centipede",2,2,false,'c');
		if(eatTimer>0){
			setXDir(0);setYDir(0);
			eatTimer--;
		}else{
			if(!noticed.isEmpty()){
				// Picks the noticed creature with the smallest Chebyshev distance; on a tie the
				// earlier one is kept. The list is non-empty here, so the first next() cannot
				// throw.
				Iterator<Creature> itr = noticed.iterator();
				Creature prime = itr.next();
				while(itr.hasNext()){
					Creature cre = itr.next();
					if(getDistance(prime)>getDistance(cre)) prime = cre;
				}
				
				// Equal centres give -1, so while chasing the head never stops on either axis and
				// wobbles around a target it is lined up with.
				if(prime.getPosition().getCenterX()>getPosition().getCenterX()) setXDir(1);
				else setXDir(-1);
				if(prime.getPosition().getCenterY()>getPosition().getCenterY()) setYDir(1);
				else setYDir(-1);
			}else{
				if(getXDir()==0 && getYDir()==0){
					if(Core.random.nextDouble()<0.1){
						// nextInt(3)-1 gives -1, 0 or 1 with equal odds, so a still centipede can
						// pick any of nine directions, including staying put.
						setXDir(Core.random.nextInt(3)-1);
						setYDir(Core.random.nextInt(3)-1);
					}
				}else{
					if(Core.random.nextDouble()<0.1) setXDir(Core.random.nextInt(3)-1);
					if(Core.random.nextDouble()<0.1) setYDir(Core.random.nextInt(3)-1);
				}
			}
		}
	}

	@Override
	public boolean caresAbout(Creature other) {
		if(other instanceof Player || other instanceof Rat) return true;
		return false;
	}

	@Override
	public void collision(Creature other) {
		// Counts down once per ai call, about 0.85 s of standing still at the 17 ms timer.
		if(other instanceof Player || other instanceof Rat) eatTimer = 50;
	}

}
