/*
 * Buys upgrades with souls on the role, sword and gun screens, saves, and reads the save back.
 * restart first overwrites the values in memory, so a matching read shows that each value came
 * from the save. Each test starts from resetGame with the role cursor at the top. The phone and
 * its in-memory record store are shared by every test.
 */
package game;

import static belvirex.Phone.DOWN;
import static belvirex.Phone.FIRE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belvirex.Frames;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SaveTest {

    @BeforeClass
    public static void startThePhone() {
        Frames.start();
    }

    @Before
    public void newGame() {
        GameController.resetGame();
        GameData.roleMenuIndex = 0;
    }

    /** What closing the MIDlet loses, then the save read back as at boot. */
    private static void restart() {
        // -1 marks each value that loadSaveData must set; the unlock arrays are fresh zero arrays
        // instead, so any 1 read back came from the save.
        Settings.redSouls = Settings.blueSouls = Settings.lifeExp = Settings.lifeLevel = Settings.lifeMax = -1;
        Settings.swordLevel = Settings.gunLevel = Settings.magicExp = Settings.magicMax = Settings.magicLevel = -1;
        GameData.lifeBar = GameData.magicBar = GameData.swordBar = GameData.gunBar = -1;
        GameData.swordLevelText = GameData.gunLevelText = "-1";
        GameData.group0Unlocked = new int[7];
        GameData.group1Unlocked = new int[7];
        GameData.group2Unlocked = new int[7];
        GameController.loadSaveData();
    }

    @Test
    public void upgradesSpendSoulsAndAReloadKeepsThem() {
        Settings.redSouls = 3;
        Settings.blueSouls = 2;
        Frames.show(15);
        // Life costs red souls: two FIREs on the first entry take red from 3 to 1 and lift life
        // experience and the bar to 2.
        Frames.step(FIRE);
        Frames.step(FIRE);
        assertEquals(1, Settings.redSouls);
        assertEquals("1", GameData.redSoulsText);
        assertEquals("2", GameData.lifeExpText);
        assertEquals(2, GameData.lifeBar);
        Frames.step(DOWN);
        // DOWN moves to magic, and one FIRE takes magicExp from 200 to 201 and the last red soul
        // with it.
        Frames.step(FIRE);
        assertEquals(1, GameData.magicBar);
        assertEquals("201", GameData.magicExpText);
        // No red soul is left, so this FIRE changes nothing.
        Frames.step(FIRE);
        assertEquals("no soul, no change", 1, GameData.magicBar);

        Frames.show(11);
        // Sword and gun spend blue souls: 2 becomes 1 here and 0 at the gun, so the second gun
        // FIRE changes nothing.
        Frames.step(FIRE);
        assertEquals(1, Settings.swordLevel);
        assertEquals("1", GameData.swordLevelText);
        assertEquals(1, GameData.swordBar);
        Frames.show(12);
        Frames.step(FIRE);
        assertEquals(1, Settings.gunLevel);
        assertEquals(1, GameData.gunBar);
        assertEquals("1", GameData.gunLevelText);
        assertEquals("the sword's maximum stays", "150", GameData.swordMaxText);
        assertEquals("0", GameData.blueSoulsText);
        Frames.step(FIRE);
        assertEquals("no soul, no change", 1, Settings.gunLevel);

        // Set by hand, to show that the save carries the group arrays as well as the upgrades.
        GameData.group1Unlocked[3] = 1;
        GameFlags.save();
        restart();
        assertTrue(GameFlags.hasSave);
        assertEquals(0, Settings.redSouls);
        assertEquals(0, Settings.blueSouls);
        assertEquals("bars", 2, GameData.lifeBar);
        assertEquals("bars", 1, GameData.magicBar);
        assertEquals(1, GameData.swordBar);
        assertEquals(1, GameData.gunBar);
        assertEquals("1", GameData.swordLevelText);
        assertEquals("1", GameData.gunLevelText);
        assertEquals("201", GameData.magicExpText);
        // The first stage reads back unlocked although this test never set it.
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0}, GameData.group0Unlocked);
        assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0}, GameData.group1Unlocked);
    }

    @Test
    public void lifeAtItsLastLevelKeepsTheUnlocksOnReload() {
        // Life is one step below its top: 499 of 500 at level 3, and one red soul lifts it to
        // level 4.
        Settings.lifeLevel = 3;
        Settings.lifeExp = GameData.lifeBar = 499;
        GameData.fullLife = Settings.lifeMax = 500;
        Settings.redSouls = 1;
        GameData.group2Unlocked[5] = 1;
        Frames.show(15);
        Frames.step(FIRE);
        assertEquals(4, Settings.lifeLevel);
        // The reload must keep life at its top level and the group 2 unlock set before the
        // upgrade.
        restart();
        assertEquals(4, Settings.lifeLevel);
        assertEquals(500, GameData.fullLife);
        assertEquals(500, GameData.lifeBar);
        assertEquals(1, GameData.group2Unlocked[5]);
    }

    @Test
    public void aNewGameFromTheTitleMenuEmptiesTheLifeBar() {
        Settings.redSouls = 3;
        Frames.show(15);
        // Three red souls and three FIREs bring the life bar to 3.
        for (int i = 0; i < 3; i++) {
            Frames.step(FIRE);
        }
        assertEquals(3, GameData.lifeBar);
        Frames.show(2);
        Frames.step(FIRE);
        for (int frame = 0; frame < 6; frame++) {
            Frames.step(0);
        }
        // With a save, the title menu's second entry starts a new game.
        GameData.mainMenuIndex = 1;
        Frames.step(FIRE);
        assertEquals(0, Settings.lifeExp);
        int[] pixels = Frames.show(15);
        // Row 136, column 64 lies in the life bar; 0x990000 is the colour this test expects there
        // for an empty bar.
        assertEquals("the life bar is empty", 0x990000, pixels[136 * 240 + 64] & 0xFFFFFF);
    }

    @Test
    public void theBoughtUnlockOfEveryStageIsRefused() {
        Frames.show(14);
        Frames.step(0);
        // Entering stage select with one frame leaves group 2's last stage locked, so the unlock
        // of every stage is not granted.
        assertEquals(0, GameData.group2Unlocked[6]);
    }
}
