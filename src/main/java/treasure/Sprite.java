package treasure;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

import javax.imageio.ImageIO;

/**
 * An animated sprite: a row of square frames from one image, the frame width being the image height.
 */
public class Sprite {

	// Sprites already loaded, by name
	private static final HashMap<String, Sprite> sprites = new HashMap<String, Sprite>();

	// The row of frames
	private Image image;

	// Width and height of one frame
	private int size;

	/**
	 * Builds a sprite from a row of frames
	 * @param _image Image holding the frames side by side
	 */
	private Sprite(Image _image) {
		image = _image;
		size = image.getHeight(null);
	}

	/**
	 * Gets the sprite graphics/name.gif, loading it the first time it is asked for.
	 * @param name Name of the sprite
	 * @return The sprite
	 */
	public static Sprite getSprite(String name) {
		Sprite sprite = sprites.get(name);
		if(sprite == null){
			sprite = new Sprite(loadImage(name + ".gif"));
			sprites.put(name, sprite);
		}
		return sprite;
	}

	/**
	 * Loads an image from the graphics folder on the classpath.
	 * @param fileName File name of the image, such as "pause.gif"
	 * @return The image
	 */
	public static Image loadImage(String fileName) {
		try {
			return ImageIO.read(Sprite.class.getClassLoader().getResource("graphics/" + fileName));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Gets the number of frames in the sprite
	 * @return Number of frames
	 */
	public int frameCount() {
		return image.getWidth(null) / size;
	}

	/**
	 * Draws one frame of the sprite, turned about the frame's centre.
	 * @param g Graphic to draw to
	 * @param x X position of the frame's top-left corner
	 * @param y Y position of the frame's top-left corner
	 * @param angle Angle in radians to turn the frame by; 0 leaves it as drawn
	 * @param frame Frame to draw
	 */
	public void draw(Graphics2D g, int x, int y, double angle, int frame) {
		AffineTransform old = g.getTransform();
		g.rotate(angle, x + size / 2.0, y + size / 2.0);
		g.drawImage(image, x, y, x + size, y + size, frame * size, 0, frame * size + size, size, null);
		g.setTransform(old);
	}
}
