/*
 * Holds the game's static audio and progress state: two MusicPlayer instances, one with the menu
 * and two game tracks and one with the boss track, plus the indices currentMusic and bossTrack
 * that let the play methods skip a track already started. The static initializer preloads the MIDI
 * files and creates the sound effects when the class is first used. loadSaveData fills the player
 * slots and reads the "Devil" record into Settings and GameData, then rebuilds their text copies;
 * resetGame writes starting values back into the same fields. The play methods check
 * Settings.soundOn first, and every audio method prints exceptions instead of passing them on.
 */
package game;

import engine.AudioSetup;
import engine.DataReader;
import engine.MidiPreloader;
import engine.MidiResource;
import engine.MusicPlayer;
import engine.ResourceLoader;
import engine.SaveValidator;
import engine.SoundEffects;

public final class GameController {

	public static GameFlags level = new GameFlags();

	/**
	 * The stage maps' neighbours, indexed [group][stage][key]: the stage that keys up, down, left
	 * and right lead to, -1 for none; 9 for up leaves the map for the group tabs.
	 */
	public static byte[][][] stageNeighbours = {
        {
            {4, -1, -1, 2},
            {9, -1, 4, 3},
            {3, -1, 0, 5},
            {9, 2, 1, 6},
            {9, 0, -1, 1},
            {6, -1, 2, -1},
            {9, 5, 3, -1}
        },
        {
            {9, -1, -1, 1},
            {9, 2, 0, 5},
            {1, 4, -1, 3},
            {9, 2, 5, 6},
            {6, -1, 2, -1},
            {9, -1, 1, 3},
            {9, 4, 3, 4}
        },
        {
            {2, 4, -1, -1},
            {9, -1, 2, 3},
            {9, 4, 0, 1},
            {9, 5, 1, 6},
            {2, -1, 0, 1},
            {3, -1, 1, 6},
            {3, 5, -1, -1}
        }
    };

	public static int neighbour;
	public static int mapCursor = 0;

    /**
     * loadMusic fills slots 0, 1 and 2 of this player; bossPlayer gets only slot 0.
     */
    private static MusicPlayer menuPlayer = new MusicPlayer(3);
    private static MusicPlayer bossPlayer = new MusicPlayer(1);

	/**
	 * Slot last passed to playGameMusic, or -1 after stopMusic and at class initialization;
	 * playGameMusic compares against it so a repeated request does not restart the track.
	 */
	static int currentMusic;
	/**
	 * 0 once a boss play call has passed its guards, -1 at initialization and after stopAllMusic;
	 * stopBossMusic on its own leaves it at 0.
	 */
	static int bossTrack;

	/**
	 * Full life for each life level; loadSaveData clamps the level to 3 before indexing.
	 */
	public static int[] healthLevels = new int[] {
		    100, 150, 300, 500
		};

	public static int[] magicLevels = new int[] {
		    200, 300, 400
		};

	/**
	 * Only element 0 is written here, by loadSaveData and resetGame; gunUpgrades is handled the
	 * same way.
	 */
	public static int[] swordUpgrades = new int[] {0, 0, 0, 0, 0};
	public static int[] gunUpgrades = new int[] {0, 0, 0};
	static SoundEffects effects;

	/**
	 * The first load that throws skips the rest: if "/Game.mid" fails, neither "/Game2.mid" nor
	 * the boss track is loaded.
	 */
	public static void loadMusic() {
	    try {
	        menuPlayer.load(0, "/Menu.mid", 0);
	        menuPlayer.load(1, "/Game.mid", 0);
	        menuPlayer.load(2, "/Game2.mid", 0);
	        bossPlayer.load(0, "/Boss.mid", 0);
	    } catch (Exception exception) {
	        exception.printStackTrace();
	    }
	}

    public static void stopMusic() {
        try {
            // Cleared before stopping, so the next playGameMusic call plays for any track even if
            // stop throws.
            currentMusic = -1;
            menuPlayer.stop();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    public static void stopBossMusic() {
        try {
            bossPlayer.stop();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
	
	/**
	 * track must be a slot loaded in loadMusic, 0 to 2.
	 */
	public static void playGameMusic(int track) {
	    // Returning before currentMusic is set means that once sound is back on, a request for the
	    // same track still plays.
	    if (!Settings.soundOn) return;           // 关音直接返回
	    if (currentMusic == track) return;  // 正在播该曲

	    // Set before play, so if play throws, a second call with the same track returns without
	    // retrying.
	    currentMusic = track;

	    try {
	        menuPlayer.play(track, -1);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	// 参数未使用，始终播放 Boss 曲目 0
	public static void playBossMusic(int track) {
	    if (!Settings.soundOn) return;           // 关音直接返回
	    if (bossTrack == 0) return;  // 正在播该曲

	    // The guard and this assignment ignore track, so any call after the first does nothing
	    // until stopAllMusic resets bossTrack.
	    bossTrack = 0;

	    try {
	        bossPlayer.play(0, -1);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 停止全部音乐并复位 Boss 曲目索引
	 */
	public static void stopAllMusic() {
	    // stopMusic and stopBossMusic catch their own exceptions, so both always run before
	    // bossTrack is reset, which lets the next boss play call start the track again.
	    try {
	    	stopMusic();
	    	stopBossMusic();
			// 复位索引
			if (bossTrack != -1) bossTrack = -1;
		} catch (Exception e) {
			// ignore
		}
	}
	
	/**
	 * Runs the same guards and call as playBossMusic.
	 */
	public static void resumeBossMusic() {
		if (!Settings.soundOn) return;
	    if (bossTrack == 0) return;  // 正在播该曲

	    bossTrack = 0;

	    try {
	    	bossPlayer.play(0, -1);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 载入音乐并读取存档
	 */
	public static void loadSaveData() {
	    // 第 1 关解锁
	    GameData.group0Unlocked[0] = 1;

	    // 载入音乐
	    loadMusic();

	    // Set before the record is read, so it is true even when the record is missing or damaged.
	    GameFlags.dataReady = true;

	    // 读档
	    byte[] bs;
	    // A null result keeps every default. The read order fixes the record's layout: fourteen
	    // ints, then three int arrays.
	    if ((bs = ResourceLoader.load("Devil")) != null) {
	        DataReader r = new DataReader(bs);
	        // A record cut short keeps the values already read and leaves the rest unchanged; if
	        // it ends after lifeLevel, swordLevel keeps its old value and no text copy is
	        // refreshed.
	        try {
	            Settings.redSouls     = r.readInt();
	            Settings.blueSouls    = r.readInt();
	            Settings.lifeMax      = r.readInt();
	            Settings.lifeExp      = r.readInt();
	            Settings.magicExp     = r.readInt();
	            Settings.lifeLevel    = r.readInt();
	            Settings.swordLevel   = r.readInt();
	            Settings.gunLevel     = r.readInt();
	            swordUpgrades[0]      = r.readInt();
	            gunUpgrades[0]        = r.readInt();
	            Settings.magicMax     = r.readInt();
	            Settings.magicLevel   = r.readInt();
	            GameData.lifeBar      = r.readInt();
	            GameData.magicBar     = r.readInt();

	            // 刷新文本
	            GameData.redSoulsText   = Settings.redSouls   + "";
	            GameData.blueSoulsText  = Settings.blueSouls  + "";
	            GameData.lifeMaxText    = Settings.lifeMax    + "";
	            GameData.lifeExpText    = Settings.lifeExp    + "";
	            GameData.magicExpText   = Settings.magicExp   + "";
	            GameData.lifeLevelText  = Settings.lifeLevel  + "";
	            GameData.swordLevelText = Settings.swordLevel + "";
	            GameData.gunLevelText   = Settings.gunLevel   + "";
	            GameData.magicMaxText   = Settings.magicMax   + "";
	            GameData.magicLevelText = Settings.magicLevel + "";
	            // healthLevels has four entries; lifeLevel 4, the last level, keeps the life of
	            // level 3, as the role screen does.
	            GameData.fullLife = healthLevels[Math.min(Settings.lifeLevel, 3)];

	            // The sword and gun bars take the same numbers as their levels.
	            GameData.swordBar = Settings.swordLevel;
	            GameData.gunBar   = Settings.gunLevel;

	            // 最后三段：三个解锁数组
	            GameData.group0Unlocked = r.readIntArray();
	            // Each array replaces the seven-element default, so its length comes from the
	            // record; updateLockedState and unlockAllStages index it up to 6.
	            GameData.group1Unlocked = r.readIntArray();
	            GameData.group2Unlocked = r.readIntArray();
	        } catch (Exception e) {
	            // 忽略损坏的存档
	        }
	    }
	}

	/**
	 * 根据当前阶段更新锁定文本
	 */
	public static void updateLockedState() {
	    // Any other group leaves lockText unchanged.
	    switch (GameData.groupIndex) {
	        // A stage counts as unlocked only when its entry is exactly 1. For example, with group
	        // 1 and group1Stage 2 where group1Unlocked[2] is 0, lockText becomes offText.
	        case 0 -> GameData.lockText = GameData.group0Unlocked[GameData.group0Stage] == 1
	                ? MenuScreen.group0Missions[GameData.group0Stage]
	                : MenuScreen.offText;
	        case 1 -> GameData.lockText = GameData.group1Unlocked[GameData.group1Stage] == 1
	                ? MenuScreen.group1Missions[GameData.group1Stage]
	                : MenuScreen.offText;
	        case 2 -> GameData.lockText = GameData.group2Unlocked[GameData.group2Stage] == 1
	                ? MenuScreen.group2Missions[GameData.group2Stage]
	                : MenuScreen.offText;
	    }
	}

	/**
	 * 校验通过时解锁全部关卡
	 */
	public static void unlockAllStages() {
		// Writes into the existing arrays, so arrays loaded from a save need at least seven
		// entries for the loop to stay in range.
		byte[] saveBytes = GameFlags.saveBytes;
	    if (SaveValidator.isValid(saveBytes, false)) {
	        for (int i = 0; i <= 6; i++) {
	            GameData.group0Unlocked[i] = 1;
	            GameData.group1Unlocked[i] = 1;
	            GameData.group2Unlocked[i] = 1;
	        }
	    }
	}

	/**
	 * 完全重置游戏到初始状态
	 */
	public static void resetGame() {
	    // 关卡
	    GameData.groupIndex = 0;
	    // Stage 1 of group 0 stays open after a reset, while stages 2 to 7 are cleared below.
	    GameData.group0Unlocked[0] = 1;   // 第 1 关已解锁
	    // 1 puts the stage select cursor on the stage map rather than the group tabs.
	    GameData.stageMapFocus = 1;
	    GameData.group0Stage = 0;

	    // 第 1 组解锁清零
	    GameData.group0Unlocked[1] = 0;
	    GameData.group0Unlocked[2] = 0;
	    GameData.group0Unlocked[3] = 0;
	    GameData.group0Unlocked[4] = 0;
	    GameData.group0Unlocked[5] = 0;
	    GameData.group0Unlocked[6] = 0;

	    // 第 2、3 组解锁全部清零
	    for (int i = 0; i <= 6; i++) {
	        GameData.group1Unlocked[i] = 0;
	        GameData.group2Unlocked[i] = 0;
	    }

	    // 存档值清零
	    Settings.redSouls       = 0;
	    Settings.blueSouls      = 0;
	    GameData.redSoulsText     = "0";
	    GameData.blueSoulsText     = "0";

	    // 角色能力回归初始值
	    GameData.fullLife   = 100;
	    GameData.fullMagic   = 200;
	    GameData.lifeMaxText     = "0";

	    // 生命经验、生命等级与魔力等级清零
	    GameData.lifeExpText     = "0";  GameData.magicBar  = 0;
	    GameData.lifeBar    = 0;
	    Settings.lifeLevel      = 0;  GameData.lifeLevelText      = "0";
	    Settings.magicLevel     = 0;  GameData.magicLevelText     = "0";

	    // 剑与枪的升级等级清零，数值回归初始
	    swordUpgrades[0]    = 0;  GameData.swordBar    = 0;
	    Settings.swordLevel     = 0;  GameData.swordLevelText   = "0";
	    gunUpgrades[0]  = 0;  GameData.gunLevelText   = "0";

	    GameData.gunBar  = 0; Settings.gunLevel       = 0;
	    GameData.gunLevelText   = "0";

	    Settings.magicMax       = 100;  GameData.magicMaxText   = "100";
	    Settings.magicExp       = 200; GameData.magicExpText  = "200";

	    // 生命上限与生命经验清零
	    Settings.lifeMax        = 0;  GameData.lifeMaxText    = "0";
	    Settings.lifeExp        = 0;   GameData.lifeExpText     = "0";
	}

	/**
	 * effects is created in the static initializer, so it exists once the class is initialized.
	 */
	static void playEffect(int i) {
		if (Settings.soundOn)
			effects.play(i);
	}

	static {
        // Runs once at class initialization, after the field initializers above, so both players
        // exist before loadMusic is called.
        MidiPreloader.preload("/Menu.mid", 0);
        MidiPreloader.preload("/Game.mid", 0);
        MidiPreloader.preload("/Game2.mid", 0);
        new AudioSetup();
        MidiResource.load("/Boss.mid");
		// Starting at -1 rather than the default 0 keeps the first playGameMusic(0) and the first
		// boss play call from being skipped.
		currentMusic = -1;
		bossTrack = -1;
		effects = new SoundEffects();
	}
}
