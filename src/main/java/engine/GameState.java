/*
 * Holds the loop's shared flags, clears the screen for each frame, and moves menu selections with
 * the latched key. The selection helpers read InputState.pressed, so they see only the key that
 * GameLoop.tick() latched for this tick, and one press moves the value by one step.
 */
package engine;

import game.Settings;

import javax.microedition.lcdui.Graphics;

public final class GameState {
    /** True once the loop is to end; GameLoop sets it when exit is confirmed. */
    public static boolean stopped;
    public static boolean exitRequested;
    public static int frameCount;
    /** False until the level is built, and again after restartLevel(). */
    public static boolean levelReady;

    /** Readies the frame: the whole screen as clip, cleared to black. */
    public static void draw(Graphics g) {
        g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);
    }

    /** Steps v by step, stopping at target. */
    public static int approach(int v, int target, int step) {
        v += step;
        // The result never passes target: approach(5, 8, 2) gives 7, and the next call gives 8
        // rather than 9.
        return step > 0 ? Math.min(v, target) : Math.max(v, target);
    }

    /** Up and down move v, wrapping in 0..max. */
    public static int cycleVertical(int v, int max) {
        return cycle(v, max, 1, 2);
    }

    /** Left and right move v, wrapping in 0..max. */
    public static int cycleHorizontal(int v, int max) {
        return cycle(v, max, 4, 8);
    }

    /** Up and down move v, stopping at 0 and max. */
    public static int scrollVertical(int v, int max) {
        if (InputState.isPressed(1) && v > 0) {
            return v - 1;
        }
        if (InputState.isPressed(2) && v < max) {
            return v + 1;
        }
        return v;
    }

    /**
     * back and forward are key codes compared exactly, so any other key leaves v as it is;
     * cycleVertical(0, 3) with up pressed gives 3.
     */
    private static int cycle(int v, int max, int back, int forward) {
        if (InputState.isPressed(back)) {
            return v > 0 ? v - 1 : max;
        }
        if (InputState.isPressed(forward)) {
            return v < max ? v + 1 : 0;
        }
        return v;
    }

    /** The level is built anew on its next update. */
    public static void restartLevel() {
        levelReady = false;
    }
}
