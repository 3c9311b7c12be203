package treasure.menu;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import treasure.Core;

/**
 * Individual menu options that can be selected
 */
public class MenuItem {
	/** the display font for the menu display settings */
	private static final Font DISPLAY_FONT = new Font("Trajan Pro", Font.PLAIN, 60);
	/** the display color for the menu settings*/
	private static final Color DISPLAY_COLOR = new Color(0, 0, 0);
	/** the x distance from the 1st display rectangle */
	private static final int ONOFF_DISTX = 565;
	/** the y distance from the 1st display rectangle */
	private static final int ONOFF_DISTY = 46;
	/** the x distance from the 1st display rectangle */
	private static final int SLIDER_DISTX = 490;
	/** the y distance from the 1st display rectangle */
	private static final int SLIDER_DISTY = 0;
	/** the distance between slider display rectangles */
	private static final int SLIDER_SPACE = 82;
	/** goto action */
	public static final int ACTION_GOTO = 0;
	/** start game action */
	public static final int ACTION_START = 1;
	/** end game action */
	public static final int ACTION_END = 2;
	/** toggle sound action */
	public static final int ACTION_SOUND = 3;
	/** toggle ambient sound action */
	public static final int ACTION_AMBIENT = 4;
	/** difficulty action */
	public static final int ACTION_DIFFICULTY = 5;
	/** graphics action */
	public static final int ACTION_GRAPHICS = 6;

	/** x position of the menu item /graphic */
	private int xPosition;
	/** y position of the meu item/graphic */
	private int yPosition;
	/** the menu item action */
	private int actionNum;
	/** the menu item argument */
	private int actionArgument;

	/**
	 * Sets up the MenuItem with the requested parameters
	 * @param x the x lcoation
	 * @param y the y location
	 * @param action the MenuItem action
	 * @param argument an argument for the action
	 */
	public MenuItem(int x, int y, int action, int argument) {
		xPosition = x;
		yPosition = y;
		actionNum = action;
		actionArgument = argument;
	}

	/**
	 * Gets the x position of the item
	 * @return the x position
	 */
	public int getX() { return xPosition; }

	/**
	 * Gets the y position of the item
	 * @return the y position
	 */
	public int getY() { return yPosition; }

	/**
	 * Gets the action
	 * @return the action
	 */
	public int getAction() { return actionNum; }

	/**
	 * Gets the argument for the action
	 * @return the argument
	 */
	public int getArgument() { return actionArgument; }

	/**
	 * Paints the item itself
	 * @param g the Graphics2D object
	 */
	public void paint(Graphics2D g) {
		int x=0;

		// Start, goto and end items draw nothing of their own. Only the settings rows draw their
		// current value.
		switch(actionNum) {
			case ACTION_START:
				break;
			case ACTION_GOTO:
				break;
			case ACTION_END:
				break;
			case ACTION_SOUND:
				// The font and color are set here because the slider cases leave the previous ones
				// in place.
				g.setFont(DISPLAY_FONT);
				g.setColor(DISPLAY_COLOR);
				// The text is offset from the item position. The sound item at (15, 60) draws its
				// On or Off text with its baseline at (580, 106).
				if(Core.isSoundOn())
					g.drawString("On", xPosition + ONOFF_DISTX, yPosition + ONOFF_DISTY);
				else
					g.drawString("Off", xPosition + ONOFF_DISTX, yPosition + ONOFF_DISTY);
				break;
			case ACTION_AMBIENT:
				g.setFont(DISPLAY_FONT);
				g.setColor(DISPLAY_COLOR);
				if(Core.isAmbientOn())
					g.drawString("On", xPosition + ONOFF_DISTX, yPosition + ONOFF_DISTY);
				else
					g.drawString("Off", xPosition + ONOFF_DISTX, yPosition + ONOFF_DISTY);
				break;
			case ACTION_DIFFICULTY:
				// Each level moves the slider 82 pixels right. At level 2 the graphics item at x
				// 10 draws its slider at 10 + 490 + 164 = 664.
				x = Core.getDifficulty() * SLIDER_SPACE;
				g.drawImage(Menu.slider, xPosition + SLIDER_DISTX + x, yPosition + SLIDER_DISTY, null);
				break;
			case ACTION_GRAPHICS:
				x = Core.getGraphicsLevel() * SLIDER_SPACE;
				g.drawImage(Menu.slider, xPosition + SLIDER_DISTX + x, yPosition + SLIDER_DISTY, null);
				break;
		}
	}
}
