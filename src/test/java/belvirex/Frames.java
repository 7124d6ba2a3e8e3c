/*
 * Drives the game from the test's thread, one frame per step. start boots the phone and builds a
 * GameView on the current MIDlet, and every other method uses that view, so start must come first.
 * step optionally sends a key, advances frameCount, runs GameLoop.tick and then MenuScreen.update,
 * paints, and clears keyState. show and untilTheLevelRuns are built on step and bring the game to
 * a given state.
 */
package belvirex;

import static org.junit.Assert.assertTrue;

import engine.GameLoop;
import engine.GameState;
import engine.InputState;

import game.MenuScreen;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

/**
 * The game's frames made one at a time on the test's thread, as GameView.run makes them, on a
 * phone started behind the billing screen.
 */
public final class Frames {
    private static GameView view;

    public static void start() {
        Phone.start();
        view = new GameView((GameAppBase) MIDletBridge.getCurrentMIDlet());
    }

    /** Enters the state through its loading, and paints it. */
    public static int[] show(int state) {
        MenuScreen.changeState(state);
        // As when update asks for the state: its tick ends by counting stateTicks.
        MenuScreen.stateTicks++;
        // At most five loading frames are allowed; a state that needs more fails the assertion.
        for (int tick = 0; MenuScreen.state != state; tick++) {
            assertTrue("state " + state + " loads", tick < 5);
            step(0);
        }
        return paint();
    }

    /** Frames until state 18 has ended its opening transition and the level runs. */
    public static void untilTheLevelRuns() {
        // There is no frame limit here: the loop ends only once the state is 18 and
        // transitionFrame has reached 23.
        while (MenuScreen.state != 18 || MenuScreen.transitionFrame < 23) {
            step(0);
        }
    }

    /** One frame, with a press and release of the key (0: none) before it. */
    public static int[] step(int keyCode) {
        if (keyCode != 0) {
            view.KEYPRESSED(keyCode);
            view.KEYRELEASED(keyCode);
        }
        GameState.frameCount++;
        GameLoop.tick();
        MenuScreen.update();
        int[] pixels = paint();
        // Cleared after the paint, so a key sent to this frame is gone when the next step begins.
        InputState.keyState = 0;
        return pixels;
    }

    public static int[] paint() {
        // A new 240 by 320 image on each call, the size of the screen in Settings, so pixel (x, y)
        // is at index y * 240 + x.
        Image frame = Image.createImage(240, 320);
        view.paint(frame.getGraphics());
        int[] pixels = new int[240 * 320];
        frame.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        return pixels;
    }
}
