/*
 * Package-wide static state shared by the menus and GameController: a stage cursor and a
 * seven-entry unlock array for each group, upgrade bars, menu indices, and text copies of Settings
 * values for display.
 */
package game;

public final class GameData {

	static int group0Stage;
	/**
	 * Seven entries, one per stage in each group of stageNeighbours; 1 means unlocked and 0
	 * locked.
	 */
	static int[] group0Unlocked = new int[7];
    static int group1Stage;
    static int[] group1Unlocked = new int[7];
    static int group2Stage;
    static int[] group2Unlocked = new int[7];
	static String customLabel= "自定义";
	static int menuState;
	static byte[] dataA = new byte[4];
	static byte[] dataB = new byte[4];
	static byte[] dataC = new byte[2];

	static int difficultyLevel;
	static int startLevel = 1;
	static int maxHealth = 100;
	static int maxEnergy = 20;
	static byte[] dataD = new byte[6];
	static String hintText = "3\uff1a50";
	static String countText = "10";

    static int tempA;
    static int tempB;
    static int tempC;
    static int tempD;

	static String introText = "\u6765\u5427\uff0c\u8ddf\u7740\u6211\u8fdb\u5165\u6311\u6218\u7684\u4e16\u754c\uff01";
    static int timerA;
    static int timerB;
    static int timerC;
	static int timerD;

	static int[] achievementIcons = new int[12];
	static int[] achievementGrayIcons = new int[12];
	static int upgradeMenuIndex;
	static int swordBar;
	/**
	 * swordMaxText holds the same number as text and has to be changed with it; gunBarMax and
	 * gunMaxText are paired the same way.
	 */
	static int swordBarMax = 150;
	static String swordMaxText = "150";
	static int gunBar;
	static int gunBarMax = 150;
	static String gunMaxText = "150";

	static int groupIndex;
	/** 1 while stage select's cursor is on the stage map, 0 while it is on the group tabs. */
	static int stageMapFocus;
	static String lockText = "\u9501\u5b9a";
	/**
	 * Equals healthLevels[0], the value resetGame restores.
	 */
	static int fullLife = 100;
	/**
	 * Has five entries, one more than GameController.healthLevels.
	 */
	static int[] lifeLevelCosts = new int[] {
		    100, 150, 300, 500, 1000
		};

	static int[] magicLevelCosts = new int[] {
		    200, 300, 400, 500
		};

	static int magicBar;
	static int fullMagic = 200;
	static int roleMenuIndex;
    static int weaponMenuIndex;
    static int swordIndex;
	static int tempIndex;
	static int loadingProgress;

	/**
	 * These text copies follow Settings only through loadSaveData and resetGame, so any other
	 * change to the matching Settings value must also update its text.
	 */
	static String lifeMaxText = "0";

	/**
	 * This and magicExpText start equal to the values resetGame writes into Settings.magicMax and
	 * Settings.magicExp.
	 */
	static String magicMaxText = "100";

	static String lifeExpText = "0";

	static String magicExpText = "200";

	static String lifeLevelText = "0";

	static String magicLevelText = "0";
	
	static String swordLevelText = "0";
	
	static String gunLevelText = "0";
	
	static int lifeBar;
	
	static String redSoulsText = "0";

	/** The title menu's entry, 0 to 5. */
	static int mainMenuIndex;
	/** 1 when sound is on, 0 when off. */
	static int soundOption;
	static int achievementIndex;
	static int achievementScroll;
	static int[] badgeCollected = new int[6];
	static int gunIndex;
	static int systemMenuIndex;
	
	static String blueSoulsText = "0";
}
