package treasure;

import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * DireBat.java
 * <br>
 * Represents the complicated monster known as the Dire Bat
 */
public class DireBat extends Creature
{
    /**
     * Amount of time left after eating something
     */
    private int eatTimer = 0;


    /**
     * DireBat constructor.  Sets most of the resources of a bat.
     *
     * @param pos initial position in the level
     */
    public DireBat (Point2D.Double pos)
    {
        super (pos, Core.TILE_SIZE, 8.0, 2.0, 0.25, 500.0);

        // add graphics
        setSprite (Sprite.getSprite("direbat"));
        setFrameRate (6);
        setStationaryAnimation (true);
    }


    /**
     * AI method.  Tries to eat you when visible.
     *
     * @param noticed list of things which this creature knows about
     */
    public void ai (LinkedList<Creature> noticed)
    {
        // play flapping sound
        SoundBoard.play ("wings", 7, 2, false, 'b');

        // sated...
        if (this.eatTimer > 0)
        {
            this.setXDir (0);
            this.setYDir (0);
            this.eatTimer --;
            return;
        }

        // search for closest creature
        if (! noticed.isEmpty ())
        {
            // locate the creature which is closest
            Iterator<Creature> iterator = noticed.iterator ();
            // The list is known to be non-empty here. The strict comparison keeps the earlier
            // creature when two distances tie.
            Creature prime = iterator.next ();
            while (iterator.hasNext ())
            {
                Creature next = iterator.next ();
                if (this.getDistance (prime) > this.getDistance (next))
                    prime = next;
            }

            // rush that creature
            if (prime.getPosition ().getCenterX () > this.getPosition ().getCenterX ())
                this.setXDir (1);
            else
                this.setXDir (-1);
            // Each axis is always set to 1 or -1, never 0, so the rush is always diagonal. An
            // exact match on a centre coordinate counts as -1.
            if (prime.getPosition ().getCenterY () > this.getPosition ().getCenterY ())
                this.setYDir (1);
            else
                this.setYDir (-1);

            // otherwise
        }
        else
        {
            // if stationary
            if ((this.getXDir () == 0) && (this.getYDir () == 0))
            {
                // move!
                if (Core.random.nextDouble () < 0.9)
                {
                    // nextInt(3) - 1 gives -1, 0 or 1, so the bat may stay still even on the 90%
                    // branch.
                    this.setXDir (Core.random.nextInt (3) - 1);
                    this.setYDir (Core.random.nextInt (3) - 1);
                }
            }
            // moving
            else
            {
                // continue onward
                if (Core.random.nextDouble () < 0.3)
                    this.setXDir (Core.random.nextInt (3) - 1);
                // Each axis is re-rolled on its own, 30% of the time.
                if (Core.random.nextDouble () < 0.3)
                    this.setYDir (Core.random.nextInt (3) - 1);
            }
        }
    }


    /**
     * Determine whether a given creature is noteworthy to this creature.
     *
     * @param other creature to consider noticing
     * @return True if creatures like this care about this type of creature
     */
    public boolean caresAbout (Creature other)
    {
        if ((other instanceof Player) || (other instanceof Rat))
            return true;
        return false;
    }


    /**
     * Respond to a collision with this creature.
     *
     * @param other creature involved in collision
     */
    public void collision (Creature other)
    {
        // A fresh collision resets the timer to 120 rather than adding to it.
        if ((other instanceof Player) || (other instanceof Rat))
            this.eatTimer = 120;
    }
}
