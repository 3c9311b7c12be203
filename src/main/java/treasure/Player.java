package treasure;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * The player, steered by the arrow keys. Carries the treasure to the exit and dies to anything that kills.
 */
public class Player extends Creature implements KeyListener {
	//whether the treasure has been picked up
	private boolean treasure = false;

	/**
	 * Constructor to make the player at the given location
	 * @param point Location to spawn the player at.
	 */
	public Player(Point2D.Double point) {
		super(point);
		setSprite(Sprite.getSprite("player"));
	}

	/**
	 * Gets the part of the level in view: the screen's size, centred on the player.
	 * @return Rectangle of the view in level coordinates
	 */
	public Rectangle2D.Double getScreen() {
		Rectangle2D.Double position = getPosition();
		return new Rectangle2D.Double(position.getCenterX() - Core.SCREEN_WIDTH / 2.0,
				position.getCenterY() - Core.SCREEN_HEIGHT / 2.0, Core.SCREEN_WIDTH, Core.SCREEN_HEIGHT);
	}

	/**
	 * Gets the point the lantern shines from: the player's centre.
	 * @return Lantern position in level coordinates
	 */
	public Point2D.Double getLanternPoint() {
		return new Point2D.Double(getPosition().getCenterX(), getPosition().getCenterY());
	}

	/**
	 * Tells whether the player holds the treasure
	 * @return True once the treasure has been touched
	 */
	public boolean hasTreasure() {
		return treasure;
	}

	@Override
	public void ai(LinkedList<Creature> noticed) {
		// The keys steer the player
	}

	@Override
	public boolean caresAbout(Creature other) {
		return false;
	}

	@Override
	public void collision(Creature other) {
		if(other instanceof Treasure) treasure = true;
		// The exit only opens with the treasure in hand
		else if(other instanceof Exit){
			if(treasure) Core.nextLevel();
		}else if(other instanceof DireBat || other instanceof Centipede || other instanceof Rat
				|| other instanceof Slime || other instanceof MushroomPatch || other instanceof Mimic) die();
	}

	/**
	 * Starts moving along an arrow key's axis, or pauses on P
	 * @param e the KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()) {
			case KeyEvent.VK_LEFT: setXDir(-1); break;
			case KeyEvent.VK_RIGHT: setXDir(1); break;
			case KeyEvent.VK_UP: setYDir(-1); break;
			case KeyEvent.VK_DOWN: setYDir(1); break;
			case KeyEvent.VK_P: Core.togglePause(); break;
		}
	}

	/**
	 * Stops moving along a released arrow key's axis
	 * @param e the KeyEvent
	 */
	public void keyReleased(KeyEvent e) {
		switch(e.getKeyCode()) {
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_RIGHT: setXDir(0); break;
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN: setYDir(0); break;
		}
	}

	/**
	 * Required override
	 * @param e the KeyEvent
	 */
	public void keyTyped(KeyEvent e) {}
}
