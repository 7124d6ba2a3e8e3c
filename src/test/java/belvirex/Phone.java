/*
 * Boots the game headless in MicroEmulator, on a resizable 240 by 320 device with an in-memory
 * record store, and drives it through the emulator's display as a user would. start waits for the
 * first screen and startGame gets past billing. key, waitFor and pause pace the test against
 * GameState.frameCount. Every wait polls the game and gives up after 20 seconds.
 */
package belvirex;

import cg.PaidAnswer;

import engine.GameState;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator, in this JVM, and sends keys as MicroEmulator sends them. */
public final class Phone {
    /**
     * Digits are sent as their character codes, for example key('9').
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    public static void start() {
        Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader", "system",
                "belvirex.GameAppBase"});
        waitFor(() -> current() != null);
    }

    /** Starts the MIDlet, and with the test's paid answer set, OK on the billing screen shows the game. */
    public static GameView startGame() {
        start();
        // Set before FIRE so that the billing screen's OK succeeds and calls onGS.
        PaidAnswer.set();
        key(FIRE);
        waitFor(() -> current() instanceof GameView);
        return (GameView) current();
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** A press and a release, sent between two frames of the game's loop once it runs. */
    public static void key(int code) {
        // Before the loop runs, frameCount is 0 and there are no frames to wait on, so fixed
        // pauses are used instead.
        if (GameState.frameCount > 0) {
            int frame = GameState.frameCount;
            waitFor(() -> GameState.frameCount > frame);
            pause(50);
        }
        display().keyPressed(code);
        display().keyReleased(code);
        if (GameState.frameCount > 0) {
            int frame = GameState.frameCount;
            // Waits for at least two frames, so that one whole frame has run after the key even if
            // the key arrived in the middle of a frame.
            waitFor(() -> GameState.frameCount > frame + 1);
        } else {
            pause(200);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // The condition is polled every 10 ms, and the wait fails with "timed out" after 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pause(10);
        }
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
