/*
 * Shares one GameData through the static instance and loads maps and images from resources.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GameData
{

    public static GameData instance;
    public DataInputStream dataStream;

    public GameData()
    {
        instance = this;
    }

    // Opens the map's data for the GameMap that reads it
    public final GameMap loadMap(int mapNumber)
    {
        // GameMap's constructor reads this shared stream, so it is opened before the map is built
        // and closed and cleared after; map 0 reads /map/map0.
        dataStream = new DataInputStream(getClass().getResourceAsStream((new StringBuffer()).append("/map/map").append(mapNumber).toString()));
        GameMap map = new GameMap(mapNumber);
        try
        {
            dataStream.close();
        }
        catch(IOException ioexception) { }
        dataStream = null;
        return map;
    }

    public final Image loadImage(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return null;
    }
}
