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
        GameData.coinCount = 0;
    }

    /** What closing the MIDlet loses, then the save read back as at boot. */
    private static void restart() {
        Settings.redSouls = Settings.blueSouls = Settings.lifeExp = Settings.lifeLevel = Settings.lifeMax = -1;
        Settings.swordLevel = Settings.gunLevel = Settings.magicExp = Settings.magicMax = Settings.magicLevel = -1;
        GameData.rangeValue = GameData.defenseValue = GameData.goldScore = GameData.healthValue = -1;
        GameData.healthText = GameData.energyText = "-1";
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
        Frames.step(FIRE);
        Frames.step(FIRE);
        assertEquals(1, Settings.redSouls);
        assertEquals("1", GameData.moneyText);
        assertEquals("2", GameData.rangeText);
        assertEquals(2, GameData.rangeValue);
        Frames.step(DOWN);
        Frames.step(FIRE);
        assertEquals(1, GameData.defenseValue);
        assertEquals("201", GameData.rangeMaxText);
        Frames.step(FIRE);
        assertEquals("no soul, no change", 1, GameData.defenseValue);

        Frames.show(11);
        Frames.step(FIRE);
        assertEquals(1, Settings.swordLevel);
        assertEquals("1", GameData.healthText);
        assertEquals(1, GameData.goldScore);
        Frames.show(12);
        Frames.step(FIRE);
        assertEquals(1, Settings.gunLevel);
        assertEquals(1, GameData.healthValue);
        assertEquals("1", GameData.energyText);
        assertEquals("the sword's maximum stays", "150", GameData.healthMaxText);
        assertEquals("0", GameData.scoreText);
        Frames.step(FIRE);
        assertEquals("no soul, no change", 1, Settings.gunLevel);

        GameData.group1Unlocked[3] = 1;
        GameFlags.save();
        restart();
        assertTrue(GameFlags.hasSave);
        assertEquals(0, Settings.redSouls);
        assertEquals(0, Settings.blueSouls);
        assertEquals("bars", 2, GameData.rangeValue);
        assertEquals("bars", 1, GameData.defenseValue);
        assertEquals(1, GameData.goldScore);
        assertEquals(1, GameData.healthValue);
        assertEquals("1", GameData.healthText);
        assertEquals("1", GameData.energyText);
        assertEquals("201", GameData.rangeMaxText);
        assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0}, GameData.group0Unlocked);
        assertArrayEquals(new int[] {0, 0, 0, 1, 0, 0, 0}, GameData.group1Unlocked);
    }

    @Test
    public void lifeAtItsLastLevelKeepsTheUnlocksOnReload() {
        Settings.lifeLevel = 3;
        Settings.lifeExp = GameData.rangeValue = 499;
        GameData.attackPower = Settings.lifeMax = 500;
        Settings.redSouls = 1;
        GameData.group2Unlocked[5] = 1;
        Frames.show(15);
        Frames.step(FIRE);
        assertEquals(4, Settings.lifeLevel);
        restart();
        assertEquals(4, Settings.lifeLevel);
        assertEquals(500, GameData.attackPower);
        assertEquals(500, GameData.rangeValue);
        assertEquals(1, GameData.group2Unlocked[5]);
    }

    @Test
    public void aNewGameFromTheTitleMenuEmptiesTheLifeBar() {
        Settings.redSouls = 3;
        Frames.show(15);
        for (int i = 0; i < 3; i++) {
            Frames.step(FIRE);
        }
        assertEquals(3, GameData.rangeValue);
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
        assertEquals("the life bar is empty", 0x990000, pixels[136 * 240 + 64] & 0xFFFFFF);
    }

    @Test
    public void theBoughtUnlockOfEveryStageIsRefused() {
        Frames.show(14);
        Frames.step(0);
        assertEquals(0, GameData.group2Unlocked[6]);
    }
}
