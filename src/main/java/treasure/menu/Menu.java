package treasure.menu;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import treasure.Core;
import treasure.Sprite;

/**
 * Displays the main menu which takes keyboard input and draws the menu
 */
public class Menu implements KeyListener {
	/** the font for the credits */
	private final static Font CREDIT_FONT = new Font("Book Antiqua", Font.PLAIN, 20);
	/** the drawing color for the credits */
	private final static Color CREDIT_COLOR = new Color(48, 48, 48);
	/** an arraylist of MenuItems that contain the menu options */
	private ArrayList<MenuItem> menuItems = new ArrayList<>();
	/** the index of the selected MenuItem in the menuItems ArrayList */
	private int selection = 0;
	/** the cursor on the menu */
	private static Image cursor;
	/** the slider image */
	public static Image slider;
	/** the background image used by the menu */
	private String backgroundName;
	/** all different menus contained in an arraylist */
	private static ArrayList<Menu> menus = new ArrayList<>();
	/** the main menu */
	public static Menu MENU_MAIN = new Menu();
	/** the option menu */
	public static Menu MENU_OPTIONS = new Menu();

	// creates static array of menus
	static {
		// The order of this list defines the menu indices: main is 0 and options is 1. ACTION_GOTO
		// arguments and getMenu rely on it.
		menus.add(MENU_MAIN);
		menus.add(MENU_OPTIONS);

		MENU_MAIN.menuItems.add(new MenuItem(2, 69, MenuItem.ACTION_START, 0));
		// Argument 1 opens the options menu, because that is its index in menus.
		MENU_MAIN.menuItems.add(new MenuItem(107, 150, MenuItem.ACTION_GOTO, 1));
		MENU_MAIN.menuItems.add(new MenuItem(33, 213, MenuItem.ACTION_END, 0));
		MENU_MAIN.backgroundName = "mainmenu.gif";

		MENU_OPTIONS.backgroundName = "optionsmenu.gif";
		// MenuItem.paint draws this slider image for the difficulty and graphics rows, so it must
		// be loaded before any options item is painted.
		slider = Sprite.loadImage("slider.gif");
		cursor = Sprite.loadImage("cursor.gif");

		MENU_OPTIONS.menuItems.add(new MenuItem(15, 60, MenuItem.ACTION_SOUND, 0));
		MENU_OPTIONS.menuItems.add(new MenuItem(15, 140, MenuItem.ACTION_AMBIENT, 0));
		MENU_OPTIONS.menuItems.add(new MenuItem(10, 209, MenuItem.ACTION_GRAPHICS, 0));
		MENU_OPTIONS.menuItems.add(new MenuItem(10, 278, MenuItem.ACTION_DIFFICULTY, 0));
		// Argument 0 returns to the main menu.
		MENU_OPTIONS.menuItems.add(new MenuItem(58, 355, MenuItem.ACTION_GOTO, 0));
	}

	/**
	 * Paints the menu options on the screen
	 * @param g the Graphics2D object
	 */
	public void paint(Graphics2D g) {
		// The background is loaded again on every repaint rather than kept in a field.
		g.drawImage(Sprite.loadImage(backgroundName), 0, 0, null);

		for(MenuItem item : menuItems) {
			item.paint(g);
		}

		// The cursor is drawn after the items so it sits on top of them. It is placed at the
		// selected item's own x and y, so a menu with no items would throw here.
		g.drawImage(cursor, menuItems.get(selection).getX(), menuItems.get(selection).getY(), null);
		g.setColor(CREDIT_COLOR);
		g.setFont(CREDIT_FONT);
		g.drawString("Alex Carter", 20, 500);
		g.drawString("Sam Rivera", 20, 520);
		g.drawString("Jordan Lee", 20, 540);
		g.drawString("contact@game.example", 20, 580);
	}

	/**
	 * Checks if a keyboard button has been pressed
	 * @param e the KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		switch(e.getKeyCode()) {
			case KeyEvent.VK_UP:
				// Selection wraps at both ends. With three items, UP from 0 goes to 2 and DOWN
				// from 2 goes to 0.
				selection--;
				if(selection < 0)
					selection = menuItems.size() - 1;
				break;
			case KeyEvent.VK_DOWN:
				selection++;
				if(selection >= menuItems.size())
					selection = 0;
				break;
			case KeyEvent.VK_LEFT:
				// Left and right only change the slider settings, and every other action ignores
				// them.
				switch(menuItems.get(selection).getAction()) {
					case MenuItem.ACTION_DIFFICULTY:
						Core.changeDifficulty(-1);
						break;
					case MenuItem.ACTION_GRAPHICS:
						Core.changeGraphics(-1);
						break;
				}
				break;
			case KeyEvent.VK_RIGHT:
				switch(menuItems.get(selection).getAction()) {
					case MenuItem.ACTION_DIFFICULTY:
						Core.changeDifficulty(1);
						break;
					case MenuItem.ACTION_GRAPHICS:
						Core.changeGraphics(1);
						break;
				}
				break;
			case KeyEvent.VK_SPACE:
			case KeyEvent.VK_ENTER:
				// Difficulty and graphics items do nothing on enter or space.
				switch(menuItems.get(selection).getAction()) {
					case MenuItem.ACTION_GOTO:
						Core.switchMenu(menuItems.get(selection).getArgument());
						break;
					case MenuItem.ACTION_START:
						Core.startGame();
						break;
					case MenuItem.ACTION_END:
						System.exit(0);
						break;
					case MenuItem.ACTION_SOUND:
						Core.toggleSound();
						break;
					case MenuItem.ACTION_AMBIENT:
						Core.toggleAmbient();
						break;
				}
				break;
			// Escape exits from any menu, not just the main one.
			case KeyEvent.VK_ESCAPE:
						System.exit(0);
				break;
		}
	}

	/**
	 * Required override
	 * @param e the KeyEvent
	 */
	public void keyReleased(KeyEvent e) {}

	/**
	 * Required override
	 * @param e the KeyEvent
	 */
	public void keyTyped(KeyEvent e) {}

	/**
	 * Finds a certain Menu
	 * @param num the order number on the ArrayList
	 * @return the requested Menu
	 */
	public static Menu getMenu(int num) {
		// Only 0 and 1 are valid indices. Any other value throws IndexOutOfBoundsException.
		return menus.get(num);
	}
}
