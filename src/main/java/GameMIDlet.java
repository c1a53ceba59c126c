/*
 * Makes a single Controller the first time startApp runs and shows it; a later resume shows that
 * same battle screen again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The start: shows the battle screen. */
public final class GameMIDlet extends MIDlet
{
    protected void startApp()
    {
        if(Controller.instance == null)
        {
            Controller.instance = new Controller();
        }

        Display.getDisplay(this).setCurrent(Controller.instance);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
