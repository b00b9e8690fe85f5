/*
 * Starts the game once: the first startApp shows a new GameCanvas and runs its repaint loop on its
 * own thread, and destroyApp ends that loop.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet
{

    public GameCanvas canvas;

    protected void startApp()
    {
        if(canvas == null)
        {
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            new Thread(canvas).start();
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        canvas.running = false;
    }
}
