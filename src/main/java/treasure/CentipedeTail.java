package treasure;

import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * Body segment of a centipede; follows the part it is linked to.
 */
public class CentipedeTail extends Creature {

	//maximum distance from centipede part tail will follow
	private static final int FOLLOW_DIST = 20;
	//centipede part this tail is linked to
	private Creature linked;
	
	/**
	 * Constructs the tail in the given location linked to the given creature; generally the previous centipede part
	 * @param point Starting location
	 * @param centipedeHead Centipede part to link to
	 */
	public CentipedeTail(Point2D.Double point, Creature centipedeHead) {
		super(point,Core.TILE_SIZE,6,2,5,350);
		linked = centipedeHead;
		// Links are copied only once, here. Anything linked to the part ahead later is never seen,
		// and in Core's spawn order that list is still empty.
		for (Creature creature : linked.getLinkedCreatures()) addLinkedCreature(creature);
		// Registers this segment with the part ahead, so it keeps moving whenever that part is
		// inside the update area, even if it is not.
		linked.addLinkedCreature(this);
		setSprite(Sprite.getSprite("centipedebody"));
		setFrameRate(5);
		// Not blocked by walls, so a segment can trail the head around corners.
		setSolid(false);
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {
		// Each axis is handled on its own. A segment only moves when it is more than 20 px behind
		// on that axis, which keeps segments spaced instead of piling onto the part ahead.
		if(Math.abs(linked.getPosition().getCenterX()-getPosition().getCenterX()) > FOLLOW_DIST){
			if(linked.getPosition().getCenterX()>getPosition().getCenterX()) setXDir(1);
			else setXDir(-1);
		}else setXDir(0);
		
		if(Math.abs(linked.getPosition().getCenterY()-getPosition().getCenterY()) > FOLLOW_DIST){
			if(linked.getPosition().getCenterY()>getPosition().getCenterY()) setYDir(1);
			else setYDir(-1);
		}else setYDir(0);
	}

	@Override
	public boolean caresAbout(Creature other) {
		return false;
	}

	@Override
	public void collision(Creature other) {	}

}
