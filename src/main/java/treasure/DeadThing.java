package treasure;

import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * Corpse of the player or a rat, shown for graphics only.
 */
public class DeadThing extends Creature {

	/**
	 * Frames left before returning to the main menu after the player dies; -1 for other corpses
	 */
	private int deathTimer = -1;
	
	/**
	 * Constructs the dead thing.
	 * @param point Location to spawn at
	 * @param player True if this should be the player, false otherwise
	 */
	public DeadThing(Point2D.Double point, boolean player) {
		// Zero speed and acceleration keep the corpse in place. A 100 px sight range limits when
		// the flies buzz.
		super(point, 1, 0, 0, 0, 100);
		
		if(player){
			setSprite(Sprite.getSprite("playerdead"));
			// 96 steps, about 1.6 s at the 17 ms timer, before returning to the menu.
			deathTimer = 96;
		}else{
			setSprite(Sprite.getSprite("deadrat"));
		}
		setFrameRate(4);
		setStationaryAnimation(true);
		setSolid(false);
	}
	
	@Override
	public void ai(LinkedList<Creature> noticed) {
		// Rat corpses keep -1 and never count down. The player corpse calls endGameOver exactly
		// once, on reaching 0.
		if(deathTimer>0){
			deathTimer--;
			if(deathTimer==0) Core.endGameOver();
		}
		//Buzz flies when the player is near
		if(!noticed.isEmpty()) SoundBoard.play("flies",2,1,true,'f');
	}

	@Override
	public boolean caresAbout(Creature other) {
		if(other instanceof Player) return true;
		return false;
	}

	@Override
	public void collision(Creature other) {	}

}
