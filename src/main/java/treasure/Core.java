package treasure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

import treasure.menu.Menu;

/**
 * Handles the basics of the game, including key events and frame interrupts
 */
public class Core extends JPanel implements ActionListener{

	private static final long serialVersionUID = 1000;

	// Size of tiles, larger values are easier to see and control, but take up more screen space
	public static final int TILE_SIZE = 40;
	
	// Size of the screen
	public static int SCREEN_WIDTH = 1024, SCREEN_HEIGHT = 768;
	
	// Randomness generator
	public static final Random random = new Random();
	
	//graphics device 
	public static final GraphicsConfiguration graphicsConfiguration = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	
	//overlay and GUI images
	private static Image darknessImage, pauseImage, gameOverImage, winImage, hasTreasureImage, noTreasureImage;

	// Sound state
	private static boolean soundOn = true, ambientOn = true;
	
	//Graphics level
	private static int graphicsLevel = 3;
	//Difficulty level
	private static int difficultyLevel = 1;
	
	//Should you go to the next level
	private static boolean nextLevel = false;
	
	// Game speed
	private Timer timer= new Timer(17,this);

	//level number (also score)
	private int levelNum=0;
	
	//current level
	private Level level=null;

	//Player
	private Player player;
	
	//Creatures & items
	private LinkedList<Creature> creatures;
	
	//Whether or not the game is in menu mode
	private static boolean menuMode = true;
	//Current menu displayed
	private static Menu menu = Menu.MENU_MAIN;
	//Next menu to display (used when a menu changes another menu)
	private static Menu newMenu = null;
	
	//Is the game paused
	public static boolean paused = false;

	/**
	 * Sets up the panel, loads images and starts the frame timer.
	 */
	public Core(){
		// setup this JPanel
		setFocusable(true);
		// Uses the default 1024x768. main only reads the real display size after this constructor
		// has run.
		setPreferredSize(new Dimension(SCREEN_WIDTH,SCREEN_HEIGHT));
		
		// load level graphics
		Level.initializeGraphics();

		//add menu input handler
		addKeyListener(menu);
		
		loadImages();

		// start timer
		timer.start();
		
	}
	
	/**
	 * Creates a new level.
	 */
	private void newLevel(){
		//Advance bookkeeping
		levelNum++;
		// Cleared before generating, or actionPerformed would build a new level on every tick.
		nextLevel = false;
		//Generate level
		level = new Level(levelNum);
		//Generate creatures and treasure
		creatures = new LinkedList<Creature>();
		//Exit square
		creatures.add(new Exit( tileToCoord(level.getValidLocation(levelNum)),levelNum));
		//Treasure
		creatures.add(new Treasure( tileToCoord(level.getValidLocation())));

		//Mushroom Patches (traps)
		double difficultyMod = 0.5*(Core.getDifficulty()+1);
		// difficultyMod runs from 0.5 to 2.0 for difficulty 0..3. At level 3 this gives 1 patch at
		// difficulty 0 ((int)1.5) and 3 at difficulty 1.
		int creatureNum = (int)(levelNum*difficultyMod);
		for(int i = 0;i<creatureNum;i++) creatures.add(new MushroomPatch(tileToCoord(level.getValidLocation())));
		//Rats
		creatureNum = (int)(levelNum * difficultyMod);
		// nextInt(levelNum)+1 gives 1..levelNum. levelNum is at least 1 here, so the bound is
		// valid.
		for(int i = 0;i<creatureNum;i++) creatures.add(new Rat(tileToCoord(level.getValidLocation(random.nextInt(levelNum)+1))));
		// Slimes
		creatureNum = random.nextInt(Math.max(1,(int)(levelNum * difficultyMod)));
		// Random.nextInt needs a positive bound, and max(1, ...) ensures one. At level 1,
		// difficulty 0, the product truncates to 0, so nextInt(1) yields 0 slimes.
		for(int i = 0;i<creatureNum;i++) creatures.add(new Slime(tileToCoord(level.getValidLocation(random.nextInt(levelNum)+1))));
		//Centipedes
		creatureNum = 0;
		if(levelNum>=7){
			creatureNum++;
			// (levelNum-7)/4 is integer division, done before scaling. Level 15 at difficulty 1
			// gives nextInt(2), so 0 or 1 extra centipede.
			if((levelNum-7)/4>0) creatureNum += random.nextInt(Math.max(1,(int)((levelNum-7)/4 * difficultyMod)));
		}
		for(int i = 0;i<creatureNum;i++){
			//Starting locations
			Creature head = new Centipede(tileToCoord(level.getValidLocation(random.nextInt(levelNum)+1)));
			creatures.add(head);
			//Length (tail length)
			int num = random.nextInt(levelNum/2) + 3;
			for(int c = 0;c < num ;c++){
				//Spawn next segment
				Point2D.Double point = new Point2D.Double(head.getPosition().getCenterX(),head.getPosition().getCenterY());
				// The new segment's top-left corner sits at the previous part's centre. `head`
				// moves to it, so the next segment links to this one and builds a chain.
				head = new CentipedeTail(point,head);
				creatures.add(head);
			}
		}
		//Mimics
		creatureNum = 0;
		if(levelNum>=8){
			creatureNum++;
			// Uses levelNum-6 although mimics start at level 8. At level 8, 2/3 is 0, so exactly
			// one mimic spawns.
			if((levelNum-6)/3>0) creatureNum += random.nextInt(Math.max(1,(int)((levelNum-6)/3 * difficultyMod)));
		}
		for(int i = 0;i<creatureNum;i++) creatures.add(new Mimic(tileToCoord(level.getValidLocation(random.nextInt(levelNum)+1))));
		//Player; the last level's player stops taking keys
		if(player!=null) removeKeyListener(player);
		player = new Player( tileToCoord(level.getValidLocation(0)));
		addKeyListener(player);
		// Paint order follows list order. The player is drawn above everything added before it and
		// below the bats added after.
		creatures.add(player);
		//Bats
		creatureNum = (int)((levelNum-1)/2 * difficultyMod);
		// Level 5 at difficulty 1 gives (4/2)*1.0 = 2 bats plus nextInt(1) = 0 more.
		if(levelNum>4){
			creatureNum += random.nextInt(Math.max(1,(int)((levelNum/4)*difficultyMod)));
		}
		for(int i = 0;i<creatureNum;i++) creatures.add(new DireBat(tileToCoord(level.getValidLocation(random.nextInt(levelNum)+1))));
		
	}
	
	/**
	 * Checks for level advancement and updates sound. Otherwise calls do-step on all creatures, shifts them and runs collision detection.
	 */
	@Override
	public void actionPerformed(ActionEvent pass) {

		if(nextLevel){
			//advance to next level
			newLevel();
			//Get rid of menu handler
			this.removeKeyListener(menu);
			if(ambientOn) SoundBoard.play("leveltrans",-1,0,true,'e');
		}

		// Resets the level every menu tick, so the next startGame begins again at level 1.
		if(menuMode){
			//No level active
			levelNum = 0;
			//Switch menu
			if(newMenu!=null){
				// Drops the player's key listener so keys pressed in menus no longer reach the
				// last player.
				if(player!=null) this.removeKeyListener(player);
				this.removeKeyListener(menu);
				this.addKeyListener(newMenu);
				menu = newMenu;
				newMenu=null;
			}
			//Prompt redraw
			repaint();
		}else if(paused) repaint();
		else{
			//Running game logic


			Rectangle2D.Double screen = player.getScreen();
			// An 800x800 square centred on the view. Only creatures touching it, plus their linked
			// creatures, run AI, move and collide this tick.
			Rectangle2D.Double usableArea = new Rectangle2D.Double(screen.getCenterX()-400, screen.getCenterY()-400, 800,800);

			// Do AI and related things for logically near creatures
			LinkedList<Creature> onScreen = new LinkedList<Creature>();
			LinkedList<Creature> toAdd = new LinkedList<Creature>();
			for (Creature creature : creatures) {
				if(creature.getPosition().intersects(usableArea)){
					//Do the same for its linked creatures
					onScreen.add(creature);
					for (Creature sub : creature.getLinkedCreatures()) toAdd.add(sub);
				}
			}
			// Linked creatures already inside the square were added by the first loop and are
			// skipped here, so they do not step twice.
			for (Creature creature : toAdd) {
				if(!creature.getPosition().intersects(usableArea)) onScreen.add(creature);
			}
			//Do the actual movement and dying
			for (Creature creature : onScreen) {
				creature.doStep( level); 
				// Removing and prepending changes `creatures`, not `onScreen`, which is the list
				// being iterated. Corpses go to the front so they paint beneath everything else.
				if(creature.isDead()){
					//Kill the creature
					creatures.remove(creature);
					if(creature instanceof Player){
						//Death animation
						SoundBoard.play("youdie",4,0,false,'d');
						creatures.addFirst(new DeadThing(new Point2D.Double(creature.getPosition().x,creature.getPosition().y),true));
					}else if(creature instanceof Rat){
						//Death animation
						creatures.addFirst(new DeadThing(new Point2D.Double(creature.getPosition().x,creature.getPosition().y),false));
					}
				}
			}
			//Check for noticable creatures
			for (Creature creature : onScreen) {
				// Every ordered pair is visited, so notice and collision fire separately in each
				// direction. The cost grows with the square of the on-screen count.
				for (Creature second : onScreen) {
					if(second == creature) continue;
					// Noticed creatures reach ai only on the next doStep, so reactions lag one
					// tick.
					if(creature.caresAbout(second) && creature.sees(second))
						creature.notice(second);
					//Do collisions
					if(creature.getPosition().intersects(second.getPosition()))
						creature.collision(second);
				}
			}
			
			//Play raindrop sound
			if(random.nextDouble()<0.01) SoundBoard.play("drop",10,1,true,'d');
			
			// Play wind loop
			if(levelNum<=2) SoundBoard.play("wind", 4, 1, true, 'w');
			
			//Update graphics
			repaint();
		}

	}

	/**
	 * Draws all on-screen creatures in the level.
	 */
	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g = (Graphics2D) graphics;

		// Until the first level's player exists, startGame's first frame is still the menu
		if(menuMode || player==null){
			//Draw menu
			g.setColor(Color.white);
			g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
			// Centres a 20-tile (800 px) square for the menu.
			g.translate(SCREEN_WIDTH/2-TILE_SIZE*10, SCREEN_HEIGHT/2-TILE_SIZE*10);
			menu.paint(g);
			
			return;
		}
		
		//Game painting code
		
		//on screen area
		Rectangle2D.Double screen = player.getScreen();
		Rectangle2D.Double usableArea = new Rectangle2D.Double(screen.getCenterX()-400, screen.getCenterY()-400, 800,800);

		//Transform to centre using player
		g.translate(-screen.getX(),-screen.getY());

		level.paintFloor(g,usableArea);
		
		// paint everything except G.U.I.
		for (Creature creature : creatures) {
			creature.paint( g,screen);
		}

		// darkness effect by layering opaque images
		level.paintShadows(g,usableArea,  player.getLanternPoint());
		level.paintWalls(g,usableArea);

		// draw darkness layer
		int cx = SCREEN_WIDTH/2, cy = SCREEN_HEIGHT/2;
		// The darkness image is anchored at the usable square's corner. The bars below blacken
		// whatever lies outside the central 800x800 region.
		g.drawImage(darknessImage, (int)screen.getCenterX()-400, (int)screen.getCenterY()-400, null);
		g.setColor(Color.BLACK);
		g.fillRect((int)screen.getX(), (int)screen.getY(), cx-400, SCREEN_HEIGHT);
		g.fillRect((int)screen.getX()+cx+400, (int)screen.getY(), cx-400, SCREEN_HEIGHT);
		// At 768 px height, cy-400 is -16. A negative height makes fillRect draw nothing, so only
		// the side bars (112 px each at 1024 wide) show.
		g.fillRect((int)screen.getX(), (int)screen.getY(), SCREEN_WIDTH,cy-400);
		g.fillRect((int)screen.getX(),(int)screen.getY()+cy+400,SCREEN_WIDTH,cy-400);
		
		//Pause screen
		if(paused) g.drawImage(pauseImage, (int)screen.getX()+cx-200, (int)screen.getY()+cy-300, null);
		
		// Draw GUI
		// Treasure icon
		if(player.hasTreasure()) g.drawImage(hasTreasureImage, (int)screen.getMaxX()-80, (int)screen.getMaxY()-80, null);
		else g.drawImage(noTreasureImage, (int)screen.getMaxX()-80, (int)screen.getMaxY()-80, null);
		//Death screen
		if(player.isDead()){
			g.setColor(Color.white);
			g.drawString("GAME OVER", (int)screen.getX()+cx-100, (int)screen.getY()+cy);
			// The level number doubles as the score.
			g.drawString("Score: "+levelNum, (int)screen.getX()+cx-100, (int)screen.getY()+cy+20);
		}
		

	}

	
	
	/**
	 * Entry point for the application (gets the game running).
	 * @param args Command-line arguments.
	 */
	public static void main(String[] args){
		// window frame
		JFrame appFrame=new JFrame("Treasure");

		//main panel
		Core core=new Core();
		appFrame.setContentPane(core);

		//set fullscreen
		appFrame.setUndecorated(true);
		appFrame.pack();
		
		// allow exit from the X button
		appFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		//Get dimensions
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		device.setFullScreenWindow(appFrame);
		
		// Read after going fullscreen, so later frames use the display's real size.
		SCREEN_WIDTH = appFrame.getWidth();
		SCREEN_HEIGHT = appFrame.getHeight();
		
		// show the window
		appFrame.setVisible(true);
		
	}

	/**
	 * Returns the sign (ie. -1, 0 or 1) of the given double. This is an analog of c's signum function
	 * @param num Number to get sign from
	 * @return The number's sign
	 */
	public static int sign(double num){
		// NaN fails both comparisons and returns 0.
		if(num<0) return -1;
		else if(num>0) return 1;
		else return 0;
	}
	
	/**
	 * Clamps the magnitude of a number 
	 * @param num Value to clamp to cap
	 * @param cap Maximum absolute value
	 * @return A number with magnitude below or equal to cap
	 */
	public static double clamp(double num,double cap){
		// Assumes cap >= 0. NaN passes through unchanged.
		if(num>cap) return cap;
		if(num<-cap) return -cap;
		return num;
	}
	
	/**
	 * Converts a tile-format point into regular format
	 * @param tile Point in tile format
	 * @return Tile converted to pixels
	 */
	public static Point2D.Double tileToCoord(Point tile){
		// Tile (3,2) becomes pixel (120,80) with 40 px tiles.
		return new Point2D.Double(tile.getX()*Core.TILE_SIZE,tile.getY()*Core.TILE_SIZE);
	}
	
	/**
	 * Sets the next level flag to true, so the next level will be generator on the next frame.
	 */
	public static void nextLevel(){
		nextLevel = true;
	}
	
	/**
	 * Loads all images
	 */
	public void loadImages(){
		darknessImage = Sprite.loadImage("darkness.png");
		pauseImage = Sprite.loadImage("pause.gif");
		gameOverImage = Sprite.loadImage("gameover.gif");
		winImage = Sprite.loadImage("win.gif");
		hasTreasureImage = Sprite.loadImage("treasureiconyes.gif");
		noTreasureImage = Sprite.loadImage("treasureiconno.gif");

	}

	/**
	 * Changes the difficulty level of the game by the given level.
	 * @param mod Change in difficulty level; the result is kept from 0 to 3 (inclusive)
	 */
	public static void changeDifficulty(int mod) {
		difficultyLevel += mod;
		if(difficultyLevel>3) difficultyLevel=3;
		if(difficultyLevel<0) difficultyLevel=0;
	}
	
	/**
	 * Changes the graphics quality level
	 * @param mod Change in graphics quality level; the result is kept from 0 to 3 (inclusive).
	 */
	public static void changeGraphics(int mod) {
		graphicsLevel += mod;
		if(graphicsLevel>3) graphicsLevel=3;
		if(graphicsLevel<0) graphicsLevel=0;
		// Only the top graphics level uses the PNG darkness image; all other levels load the GIF.
		if(graphicsLevel==3) darknessImage = Sprite.loadImage("darkness.png");
		else darknessImage = Sprite.loadImage("darkness.gif");
	}

	/**
	 * Gets the current difficulty level.
	 * @return Current difficulty level stored in an integer from 0 to 3 (inclusive).
	 */
	public static int getDifficulty() {
		return difficultyLevel;
	}

	/**
	 * Gets the current graphics level.
	 * @return Current graphics quality level stored in an integer from 0 to 3 (inclusive).
	 */
	public static int getGraphicsLevel() {
		return graphicsLevel;
	}

	/**
	 * Tells whether or not sound is turned on.
	 * @return True if sound is turned on
	 */
	public static boolean isSoundOn() {
		return soundOn;
	}

	/**
	 * Tells whether or ambient noise is turned on.
	 * @return True if ambient noise is turned on
	 */
	public static boolean isAmbientOn() {
		return ambientOn;
	}
	
	/**
	 * Toggles ambient noise
	 */
	public static void toggleAmbient() {
		ambientOn= !ambientOn;
	} 
	
	/**
	 * Toggles sound on/ off
	 */
	public static void toggleSound() {
		soundOn= !soundOn;
	}

	/**
	 * Sets the next menu. Will be loaded the next time the timer activates.
	 * @see actionPerformed
	 * @param menuNum Menu enumeration to set next menu to.
	 */
	public static void switchMenu(int menuNum) {
		newMenu = Menu.getMenu(menuNum);
	}


	/**
	 * Disables menu mode and starts the next level.
	 */
	public static void startGame() {
		menuMode = false;
		// Takes effect on the next timer tick, which builds level 1 and removes the menu listener.
		nextLevel = true;
	}

	/**
	 * Displays the main menu screen.
	 */
	public static void endGameOver(){
		menuMode = true;
		newMenu = Menu.MENU_MAIN;
		// menu is set as well as newMenu, so the next tick's swap removes and re-adds MENU_MAIN
		// and drops the player's key listener.
		menu = Menu.MENU_MAIN;
	}
	
	/**
	 * Toggles pause mode.
	 */
	public static void togglePause() {
		paused = !paused;
	}
	

}
