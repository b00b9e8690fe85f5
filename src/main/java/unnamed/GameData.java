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

    // Opens map i's data for the GameMap that reads it
    public final GameMap loadMap(int i)
    {
        dataStream = new DataInputStream(getClass().getResourceAsStream((new StringBuffer()).append("/map/map").append(i).toString()));
        GameMap gamemap = new GameMap(i);
        try
        {
            dataStream.close();
        }
        catch(IOException ioexception) { }
        dataStream = null;
        return gamemap;
    }

    public final Image loadImage(String s)
    {
        try
        {
            return Image.createImage(s);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return null;
    }
}
