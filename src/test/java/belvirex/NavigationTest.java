/*
 * Boots the game in MicroEmulator and walks the title menu with real keys, checking which state
 * each entry enters. After each screen it comes back to state 2 and then leaves through entry 5.
 * Every helper waits on frames or time, so keys land between ticks. back leaves the cursor at
 * entry 0, which lets open count entries down from the top.
 */
package belvirex;

import static belvirex.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import engine.GameState;

import game.MenuScreen;
import game.Peek;
import game.Settings;

import org.junit.Test;

public class NavigationTest {

    private static void waitForState(int state) {
        waitFor(() -> MenuScreen.state == state);
    }

    /** Up or down on the title menu, which then plays the knife's five frames. */
    private static void move(int code) {
        key(code);
        pause(700);
    }

    /** Fire on the title menu's entry, counted from the top. */
    private static void open(int entry, int state) {
        for (int i = 0; i < entry; i++) {
            move(DOWN);
        }
        key(FIRE);
        waitForState(state);
    }

    private static void back() {
        key(RIGHT_SOFT);
        waitForState(2);
        // Moves the cursor up to 0 so that open's count starts from the top again.
        while (Peek.menuIndex() != 0) {
            move(UP);
        }
    }

    @Test
    public void theMenusFollowTheKeysFromBootToExit() throws Exception {
        GameView view = startGame();
        waitForState(7);
        key(LEFT_SOFT);
        waitForState(2);
        assertTrue(Settings.soundOn);
        int frame = GameState.frameCount;
        pause(1000);
        // In 1000 ms, 10 frames of 100 ms each, plus one frame of slack, gives the limit of 11.
        assertTrue("frames last 100 ms at least", GameState.frameCount - frame <= 11);
        key('1');
        pause(800);
        move(DOWN);
        assertEquals(1, Peek.menuIndex());
        move(UP);
        assertEquals(0, Peek.menuIndex());
        open(0, 13);
        key('3');
        waitForState(14);
        back();
        open(1, 14);
        back();
        open(2, 4);
        key(LEFT);
        assertFalse(Settings.soundOn);
        key(RIGHT);
        assertTrue(Settings.soundOn);
        // Hiding the canvas moves the game to state 23, and key '5' returns to the options state
        // 4.
        view.hideNotify();
        assertEquals(23, MenuScreen.state);
        key('5');
        waitForState(4);
        back();
        open(3, 5);
        key(RIGHT);
        assertEquals(1, Peek.helpPage());
        key(LEFT);
        assertEquals(0, Peek.helpPage());
        back();
        open(4, 3);
        back();
        // Entry 5 leads to state 8, and FIRE there stops the game loop.
        open(5, 8);
        key(FIRE);
        waitFor(() -> GameState.stopped);
    }
}
