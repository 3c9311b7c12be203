package treasure;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * Base model for any creature or controllable/ physical entity in the game.
 */
public abstract class Creature {
		
	// Movement, size and sight parameters
	private double  speedCap = 8,acceleration = 4,deceleration = 2,size = Core.TILE_SIZE,sightRange=400;
	
	//Graphics
	private Sprite sprite = Sprite.getSprite("enemy");
    private boolean animate = true,animateStationary=false,rotate = true;
    private int animationDelay=1;//number of frames to draw each animation frame
	
	//Creatures controlled by this creature, used for stuff like multi-part enemies and items which are only usable by specific creatures
	private LinkedList<Creature> linkedCreatures = new LinkedList<Creature>();

	// Position
	private double x, y;

	//Direction the sprite faces
	private double angle = 0;
	
	// Current velocity
	private double xSpeed = 0, ySpeed = 0;

	// Direction and movement states
	//  -1=left/up 0=no movement 1=right/down
	private int xDir = 0, yDir = 0;

	// Whether the creature is dead. Make this true to remove the sprite on the next step.
	private boolean dead = false;
	
	//Notices sounds and sights
	private LinkedList<Creature> noticeList = new LinkedList<Creature>();

	//Which frame of its sprite the creature is currently on
	private int frame = 0, frameDelay = 0;

	//Whether or not the creature is blocked by walls
	private boolean solid = true;
	
	/**
	 * Constructor with default values
	 * @param point Starting position to spawn creature at.
	 */
	public Creature(Point2D.Double point) {
		x = point.getX();
		y = point.getY();
	}
	
	/**
	 * Constructor with given values
	 * @param point Starting position to spawn creature at.
	 * @param _size Size of creature
	 * @param _speed Maximum creature speed
	 * @param _accel Creature's rate of acceleration
	 * @param _decel Creature's rate of deceleration
	 * @param _sense Range the creature can see in
	 */
	public Creature(Point2D.Double point, double _size, double _speed, double _accel, double _decel, double _sense) {
		x = point.getX();
		y = point.getY();
		size = _size;
		speedCap = _speed;
		acceleration = _accel;
		deceleration = _decel;
		sightRange = _sense;
	}

	/**
	 * Runs one step of creature logic, including updating AI and movement.
	 * @param level Level creature is on
	 */
	public void doStep( Level level){

		//AI processing
		ai(noticeList);
		// A fresh list after ai, so each ai call sees only creatures noticed since the previous
		// step.
		noticeList = new LinkedList<Creature>();
		
		//Movement
		x += xSpeed;
		// Position moves by last step's speed before the velocity update, so a change of direction
		// shows one step later.
		y += ySpeed;
		
		//Update velocity
		if(xDir==0 || xDir==-Core.sign(xSpeed)){
			if(Math.abs(xSpeed)<deceleration) xSpeed = 0;
			else xSpeed -= Core.sign(xSpeed)*deceleration;
		}else{
			// Also applies from rest, because sign(0) is 0 and never matches -xDir.
			xSpeed += xDir * acceleration;
		}
		if(yDir==0 || yDir==-Core.sign(ySpeed)){
			if(Math.abs(ySpeed)<deceleration) ySpeed = 0;
			else ySpeed -= Core.sign(ySpeed)*deceleration;
		}else
			ySpeed += yDir * acceleration;
		
		//Clamp speed
		xSpeed = Core.clamp(xSpeed, speedCap); 
		ySpeed = Core.clamp(ySpeed, speedCap);

		// Pushes out of walls one pixel at a time until both probes clear. Probes are inset by
		// 1+speedCap from the corners so a wall beside the creature does not trip the other axis.
		// Size 40 with cap 8 probes at +9 and +31. Vertical checks run before horizontal ones.
		if(solid){
			// Collision detection, top collision
			while(!level.walkable(x+1+speedCap,y) || !level.walkable(x+size-1-speedCap,y)){
				y+=1;
				ySpeed=0;
			}
			// Bottom collision
			while(!level.walkable(x+1+speedCap,y+size) || !level.walkable(x+size-1-speedCap,y+size)){
				y-=1;
				ySpeed=0;
			}
			// Standard collision detection, left collision
			while(!level.walkable(x,y+1+speedCap) || !level.walkable(x,y+size-1-speedCap)){
				x+=1;
				xSpeed=0;
			}
			// Right collision
			while(!level.walkable(x+size,y+1+speedCap) || !level.walkable(x+size,y+size-1-speedCap)){
				x-=1;
				xSpeed=0;
			}
		}

		//Angling
		if(xSpeed!=0 || ySpeed!=0) angle = Math.atan2(ySpeed,xSpeed);

		//Progress animation
		if(animate && (animateStationary || xSpeed!=0 || ySpeed!=0)){
			frameDelay+=1;
			// animationDelay steps per sprite frame. setFrameRate(5) shows each frame for 5 steps,
			// then wraps to 0 at frameCount.
			if(frameDelay>=animationDelay){
				frame +=1;
				frameDelay = 0;
				if(frame>=sprite.frameCount()) frame = 0;
			}
		}
	}
	
	/**
	 * Draws the creature to the given graphic. Uses the sprite if possible.
	 * @param g Graphic to draw creature to.
	 * @param screen Rectangle for the maximum screen dimensions- dimensions of loaded section of the level. All creatures should be a part of this.
	 */
	public void paint( Graphics2D g,Rectangle2D.Double screen){
		if(rotate) sprite.draw(g, (int)x, (int)y,angle,frame);
		else sprite.draw(g, (int)x, (int)y,0,frame);
	}

	/**
	 * Adds a creature to the notice log.
	 * @param c Creature this creature can see/ hear
	 */
	public void notice(Creature c){
		noticeList.add(c);
	}
	
	/**
	 * Gets the distance to another object using the Chebyshev distance function.
	 * @param other Destination creature.
	 * @return Distance from this creature to given creature
	 */
	public double getDistance(Creature other){
		// Measured between top-left corners, not centres. (0,0) to (30,40) gives 40.
		return Math.max(Math.abs(other.x-x), Math.abs(other.y-y));
	}
	
	/**
	 * Checks if the other creature is close enough to see.
	 * @param other Other creatures which might be seen
	 * @return True if the other creature can be seen
	 */
	public boolean sees(Creature other){
		// Strictly less than: a creature exactly sightRange away is not seen.
		if(getDistance(other)<sightRange) return true;
		return false;
	}
	
	/**
	 * Returns true if the creature is dead
	 * @return Whether the creature is dead
	 */
	public boolean isDead(){
		return dead;
	}
	
	/**
	 * Kills the creature and removes it from the level on the next frame
	 */
	public void die(){
		dead =true;
	}
	
	/**
	 * Gets the rectangular position/space occupied by the creature.
	 * @return Rectangle representing the location of this creature 
	 */
	public Rectangle2D.Double getPosition(){
		// A new rectangle each call; changing it does not move the creature.
		return new Rectangle2D.Double(x, y, size, size);
	}
	
	/**
	 * Gets the direction the creature is intentionally moving in along the X-axis, represented as -1 for left, 0 for not moving and 1 for right.
	 * @return X-axis movement direction.
	 */
	public int getXDir(){
		return xDir;
	}
	
	/**
	 * Gets the direction the creature is intentionally moving in along the Y-axis, represented as -1 for up, 0 for not moving and 1 for down.
	 * @return Y-axis movement direction.
	 */
	public int getYDir(){
		return yDir;
	}
	
	/**
	 * Returns the angle that the creature's sprite is facing
	 * @return Angle the creature's sprite is facing (in radians with no particular basis)
	 */
	public double getAngle(){
		return angle;
	}
	
	/**
	 * Returns list of creatures linked to this one
	 * @return Linked creatures
	 */
	public LinkedList<Creature> getLinkedCreatures(){
		// Returns the live list, so adding to it changes which creatures this one keeps updated.
		return linkedCreatures;
	}
	
	// Changes the animation framerate/ animation speed
	/**
	 * Changes the number of frames for which the sprite animation frame is shown. For a single image, set this to maximum integer value.
	 * @param delay New number of frames each animation frame should be shown for.
	 */
	public void setFrameRate(int delay){
		animationDelay = delay;
	}
	
	/**
	 * Rotates the sprite towards the direction it's moving. Probably won't work very well on non-square sprites.
	 * @param newVal Whether or not the sprite should rotate while the creature moves.
	 */
	public void setRotate(boolean newVal){
		rotate = newVal;
	}
	
	/**
	 * Angles the sprite the given number of radians from its natural orientation.
	 * @param newVal Should be a number between 0 and 2*pi
	 */
	public void setAngle(double newVal){
		angle = newVal;
	}
	
	/**
	 * Determines whether the sprite should animate when stationary. 
	 * @param val If set to true, the sprite will animate at all times as if moving.
	 */
	public void setStationaryAnimation(boolean val){
		animateStationary = val;
	}
	
	/**
	 * Adds a creature to list of those linked to this one. Linked creatures are updated whenever this one is near the screen.
	 * @param creature Creature to link to this one
	 */
	public void addLinkedCreature(Creature creature){
		linkedCreatures.add(creature);
	}
	
	// Set animation to false to not show animation
	public void setAnimate(boolean newVal){
		animate = newVal;
	}
	
	/**
	 * Returns the current frame 
	 * @return Current frame
	 */
	public int getFrame(){
		return frame;
	}
	
	/**
	 * Sets the current frame 
	 * @param val New frame to display sprite at
	 */
	public void setFrame(int val){
		frame = val;
	}
	
	/**
	 * This creature's AI- should change sprite direction to do things like moving and managing facing
	 * @param noticed List of creatures currently known to the sprite.
	 */
	public abstract void ai( LinkedList<Creature>  noticed);

	/**
	 * Returns true if this creature is something that the implementing object may be able to notice but may ignore.
	 * For example, moving objects will probably not be noticed by mushrooms but will probably be noticed by rats.
	 * @param creature Object that is nearby
	 * @return Whether or not this creature is moving and could potentially be noticed
	 */
	public abstract boolean caresAbout(Creature creature);
	
	/**
	 * Called when colliding with the other creature.
	 * @param creature Object that is touching this one
	 */
	public abstract void collision(Creature creature);

	/**
	 * Controls whether this creature is blocked by walls
	 * @param newVal True if the creature should be blocked by walls, false otherwise
	 */
	public void setSolid(boolean newVal) {
		solid = newVal;
	}

	/**
	 * Sets the sprite to be drawn for the creature
	 * @param _sprite New sprite
	 */
	public void setSprite(Sprite _sprite) {
		sprite = _sprite;
	}

	/**
	 * Sets the direction this creature is accelerating along the X axis.
	 * @param dir New X acceleration direction
	 */
	public void setXDir(int dir) {
		// Any int collapses to -1, 0 or 1; setXDir(5) stores 1.
		xDir = Core.sign(dir);
	}

	/**
	 * Sets the direction this creature is accelerating along the Y axis.
	 * @param dir New Y acceleration direction
	 */
	public void setYDir(int dir) {
		yDir = Core.sign(dir);
	}
}
