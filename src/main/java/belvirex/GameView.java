/*
 * Full-screen canvas that drives the game: its thread runs a loop that ticks GameLoop and
 * MenuScreen, repaints, and clears InputState.keyState on every frame. Presses and releases go to
 * InputState, and the last key code is kept so that MenuScreen.fireRequested can replay a
 * press-release pair at the start of a frame. Painting layers Hud, GameState and MenuScreen in
 * that order. When the canvas is hidden, all music stops and MenuScreen.state is parked at 23
 * after its previous value is saved.
 */
package belvirex;

import engine.GameLoop;
import engine.GameState;
import engine.Hud;
import engine.InputState;

import game.GameController;
import game.MenuScreen;

import com.hellomoto.fullscreen.FullCn;

import javax.microedition.lcdui.Graphics;

public final class GameView extends FullCn implements Runnable {
    private GameAppBase app = null;
    private int keyCode;
    private long frameTime, lastTime = 0L, elapsed;

    protected GameView(GameAppBase app) 
    {
        setFullScreenMode(true);
        this.app = app;
    }

    /**
     * Each later call draws over the earlier ones, so the menu ends up on top.
     */
    public final void paint(Graphics g) {
        Hud.draw(g);
        GameState.draw(g);
        MenuScreen.paint();
    }

    public final void KEYPRESSED(int c) 
    {
        // The code is passed twice, with 1 for a press; KEYRELEASED sends the same pair with 2.
        InputState.handleKey(c, c, 1);
        this.keyCode = c;
    }

    public final void KEYRELEASED(int c) 
    {
        // Clearing the flag on release means a requested replay in run fires only one
        // press-release pair.
        MenuScreen.fireRequested = false;
        InputState.handleKey(c, c, 2);
        this.keyCode = c;
    }

    public final void run() 
    {
        // The loop ends once GameState.stopped is true, then the MIDlet is destroyed.
        while (!GameState.stopped) 
        {
            lastTime = System.currentTimeMillis();
            if (MenuScreen.fireRequested) 
            {
                // Replays the last code seen by either handler, which stays 0 if no key has
                // arrived yet.
                KEYPRESSED(keyCode);
                KEYRELEASED(keyCode);
            }
            
            GameState.frameCount++;
            GameLoop.tick();
            MenuScreen.update();
            repaint();
            serviceRepaints();
            // Reset once per frame, after the tick and the paint.
            InputState.keyState = 0;
            frameTime = System.currentTimeMillis();
            // elapsed runs from the frame's start, so a frame with 30 ms of work sleeps 70 ms.
            elapsed = frameTime - lastTime;
            // cap the loop at one frame per 100 ms
            if (elapsed < 100L) 
            {
                try 
                {
                    Thread.sleep(100L - elapsed);
                } 
                catch (InterruptedException exception) 
                {
                    exception.printStackTrace();
                }
            } 
            else
                Thread.yield();
        }
        app.notifyDestroyed();
    }

    public final void hideNotify() 
    {
        // Music is stopped before the state is saved, whatever the current state is.
        GameController.stopBossMusic();
        GameController.stopMusic();
        GameController.stopAllMusic();
        
        // Saves the state to resume into; 23 or any unlisted value leaves resumeState as it was,
        // so a second hide keeps the first saved state.
        switch (MenuScreen.state)
        {
            case 0:
                MenuScreen.resumeState = 0;
                break;
            case 1:
                MenuScreen.resumeState = 1;
                break;
            case 2:
                MenuScreen.resumeState = 2;
                break;
            case 3:
                MenuScreen.resumeState = 3;
                break;
            case 4:
                MenuScreen.resumeState = 4;
                break;
            case 5:
                MenuScreen.resumeState = 5;
                break;
            case 6:
                MenuScreen.resumeState = 6;
                break;
            case 7:
                MenuScreen.resumeState = 7;
                break;
            case 8:
                MenuScreen.resumeState = 8;
                break;
            case 9:
                MenuScreen.resumeState = 9;
                break;
            case 10:
                MenuScreen.resumeState = 10;
                break;
            case 11:
                MenuScreen.resumeState = 11;
                break;
            case 12:
                MenuScreen.resumeState = 12;
                break;
            case 13:
                MenuScreen.resumeState = 13;
                break;
            case 14:
                MenuScreen.resumeState = 14;
                break;
            case 15:
                MenuScreen.resumeState = 15;
                break;
            case 16:
                MenuScreen.resumeState = 16;
                break;
            case 17:
                MenuScreen.resumeState = 17;
                break;
            case 18:
                MenuScreen.resumeState = 18;
                break;
            case 19:
                MenuScreen.resumeState = 19;
                break;
            case 20:
                MenuScreen.resumeState = 20;
                break;
            case 21:
                MenuScreen.resumeState = 21;
                break;
            case 22:
                MenuScreen.resumeState = 22;
                break;
            case 24:
                MenuScreen.resumeState = 24;
                break;
        }
        MenuScreen.state = 23;
    }
}
