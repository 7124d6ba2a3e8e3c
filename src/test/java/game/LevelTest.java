/*
 * Plays levels frame by frame through Frames, each test starting from resetGame with sound off,
 * and checks how a stage ends: a win that unlocks and saves, death, a restart from the system
 * menu, the '9' power, a boss win and the timer. play takes the group from the level number at
 * seven levels per group and clears the level before it loads state 17.
 */
package game;

import static belvirex.Phone.FIRE;
import static belvirex.Phone.RIGHT_SOFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belvirex.Frames;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {

    @BeforeClass
    public static void startThePhone() {
        Frames.start();
    }

    @Before
    public void newGame() {
        GameController.resetGame();
        Settings.soundOn = false;
    }

    /** Into the level of selectedLevel through loading bar 17, to the end of its transition. */
    private static void play(int level) {
        GameFlags.selectedLevel = level;
        // Seven levels per group: levels 0 to 6 are group 0, so level 6 is still group 0, and
        // level 7 begins group 1.
        GameFlags.stageGroup = level / 7;
        GameFlags.clearLevel();
        Frames.show(17);
        Frames.untilTheLevelRuns();
    }

    /** Presses the key every other frame until the state is left or the frames run out. */
    private static void keepPressing(int keyCode, int frames) {
        for (int i = 0; i < frames && MenuScreen.state == 18; i++) {
            // Alternates a keyed frame with an empty one, so 400 frames give 200 presses.
            Frames.step(i % 2 == 0 ? keyCode : 0);
        }
    }

    @Test
    public void stageZeroIsWonWithTheSwordFromStageSelect() {
        Frames.show(14);
        Frames.step(FIRE);
        Frames.step(0);
        // FIRE on stage select and one more frame reach state 10; the right soft key there starts
        // the level.
        assertEquals(10, MenuScreen.state);
        Frames.step(RIGHT_SOFT);
        Frames.untilTheLevelRuns();
        keepPressing(FIRE, 400);
        for (int i = 0; i < 40 && MenuScreen.state != 14; i++) {
            Frames.step(0);
        }
        assertEquals(14, MenuScreen.state);
        assertEquals(1, GameData.group0Unlocked[1]);
        // Stage 0 gives 3 red souls and 1 blue soul, unlocks stage 1 of group 0 and saves.
        assertEquals(3, Settings.redSouls);
        assertEquals(1, Settings.blueSouls);
        assertTrue(GameFlags.hasSave);
        Frames.show(11);
        Frames.step(FIRE);
        assertEquals("the sword screen spends it", 0, Settings.blueSouls);
    }

    @Test
    public void noLifeLeftShowsTheFailScreen() {
        // With fullLife at 1, the life runs out within 200 idle frames.
        GameData.fullLife = 1;
        play(0);
        keepPressing(0, 200);
        Frames.step(0);
        assertEquals(22, MenuScreen.state);
    }

    @Test
    public void theSystemMenuRestartsTheStage() {
        play(3);
        Frames.step('9');
        int killed = MenuScreen.killCount;
        assertTrue(killed > 0);
        Frames.step(RIGHT_SOFT);
        Frames.step(0);
        assertEquals(21, MenuScreen.state);
        // Puts the system menu's cursor on entry 0, which restarts the stage.
        GameData.systemMenuIndex = 0;
        Frames.step(FIRE);
        Frames.step(0);
        Frames.step(0);
        assertEquals(18, MenuScreen.state);
        assertEquals("built anew", 0, MenuScreen.killCount);
    }

    @Test
    public void theGlovesPowerHitsEveryEnemy() {
        play(0);
        Frames.step('9');
        assertEquals(3, MenuScreen.killCount);
    }

    @Test
    public void aWonBossFightUnlocksTheNextGroup() {
        // A fullLife this large keeps the player alive through the fight.
        GameData.fullLife = 100000;
        play(6);
        assertTrue(GameFlags.inBossFight);
        keepPressing(FIRE, 400);
        assertEquals(1, GameData.group1Unlocked[0]);
    }

    @Test
    public void aTimedStageFailsAfterItsMinute() {
        GameData.fullLife = 100000;
        play(4);
        // At 100 ms a frame, 600 frames make the minute. At 599 the stage still runs, and two
        // frames later it has failed to state 22.
        while (MenuScreen.playTime < 599) {
            Frames.step(0);
        }
        assertEquals(18, MenuScreen.state);
        Frames.step(0);
        Frames.step(0);
        assertEquals(22, MenuScreen.state);
    }
}
