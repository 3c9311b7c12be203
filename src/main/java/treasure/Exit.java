package treasure;

import java.awt.geom.Point2D;
import java.util.LinkedList;

/**
 * Exit.java
 * <br>
 * A creature representing the exit from the level
 */
public class Exit extends Creature
{
    /**
     * build an Exit object at a given location for a given level
     *
     * @param start starting point
     * @param levelNum difficulty level
     */
    public Exit (Point2D.Double start, int levelNum)
    {
        // assume creature constructor
        super (start);

        // set graphics accordingly
        if (levelNum > 7)
            this.setSprite (Sprite.getSprite ("exit2"));
        else
            this.setSprite (Sprite.getSprite ("exit1"));
    }


    /**
     * AI method.  Does absolutely nothing.
     *
     * @param noticed ignored
     */
    public void ai (LinkedList<Creature> noticed) {}


    /**
     * Determine whether a given type of creature is interesting to us.  Answer is, of course, no.
     *
     * @param other creature we might be interested in
     * @return False, always
     */
    public boolean caresAbout (Creature other) { return false; }


    /**
     * Respond to a collision with this creature.  Nothing happens, of course.
     *
     * @param other creature involved in collision
     */
    public void collision (Creature other) {}

}
