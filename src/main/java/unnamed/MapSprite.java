package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// A character on the map, drawn between the map's layers
public final class MapSprite extends Sprite
{

    public MapSprite(Image image)
    {
        super(image);
    }
}
