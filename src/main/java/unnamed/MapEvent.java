/*
 * Ties an event to its map and keeps its pages in a Vector.
 */
package unnamed;

import java.util.Vector;

public final class MapEvent
{

    public GameMap map;
    public Vector pages;

    public MapEvent(GameMap map)
    {
        this.map = map;
        pages = new Vector();
    }
}
