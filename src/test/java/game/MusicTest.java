/*
 * Follows GameController.currentMusic and bossTrack as states change. Menu states ask for track 0
 * and a running level asks for track 1. Level 6 stops the level track and asks for boss track 0,
 * and going back to stage select restores track 0 with no boss track. The switch on options state
 * 4 then turns sound off, and with sound off nothing plays. Each check comes one step after show.
 */
package game;

import static belvirex.Phone.LEFT;
import static belvirex.Phone.RIGHT;
import static org.junit.Assert.assertEquals;

import belvirex.Frames;

import org.junit.BeforeClass;
import org.junit.Test;

/** Which track the states ask for; the phone here may have no sound device to play it on. */
public class MusicTest {

    @BeforeClass
    public static void startThePhone() {
        Frames.start();
    }

    @Test
    public void theStatesAndTheSwitchChooseTheTrack() {
        Settings.soundOn = true;
        Frames.show(2);
        Frames.step(0);
        assertEquals(0, GameController.currentMusic);
        Frames.show(14);
        Frames.step(0);
        assertEquals(0, GameController.currentMusic);

        GameFlags.selectedLevel = 0;
        Frames.show(17);
        Frames.untilTheLevelRuns();
        Frames.step(0);
        assertEquals(1, GameController.currentMusic);
        assertEquals("no boss track", -1, GameController.bossTrack);
        Frames.show(14);
        Frames.step(0);
        GameFlags.selectedLevel = 6;
        GameFlags.clearLevel();
        Frames.show(17);
        Frames.untilTheLevelRuns();
        // Checked on each of three frames, so the boss track must hold and the level track must
        // stay stopped.
        for (int tick = 0; tick < 3; tick++) {
            Frames.step(0);
            assertEquals("the level's track is stopped", -1, GameController.currentMusic);
            assertEquals("the boss track", 0, GameController.bossTrack);
        }

        Frames.show(14);
        Frames.step(0);
        assertEquals(0, GameController.currentMusic);
        assertEquals(-1, GameController.bossTrack);
        Frames.show(4);
        GameData.soundOption = 1;
        Frames.step(LEFT);
        assertEquals(-1, GameController.currentMusic);
        Frames.step(RIGHT);
        Frames.show(2);
        Frames.step(0);
        assertEquals(0, GameController.currentMusic);

        // Left on options turns sound off again, and it stays off for the rest of the test.
        Frames.show(4);
        Frames.step(LEFT);
        Frames.show(14);
        Frames.step(0);
        assertEquals("sound off: nothing plays", -1, GameController.currentMusic);
    }
}
