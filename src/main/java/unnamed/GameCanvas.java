/*
 * Runs the game view: the constructor loads map 0 through a new GameData, puts the player sprite
 * on the start tile (tiles are 16 pixels) and starts the map's music. run repaints until running
 * is cleared, and paint scrolls the map to follow the player.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas
    implements Runnable
{

    public GameMap map;
    public MapSprite player;
    public volatile boolean running;

    public GameCanvas()
    {
        // Sets GameData.instance, which the next lines use.
        new GameData();
        map = GameData.instance.loadMap(0);
        player = new MapSprite(GameData.instance.loadImage("/images/player.png"));
        player.setPosition(map.playerStartX * 16, map.playerStartY * 16);
        map.addLayers(player);
        map.playMapBgm();
        running = true;
    }

    // Repaints about every 100 ms so that the animated tiles move
    public void run()
    {
        while(running)
        {
            repaint();
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException interruptedexception) { }
        }
    }

    protected void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        map.paint(g, 0, 0, -viewOrigin(player.getX() + player.getWidth() / 2, getWidth(), map.pixelWidth), -viewOrigin(player.getY() + player.getHeight() / 2, getHeight(), map.pixelHeight));
    }

    // The view's left or top edge: centred on the player, kept within the map
    private static int viewOrigin(int centre, int viewSize, int mapSize)
    {
        // Clamped on both sides: a centre of 40 in a 176-wide view gives -48, so 0; a centre of
        // 460 on a 480-wide map gives min(372, 304) = 304, the last full view.
        int origin = Math.min(centre - viewSize / 2, mapSize - viewSize);
        return origin < 0 ? 0 : origin;
    }
}
