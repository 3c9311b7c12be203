package treasure;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Transparency;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Level.java
 * <br>
 * This class represents the basic level-drawing class.
 */
public class Level
{
    //----------------------- nested class -----------------------

    /**
     * This class represents a single vector on the random cavern-generation
     * algorithm.
     */
    private class LevelNode
    {
        /**
         * Level node parent
         */
        LevelNode parent = null;

        /**
         * Level node location
         */
        double x = 0.0,
               y = 0.0;


        /**
         * LevelNode constructor -- builds an empty level node for a child constructor.
         */
        private LevelNode ()
        {}


        /**
         * LevelNode constructor -- builds a random level node, dependent on its parent's
         * location and a random component.
         *
         * @param parentNode parent vector
         */
        private LevelNode (LevelNode parentNode)
        {
            parent = parentNode;
            double dir = 0.0;
            if (parent.parent == null)
                dir = Core.random.nextDouble () * Math.PI * 2.0;
            else
            {
                // pick a random, partially linear direction
                dir = Math.atan2 (parent.y - parent.parent.y, parent.x -
                                parent.parent.x);
                // The child heads within 60 degrees either side of the direction from the parent's
                // own parent to the parent: a range of 2π/3, shifted down by π/3.
                dir += (Core.random.nextDouble () * Math.PI * 2.0 / 3.0);
                dir -= Math.PI / 3.0;
                
                // angle it
                if (levelNum > 7)
                {
                    // Above level 7, dir is first brought into 0..2π so the quadrant tests below
                    // apply.
                    while (dir < 0.0)
                        dir += Math.PI * 2.0;
                    while (dir > Math.PI * 2.0)
                        dir -= Math.PI * 2.0;

                    // Pulls the angle halfway toward the nearest axis. For example, 60 degrees
                    // falls in the π/4..3π/4 band and becomes (60 + 90) / 2 = 75 degrees.
                    if (dir < Math.PI / 4.0)
                        dir = (dir + 0.0) / 2.0;
                    else if (dir < Math.PI * 3.0 / 4.0)
                        dir = (dir + Math.PI / 2.0) / 2.0;
                    else if (dir < Math.PI * 5.0 / 4.0)
                        dir = (dir + Math.PI) / 2.0;
                    else if (dir < Math.PI * 7.0 / 4.0)
                        dir = (dir + Math.PI * 3.0 / 2.0) / 2.0;
                    else
                        dir = (dir + Math.PI * 2.0) / 2.0;
                }
            }
            // Every child lies exactly nodeDistance (1200) units from its parent.
            this.x = parent.x + (Level.this.nodeDistance * Math.cos (dir));
            this.y = parent.y + (Level.this.nodeDistance * Math.sin (dir));
        }


        /**
         * Translate this node by x and y.
         *
         * @param xt x-translate
         * @param yt y-translate
         */
        private void translate (double xt, double yt)
        {
            this.x += xt;
            this.y += yt;
        }


        /**
         * Decide at random, weighted by the distance to this link, whether the given grid
         * location is carved out as floor.
         *
         * @param px x-position we are now drawing
         * @param py y-position we are now drawing
         * @return True if this link carves a floor at the given location
         */
        private boolean carve (int px, int py)
        {
            // Each link is the segment from a node to its parent. The root has no parent, so it
            // never carves.
            if (parent == null)
                return false;
            double dist = Line2D.ptSegDist (this.x, this.y, parent.x, parent.y, px, py);
            // The chance is 1 on the segment and falls linearly to 0 at roomSize. For example, a
            // point 140 units away carves half the time. Beyond 280 units the chance is negative,
            // so it never carves.
            double chance = 1.0 - (dist / Level.this.roomSize);
            if (Core.random.nextDouble () < chance)
                return true;
            return false;
        }
    }


    /**
     * Width of shadow-tile units
     */
    private static final int SHADOW_TILE_SIZE = 60;


    /**
     * Basic terrain type index
     */
    private static final int TTYPE_FLOOR  = 0,
                             TTYPE_WALL   = 1,
                             TTYPE_WALL2  = 2,
                             TTYPE_FLOOR2 = 3,
                             TTYPE_NUMBER = 4;


    /**
     * Total possible tile combinations
     */
    private static final int TILE_VARIANT_NUMBER = 256;


    /**
     * The graphics for various level tiles.  The first array is the tile type.
     */
    private static Image[][] tileGraphics   = new Image[TTYPE_NUMBER][TILE_VARIANT_NUMBER];
    private static Image[][] shadowGraphics = new Image[TTYPE_NUMBER][TILE_VARIANT_NUMBER];


    /**
     * Amount of level lines from one node to the next
     */
    private int nodeDistance = 1200,

    /**
     * Radius of passage around connection lines
     */
                roomSize     = 280;


    /**
     * Width and height of the cavern
     */
    private int width, height;


    /**
     * Array of booleans, true if a wall is here.
     */
    private boolean tiles[][];


    /**
     * Tile variants array.  This is an integer array of 0 to 16*16.
     */
    private int tileVariants[][];
    private int underVariants[][];
    private int overVariants[][];


    /**
     * The tile types, TTYPE_*.
     */
    private int tileTypes[][];


    /**
     * The current level number which we are building for.
     */
    private int levelNum = 0;


    /**
     * The list of level nodes.
     */
    private ArrayList<LevelNode> nodeList = new ArrayList<LevelNode> ();


    /**
     * Level constructor.
     *
     * @param num level number
     */
    public Level (int num)
    {
        // remember all that we need to
        this.levelNum = num;

        // generate the random vector list
        this.nodeList.add (new LevelNode ());
        // Each new node hangs off a random earlier node, so the nodes form a tree with num links.
        // With num 0 only the root exists and no tile is carved.
        for (int i = 0; i < num; i ++)
            this.nodeList.add (new LevelNode (nodeList.get (Core.random.nextInt (nodeList.size ()))));

        // normalize this link list to the upper left
        double xs = 0.0,
               ys = 0.0,
               xe = 0.0,
               ye = 0.0;
        // The bounds start at 0, which is the root's position, so the root is always inside them.
        for (LevelNode node : this.nodeList)
        {
            if (node.x < xs)
                xs = node.x;
            if (node.y < ys)
                ys = node.y;
            if (node.x > xe)
                xe = node.x;
            if (node.y > ye)
                ye = node.y;
        }
        // Adds a margin of nodeDistance + 1 on every side, so after translating, every node lies
        // at least 1201 units from the grid edge. The carved area, within 280 units of a link,
        // stays inside. With only the root, the span is 2402 units, so width = 2402 / 40 = 60
        // tiles of 40 units.
        xs -= this.nodeDistance + 1;
        ys -= this.nodeDistance + 1;
        xe += this.nodeDistance + 1;
        ye += this.nodeDistance + 1;
        for (LevelNode node : this.nodeList)
            node.translate (-xs, -ys);

        // set level bounds
        this.width = (int)(xe - xs) / Core.TILE_SIZE;
        this.height = (int)(ye - ys) / Core.TILE_SIZE;

        // create a tile set for the array
        this.tiles = new boolean[this.width][this.height];
        // A tile starts as wall and becomes floor if any link's roll succeeds. Each link rolls on
        // its own, so tiles near several links are more likely to be floor.
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
            {
                // initialize the set to true
                this.tiles[x][y] = true;

                // carve it out
                for (LevelNode node : this.nodeList)
                    if (node.carve (x * Core.TILE_SIZE, y * Core.TILE_SIZE))
                        this.tiles[x][y] = false;
            }

        // filter
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
            {
                // calculate neighbors on this tile
                int c = 0;
                // Counts wall neighbours, with off-grid neighbours counted as wall. The filter
                // works in place, so tiles to the left and above already hold their filtered
                // value. A wall with fewer than 2 wall neighbours opens up, and a floor with 3 or
                // more closes.
                if (x == 0 || this.tiles[x-1][y])
                    c ++;
                if (y == 0 || this.tiles[x][y-1])
                    c ++;
                if (x == this.width - 1 || this.tiles[x+1][y])
                    c ++;
                if (y == this.height - 1 || this.tiles[x][y+1])
                    c ++;

                // change it if often needed
                if (this.tiles[x][y] && c < 2)
                    this.tiles[x][y] = false;
                else if (! this.tiles[x][y] && c > 2)
                    this.tiles[x][y] = true;
            }

        // mark the floor tiles reachable from the nodes, then fill in the unreachable ones
        this.tileTypes = new int[this.width][this.height];
        // tileTypes is borrowed here as a flood-fill mark: FLOOR means not yet reached and WALL
        // means reached.
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
                this.tileTypes[x][y] = TTYPE_FLOOR;
        // Each node's tile seeds the fill. It is marked as reached even if that tile is a wall, so
        // it still spreads to neighbouring floor.
        for (int i = 0; i < this.nodeList.size (); i ++)
            this.tileTypes[(int)(this.nodeList.get (i).x / Core.TILE_SIZE)]
                          [(int)(this.nodeList.get (i).y / Core.TILE_SIZE)] = TTYPE_WALL;
        // Full scans repeat until one pass changes nothing, spreading the mark through 4-connected
        // floor.
        boolean dirty = true;
        while (dirty)
        {
            dirty = false;
            for (int x = 0; x < this.width; x ++)
                for (int y = 0; y < this.height; y ++)
                    if (! this.tiles[x][y] && this.tileTypes[x][y] == TTYPE_FLOOR)
                        if (x != 0 && this.tileTypes[x-1][y] == TTYPE_WALL)
                        {
                            this.tileTypes[x][y] = TTYPE_WALL;
                            dirty = true;
                        }
                        else if (y != 0 && this.tileTypes[x][y-1] == TTYPE_WALL)
                        {
                            this.tileTypes[x][y] = TTYPE_WALL;
                            dirty = true;
                        }
                        else if (x != this.width - 1 && this.tileTypes[x+1][y] == TTYPE_WALL)
                        {
                            this.tileTypes[x][y] = TTYPE_WALL;
                            dirty = true;
                        }
                        else if (y != this.height - 1 && this.tileTypes[x][y+1] == TTYPE_WALL)
                        {
                            this.tileTypes[x][y] = TTYPE_WALL;
                            dirty = true;
                        }
        }
        // Floor that no node reaches is filled in as wall, so every remaining floor tile connects
        // to a node.
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
                if (! this.tiles[x][y] && this.tileTypes[x][y] == TTYPE_FLOOR)
                    this.tiles[x][y] = true;

        // build tile types
        this.tileTypes = new int[this.width][this.height];
        // tileTypes is rebuilt from scratch. Level numbers above 7 use the second wall and floor
        // sheets.
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
                if (this.tiles[x][y])
                    if (num <= 7)
                        this.tileTypes[x][y] = TTYPE_WALL;
                    else
                        this.tileTypes[x][y] = TTYPE_WALL2;
                else if (num <= 7)
                    this.tileTypes[x][y] = TTYPE_FLOOR;
                else
                    this.tileTypes[x][y] = TTYPE_FLOOR2;
        // -1 means no overlay. During construction, 0 temporarily marks a tile that will get a
        // TTYPE_WALL2 overlay.
        this.overVariants = new int[this.width][this.height];
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
                this.overVariants[x][y] = -1;
        // Only on level 7, wall tiles within 12 tiles on both axes of the last added node are
        // marked for the overlay.
        if (num == 7)
        {
            LevelNode node = this.nodeList.get (this.nodeList.size () - 1);
            for (int x = 0; x < this.width; x ++)
                for (int y = 0; y < this.height; y ++)
                    if (this.tiles[x][y] && (Math.abs (node.x / Core.TILE_SIZE - x) < 12) &&
                                            (Math.abs (node.y / Core.TILE_SIZE - y) < 12))
                        this.overVariants[x][y] = 0;
        }

        // choose tile variant numbers
        this.tileVariants = new int[this.width][this.height];
        this.underVariants = new int[this.width][this.height];
        for (int x = 0; x < this.width; x ++)
            for (int y = 0; y < this.height; y ++)
            {
                // calculate main tiles variant
                int tx = 0;
                // tx is a side mask for neighbours of the same type: 1 right, 2 up, 4 left, 8
                // down. Off-grid counts as the same type, and 15 means all four sides match.
                if (x == this.width-1 || this.tileTypes[x+1][y] == this.tileTypes[x][y])
                    tx += 1;
                if (y == 0 || this.tileTypes[x][y-1] == this.tileTypes[x][y])
                    tx += 2;
                if (x == 0 || this.tileTypes[x-1][y] == this.tileTypes[x][y])
                    tx += 4;
                if (y == this.height-1 || this.tileTypes[x][y+1] == this.tileTypes[x][y])
                    tx += 8;
                int ty = 0;
                // ty is the diagonal mask: 1 up-right, 2 up-left, 4 down-left, 8 down-right. The
                // variant is tx + ty * 16, which is 0..255. For example, tx 5 with ty 3 gives 53,
                // the sheet cell in column 5, row 3.
                if (x == this.width-1 || y == 0 || this.tileTypes[x+1][y-1] == this.tileTypes[x][y])
                    ty += 1;
                if (x == 0 || y == 0 || this.tileTypes[x-1][y-1] == this.tileTypes[x][y])
                    ty += 2;
                if (x == 0 || y == this.height-1 || this.tileTypes[x-1][y+1] == this.tileTypes[x][y])
                    ty += 4;
                if (x == this.width-1 || y == this.height-1 || this.tileTypes[x+1][y+1] == this.tileTypes[x][y])
                    ty += 8;
                // When all four sides match, the diagonals are dropped and a random row is picked
                // for variety.
                if (tx == 15)
                    ty = Core.random.nextInt (16);
                // A wall fully enclosed on its sides gets no floor drawn under it. A wall on an
                // edge also has the same variant drawn from the floor sheet beneath it.
                if (this.tiles[x][y])
                {
                    this.tileVariants[x][y] = tx + (ty * 16);
                    if (tx == 15)
                        this.underVariants[x][y] = -1;
                    else
                        this.underVariants[x][y] = tx + (ty * 16);
                }
                else
                {
                    // Floor tiles have no wall tile, only the floor variant.
                    this.tileVariants[x][y] = -1;
                    this.underVariants[x][y] = tx + (ty * 16);
                }

                // calculate the over tiles variant, using the same neighbour test
                if (this.overVariants[x][y] == 0)
                {
                    if (tx != 15)
                        this.tileTypes[x][y] = TTYPE_WALL;
                    tx = 0;
                    // The test is != -1 rather than == 0 because tiles already visited by this
                    // scan now hold their final variant, which is 0 or more.
                    if (x == this.width-1 || this.overVariants[x+1][y] != -1)
                        tx += 1;
                    if (y == 0 || this.overVariants[x][y-1] != -1)
                        tx += 2;
                    if (x == 0 || this.overVariants[x-1][y] != -1)
                        tx += 4;
                    if (y == this.height-1 || this.overVariants[x][y+1] != -1)
                        tx += 8;
                    ty = 0;
                    if (x == this.width-1 || y == 0 || this.overVariants[x+1][y-1] != -1)
                        ty += 1;
                    if (x == 0 || y == 0 || this.overVariants[x-1][y-1] != -1)
                        ty += 2;
                    if (x == 0 || y == this.height-1 || this.overVariants[x-1][y+1] != -1)
                        ty += 4;
                    if (x == this.width-1 || y == this.height-1 || this.overVariants[x+1][y+1] != -1)
                        ty += 8;
                    if (tx == 15)
                        ty = Core.random.nextInt (16);
                    this.overVariants[x][y] = tx + (ty * 16);
                    // A fully enclosed overlay tile hides the base wall tile entirely. That also
                    // keeps it out of paintShadows.
                    if (tx == 15)
                        this.tileVariants[x][y] = -1;
                }
            }
    }


    /**
     * Paint the floor tiles.  Paint the visible area of a level into a window.
     *
     * @param g graphics object to render to
     * @param location coordinates of the position of this window
     */
    public void paintFloor (Graphics2D g, Rectangle2D.Double location)
    {
        // determine visible tile range
        int x1 = (int)(location.getX () / Core.TILE_SIZE) - 1;
        int y1 = (int)(location.getY () / Core.TILE_SIZE) - 1;
        int x2 = (int)(location.getMaxX () / Core.TILE_SIZE) + 1;
        int y2 = (int)(location.getMaxY () / Core.TILE_SIZE) + 1;
        // The range covers one extra tile past each side of the view, clamped to the grid.
        x1 = Math.max (x1, 0);
        y1 = Math.max (y1, 0);
        x2 = Math.min (x2, this.width - 1);
        y2 = Math.min (y2, this.height - 1);

        // draw the floors
        for (int x = x1; x <= x2; x ++)
            for (int y = y1; y <= y2; y ++)
                if (this.underVariants[x][y] != -1)
                {
                    // The floor sheet follows the same level-number rule as the tile types.
                    if (this.levelNum <= 7)
                        g.drawImage (Level.tileGraphics[TTYPE_FLOOR][this.underVariants[x][y]],
                                     x * Core.TILE_SIZE, y * Core.TILE_SIZE, null);
                    else
                        g.drawImage (Level.tileGraphics[TTYPE_FLOOR2][this.underVariants[x][y]],
                                     x * Core.TILE_SIZE, y * Core.TILE_SIZE, null);
                }
    }


    /**
     * Paint Shadows.  Paint all the shadows for this highly complex level.
     *
     * @param g graphics object to render to
     * @param location coordinates of this window's position
     * @param center center of this level
     */
    public void paintShadows (Graphics2D g, Rectangle2D.Double location, Point2D.Double center)
    {
        // calculate the ranges to draw
        int x1 = (int)(location.getX () / Core.TILE_SIZE) - 1;
        int y1 = (int)(location.getY () / Core.TILE_SIZE) - 1;
        int x2 = (int)(location.getMaxX () / Core.TILE_SIZE) + 1;
        int y2 = (int)(location.getMaxY () / Core.TILE_SIZE) + 1;
        x1 = Math.max (x1, 0);
        y1 = Math.max (y1, 0);
        x2 = Math.min (x2, this.width - 1);
        y2 = Math.min (y2, this.height - 1);

        // draw the black poly
        double centerX = location.getCenterX (),
               centerY = location.getCenterY ();
        // Only edge walls cast shadows: they have a wall tile and also floor underneath.
        for (int x = x1; x <= x2; x ++)
            for (int y = y1; y <= y2; y ++)
                if (this.tileVariants[x][y] != -1 && this.underVariants[x][y] != -1)
                {
                    // pick a shape and draw it
                    g.setColor (Color.BLACK);
                    Polygon poly;
                    int xp1 = x * Core.TILE_SIZE, yp1 = y * Core.TILE_SIZE,
                        xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE, yp2 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                    // Each axis is 0 when the view centre lies before the tile, 2 when past it,
                    // and 1 when within it. Case 4 means the centre is inside the tile itself.
                    int xMod = 1,
                        yMod = 1;
                    if (centerX < xp1)
                        xMod = 0;
                    if (centerX > xp2)
                        xMod = 2;
                    if (centerY < yp1)
                        yMod = 0;
                    if (centerY > yp2)
                        yMod = 2;
                    // Each case picks the two tile corners that form the wall's outline as seen
                    // from the view centre. For example, case 0, with the centre up and to the
                    // left, uses the bottom-left and top-right corners.
                    switch (xMod * 3 + yMod)
                    {
                        case 0:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE;
                            break;
                        case 1:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE;
                            break;
                        case 2:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            break;
                        case 3:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE;
                            break;
                        case 4:
                            System.out.println ("THE GAME IS BORKEN");
                            break;
                        case 5:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            break;
                        case 6:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            break;
                        case 7:
                            xp1 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE;
                            break;
                        case 8:
                            xp1 = x * Core.TILE_SIZE; yp1 = y * Core.TILE_SIZE + Core.TILE_SIZE;
                            xp2 = x * Core.TILE_SIZE + Core.TILE_SIZE; yp2 = y * Core.TILE_SIZE;
                            break;
                        default:
                            System.out.println ("THE GAME IS" + "BORKEN");
                            break;
                    }
                    double dir1 = Math.atan2 (yp1 - centerY, xp1 - centerX),
                           dir2 = Math.atan2 (yp2 - centerY, xp2 - centerX);
                    // The quad runs from 10 to 800 units past each corner along rays from the view
                    // centre, covering the area the wall hides.
                    int[] xPoints = { xp1 + (int)(Math.cos (dir1) * 10.0), xp1 + (int)(Math.cos (dir1) * 800.0),
                                      xp2 + (int)(Math.cos (dir2) * 800.0), xp2 + (int)(Math.cos (dir2) * 10.0) },
                          yPoints = { yp1 + (int)(Math.sin (dir1) * 10.0), yp1 + (int)(Math.sin (dir1) * 800.0),
                                      yp2 + (int)(Math.sin (dir2) * 800.0), yp2 + (int)(Math.sin (dir2) * 10.0) };
                    poly = new Polygon (xPoints, yPoints, 4);
                    g.fillPolygon (poly);
                    
                    // draw the transparent image
                    if (Core.getGraphicsLevel () >= 2)
                    {
                        // The 60-unit shadow image is centred 10 units beyond the tile centre,
                        // away from the view; the -30 offsets centre it.
                        int xp = x * Core.TILE_SIZE + 20,
                            yp = y * Core.TILE_SIZE + 20;
                        double dir = Math.atan2 (yp - centerY, xp - centerX);
                        xp += (int)(10.0 * Math.cos (dir));
                        yp += (int)(10.0 * Math.sin (dir));
                        // Shadow sheets exist only for types 1 and 2. Tiles reaching here are
                        // always walls, whose types are only those two.
                        g.drawImage (Level.shadowGraphics[this.tileTypes[x][y]][this.tileVariants[x][y]],
                                     xp - 30, yp - 30, null);
                    }
                }
    }


    /**
     * Paint just the wall tiles of this level.
     *
     * @param g graphics object to paint to
     * @param location location of this view
     */
    public void paintWalls (Graphics2D g, Rectangle2D.Double location)
    {
        // determine visible tile range
        int x1 = (int)(location.getX () / Core.TILE_SIZE) - 1;
        int y1 = (int)(location.getY () / Core.TILE_SIZE) - 1;
        int x2 = (int)(location.getMaxX () / Core.TILE_SIZE) + 1;
        int y2 = (int)(location.getMaxY () / Core.TILE_SIZE) + 1;
        x1 = Math.max (x1, 0);
        y1 = Math.max (y1, 0);
        x2 = Math.min (x2, this.width - 1);
        y2 = Math.min (y2, this.height - 1);

        // draw it
        for (int x = x1; x <= x2; x ++)
            for (int y = y1; y <= y2; y ++)
            {
                // The base wall is drawn first so the TTYPE_WALL2 overlay lands on top of it.
                if (this.tileVariants[x][y] != -1)
                    g.drawImage (Level.tileGraphics[this.tileTypes[x][y]][this.tileVariants[x][y]],
                                 x * Core.TILE_SIZE, y * Core.TILE_SIZE, null);
                if (this.overVariants[x][y] != -1)
                    g.drawImage (Level.tileGraphics[TTYPE_WALL2][this.overVariants[x][y]], x * Core.TILE_SIZE, y * Core.TILE_SIZE, null);
            }
    }


    /**
     * Gets a valid location in the level.  Chooses a location at random from the
     * area the level describes and returns it.
     *
     * @return valid location on the level, in level units
     */
    public Point getValidLocation ()
    {
        // pick a random location until it works out...
        Point result;
        // Draws random tiles until one is floor. The point holds tile indices, as walkable(Point)
        // reads them, not level units.
        do
        {
            result = new Point (Core.random.nextInt (this.width),
                                Core.random.nextInt (this.height));
        }
        while (! walkable (result));

        // return location
        return result;
    }


    /**
     * Gets a valid location next to a node on the level.  Chooses a location at random
     * next to the given level node and returns it.
     *
     * @param nodeNum index of a level node
     * @return valid location on the level, in level units
     */
    public Point getValidLocation (int nodeNum)
    {
        // pick a random location next to the level node
        LevelNode node = this.nodeList.get (nodeNum);
        Point result;
        do
        {
            // Offsets the node by -roomSize up to roomSize - 1 units on each axis, then converts
            // to a tile index. Node coordinates are at least 1201, so the values stay positive.
            int x = (int)(Core.random.nextInt (this.roomSize * 2) - this.roomSize + node.x);
            int y = (int)(Core.random.nextInt (this.roomSize * 2) - this.roomSize + node.y);
            x /= Core.TILE_SIZE;
            y /= Core.TILE_SIZE;
            result = new Point (x, y);
        }
        while (! walkable (result));

        // return location
        return result;
    }


    /**
     * Check to see if the specified square is walkable or not.
     *
     * @param query coordinate to check for
     * @return True if the specified coordinate has no walls
     */
    public boolean walkable (Point query)
    {
        // This overload takes tile indices. A Point whose static type is Point2D goes to the
        // overload below and is divided by 40. Indices outside the grid throw
        // ArrayIndexOutOfBoundsException.
        int x = (int)(query.getX ()),
            y = (int)(query.getY ());

        return !this.tiles[x][y];
    }


    /**
     * Check to see if the specified square is walkable or not.
     *
     * @param query coordinate to check for
     * @return True if the specified coordinate has no walls
     */
    public boolean walkable (Point2D query)
    {
        // This overload takes level units: 40 units per tile.
        int x = (int)(query.getX () / Core.TILE_SIZE),
            y = (int)(query.getY () / Core.TILE_SIZE);

        return !this.tiles[x][y];
    }


    /**
     * Check to see if the specified square is walkable or not.
     *
     * @param _x x-coordinate to check for
     * @param _y y-coordinate to check for
     * @return True if the specified coordinate has no walls
     */
    public boolean walkable (double _x, double _y)
    {
        int x = (int)(_x / Core.TILE_SIZE),
            y = (int)(_y / Core.TILE_SIZE);

        // test it
        return !this.tiles[x][y];
    }


    //----------------------- class methods -----------------------

    /**
     * Initializes the graphics for the level tiles.
     */
    public static void initializeGraphics ()
    {
        BufferedImage sourceImage = null;
        String ref;
        URL url;

        // load the base tiles
        for (int t = 0; t < TTYPE_NUMBER; t ++)
        {
            ref = "graphics/ttype" + t + ".gif";
            try
            {
                url = Level.class.getClassLoader ().getResource (ref);
                if (url == null)
                    System.out.println ("Can't find ref: " + ref);
                sourceImage = ImageIO.read (url);
            }
            catch (IOException e)
            {
                System.out.println ("Failed to load: " + ref);
                // Any read failure ends the program.
                System.exit (-1);
            }
            // Each sheet is 16 by 16 cells of 40 units. Cell (x, y) is stored at x + y * 16, so
            // the column is tx and the row is ty, matching the variant encoding.
            for (int x = 0; x < 16; x ++)
                for (int y = 0; y < 16; y ++)
                {
                    Image tempImage = Core.graphicsConfiguration.createCompatibleImage (Core.TILE_SIZE, Core.TILE_SIZE, Transparency.BITMASK);
                    tempImage.getGraphics ().drawImage (sourceImage, -x * Core.TILE_SIZE, -y * Core.TILE_SIZE, null);
                    tileGraphics[t][x + (y * 16)] = tempImage;
                }
        }

        // load the shadow tiles
        for (int t = 1; t < TTYPE_NUMBER - 1; t ++)
        {
            // Shadow sheets load only for types 1 and 2, the wall types. The floor entries stay
            // unset.
            ref = "graphics/stype" + t + ".gif";
            try
            {
                url = Level.class.getClassLoader ().getResource (ref);
                if (url == null)
                    System.out.println ("Can't find ref: " + ref);
                sourceImage = ImageIO.read (url);
            }
            catch (IOException e)
            {
                System.out.println ("Failed to load: " + ref);
                System.exit (-1);
            }
            for (int x = 0; x < 16; x ++)
                for (int y = 0; y < 16; y ++)
                {
                    Image tempImage = Core.graphicsConfiguration.createCompatibleImage (SHADOW_TILE_SIZE, SHADOW_TILE_SIZE, Transparency.BITMASK);
                    tempImage.getGraphics ().drawImage (sourceImage, -x * SHADOW_TILE_SIZE, -y * SHADOW_TILE_SIZE, null);
                    shadowGraphics[t][x + (y * 16)] = tempImage;
                }
        }
    }


    //------------------------------------------------------------
}
// -EOF-
