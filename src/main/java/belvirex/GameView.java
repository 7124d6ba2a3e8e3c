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

    public final void paint(Graphics g) {
        Hud.draw(g);
        GameState.draw(g);
        MenuScreen.render();
    }

    public final void KEYPRESSED(int c) 
    {
        InputState.handleKey(c, c, 1);
        this.keyCode = c;
    }

    public final void KEYRELEASED(int c) 
    {
        MenuScreen.fireRequested = false;
        InputState.handleKey(c, c, 2);
        this.keyCode = c;
    }

    public final void run() 
    {
        // The loop ends once GameState.running is true, then the MIDlet is destroyed.
        while (!GameState.running) 
        {
            // Replays the last key as a press and release; KEYRELEASED clears fireRequested, so it
            // fires once.
            if (MenuScreen.fireRequested) 
            {
                KEYPRESSED(keyCode);
                KEYRELEASED(keyCode);
            }
            
            GameState.frameCount++;
            GameLoop.tick();
            MenuScreen.update();
            repaint();
            serviceRepaints();
            // Key state is cleared only after the frame has been painted.
            InputState.keyState = 0;
            frameTime = System.currentTimeMillis();
            // elapsed runs from the previous frame's end, so it includes that frame's sleep; with
            // 30 ms of work, frames alternate between sleeping 70 ms and not sleeping. The first
            // frame, with lastTime 0, never sleeps.
            elapsed = frameTime - lastTime;
            lastTime = frameTime;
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
        GameController.stopBossMusic();
        GameController.stopMusic();
        GameController.stopAllMusic();
        
        // Saves the state to resume into; 23 or any unlisted value leaves nextStateCode as it was,
        // so a second hide keeps the first saved state.
        switch (MenuScreen.currentState)
        {
            case 0:
                MenuScreen.nextStateCode = 0;
                break;
            case 1:
                MenuScreen.nextStateCode = 1;
                break;
            case 2:
                MenuScreen.nextStateCode = 2;
                break;
            case 3:
                MenuScreen.nextStateCode = 3;
                break;
            case 4:
                MenuScreen.nextStateCode = 4;
                break;
            case 5:
                MenuScreen.nextStateCode = 5;
                break;
            case 6:
                MenuScreen.nextStateCode = 6;
                break;
            case 7:
                MenuScreen.nextStateCode = 7;
                break;
            case 8:
                MenuScreen.nextStateCode = 8;
                break;
            case 9:
                MenuScreen.nextStateCode = 9;
                break;
            case 10:
                MenuScreen.nextStateCode = 10;
                break;
            case 11:
                MenuScreen.nextStateCode = 11;
                break;
            case 12:
                MenuScreen.nextStateCode = 12;
                break;
            case 13:
                MenuScreen.nextStateCode = 13;
                break;
            case 14:
                MenuScreen.nextStateCode = 14;
                break;
            case 15:
                MenuScreen.nextStateCode = 15;
                break;
            case 16:
                MenuScreen.nextStateCode = 16;
                break;
            case 17:
                MenuScreen.nextStateCode = 17;
                break;
            case 18:
                MenuScreen.nextStateCode = 18;
                break;
            case 19:
                MenuScreen.nextStateCode = 19;
                break;
            case 20:
                MenuScreen.nextStateCode = 20;
                break;
            case 21:
                MenuScreen.nextStateCode = 21;
                break;
            case 22:
                MenuScreen.nextStateCode = 22;
                break;
            case 24:
                MenuScreen.nextStateCode = 24;
                break;
        }
        // 23 is the one state the switch never saves.
        MenuScreen.currentState = 23;
    }
}
