/*
 * Latches the key and the exit request at the start of each tick.
 */
package engine;

public final class GameLoop {

    /** Starts a tick: the key pressed since the last frame is the one this tick reads. */
    public static void tick() {
        InputState.pressed = InputState.keyState;
        // An exit request becomes a stop only here, so the loop ends on a tick boundary.
        if (GameState.exitRequested) {
            GameState.stopped = true;
        }
    }
}
