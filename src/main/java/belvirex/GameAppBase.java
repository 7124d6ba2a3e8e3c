/*
 * MIDlet whose lifecycle callbacks do nothing; the game view is shown from onGS, which runs fuck
 * and then fucks to store this instance, create the single GameView, start its thread and make it
 * current. fuckpau stops both music tracks, and onEx ends the MIDlet.
 */
package belvirex;

import app.screen.C;
import app.screen.CL;

import game.GameController;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameAppBase extends MIDlet implements CL {
    private static GameAppBase instance;
    private static GameView view;

    public GameAppBase(int i) {}

    public GameAppBase()
    {
        C.cg(this, this, 8, "shadow", true);
    }

    protected void fuckdes(boolean unconditional) throws MIDletStateChangeException {}

    protected void fuckpau() 
    {
        GameController.stopBossMusic();
        GameController.stopMusic();
    }
    
    public void destroyApp(boolean unconditional)
    {
        notifyDestroyed();
    }
    
    public void startApp() {}

    public void pauseApp() {}
    
    public void fuck() {}
    
    public void onGS() {
        fuck();
        try {
            fucks();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    protected void fucks() throws MIDletStateChangeException
    {
        instance = this;
        // The view is built only once, so a repeated onGS reuses it and does not start a second
        // loop thread.
        if (view == null) {
            view = new GameView(this);
            new Thread(view).start();
        }
        Display.getDisplay(instance).setCurrent(view);
    }
    
    /**
     * Uses the instance stored by fucks, so fucks must have run first.
     */
    public static void vibrate2(int duration)
    {
        Display.getDisplay(instance).vibrate(duration);
    }

    public void onEx() {
        destroyApp(false);
        notifyDestroyed();
    }
}
