package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameMIDletTest
{

    // Starts the game in the emulator as the README does, once for all the tests
    // and waits until its display shows what it set
    static synchronized GameMIDlet startGame() throws InterruptedException
    {
        if(!(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet))
            Headless.main(new String[] {"--appclassloader", "system", "unnamed.GameMIDlet"});
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        for(int i = 0; i < 100 && Display.getDisplay(midlet).getCurrent() == null; i++)
            Thread.sleep(50L);
        return midlet;
    }

    // The colour of the screen at x, y after the canvas paints itself
    private static int pixel(GameCanvas canvas, int x, int y)
    {
        Image screen = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(screen.getGraphics());
        int rgb[] = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void startShowsMapZeroWithThePlayerOnItsStartTile() throws Exception
    {
        GameMIDlet midlet = startGame();
        GameCanvas canvas = midlet.canvas;
        assertSame(canvas, Display.getDisplay(midlet).getCurrent());
        assertEquals(0, canvas.map.mapNumber);
        assertEquals(1, canvas.map.events.size());
        assertEquals(12 * 16, canvas.player.getX());
        assertEquals(10 * 16, canvas.player.getY());
        // the view centres the player: the map's ground around it, the player in the middle
        assertEquals(0x606060, pixel(canvas, 2, 2));
        assertEquals(0xffffff, pixel(canvas, canvas.getWidth() / 2, canvas.getHeight() / 2));
    }

    @Test
    public void theViewStaysWithinTheMap() throws Exception
    {
        startGame();
        GameCanvas canvas = new GameCanvas();
        canvas.player.setPosition(0, 0);
        assertEquals(0xffffff, pixel(canvas, 0, 0));
        assertEquals(0x606060, pixel(canvas, 16, 16));
        canvas.player.setPosition(canvas.map.pixelWidth - 16, canvas.map.pixelHeight - 16);
        assertEquals(0xffffff, pixel(canvas, canvas.getWidth() - 1, canvas.getHeight() - 1));
        assertEquals(0x606060, pixel(canvas, canvas.getWidth() - 17, canvas.getHeight() - 17));
    }
}
