/*
 * Runs the menus, upgrade shops, stage map, loading bar and level entry as one static state
 * machine keyed by state. update reads InputState, moves counters and data, and asks for a new
 * screen through changeState, which holds the machine in case 255 until every image, font and
 * animation listed for the target returns true from load(). paint draws the same state and also
 * steps several cursors and the level transition counter, so some update branches act on values
 * that paint set on the previous tick. Menu cursors and upgrade values live in GameData, Settings
 * and GameController and are shared with those classes.
 */
package game;

import engine.Anim;
import engine.Canvas;
import engine.Font;
import engine.GameState;
import engine.Hud;
import engine.InputState;
import engine.ResourceCache;
import engine.Sprite;

/**
 * Static screen state machine for logos, menus, upgrade screens, stage select, loading and the
 * level. update runs one tick and paint draws the current state. Every change of state goes
 * through loading state 255 via changeState. States 3, 4, 5, 7 and 8 draw aboutTitle, setupTitle,
 * helpTitle, soundTitle and exitTitle. Level logic runs only in state 18, through
 * GameController.level.
 */
public final class MenuScreen {
    /**
     * Images are looked up by name with Canvas.get when the class is first used, and the loading
     * state calls load() on the ones a screen lists before that screen is entered. An image added
     * to a screen's paint code therefore belongs in that screen's case of the 255 loader as well.
     */
    private static Canvas logo0 = Canvas.get("logo_0");
    private static Canvas logo1 = Canvas.get("logo_1");
    private static Canvas background = Canvas.get("bg");
    private static Canvas softKeyFrame = Canvas.get("softKeyFrame");
    private static Canvas aboutTitle = Canvas.get("about");
    private static Canvas helpTitle;
    private static Canvas levelUpTitle;
    private static Canvas setupTitle;
    private static Canvas winTitle;
    public static Canvas lineFrame1;
    public static Canvas lineFrame2;
    public static Canvas lineFrame3;
    public static Canvas sideLineFrame;
    public static Canvas topLineFrame;
    private static Canvas splash;
    private static Canvas label0;
    private static Canvas label1;
    private static Canvas label10;
    private static Canvas label2;
    private static Canvas label3;
    private static Canvas label4;
    private static Canvas label5;
    private static Canvas label6;
    private static Canvas label7;
    private static Canvas label8;
    private static Canvas label9;
    private static Canvas attributeTitle;
    private static Canvas backMenuText;
    private static Canvas chooseTitle;
    public static Canvas completeImage;
    private static Canvas swordTitle;
    private static Canvas exitTitle;
    private static Canvas failTitle;
    private static Canvas gameText;
    private static Canvas gunTitle;
    private static Canvas roleTitle;
    private static Canvas soundTitle;
    public static Canvas taskImage;
    private static Canvas arrow;
    private static Canvas frameChoose;
    private static Canvas frameUnchoose;
    private static Canvas chooseFrame;
    private static Canvas passIcon;
    private static Canvas passIconGray;
    private static Canvas unchooseFrame;
    private static Canvas unPassIcon;
    private static Canvas unPassIconGray;
    private static Canvas introduction;
    private static Canvas taskIntro;
    private static Canvas task0;
    private static Canvas task1;
    private static Canvas task2;
    private static Canvas sword0;
    private static Canvas sword1;
    private static Canvas sword2;
    private static Canvas sword3;
    private static Canvas sword4;
    private static Canvas gun0;
    private static Canvas gun1;
    private static Canvas gun2;
    private static Canvas scrollKey;
    private static Canvas scrollTri;
    private static Canvas bgFrame;
    private static Canvas bossIcon1;
    private static Canvas bossIcon2;
    private static Canvas bossIcon3;
    public static Canvas blood;
    public static Canvas dand;
    private static Canvas fireMonster;
    public static Canvas ninu;
    public static Canvas image2_1;
    public static Canvas image2_2;
    public static Canvas image4_1;
    public static Canvas image4_2;
    private static Canvas image5_1;
    public static Canvas image5_2;
    public static Canvas image6_1;
    public static Canvas image6_2;
    public static Canvas image7_1;
    public static Canvas image7_2;
    public static Canvas image8_2;
    public static Canvas image8_1;
    public static Canvas image9_2;
    private static Canvas image9_1;
    private static Canvas blueSoulIcon;
    private static Canvas lifeLabel;
    private static Canvas maxValueLabel;
    private static Canvas mpLabel;
    private static Canvas numCountLabel;
    private static Canvas redSoulIcon;
    private static Canvas badgeTitle;
    private static Canvas badgeBackground;
    public static Canvas blueGhostUi;
    public static Canvas redGhostUi;
    public static Canvas starUi;
    private static Canvas backText;
    private static Canvas badgeMenuText;
    private static Canvas wFrame;
    private static Canvas pressAnyKey;
    private static Canvas startLabel;
    private static Canvas systemTitle;
    private static Canvas confirmTitle;
    private static Canvas boss2;
    private static Canvas boss3;
    public static Canvas readingImage;
    /**
     * font (built from index 0) draws the menu text. numberFont is built from a named source and
     * draws the digit strings passed to Hud.drawNumber. Both are loaded by the loaders of the
     * screens that draw with them.
     */
    public static Font font;
    public static Font numberFont;
    /**
     * Animations shared by several sprites: titlesAnim backs the title, loading-bar and transition
     * sprites, and knifeAnim backs the four knife sprites of the title screen.
     */
    private static Anim titlesAnim;
    private static Anim knifeAnim;
    private static Anim badgeBallAnim;
    public static Anim hitAnim;
    public static Anim goAnim;
    private static String soundPrompt;
    private static String exitPrompt;
    private static String aboutText;
    private static String upgradePrompt;
    private static String musicLabel;
    private static String onLabel;
    private static String offLabel;
    private static String swordText0;
    private static String swordText1;
    private static String swordText2;
    private static String swordText3;
    private static String swordText4;
    private static String roleUpgradeText;
    private static String swordUpgradeText;
    private static String gunUpgradeText;
    private static String achievementTitle0;
    private static String achievementTitle1;
    private static String achievementTitle2;
    private static String achievementTitle3;
    private static String achievementText0;
    private static String achievementText1;
    private static String achievementText2;
    private static String achievementText3;
    private static String storyText;
    private static String killAllText;
    private static String bossMission0;
    private static String bossMission1;
    private static String stylePointsLabel;
    private static String gunText0;
    private static String achievementTitle4;
    private static String achievementTitle5;
    private static String achievementTitle6;
    private static String achievementTitle7;
    private static String achievementTitle8;
    private static String achievementTitle9;
    private static String achievementText4;
    private static String achievementText5;
    private static String achievementText6;
    private static String achievementText7;
    private static String achievementText8;
    private static String achievementText9;
    private static String gunText1;
    private static String gunText2;
    private static String bossMission2;
    private static String timedMission0;
    private static String timedMission1;
    private static String terminalMission0;
    private static String barrelMission;
    private static String terminalMission1;
    private static String rescueMission;
    private static String rankNone;
    private static String rankC;
    private static String rankB;
    private static String rankA;
    private static String rankS;
    private static String slash;
    private static String hideHint;
    private static String timeLabel;
    private static String killsLabel;
    private static String styleLabel;
    private static String gradeLabel;
    private static String levelLabel;
    public static String offText;
    private static String backToMenuPrompt;
    public static String arenaText;
    public static String yesText;
    public static String noText;
    private static String restartPrompt;
    /**
     * Lookup tables filled in the static block. Each is indexed by a GameData cursor or a 0/1
     * flag, so its length bounds that cursor: five sword entries, three gun entries, ten
     * achievements, six main menu labels and two icon states.
     */
    private static String[] swordDescriptions;
    private static String[] gunDescriptions;
    private static String[] achievementTitles;
    private static String[] achievementDescriptions;
    /**
     * One mission line per stage, seven per group, in the same stage order that
     * GameFlags.selectedLevel encodes as group * 7 + stage.
     */
    public static String[] group0Missions;
    public static String[] group1Missions;
    public static String[] group2Missions;
    private static Canvas[] mainMenuLabels;
    private static Canvas[] continueMenuLabels;
    private static Canvas[] grayIcons;
    private static Canvas[] icons;
    private static Canvas[] taskImages;
    public static String[] rankNames;
    public static Canvas[] bossImages;
    private static Canvas[] swordImages;
    private static Canvas[] gunImages;
    public static int playTime;
    public static int killCount;
    public static int styleCount;
    public static int rankIndex;
    public static int comboCount;
    public static int maxCombo;
    public static int hitCount;
    public static int bonusCount;
    public static Canvas[] enemyFrames1;
    public static Canvas[] enemyFrames2;
    public static Canvas[] enemyFrames3;
    public static Canvas[] bigEnemyFrames1;
    public static Canvas[] bigEnemyFrames2;
    private static Sprite badgeBallSprite;
    public static String[] resultLabels;
    public static int resultPage;
    public static int resultStep;
    public static int resultTimer;
    /**
     * Step counters for the timed screens. Each tick update copies the frame into its next value,
     * may overwrite next, then stores next + 1 back into the frame. Writing N - 1 into next
     * therefore holds the frame at N, and writing -1 holds it at 0. The same scheme runs
     * splashFrame, introFrame and, in paint, transitionFrame.
     */
    private static int logo0Frame;
    private static int logo0Next;
    private static int logo1Frame;
    private static int logo1Next;
    private static Sprite titleSprite;
    private static int splashFrame;
    private static int splashNext;
    /**
     * Horizontal position of the sliding knife on title frames 1..5. paint passes it negated to
     * Sprite.paint, the form in which every sprite position in this class is given.
     */
    private static int knifeX;
    private static Sprite knifeSlideSprite;
    private static Sprite knifeMenuSprite;
    private static Sprite knifeExitSprite;
    private static Sprite knifeEndSprite;
    private static int introFrame;
    private static int introNext;
    /**
     * Left edge of the introduction picture on the story screen. It is set to 31 on intro frame 0
     * and moved toward -116 on later ticks, while paint clips the picture to the box from x 31 to
     * 202.
     */
    private static int introScrollX;
    private static Sprite loadingBackSprite;
    private static Sprite loadingFillSprite;
    /**
     * Counter of the level entry sequence, advanced by paint in state 18 rather than by update.
     * The loader of state 17 sets it to 0. Entering state 18 another way, such as the restart in
     * state 21, keeps the value it had, which after a first entry is held at 23.
     */
    public static int transitionFrame;
    private static int transitionNext;
    private static int transitionSlideX;
    private static Sprite transitionSprite;
    private static Sprite transitionIdleSprite;
    /**
     * Offsets of the two filled triangles drawn over the level on transition frames 19..23. They
     * are set on frame 19 and moved on each later frame.
     */
    private static int wipeX;
    private static int wipeY;
    private static int wipeBackX;
    /**
     * State that the resume prompt in state 23 returns to. It starts at -2, which matches no case
     * of that switch, so the prompt then leaves state at 23 while still running its music calls.
     */
    public static int resumeState;
    /**
     * Current screen: update handles -1, 0..24 and 255, the loading state. The start value -1
     * turns into a request for state 7 on the first update.
     */
    public static int state;
    /** While true, GameView replays the last key once per frame; a key release clears it. */
    public static boolean fireRequested;
    /**
     * Target of the pending change, read by the loading state. It becomes state once every load()
     * listed for it returns true on the same tick.
     */
    private static int nextState;
    /**
     * Ticks spent in the current state. changeState and the loader set it to 0 and the increment
     * at the end of update follows, so the first tick a state runs sees 1. isBlinkOn and the
     * stateTicks == 1 setup steps in the loader rely on this.
     */
    public static int stateTicks;
    /**
     * The state left by the last changeState or return, unchanged while loading runs. The loader
     * tests it for 18 to stop level sound, and the setup screen tests it to decide whether to
     * restart level music.
     */
    public static int previousState;
    /**
     * For each target state, the state that last called changeState into it. returnToPreviousState
     * reads the entry of the current state, so only states 6 and 19, the two cases that call it,
     * use these values.
     */
    private static int[] returnStates;
    public static boolean overlayVisible;
    /**
     * Number of help pages, recomputed by drawPagedText on each paint of states 5 and 24. The page
     * keys in update bound page by the value left from the last paint.
     */
    private static int pageCount;
    private static int pageSize;
    /**
     * Current help page, shared by states 5 and 24. Neither state resets it when entered, so help
     * opens on the page last shown.
     */
    private static int page;
    /**
     * Eight help lines at five to a page, which gives two pages.
     */
    private static String[] helpLines;
    /**
     * Set whenever a confirm key is handled on the role, sword or gun upgrade screen, whether or
     * not anything was bought.
     */
    public static boolean upgraded;

    static {
        // Runs once when the class is first used. It looks up the remaining images, builds fonts
        // and animations, assigns the text, builds the tables and sets counters and sprites. Array
        // initialisers copy field values when they run, so the tables must follow the assignments;
        // built earlier they would hold null entries.
        Canvas.get("equip");
        helpTitle = Canvas.get("help");
        levelUpTitle = Canvas.get("levelup");
        setupTitle = Canvas.get("setup");
        winTitle = Canvas.get("win");
        lineFrame1 = Canvas.get("lineFrame1");
        lineFrame2 = Canvas.get("lineFrame2");
        lineFrame3 = Canvas.get("lineFrame3");
        sideLineFrame = Canvas.get("l_r_lineFrame");
        topLineFrame = Canvas.get("u_d_lineFrame");
        splash = Canvas.get("splash");
        label0 = Canvas.get("0");
        label1 = Canvas.get("1");
        label10 = Canvas.get("10");
        label2 = Canvas.get("2");
        label3 = Canvas.get("3");
        label4 = Canvas.get("4");
        label5 = Canvas.get("5");
        label6 = Canvas.get("6");
        label7 = Canvas.get("7");
        label8 = Canvas.get("8");
        label9 = Canvas.get("9");
        attributeTitle = Canvas.get("attri");
        backMenuText = Canvas.get("backMenu");
        chooseTitle = Canvas.get("choose");
        completeImage = Canvas.get("complete");
        swordTitle = Canvas.get("dao");
        exitTitle = Canvas.get("exit");
        failTitle = Canvas.get("fail");
        gameText = Canvas.get("game");
        gunTitle = Canvas.get("gun");
        Canvas.get("restart");
        roleTitle = Canvas.get("role");
        soundTitle = Canvas.get("sound");
        taskImage = Canvas.get("task");
        Canvas.get("UI");
        arrow = Canvas.get("arrow");
        frameChoose = Canvas.get("frame_choose");
        frameUnchoose = Canvas.get("frame_Unchoose");
        chooseFrame = Canvas.get("chooseFrame");
        passIcon = Canvas.get("passIcon");
        passIconGray = Canvas.get("passIcon_gray");
        unchooseFrame = Canvas.get("unchooseFrame");
        unPassIcon = Canvas.get("unPassIcon");
        unPassIconGray = Canvas.get("unPassIcon_gray");
        introduction = Canvas.get("introduction");
        Canvas.get("boss");
        taskIntro = Canvas.get("taskIntro");
        task0 = Canvas.get("task_0");
        task1 = Canvas.get("task_1");
        task2 = Canvas.get("task_2");
        sword0 = Canvas.get("sword_0");
        sword1 = Canvas.get("sword_1");
        sword2 = Canvas.get("sword_2");
        sword3 = Canvas.get("sword_3");
        sword4 = Canvas.get("sword_4");
        gun0 = Canvas.get("gun_0");
        gun1 = Canvas.get("gun_1");
        gun2 = Canvas.get("gun_2");
        Canvas.get("old_unPassIcon");
        Canvas.get("old_unPassIcon_gray");
        scrollKey = Canvas.get("scrollKey");
        scrollTri = Canvas.get("scrollTri");
        bgFrame = Canvas.get("bgFrame");
        bossIcon1 = Canvas.get("BOSSicon1");
        bossIcon2 = Canvas.get("BOSSicon2");
        bossIcon3 = Canvas.get("BOSSicon3");
        blood = Canvas.get("bood");
        dand = Canvas.get("Dand");
        fireMonster = Canvas.get("fireMonster");
        ninu = Canvas.get("ninu");
        Canvas.get("boss1");
        Canvas.get("bossbloodC");
        Canvas.get("bossbloodS");
        image2_1 = Canvas.get("2_1");
        image2_2 = Canvas.get("2_2");
        image4_1 = Canvas.get("4_1");
        image4_2 = Canvas.get("4_2");
        image5_1 = Canvas.get("5_1");
        image5_2 = Canvas.get("5_2");
        image6_1 = Canvas.get("6_1");
        image6_2 = Canvas.get("6_2");
        image7_1 = Canvas.get("7_1");
        image7_2 = Canvas.get("7_2");
        image8_2 = Canvas.get("8_2");
        image8_1 = Canvas.get("8_1");
        image9_2 = Canvas.get("9_2");
        image9_1 = Canvas.get("9_1");
        blueSoulIcon = Canvas.get("bluehun");
        lifeLabel = Canvas.get("life");
        maxValueLabel = Canvas.get("maxValue");
        mpLabel = Canvas.get("mp");
        numCountLabel = Canvas.get("numCount");
        redSoulIcon = Canvas.get("redHun");
        badgeTitle = Canvas.get("badge");
        badgeBackground = Canvas.get("badgeBG");
        blueGhostUi = Canvas.get("blue_ghost_ui");
        redGhostUi = Canvas.get("red_ghost_ui");
        starUi = Canvas.get("star_ui");
        backText = Canvas.get("back");
        badgeMenuText = Canvas.get("badge_menutext");
        wFrame = Canvas.get("wframe");
        pressAnyKey = Canvas.get("pressanykey");
        startLabel = Canvas.get("start");
        systemTitle = Canvas.get("system");
        confirmTitle = Canvas.get("Tits");
        boss2 = Canvas.get("boss2");
        boss3 = Canvas.get("BOSS3");
        readingImage = Canvas.get("reading");
        // Only the font of index 0 and the named digit font are kept in fields; paint draws with
        // these two.
        font = new Font(0);
        new Font(1);
        new Font(2);
        numberFont = new Font("num");
        // The animations are fetched by name here and loaded later by the screens that list them,
        // such as titlesAnim in the loaders of 2, 17 and 18.
        titlesAnim = Anim.get("animatedtitles");
        knifeAnim = Anim.get("menu_knife");
        badgeBallAnim = Anim.get("badgeball");
        hitAnim = Anim.get("hit");
        goAnim = Anim.get("go");
        soundPrompt = "\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0437\u0432\u0443\u043a?";
        new String("\u041d\u0430\u0436\u043c\u0438 \u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0434\u043b\u044f \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u044f");
        exitPrompt = "\u0423\u0432\u0435\u0440\u0435\u043d \u0447\u0442\u043e \u0445\u043e\u0447\u0435\u0448\u044c \u0432\u044b\u0439\u0442\u0438?";
        aboutText = "Devil May Cry 4~~\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u043d\u0430 \u0440\u0443\u0441\u0441\u043a\u0438\u0439 \u044f\u0437\u044b\u043a:~www.translator.example";
        upgradePrompt = "\u0423\u0441\u043e\u0432\u0435\u0440\u0448\u0435\u043d\u0441\u0442\u0432\u043e\u0432\u0430\u0442\u044c \u043e\u0440\u0443\u0436\u0438\u0435?";
        musicLabel = "\u041c\u0443\u0437\u044b\u043a\u0430";
        onLabel = "\u0412\u043a\u043b";
        offLabel = "\u0417\u0430\u043a\u0440\u044b\u0442\u043e";
        swordText0 = "\u041a\u0440\u0430\u0441\u043d\u0430\u044f \u041a\u043e\u0440\u043e\u043b\u0435\u0432\u0430: \u043c\u0435\u0447 \u0441\u0442\u0438\u0445\u0438\u0438 \u043e\u0433\u043d\u044f";
        swordText1 = "\u0410\u043b\u0430\u0441\u0442\u043e\u0440: \u0431\u043e\u043b\u044c\u0448\u043e\u0439 \u043c\u0435\u0447 \u0441 \u043b\u0443\u0447\u0435\u0432\u044b\u043c\u0438 \u0441\u0432\u043e\u0439\u0441\u0442\u0432\u0430\u043c\u0438";
        swordText2 = "\u0412\u0435\u0442\u0435\u0440 \u041c\u043e\u0434\u0430\u043e: \u041a\u043b\u0438\u043d\u043e\u043a \u0442\u043e\u0440\u043d\u0430\u0434\u043e \u0441\u043e \u0441\u0432\u043e\u0439\u0441\u0442\u0432\u0430\u043c\u0438 \u0432\u0435\u0442\u0440\u0430";
        swordText3 = "\u042f\u043d \u041c\u043e \u0414\u0430\u043e: \u0440\u0435\u043b\u0438\u043a\u0432\u0438\u044f \u0421\u043f\u0430\u0440\u0442\u044b, \u0441 \u043e\u043f\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u043c\u0438 \u0441\u0432\u043e\u0439\u0441\u0442\u0432\u0430\u043c\u0438";
        swordText4 = "\u041c\u044f\u0442\u0435\u0436\u043d\u0438\u043a: \u041c\u0430\u0433\u0438\u0447\u0435\u0441\u043a\u0438\u0439 \u0434\u043b\u0438\u043d\u043d\u044b\u0439 \u043c\u0435\u0447, \u0440\u0435\u043b\u0438\u043a\u0432\u0438\u044f \u0421\u043f\u0430\u0440\u0442\u044b";
        new String("\u041a\u043e\u043b\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0441\u0438\u043d\u0438\u0445 \u0434\u0443\u0448");
        roleUpgradeText = "\u0423\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0430";
        swordUpgradeText = "\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u044b \u0443\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u044f \u043c\u0435\u0447\u0430";
        gunUpgradeText = "\u0423\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u043c\u0435\u0445\u0430\u043d\u0438\u0447\u0435\u0441\u043a\u0438\u0435 \u0441\u0432\u043e\u0439\u0441\u0442\u0432\u0430";
        achievementTitle0 = "\u0412\u0438\u043a\u0442\u043e\u0440\u0438\u044f \u041b\u0438";
        achievementTitle1 = "\u0411\u044b\u0441\u0442\u0440\u044b\u0439 \u0443\u0431\u0438\u0439\u0446\u0430";
        achievementTitle2 = "\u0414\u044c\u044f\u0432\u043e\u043b \u043c\u043e\u0436\u0435\u0442 \u043f\u043b\u0430\u043a\u0430\u0442\u044c";
        achievementTitle3 = "\u041b\u044e\u0431\u043e\u0432\u044c \u043f\u043e \u0414\u043e\u0441\u0442\u0430\u0432\u043a\u0435";
        achievementText0 = "\u0417\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u043e";
        achievementText1 = "\u0421 \u0442\u0435\u0447\u0435\u043d\u0438\u0435\u043c \u0432\u0440\u0435\u043c\u0435\u043d\u0438 \u043c\u0435\u043d\u0435\u0435 \u0447\u0435\u043c \u0437\u0430 \u043e\u0434\u0438\u043d \u0447\u0430\u0441";
        achievementText2 = "\u0412\u0440\u0435\u043c\u044f \u0438\u0433\u0440\u044b 2 \u0447\u0430\u0441\u0430 \u0438 \u0431\u043e\u043b\u0435\u0435";
        achievementText3 = "\u0423\u043d\u0438\u0447\u0442\u043e\u0436\u0435\u043d\u0438\u0435 \u0432\u0441\u0435\u0445 \u0441\u0442\u0430\u0442\u0443\u0439";
        storyText = "2000 \u043b\u0435\u0442 \u043d\u0430\u0437\u0430\u0434 \u043f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u0432\u0435\u043b\u0438-~\u043a\u0430\u044f \u0432\u043e\u0439\u043d\u0430 \u043c\u0435\u0436\u0434\u0443 \u043c\u0438\u0440\u043e\u043c \u0434\u0435\u043c\u043e-~\u043d\u043e\u0432 \u0438 \u043c\u0438\u0440\u043e\u043c \u043b\u044e\u0434\u0435\u0439. \u0414\u0435\u043c\u043e\u043d\u044b ~\u0445\u043e\u0442\u0435\u043b\u0438 \u043f\u043e\u0440\u0430\u0431\u043e\u0442\u0438\u0442\u044c \u0434\u0443\u0448\u0438 \u043f\u043e\u0433\u0440\u044f\u0437-~\u0448\u0438\u0445 \u0432 \u0433\u0440\u0435\u0445\u0430\u0445 \u043b\u044e\u0434\u0435\u0439. \u0412\u043e\u0439\u043d\u0430 \u0448\u043b\u0430~ \u0432 \u043f\u043e\u043b\u044c\u0437\u0443 \u0434\u0435\u043c\u043e\u043d\u043e\u0432 - \u0447\u0435\u043b\u043e\u0432\u0435-~\u0447\u0435\u0441\u0442\u0432\u043e \u043d\u0435 \u043e\u0431\u043b\u0430\u0434\u0430\u043b\u043e \u043d\u0438 \u043c\u0430\u0433\u0438\u0435\u0439, ~\u043d\u0438 \u043c\u0443\u0436\u0435\u0441\u0442\u0432\u043e\u043c.~\u041d\u043e \u043e\u0434\u0438\u043d, \u043c\u043e\u0433\u0443\u0449\u0435\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0439 \u0434\u0435\u043c\u043e\u043d~\u0421\u043f\u0430\u0440\u0434\u0430, \u044f\u0432\u043b\u044f\u0432\u0448\u0438\u0439\u0441\u044f \u043e\u0434\u043d\u0438\u043c \u0438\u0437~\u0432\u044b\u0441\u0448\u0438\u0445 \u0434\u0435\u043c\u043e\u043d\u043e\u0432, \u0432\u043e \u0432\u0440\u0435\u043c\u044f \u043e\u0434\u043d\u043e-~\u0433\u043e \u0438\u0437 \u0441\u0432\u043e\u0438\u0445 \u043f\u043e\u0445\u043e\u0434\u043e\u0432 \u0432\u043b\u044e\u0431\u0438\u043b\u0441\u044f, ~\u0431\u0435\u0437 \u043f\u0430\u043c\u044f\u0442\u0438, \u0432 \u0437\u0435\u043c\u043d\u0443\u044e \u0434\u0435\u0432\u0443\u0448\u043a\u0443~\u0415\u0432\u0443. \u0412 \u0421\u043f\u0430\u0440\u0434\u0435, \u043e\u0442 \u043b\u044e\u0431\u0432\u0438 \u043f\u043e\u044f-~\u0432\u0438\u043b\u0430\u0441\u044c \u0434\u0443\u0448\u0430. \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u044f \u0441\u0432\u043e\u044e~\u0441\u0438\u043b\u0443, \u0432 \u043e\u0431\u043c\u0435\u043d \u043d\u0430 \u0441\u0432\u043e\u0435 \u0431\u0435\u0441\u0441\u043c\u0435\u0440-~\u0442\u0438\u0435 \u0438 \u043c\u043e\u0433\u0443\u0449\u0435\u0441\u0442\u0432\u043e, \u043e\u043d \u0437\u0430\u043f\u0435\u0447\u0430\u0442\u0430\u043b~\u0432\u0440\u0430\u0442\u0430 \u0432 \u043c\u0438\u0440 \u0434\u0435\u043c\u043e\u043d\u043e\u0432.~ \u0421\u043f\u0443\u0441\u0442\u044f \u0433\u043e\u0434\u044b \u0434\u0435\u043c\u043e\u043d\u044b \u0441\u043d\u043e\u0432\u0430~\u0432\u0442\u043e\u0440\u0433\u043b\u0438\u0441\u044c \u0432 \u043d\u0430\u0448 \u043c\u0438\u0440.~ \u041d\u0435\u0443\u0436\u0435\u043b\u0438 \u0447\u0435\u043b\u043e\u0432\u0435\u0447\u0435\u0441\u0442\u0432\u043e \u043e\u0431\u0440\u0435-~\u0447\u0435\u043d\u043e? \u041d\u043e \u0435\u0441\u0442\u044c \u043d\u0430\u0434\u0435\u0436\u0434\u0430!~\u0427\u0435\u043b\u043e\u0432\u0435\u043a \u0441 \u043c\u0430\u0433\u0438\u0447\u0435\u0441\u043a\u043e\u0439 \u043f\u0440\u0430\u0432\u043e\u0439~\u0440\u0443\u043a\u043e\u0439 \u0441\u043f\u043e\u0441\u043e\u0431\u0435\u043d \u0441\u043f\u0430\u0441\u0442\u0438 \u043d\u0430\u0441.~\u0421\u043f\u0430\u0441\u0442\u0438 \u043c\u0438\u0440...";
        new String("\u041d\u0430\u0436\u043c\u0438 \u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u043f\u0443\u0441\u0442\u0438\u0442\u044c");
        killAllText = "\u0423\u043d\u0438\u0447\u0442\u043e\u0436\u044c \u0432\u0441\u0435\u0445 \u0432\u0440\u0430\u0433\u043e\u0432!";
        bossMission0 = "\u0418\u0444\u0440\u0438\u0442 \u0414\u0436\u0438\u043d\u0438. \u0412\u043e\u0441\u043f\u043b\u0430\u043c\u0435\u043d\u044f\u044e\u0449\u0430\u044f \u0442\u044e\u0440\u044c\u043c\u0430.";
        bossMission1 = "\u041b\u0438\u043a\u0432\u0438\u0434\u0430\u0446\u0438\u044f \u0432\u0435\u0434\u044c\u043c\u0438\u043d\u044b\u0445 \u043f\u0438\u0440\u0430\u043d\u0438\u0439";
        stylePointsLabel = "\u041e\u0447\u043a\u0438 \u0441\u0442\u0438\u043b\u044f";
        gunText0 = "\u0421\u0438\u043d\u044f\u044f \u0420\u043e\u0437\u0430:\u043a\u0440\u0443\u043f\u043d\u043e\u043a\u0430\u043b\u0438\u0431\u0435\u0440\u043d\u044b\u0439 \u0440\u0435\u0432\u043e\u043b\u044c\u0432\u0435\u0440 \u041d\u0435\u0440\u043e";
        new String("\u0423\u0440\u043e\u0432\u0435\u043d\u044c \u0436\u0438\u0437\u043d\u0438");
        new String("\u041c\u0430\u0433\u0438\u0447\u0435\u0441\u043a\u0430\u044f \u043f\u0440\u0430\u0432\u0430\u044f \u0440\u0443\u043a\u0430");
        new String("\u0427\u0438\u0441\u043b\u043e \u043a\u0440\u0430\u0441\u043d\u044b\u0445 \u0434\u0443\u0448");
        achievementTitle4 = "\u041a\u0440\u043e\u0432\u044c \u043a\u0440\u0443\u043f\u043d\u043e\u0433\u043e \u0440\u043e\u0433\u0430\u0442\u043e\u0433\u043e \u0441\u043a\u043e\u0442\u0430";
        achievementTitle5 = "\u0411\u043e\u0433 \u0432\u043e\u0439\u043d\u044b";
        achievementTitle6 = "\u0418\u0437\u0431\u0435\u0439\u0442\u0435 \u0432\u0441\u0435\u0445";
        achievementTitle7 = "\u0416\u0435\u043b\u0435\u0437\u043d\u044b\u0439 \u041a\u0430\u0440\u043f\u0435\u043d\u0442\u0435\u0440";
        achievementTitle8 = "\u041e\u0440\u0443\u0436\u0435\u0439\u043d\u044b\u0439 \u0431\u0430\u0440\u043e\u043d";
        achievementTitle9 = "\u0422\u044b \u041d\u0435\u0440\u043e";
        achievementText4 = "\u0423\u0440\u043e\u0432\u0435\u043d\u044c \u0436\u0438\u0437\u043d\u0438 \u0431\u043e\u043b\u044c\u0448\u0435 200";
        achievementText5 = "\u0423\u0431\u0438\u0442\u043e 500 \u043c\u043e\u043d\u0441\u0442\u0440\u043e\u0432";
        achievementText6 = "\u0427\u0435\u043c\u043f\u0438\u043e\u043d \u0430\u0440\u0435\u043d\u044b";
        achievementText7 = "\u041c\u0435\u0447\u0438 \u043f\u043e\u043b\u043d\u043e\u0441\u0442\u044c\u044e \u0441\u043e\u0431\u0440\u0430\u043d\u044b";
        achievementText8 = "\u041f\u0438\u0441\u0442\u043e\u043b\u0435\u0442 \u043f\u043e\u043b\u043d\u043e\u0441\u0442\u044c\u044e \u0443\u043b\u0443\u0447\u0448\u0435\u043d";
        achievementText9 = "\u0421\u043e\u0431\u0440\u0430\u043d\u044b \u0432\u0441\u0435 \u0444\u0440\u0430\u0433\u043c\u0435\u043d\u0442\u044b \u0437\u043d\u0430\u043a\u043e\u0432";
        gunText1 = "\u0414\u0432\u0443\u0441\u0442\u0432\u043e\u043b\u044c\u043d\u044b\u0439 \u0434\u0440\u043e\u0431\u043e\u0432\u0438\u043a: \u0448\u0438\u0440\u043e\u043a\u0438\u0439 \u0434\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0430\u0442\u0430\u043a\u0438";
        gunText2 = "\u0428\u0430\u0438\u043d\u0433: \u043c\u043e\u0449\u043d\u044b\u0439 \u043f\u0438\u0441\u0442\u043e\u043b\u0435\u0442";
        bossMission2 = "\u0411\u043e\u0439 \u043d\u0430\u0441\u043c\u0435\u0440\u0442\u044c \u0441 \u0430\u043d\u0433\u0435\u043b\u044c\u0441\u043a\u0438\u043c\u0438 \u043a\u0440\u044b\u043b\u044c\u044f\u043c\u0438";
        timedMission0 = "\u0423\u0431\u0435\u0439 \u0432\u0441\u0435\u0445 \u043c\u043e\u043d\u0441\u0442\u0440\u043e\u0432 \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0438 \u043c\u0438\u043d\u0443\u0442\u044b";
        timedMission1 = "\u0423\u0431\u0435\u0439 \u0432\u0441\u0435\u0445 \u0432\u0440\u0430\u0433\u043e\u0432 \u0432 \u0442\u0435\u0447\u0435\u043d\u0438\u0435 \u043e\u0434\u043d\u043e\u0439 \u043c\u0438\u043d\u0443\u0442\u044b";
        terminalMission0 = "\u0423\u043d\u0438\u0447\u0442\u043e\u0436\u044c \u0432\u0440\u0430\u0433\u0430 \u0447\u0442\u043e\u0431\u044b \u0434\u043e\u0441\u0442\u0438\u0447\u044c \u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u0430";
        barrelMission = "\u0423\u043d\u0438\u0447\u0442\u043e\u0436\u044c\u0442\u0435 \u0432\u0441\u0435 \u0431\u043e\u0447\u043a\u0438";
        terminalMission1 = "\u0423\u043d\u0438\u0447\u0442\u043e\u0436\u044c \u0432\u0440\u0430\u0433\u0430 \u0447\u0442\u043e\u0431\u044b \u0434\u043e\u0441\u0442\u0438\u0447\u044c \u0442\u0435\u0440\u043c\u0438\u043d\u0430\u043b\u0430";
        rescueMission = "\u0423\u043d\u0438\u0447\u0442\u043e\u0436\u044c \u0432\u0441\u0435\u0445 \u0432\u0440\u0430\u0433\u043e\u0432 \u0438 \u0441\u043f\u0430\u0441\u0438 \u0414\u0436\u0435\u0439 \u041b\u0438";
        new String("\u041f\u0440\u043e\u0436\u0438\u0432\u0438 \u043a\u0430\u043a \u043c\u043e\u0436\u043d\u043e \u0434\u043e\u043b\u044c\u0448\u0435");
        rankNone = "\u041d\u0435\u0442";
        rankC = "C";
        rankB = "B";
        rankA = "A";
        rankS = "S";
        new String("\u041d\u0430\u0436\u043c\u0438 \u043b\u044e\u0431\u0443\u044e \u043a\u043d\u043e\u043f\u043a\u0443 \u0434\u043b\u044f \u0438\u0433\u0440\u044b");
        slash = "/";
        hideHint = "\u041d\u0430\u0436\u043c\u0438 \u041e\u041a \u0447\u0442\u043e\u0431\u044b \u0441\u043a\u0440\u044b\u0442\u044c\u0441\u044f";
        timeLabel = "\u0412\u0440\u0435\u043c\u044f \u0438\u0433\u0440\u044b:";
        killsLabel = "\u041a\u043e\u043b\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u0443\u0431\u0438\u0442\u044b\u0445:";
        styleLabel = "\u0414\u0432\u0438\u0436\u0435\u043d\u0438\u0435 \u0440\u043e\u0441\u043a\u043e\u0448\u0438:";
        gradeLabel = "\u041e\u0446\u0435\u043d\u043a\u0430:";
        levelLabel = "\u0423\u0440\u043e\u0432\u0435\u043d\u044c:";
        offText = "\u0412\u044b\u043a\u043b";
        backToMenuPrompt = "\u0412\u0435\u0440\u043d\u0443\u0442\u044c\u0441\u044f \u0432 \u043c\u0435\u043d\u044e?";
        arenaText = "\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043d\u0430 \u0430\u0440\u0435\u043d\u0443";
        yesText = "\u0414\u0430";
        noText = "\u041d\u0435\u0442";
        restartPrompt = "\u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u044c \u0438\u0433\u0440\u0443?";
        String[] upgradeTexts = {roleUpgradeText, swordUpgradeText, gunUpgradeText};
        swordDescriptions = new String[]{swordText0, swordText1, swordText2, swordText3, swordText4};
        gunDescriptions = new String[]{gunText0, gunText1, gunText2};
        // Ten achievement titles and ten descriptions in matching order. The achievement screen
        // indexes both with values from 0 to 9.
        achievementTitles = new String[]{achievementTitle0, achievementTitle1, achievementTitle2, achievementTitle3,
                achievementTitle4, achievementTitle5, achievementTitle6, achievementTitle7, achievementTitle8,
                achievementTitle9};
        achievementDescriptions = new String[]{achievementText0, achievementText1, achievementText2, achievementText3,
                achievementText4, achievementText5, achievementText6, achievementText7, achievementText8,
                achievementText9};
        // Stages 0..3 of every group share the kill-all line, stages 4 and 5 differ per group, and
        // stage 6 holds the group's boss line.
        group0Missions = new String[]{killAllText, killAllText, killAllText, killAllText, timedMission0, timedMission1, bossMission0};
        group1Missions = new String[]{killAllText, killAllText, killAllText, killAllText, terminalMission0, barrelMission, bossMission1};
        group2Missions = new String[]{killAllText, killAllText, killAllText, killAllText, terminalMission1, rescueMission, bossMission2};
        // Label drawn for each mainMenuIndex. Without a save row 0 shows label0 and row 1 label1;
        // with a save the first two swap. This matches update, where row 0 then opens stage select
        // and row 1 starts a new game.
        mainMenuLabels = new Canvas[]{label0, label1, label3, label4, label5, label6};
        continueMenuLabels = new Canvas[]{label1, label0, label3, label4, label5, label6};
        // Entry 0 is the unPass image and entry 1 the pass image. icons draws the selected stage
        // or achievement and grayIcons the others, so every flag used as an index must be 0 or 1.
        grayIcons = new Canvas[]{unPassIconGray, passIconGray};
        icons = new Canvas[]{unPassIcon, passIcon};
        taskImages = new Canvas[]{task0, task1, task2};
        // Five rank names for indexes 0..4. The stage select screen draws entry 0.
        rankNames = new String[]{rankNone, rankC, rankB, rankA, rankS};
        bossImages = new Canvas[]{fireMonster, dand, boss2, boss3};
        swordImages = new Canvas[]{sword0, sword1, sword2, sword3, sword4};
        gunImages = new Canvas[]{gun0, gun1, gun2};
        playTime = 0;
        killCount = 0;
        rankIndex = 0;
        comboCount = 0;
        enemyFrames1 = new Canvas[]{image4_1, image4_1, image6_1, image6_1};
        enemyFrames2 = new Canvas[]{image4_2, image4_2, image6_2, image6_2};
        enemyFrames3 = new Canvas[]{image2_2, image4_2, image6_2, image8_2};
        bigEnemyFrames1 = new Canvas[]{image5_1, image9_1};
        bigEnemyFrames2 = new Canvas[]{image5_2, image9_2};
        badgeBallSprite = new Sprite(badgeBallAnim, 0, 0, 0);
        resultLabels = new String[]{timeLabel, killsLabel, styleLabel, gradeLabel};
        resultPage = 0;
        resultStep = 0;
        logo0Frame = 0;
        logo0Next = 0;
        logo1Frame = 0;
        logo1Next = 0;
        titleSprite = new Sprite(titlesAnim, 5, 12, 0);
        splashFrame = 0;
        splashNext = 0;
        knifeSlideSprite = new Sprite(knifeAnim, 2, 0, 0);
        knifeMenuSprite = new Sprite(knifeAnim, 2, 0, 0);
        knifeExitSprite = new Sprite(knifeAnim, 1, 3, 0);
        knifeEndSprite = new Sprite(knifeAnim, 0, 0, 0);
        introFrame = 0;
        introNext = 0;
        loadingBackSprite = new Sprite(titlesAnim, 6, 3, 0);
        loadingFillSprite = new Sprite(titlesAnim, 3, 2, 0);
        transitionFrame = 0;
        transitionNext = 0;
        transitionSprite = new Sprite(titlesAnim, 3, 2, 0);
        transitionIdleSprite = new Sprite(titlesAnim, 4, 4, 0);
        resumeState = -2;
        state = -1;
        nextState = 0;
        stateTicks = 0;
        previousState = -1;
        // Sized for state numbers up to 49. changeState writes returnStates[target], so a target
        // of 50 or more would throw ArrayIndexOutOfBoundsException.
        returnStates = new int[50];
        helpLines = new String[]{"\u042d\u0442\u043e \u0433\u043e\u0440\u0438\u0437\u043e\u043d\u0442\u0430\u043b\u044c\u043d\u044b\u0439 \u0432\u0430\u0440\u0438\u0430\u043d\u0442 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u0438\u044f \u0442\u0443\u0440\u0430",
                "\u0418\u0433\u0440\u043e\u043a\u0438",
                "\u0411\u043e\u0440\u0438\u0441\u044c \u0437\u0430 \u0441\u043f\u0430\u0441\u0435\u043d\u0438\u0435 \u043c\u0438\u0440\u0430",
                "\u0420\u043e\u043b\u044c \u0433\u0435\u0440\u043e\u044f",
                "\u041a\u043d\u043e\u043f\u043a\u0438 2,4,6,8 : \u043f\u0435\u0440\u0435\u0434\u0432\u0438\u0436\u0435\u043d\u0438\u0435",
                "\u041a\u043d\u043e\u043f\u043a\u0438 \u0426\u0415\u041d\u0422\u0420 \\ 5 : \u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u043c\u0435\u0447",
                "\u041a\u043d\u043e\u043f\u043a\u0430 7: \u0432\u044b\u0441\u0442\u0440\u0435\u043b \u0438\u0437 \u043f\u0438\u0441\u0442\u043e\u043b\u0435\u0442\u0430",
                "\u041a\u043d\u043e\u043f\u043a\u0430 9 : \u041e\u0441\u0432\u043e\u0431\u043e\u0434\u0438\u0442\u044c \u0441\u0438\u043b\u0443 \u043f\u0435\u0440\u0447\u0430\u0442\u043a\u0438"};
    }

    // The x argument is not used; the panel always spans the screen width.
    public static void drawPanel(int x, int y) {
        // The panel body is a filled rectangle 216 by 82 starting 9 pixels below y. The border
        // tiles and corner pieces come after it so they are drawn over its edges.
        Hud.fillRect(11, y + 9, 216, 82, 1677721600);
        Hud.tileImage(topLineFrame, 19, y + 88, 204, 4);
        Hud.tileImage(sideLineFrame, 10, y + 11, 4, 75);
        Hud.tileImage(sideLineFrame, 227, y + 10, 4, 78);
        Hud.drawImage(lineFrame2, 8, y + 80, 0, 20);
        Hud.tileImage(topLineFrame, 18, y + 7, 203, 4);
        Hud.drawImage(lineFrame2, 171, y + 80, 2, 20);
        Hud.drawImage(lineFrame1, 7, y + 4, 0, 20);
        Hud.drawImage(lineFrame1, 179, y + 4, 2, 20);
        // The lineFrame3 pieces sit at y itself, above the top border: one at x 93 and one at x
        // 119, the second passed 2 as the fourth argument.
        Hud.drawImage(lineFrame3, 93, y, 0, 20);
        Hud.drawImage(lineFrame3, 119, y, 2, 20);
    }

    /**
     * Draws the soft-key plate as two softKeyFrame copies on row 280. The second copy is 32 pixels
     * right of x and is passed 2 as the fourth argument.
     */
    private static void drawSoftKeyFrame(int x, int y) {
        Hud.drawImage(softKeyFrame, x, 280, 0, 20);
        Hud.drawImage(softKeyFrame, x + 32, 280, 2, 20);
    }

    /**
     * Backdrop for the menu screens: the background image in two halves at x 0 and 120, then a
     * bordered box from y 79 down to about y 268, built from the same line pieces as drawPanel.
     */
    private static void drawBackground() {
        Hud.drawImage(background, 0, 0, 0, 20);
        Hud.drawImage(background, 120, 0, 2, 20);
        Hud.tileImage(sideLineFrame, 10, 90, 4, 165);
        Hud.tileImage(sideLineFrame, 227, 87, 4, 175);
        Hud.tileImage(topLineFrame, 18, 86, 203, 4);
        Hud.tileImage(topLineFrame, 19, 264, 204, 4);
        Hud.drawImage(lineFrame1, 7, 83, 0, 20);
        Hud.drawImage(lineFrame1, 179, 83, 2, 20);
        Hud.drawImage(lineFrame3, 93, 79, 0, 20);
        Hud.drawImage(lineFrame3, 119, 79, 2, 20);
        Hud.drawImage(lineFrame2, 9, 256, 0, 20);
        Hud.drawImage(lineFrame2, 171, 256, 2, 20);
    }

    /**
     * Backdrop plus soft-key plates at x 10 and x 167 along the bottom.
     */
    private static void drawMenuFrame() {
        drawBackground();
        drawSoftKeyFrame(10, 280);
        drawSoftKeyFrame(167, 280);
    }

    /**
     * Menu frame with label7 on the left soft key and label8 on the right. Screens 7, 8, 10, 20
     * and 22 draw it, and their loaders list label7 and label8 for this reason.
     */
    private static void drawConfirmFrame() {
        drawMenuFrame();
        Hud.drawImage(label7, 41, 293, 0, 17);
        Hud.drawImage(label8, 195, 293, 0, 20);
    }

    /**
     * Menu frame with label9 on the left and label10 on the right. Screens 3, 4, 5, 6, 11, 12, 14,
     * 15, 19, 21 and 24 draw it, and each of their loaders lists both labels.
     */
    private static void drawBackFrame() {
        drawMenuFrame();
        Hud.drawImage(label9, 41, 292, 0, 17);
        Hud.drawImage(label10, 198, 293, 0, 17);
    }

    /**
     * Builds a box from four wFrame copies in a two-by-two grid, 55 pixels apart across and 20
     * down, each passed a different fourth argument from 0 to 3. The sword and gun screens place
     * it at (63, 110); the weapon choice screen places one per row.
     */
    private static void drawWFrame(int x, int y) {
        Hud.drawImage(wFrame, x + 55, y, 0, 20);
        Hud.drawImage(wFrame, x, y, 2, 20);
        Hud.drawImage(wFrame, x + 55, y + 20, 1, 20);
        Hud.drawImage(wFrame, x, y + 20, 3, 20);
    }

    /**
     * Draws one page of up to five lines centred on x 120 from y 95, then the page markers. It
     * also sets pageSize and pageCount, which the page keys in update read, and brings an
     * out-of-range page back into range.
     */
    private static void drawPagedText(String[] lines) {
        pageSize = 5;
        // Ceiling division: 8 lines give (8 - 1) / 5 + 1 = 2 pages, 5 lines give 1 and 6 give 2.
        // An empty array gives -1 / 5 + 1 = 1 page, because Java integer division truncates toward
        // zero.
        pageCount = (lines.length - 1) / pageSize + 1;
        // Wraps the page by adding pageCount once: with 2 pages, -1 becomes 1 and 2 becomes 0.
        if (page >= pageCount || page < 0) {
            page = (page + pageCount) % pageCount;
        }
        int first = page * pageSize;
        int row;
        for (row = 0; row < pageSize && first + row < lines.length; row++) {
            Hud.drawText(font, lines[first + row], 120, 95 + row * (Settings.lineHeight + 1), 17, -1);
        }
        // "<<" appears on every page but the first and ">>" on every page but the last. ">>" is
        // offset by the width of "<<" in the system font, so the two sit side by side when both
        // are shown.
        if (page != 0) {
            Hud.drawString("<<", Settings.pagerX, 95 + row * (Settings.lineHeight + 5), 17, 16777215);
        }
        if (page != pageCount - 1) {
            Hud.drawString(">>", Settings.pagerX + Settings.systemFont.stringWidth("<<"),
                    95 + row * (Settings.lineHeight + 5), 17, 16777215);
        }
    }

    /**
     * Advances the current state by one tick. Each case reads InputState, moves counters or data
     * and may call changeState. The stateTicks increment at the end runs for every state,
     * including the tick on which a change was requested.
     */
    public static void update() {
        switch (state) {
            // Start value: the first tick requests the sound prompt, state 7, through the loader.
            case -1: {
                changeState(7);
                break;
            }
            // Logo 0: logo0Frame counts ticks. On the tick it equals 12, logo 1 is requested and
            // next is set to 11, so the frame stays at 12 while loading runs.
            case 0: {
                logo0Next = logo0Frame;
                if (logo0Frame == 12) {
                    changeState(1);
                    logo0Next = 11;
                }
                logo0Frame = ++logo0Next;
                break;
            }
            // Logo 1: on the tick logo1Frame equals 40, music is loaded and then the sound prompt
            // is requested.
            case 1: {
                logo1Next = logo1Frame;
                if (logo1Frame == 40) {
                    GameController.loadMusic();
                    changeState(7);
                    logo1Next = 40;
                }
                logo1Frame = ++logo1Next;
                break;
            }
            // Title screen. splashFrame selects the phase: 0 waits for a key, 1..5 slide the knife
            // in, 6 is the menu, and 7..11 and 12..16 are short knife animations started from the
            // menu that lead back to it. paint draws the matching sprite for each range.
            case 2: {
                splashNext = splashFrame;
                // The slide resets knifeX to 357 on frame 1. Since 357 - 5 * 46 = 127, five frames
                // of 46 pixels cover the distance to x 127, where the menu knife is drawn.
                if (splashFrame >= 1 && splashFrame <= 5) {
                    if (splashFrame == 1) {
                        knifeX = 357;
                    }
                    knifeX = GameState.approach(knifeX, 127, -46);
                } else if (splashFrame == 0) {
                    splashNext = -1;
                    if (InputState.anyKeyPressed()) {
                        splashNext = 0;
                    }
                    GameController.playGameMusic(0);
                } else if (splashFrame == 6) {
                    splashNext = 5;
                    GameData.mainMenuIndex = GameState.cycleVertical(GameData.mainMenuIndex, 5);
                    if (InputState.isPressed(16)) {
                        // Rows without a save: 0 starts a new game through the story intro (13)
                        // after resetGame, 1 opens stage select, 2 setup, 3 help, 4 about and 5
                        // the exit prompt.
                        if (!GameFlags.hasSave) {
                            switch (GameData.mainMenuIndex) {
                                case 0: {
                                    changeState(13);
                                    // changeState only records the request, so resetGame completes
                                    // in this tick, before the loader's first tick.
                                    GameController.resetGame();
                                    GameFlags.hasSave = false;
                                    break;
                                }
                                case 1: {
                                    // Stage select opens on group 0, stage 0, with the stage map
                                    // active (stageMapFocus 1) rather than the group tabs.
                                    GameData.groupIndex = 0;
                                    GameData.stageMapFocus = 1;
                                    GameData.group0Stage = 0;
                                    changeState(14);
                                    break;
                                }
                                case 2: {
                                    changeState(4);
                                    break;
                                }
                                case 3: {
                                    changeState(5);
                                    break;
                                }
                                case 4: {
                                    changeState(3);
                                    break;
                                }
                                case 5: {
                                    changeState(8);
                                    break;
                                }
                                default:
                                    break;
                            }
                        } else {
                            // With a save the first two rows swap: row 0 opens stage select and
                            // row 1 starts a new game. Rows 2..5 match the other branch.
                            switch (GameData.mainMenuIndex) {
                                case 0: {
                                    GameData.groupIndex = 0;
                                    GameData.stageMapFocus = 1;
                                    GameData.group0Stage = 0;
                                    changeState(14);
                                    break;
                                }
                                case 1: {
                                    changeState(13);
                                    GameController.resetGame();
                                    break;
                                }
                                case 2: {
                                    changeState(4);
                                    break;
                                }
                                case 3: {
                                    changeState(5);
                                    break;
                                }
                                case 4: {
                                    changeState(3);
                                    break;
                                }
                                case 5: {
                                    changeState(8);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }
                    // Key 1 jumps to frame 7 and key 2 to frame 12, each starting a five-frame
                    // knife animation. With both keys pressed key 2 wins because it is checked
                    // last. Both are checked after the confirm, so a confirm on the same tick
                    // still requests its state.
                    if (InputState.isPressed(1)) {
                        splashNext = 6;
                    }
                    if (InputState.isPressed(2)) {
                        splashNext = 11;
                    }
                    GameController.playGameMusic(0);
                } else if (splashFrame >= 7 && splashFrame <= 11) {
                    if (splashFrame == 11) {
                        splashNext = 5;
                    }
                } else if (splashFrame == 16) {
                    splashNext = 5;
                }
                splashFrame = ++splashNext;
                break;
            }
            // About screen: key 32 or 80 returns to the title screen.
            case 3: {
                if (!InputState.isPressed(32) && !InputState.isPressed(80)) break;
                changeState(2);
                break;
            }
            // Setup screen: the horizontal keys toggle soundOption between 0 and 1. Key 32 or 80
            // requests the title screen, while the rest of the case still runs on that tick.
            case 4: {
                if (InputState.isPressed(32) || InputState.isPressed(80)) {
                    changeState(2);
                }
                // soundOption is 0 for off and 1 for on, and Settings.soundOn is set from it
                // on every tick.
                if ((GameData.soundOption = GameState.cycleHorizontal(GameData.soundOption, 1)) == 0) {
                    Settings.soundOn = false;
                } else {
                    Settings.soundOn = true;
                }
                // With sound off, music is stopped on every tick spent here.
                if (GameData.soundOption == 0) {
                    GameController.stopMusic();
                    break;
                }
                // previousState is the screen left to reach this one. For the menu screens listed
                // here nothing more happens. For any other, such as the resume prompt 23, sound on
                // resets currentMusic and bossTrack to -1 each tick and resumes boss music in a
                // boss fight; outside a fight, group 1 plays track 2.
                if (previousState == 2 || previousState == 3 || previousState == 4 || previousState == 5 || previousState == 24
                        || previousState == 11 || previousState == 12 || previousState == 13 || previousState == 14
                        || previousState == 15) break;
                if (GameFlags.stageGroup == 0 || GameFlags.stageGroup == 2) {
                    GameController.currentMusic = -1;
                    GameController.bossTrack = -1;
                    if (GameFlags.inBossFight) {
                        GameController.resumeBossMusic();
                    }
                }
                if (GameFlags.stageGroup != 1) break;
                GameController.currentMusic = -1;
                GameController.bossTrack = -1;
                if (GameFlags.inBossFight) {
                    GameController.resumeBossMusic();
                    break;
                }
                GameController.playGameMusic(2);
                break;
            }
            // Help screen: key 32 or 80 returns to the title screen, and keys 4 and 8 step the
            // page within 0..pageCount - 1.
            case 5: {
                if (InputState.isPressed(32) || InputState.isPressed(80)) {
                    changeState(2);
                }
                // Key 4 ends the case even on page 0, so key 8 is not tested on a tick when key 4
                // is pressed.
                if (InputState.isPressed(4)) {
                    if (page > 0) {
                        --page;
                    }
                    break;
                }
                if (InputState.isPressed(8) && page < pageCount - 1) {
                    ++page;
                }
                break;
            }
            // Achievement screen: key 80 goes back to whichever state opened it, taken from
            // returnStates[6].
            case 6: {
                if (!InputState.isPressed(80)) break;
                returnToPreviousState();
                break;
            }
            // Sound prompt: key 32 answers with sound on and key 80 with sound off, and both lead
            // to the title screen.
            case 7: {
                if (!InputState.isPressed(32) && !InputState.isPressed(80)) break;
                changeState(2);
                // soundOn is true unless key 80 is down, so with both keys pressed sound ends up
                // off. soundOption stores 1 or 0 to match.
                GameData.soundOption = (Settings.soundOn = !InputState.isPressed(80)) ? 1 : 0;
                break;
            }
            // Exit prompt: key 80 returns to the title screen, and key 16 or 32 sets
            // GameState.exitRequested.
            case 8: {
                if (InputState.isPressed(80)) {
                    changeState(2);
                }
                if (!InputState.isPressed(16) && !InputState.isPressed(32)) break;
                GameState.exitRequested = true;
                break;
            }
            // Upgrade menu: key 16 or 32 opens the role (15), sword (11) or gun (12) screen for
            // the row under the cursor. Key 80 goes back to stage select.
            case 9: {
                if (InputState.isPressed(16) || InputState.isPressed(32)) {
                    // upgradeMenuIndex is the cursor of this menu, 0..2, advanced in paint. Rows 0,
                    // 1 and 2 open states 15, 11 and 12, in the order the rows are drawn.
                    switch (GameData.upgradeMenuIndex) {
                        case 0: {
                            changeState(15);
                            break;
                        }
                        case 1: {
                            changeState(11);
                            break;
                        }
                        case 2: {
                            changeState(12);
                            break;
                        }
                        default:
                            break;
                    }
                }
                if (!InputState.isPressed(80)) break;
                changeState(14);
                break;
            }
            // Prompt shown after a stage is picked: key 32 opens the upgrade menu and key 80 goes
            // to the loading bar, state 17, which leads into the level.
            case 10: {
                if (InputState.isPressed(32)) {
                    changeState(9);
                }
                if (!InputState.isPressed(80)) break;
                changeState(17);
                break;
            }
            // Sword upgrade screen; key 80 returns to the upgrade menu.
            case 11: {
                if (InputState.isPressed(80)) {
                    changeState(9);
                }
                if (InputState.isPressed(16) || InputState.isPressed(32)) {
                    upgraded = true;
                    // One blue soul buys one level, and only while swordLevel is below
                    // swordMaxLevel. The count lives in swordUpgrades[0] and is copied to swordBar,
                    // swordLevel and swordLevelText, so the bar and the number drawn in paint
                    // agree.
                    if (Settings.blueSouls > 0 && Settings.swordLevel < Settings.swordMaxLevel) {
                        // Example: with 3 blue souls and swordUpgrades[0] at 2 under a maximum of
                        // 5, one confirm leaves 2 souls, level 3 and swordBar 3, with
                        // blueSoulsText "2" and swordLevelText "3".
                        --Settings.blueSouls;
                        GameData.blueSoulsText = Settings.blueSouls + "";
                        GameController.swordUpgrades[0]++;
                        GameData.swordBar = GameController.swordUpgrades[0];
                        Settings.swordLevel = GameController.swordUpgrades[0];
                        GameData.swordLevelText = Settings.swordLevel + "";
                        GameController.swordUpgrades[0] = Settings.swordLevel;
                    }
                    // The save runs on every confirm, including one where no soul could be spent
                    // or the level was already at its maximum.
                    GameFlags.save();
                }
                if (!InputState.isPressed(4) && !InputState.isPressed(8)) break;
                // Keys 4 and 8 copy swordUpgrades[0] into the displayed values again without buying
                // anything.
                GameData.swordBar = GameController.swordUpgrades[0];
                Settings.swordLevel = GameController.swordUpgrades[0];
                GameData.swordLevelText = Settings.swordLevel + "";
                break;
            }
            // Gun upgrade screen, handled like the sword screen; key 80 returns to the upgrade
            // menu.
            case 12: {
                if (InputState.isPressed(80)) {
                    changeState(9);
                }
                if (InputState.isPressed(16) || InputState.isPressed(32)) {
                    upgraded = true;
                    // Same scheme as the sword screen, using gunLevel, gunMaxLevel and
                    // gunUpgrades[0], copied into gunBar and gunLevelText.
                    if (Settings.blueSouls > 0 && Settings.gunLevel < Settings.gunMaxLevel) {
                        // Example: 1 blue soul with gunUpgrades[0] at 1 and gunMaxLevel 4 gives 0
                        // souls and level 2. A further confirm buys nothing, since no souls
                        // remain.
                        --Settings.blueSouls;
                        GameData.blueSoulsText = Settings.blueSouls + "";
                        GameController.gunUpgrades[0]++;
                        GameData.gunBar = GameController.gunUpgrades[0];
                        Settings.gunLevel = GameController.gunUpgrades[0];
                        GameData.gunLevelText = Settings.gunLevel + "";
                        GameController.gunUpgrades[0] = Settings.gunLevel;
                    }
                    // Saved on every confirm, whether or not a level was bought.
                    GameFlags.save();
                }
                // Keys 4 and 8 copy gunUpgrades[0] into gunBar, gunLevel and gunLevelText again
                // without spending anything.
                if (!InputState.isPressed(4) && !InputState.isPressed(8)) break;
                GameData.gunBar = GameController.gunUpgrades[0];
                Settings.gunLevel = GameController.gunUpgrades[0];
                GameData.gunLevelText = Settings.gunLevel + "";
                break;
            }
            // Story intro: any key requests stage select. introFrame counts 0..78 and then holds
            // at 78.
            case 13: {
                if (InputState.anyKeyPressed()) {
                    changeState(14);
                }
                introNext = introFrame;
                // introScrollX is set to 31 on frame 0, and approach is called on every tick of
                // 0..78, including the ticks on which the frame is held at 78.
                if (introFrame >= 0 && introFrame <= 78) {
                    if (introFrame == 0) {
                        introScrollX = 31;
                    } else if (introFrame == 78) {
                        introNext = 77;
                    }
                    introScrollX = GameState.approach(introScrollX, -116, -1);
                }
                introFrame = ++introNext;
                break;
            }
            // Stage select. On every tick it clears the boss fight flag, refreshes the stage locks
            // and sets menu music. Then the confirm, back and cursor keys are handled, with
            // stageMapFocus choosing between the group tabs (0) and a group's stage map (1).
            case 14: {
                GameFlags.inBossFight = false;
                GameController.unlockAllStages();
                GameController.stopBossMusic();
                GameController.playGameMusic(0);
                if (InputState.isPressed(80)) {
                    changeState(2);
                }
                // The confirm is checked before this tick's cursor moves, so it acts on the stage
                // index left by the previous tick. A stage whose unlocked entry is 0 ignores the
                // confirm.
                if (InputState.isPressed(16) || InputState.isPressed(32)) {
                    switch (GameFlags.stageGroup = GameData.groupIndex) {
                        case 0: {
                            if (GameData.group0Unlocked[GameData.group0Stage] != 0) {
                                // selectedLevel counts seven stages per group: group 1, stage 3
                                // gives 1 * 7 + 3 = 10, and group 2, stage 6 gives 20.
                                GameFlags.selectedLevel = GameFlags.stageGroup * 7 + GameData.group0Stage;
                                changeState(10);
                            }
                            break;
                        }
                        case 1: {
                            if (GameData.group1Unlocked[GameData.group1Stage] != 0) {
                                GameFlags.selectedLevel = GameFlags.stageGroup * 7 + GameData.group1Stage;
                                changeState(10);
                            }
                            break;
                        }
                        case 2: {
                            if (GameData.group2Unlocked[GameData.group2Stage] != 0) {
                                GameFlags.selectedLevel = GameFlags.stageGroup * 7 + GameData.group2Stage;
                                changeState(10);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                // stageMapFocus 0 means the cursor is on the group tabs. cycleHorizontal with
                // maximum 2 picks one of the three groups.
                if (GameData.stageMapFocus == 0) {
                    GameData.groupIndex = GameState.cycleHorizontal(GameData.groupIndex, 2);
                    // stateTicks is forced to 10 on every tick on the tabs, so the increment at
                    // the end of update leaves it at 11. A change of state made above keeps its 0.
                    if (state == 14) {
                        stateTicks = 10;
                    }
                    GameController.updateLockedState();
                    // Key 2 moves the focus to the map. pressed is zeroed before the map block,
                    // which runs on this same tick and also tests key 2 for a move.
                    if (InputState.isPressed(2)) {
                        GameData.stageMapFocus = 1;
                        InputState.pressed = 0;
                    }
                }
                if (GameData.stageMapFocus != 1) break;
                GameController.updateLockedState();
                // mapCursor is the cursor of all three maps. It is loaded from the index of the
                // current group here and written back to that index after the moves.
                switch (GameData.groupIndex) {
                    case 0: {
                        GameController.mapCursor = GameData.group0Stage;
                        break;
                    }
                    case 1: {
                        GameController.mapCursor = GameData.group1Stage;
                        break;
                    }
                    case 2: {
                        GameController.mapCursor = GameData.group2Stage;
                        break;
                    }
                    default:
                        break;
                }
                // Index 9 in the first direction leaves the stage map for the group tabs.
                if (InputState.isPressed(1)) {
                    if ((GameController.neighbour = GameController.stageNeighbours[GameData.groupIndex][GameController.mapCursor][0]) == 9) {
                        GameData.stageMapFocus = 0;
                    } else if (GameController.neighbour != -1) {
                        GameController.mapCursor = GameController.neighbour;
                    }
                }
                // Entries 1-3 of a stageNeighbours row hold the neighbour for keys 2, 4 and 8. A
                // value of -1 means there is no neighbour and the cursor stays. neighbour
                // keeps the last value looked up.
                if (InputState.isPressed(2)
                        && (GameController.neighbour = GameController.stageNeighbours[GameData.groupIndex][GameController.mapCursor][1]) != -1) {
                    GameController.mapCursor = GameController.neighbour;
                }
                if (InputState.isPressed(4)
                        && (GameController.neighbour = GameController.stageNeighbours[GameData.groupIndex][GameController.mapCursor][2]) != -1) {
                    GameController.mapCursor = GameController.neighbour;
                }
                if (InputState.isPressed(8)
                        && (GameController.neighbour = GameController.stageNeighbours[GameData.groupIndex][GameController.mapCursor][3]) != -1) {
                    GameController.mapCursor = GameController.neighbour;
                }
                // mapCursor is written back to the index of the group on show, so each group keeps
                // its own selected stage when the tabs change.
                switch (GameData.groupIndex) {
                    case 0: {
                        GameData.group0Stage = GameController.mapCursor;
                        break;
                    }
                    case 1: {
                        GameData.group1Stage = GameController.mapCursor;
                        break;
                    }
                    case 2: {
                        GameData.group2Stage = GameController.mapCursor;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Role upgrade screen: key 80 returns to the upgrade menu, and key 16 or 32 spends a
            // red soul on life (row 0) or magic (row 1).
            case 15: {
                if (InputState.isPressed(80)) {
                    changeState(9);
                }
                if (!InputState.isPressed(16) && !InputState.isPressed(32)) break;
                // As on the weapon screens, upgraded is set and the game is saved on every
                // confirm. roleMenuIndex is the row cursor, advanced in paint: 0 for life and 1 for
                // magic.
                upgraded = true;
                // With no red souls nothing changes, but the save below still runs.
                if (Settings.redSouls > 0) {
                    switch (GameData.roleMenuIndex) {
                        case 0: {
                            // A life point costs one red soul while lifeExp is at most 499.
                            // lifeBar and lifeExp rise together.
                            if (Settings.lifeExp <= 499) {
                                --Settings.redSouls;
                                GameData.redSoulsText = Settings.redSouls + "";
                                ++GameData.lifeBar;
                                ++Settings.lifeExp;
                            }
                            // Once lifeExp reaches 500, lifeLevel is forced to 4 on each confirm,
                            // so the threshold test below then reads lifeLevelCosts[4].
                            if (Settings.lifeExp >= 500) {
                                Settings.lifeLevel = 4;
                            }
                            // When lifeBar equals the threshold in lifeLevelCosts for the current
                            // level, the level rises and lifeMax and fullLife take the next entry
                            // of healthLevels. Both counters then restart at 0. lifeLevelCosts
                            // needs an entry for lifeLevel and healthLevels one for lifeLevel + 1.
                            if (GameData.lifeLevelCosts[Settings.lifeLevel] == GameData.lifeBar) {
                                ++Settings.lifeLevel;
                                GameData.fullLife = GameController.healthLevels[Settings.lifeLevel];
                                Settings.lifeMax = GameController.healthLevels[Settings.lifeLevel];
                                GameData.lifeBar = 0;
                                Settings.lifeExp = 0;
                            }
                            // The text copies are refreshed even when nothing was bought, so paint
                            // shows the values now held.
                            GameData.lifeExpText = Settings.lifeExp + "";
                            GameData.lifeMaxText = Settings.lifeMax + "";
                            GameData.lifeLevelText = Settings.lifeLevel + "";
                            break;
                        }
                        case 1: {
                            // Magic follows the same scheme: a cap of 300, magicLevel forced to 2,
                            // thresholds in magicLevelCosts and the new maximum taken from
                            // magicLevels.
                            if (Settings.magicExp <= 299) {
                                --Settings.redSouls;
                                GameData.redSoulsText = Settings.redSouls + "";
                                ++GameData.magicBar;
                                ++Settings.magicExp;
                            }
                            // At 300 magic experience magicLevel is forced to 2, so the test below
                            // then reads magicLevelCosts[2].
                            if (Settings.magicExp >= 300) {
                                Settings.magicLevel = 2;
                            }
                            // Example: if magicLevelCosts[0] were 5, the fifth soul spent at level
                            // 0 would raise magicLevel to 1, set both maximum fields to
                            // magicLevels[1] and clear magicBar and magicExp.
                            if (GameData.magicLevelCosts[Settings.magicLevel] == GameData.magicBar) {
                                ++Settings.magicLevel;
                                GameData.fullMagic = GameController.magicLevels[Settings.magicLevel];
                                Settings.magicMax = GameController.magicLevels[Settings.magicLevel];
                                GameData.magicBar = 0;
                                Settings.magicExp = 0;
                            }
                            GameData.magicExpText = Settings.magicExp + "";
                            GameData.magicLevelText = Settings.magicLevel + "";
                            GameData.magicMaxText = Settings.magicMax + "";
                            break;
                        }
                        default:
                            break;
                    }
                }
                GameFlags.save();
                break;
            }
            // Weapon choice: key 16 or 32 goes to the loading bar (17), and key 80 goes back to
            // stage select.
            case 16: {
                if (InputState.isPressed(16) || InputState.isPressed(32)) {
                    changeState(17);
                }
                if (!InputState.isPressed(80)) break;
                changeState(14);
                break;
            }
            case 17: {
                // loadingProgress counts the loading bar up from 0, which the loader for 17 sets,
                // to 150 ticks. At 150 the level state 18 is requested.
                if (GameData.loadingProgress < 150) {
                    ++GameData.loadingProgress;
                    // isBlinkOn(9) is true for the first 9 of every 18 ticks in this state.
                    if (isBlinkOn(9)) {
                        Hud.drawImage(readingImage, 19, 294, 0, 20);
                    }
                    break;
                }
                if (GameData.loadingProgress == 150) {
                    changeState(18);
                }
                break;
            }
            // Level state: nothing runs until paint has moved transitionFrame into 18..23, the
            // range in which paint also draws the level. From then on music is kept going and the
            // level's update runs on each tick.
            case 18: {
                if (transitionFrame < 18 || transitionFrame > 23) break;
                // Both group branches make the same calls: boss music in a boss fight and track 1
                // otherwise. A group outside 0..2 gets no music call here.
                if (GameFlags.stageGroup == 0 || GameFlags.stageGroup == 2) {
                    if (GameFlags.inBossFight) {
                        GameController.playBossMusic(0);
                    } else {
                        GameController.playGameMusic(1);
                    }
                }
                if (GameFlags.stageGroup == 1) {
                    if (GameFlags.inBossFight) {
                        GameController.playBossMusic(0);
                    } else {
                        GameController.playGameMusic(1);
                    }
                }
                GameController.level.update();
                break;
            }
            // Badge screen: key 16, 32 or 80 goes back to the state that opened it.
            case 19: {
                if (!InputState.isPressed(16) && !InputState.isPressed(32) && !InputState.isPressed(80)) break;
                returnToPreviousState();
                break;
            }
            // Return-to-menu prompt opened from the system menu: key 80 goes back to the system
            // menu, and key 32 clears the level and opens the title screen.
            case 20: {
                if (InputState.isPressed(80)) {
                    changeState(21);
                }
                if (!InputState.isPressed(32)) break;
                GameFlags.clearLevel();
                changeState(2);
                break;
            }
            // System menu: key 80 restarts the level at once. Key 16 or 32 acts on
            // systemMenuIndex: 0 restarts, 1 opens help (24) and 2 opens the return-to-menu prompt
            // (20).
            case 21: {
                if (InputState.isPressed(80)) {
                    // A restart clears the checkpoint, requests state 18, calls restartLevel on
                    // this same tick and sets both music fields to -1. State 18 then starts music
                    // again in its update.
                    GameFlags.checkpoint = -1;
                    changeState(18);
                    GameState.restartLevel();
                    GameController.currentMusic = -1;
                    GameController.bossTrack = -1;
                }
                if (!InputState.isPressed(16) && !InputState.isPressed(32)) break;
                switch (GameData.systemMenuIndex) {
                    case 0: {
                        GameFlags.checkpoint = -1;
                        changeState(18);
                        GameState.restartLevel();
                        GameController.currentMusic = -1;
                        GameController.bossTrack = -1;
                        break;
                    }
                    case 1: {
                        changeState(24);
                        break;
                    }
                    case 2: {
                        changeState(20);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // Failure prompt: key 32 clears the level and goes through the loading bar into state
            // 18 again, and key 80 clears it and returns to stage select.
            case 22: {
                if (InputState.isPressed(32)) {
                    GameFlags.clearLevel();
                    changeState(17);
                }
                if (!InputState.isPressed(80)) break;
                GameFlags.clearLevel();
                changeState(14);
                break;
            }
            // Resume prompt: key 16 or -56 stops music, starts a track, returns to resumeState
            // and, when resumeState is not a menu screen, restarts level music.
            case 23: {
                if (!InputState.isPressed(16) && !InputState.isPressed(-56)) break;
                GameController.stopBossMusic();
                GameController.stopMusic();
                // Track 2 when resuming the level (18), track 0 for anything else.
                switch (resumeState) {
                    case 18: {
                        GameController.playGameMusic(2);
                        break;
                    }
                    default: {
                        GameController.playGameMusic(0);
                        break;
                    }
                }
                // Each case calls changeState with its own number, so this switch equals
                // changeState(resumeState) for 0..22 and 24. Any other value, including 23 and the
                // start value -2, leaves state at 23.
                switch (resumeState) {
                    case 0: {
                        changeState(0);
                        break;
                    }
                    case 1: {
                        changeState(1);
                        break;
                    }
                    case 2: {
                        changeState(2);
                        break;
                    }
                    case 3: {
                        changeState(3);
                        break;
                    }
                    case 4: {
                        changeState(4);
                        break;
                    }
                    case 5: {
                        changeState(5);
                        break;
                    }
                    case 6: {
                        changeState(6);
                        break;
                    }
                    case 7: {
                        changeState(7);
                        break;
                    }
                    case 8: {
                        changeState(8);
                        break;
                    }
                    case 9: {
                        changeState(9);
                        break;
                    }
                    case 10: {
                        changeState(10);
                        break;
                    }
                    case 11: {
                        changeState(11);
                        break;
                    }
                    case 12: {
                        changeState(12);
                        break;
                    }
                    case 13: {
                        changeState(13);
                        break;
                    }
                    case 14: {
                        changeState(14);
                        break;
                    }
                    case 15: {
                        changeState(15);
                        break;
                    }
                    case 16: {
                        changeState(16);
                        break;
                    }
                    case 17: {
                        changeState(17);
                        break;
                    }
                    case 18: {
                        changeState(18);
                        break;
                    }
                    case 19: {
                        changeState(19);
                        break;
                    }
                    case 20: {
                        changeState(20);
                        break;
                    }
                    case 21: {
                        changeState(21);
                        break;
                    }
                    case 22: {
                        changeState(22);
                        break;
                    }
                    case 24: {
                        changeState(24);
                        break;
                    }
                    default:
                        break;
                }
                // Same menu list as the setup screen. For any other resumeState the music fields
                // are reset, and boss music, track 1 or track 2 is chosen from the stage group,
                // the boss flag and whether the level (18) is resumed. For menu screens only the
                // fields are reset.
                if (resumeState != 2 && resumeState != 3 && resumeState != 4 && resumeState != 5 && resumeState != 24
                        && resumeState != 11 && resumeState != 12 && resumeState != 13 && resumeState != 14
                        && resumeState != 15) {
                    if (GameFlags.stageGroup == 0 || GameFlags.stageGroup == 2) {
                        GameController.currentMusic = -1;
                        GameController.bossTrack = -1;
                        if (GameFlags.inBossFight) {
                            GameController.stopMusic();
                            GameController.resumeBossMusic();
                        } else if (resumeState == 18) {
                            GameController.playGameMusic(1);
                        } else {
                            GameController.playGameMusic(2);
                        }
                    }
                    if (GameFlags.stageGroup == 1) {
                        GameController.currentMusic = -1;
                        GameController.bossTrack = -1;
                        GameController.stopAllMusic();
                        if (GameFlags.inBossFight) {
                            GameController.resumeBossMusic();
                            break;
                        }
                        GameController.playGameMusic(1);
                    }
                    break;
                }
                GameController.currentMusic = -1;
                GameController.bossTrack = -1;
                break;
            }
            // Help opened from the system menu: paged like state 5, but key 32 or 80 goes back to
            // the system menu (21).
            case 24: {
                if (InputState.isPressed(32) || InputState.isPressed(80)) {
                    changeState(21);
                }
                if (InputState.isPressed(4)) {
                    if (page > 0) {
                        --page;
                    }
                    break;
                }
                if (InputState.isPressed(8) && page < pageCount - 1) {
                    ++page;
                }
                break;
            }
            // Loading state: waits until every resource of the next screen is ready.
            case 255: {
                // Runs on the first loading tick only. Leaving the level (previousState 18) stops
                // all music and resets effects, and the resource cache is cleared before any
                // load() call of this visit.
                if (stateTicks == 1) {
                    switch (previousState) {
                        case 18: {
                            GameController.stopAllMusic();
                            GameController.effects.reset();
                            break;
                        }
                        default:
                            break;
                    }
                    ResourceCache.clear();
                }
                // loaded starts true, so a target with no case below is entered on the first
                // loading tick.
                boolean loaded = true;
                switch (nextState) {
                    case 0: {
                        loaded = logo0.load();
                        break;
                    }
                    case 1: {
                        // Save data is read once, on the first loading tick before logo 1.
                        if (stateTicks == 1) {
                            GameController.loadSaveData();
                        }
                        loaded = logo1.load();
                        break;
                    }
                    case 2: {
                        // The non-short-circuit & calls load() on every listed item on every tick,
                        // even after one has returned false. With && the calls after the first
                        // false would be skipped on that tick.
                        loaded = splash.load() & titlesAnim.load() & knifeAnim.load() & pressAnyKey.load() & label0.load()
                                & label1.load() & label2.load() & badgeMenuText.load() & label3.load() & label4.load()
                                & label5.load() & label6.load();
                        break;
                    }
                    case 3: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & aboutTitle.load() & font.load();
                        break;
                    }
                    case 4: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & setupTitle.load() & font.load() & arrow.load();
                        break;
                    }
                    case 5: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & helpTitle.load() & font.load();
                        break;
                    }
                    case 6: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & winTitle.load() & frameChoose.load() & frameUnchoose.load() & unPassIconGray.load()
                                & passIconGray.load() & unPassIcon.load() & passIcon.load() & scrollTri.load() & font.load()
                                & arrow.load() & scrollKey.load();
                        break;
                    }
                    case 7: {
                        GameController.loadSaveData();
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label7.load() & label8.load()
                                & soundTitle.load() & font.load();
                        break;
                    }
                    case 8: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label7.load() & label8.load()
                                & exitTitle.load() & font.load();
                        break;
                    }
                    case 9: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & arrow.load() & roleTitle.load()
                                & attributeTitle.load() & levelUpTitle.load() & swordTitle.load() & gunTitle.load()
                                & startLabel.load() & label9.load() & label10.load();
                        break;
                    }
                    case 10: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label7.load() & label8.load()
                                & levelUpTitle.load() & font.load();
                        break;
                    }
                    case 11: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & swordTitle.load() & wFrame.load() & arrow.load() & font.load() & sword0.load() & sword1.load()
                                & sword2.load() & sword3.load() & sword4.load() & numberFont.load() & blueSoulIcon.load()
                                & numCountLabel.load();
                        break;
                    }
                    case 12: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & arrow.load() & gunTitle.load() & wFrame.load() & font.load() & gun0.load() & gun1.load()
                                & gun2.load() & blueSoulIcon.load() & numCountLabel.load() & numberFont.load();
                        break;
                    }
                    case 13: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & font.load() & pressAnyKey.load()
                                & introduction.load() & bgFrame.load();
                        break;
                    }
                    case 14: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & arrow.load() & taskIntro.load() & font.load() & task0.load() & task1.load() & task2.load()
                                & unPassIconGray.load() & passIconGray.load() & unchooseFrame.load() & unPassIcon.load()
                                & passIcon.load() & chooseFrame.load() & bossIcon1.load() & bossIcon2.load()
                                & bossIcon3.load() & bgFrame.load();
                        break;
                    }
                    case 15: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & roleTitle.load() & lifeLabel.load() & maxValueLabel.load() & mpLabel.load()
                                & redSoulIcon.load() & numCountLabel.load() & numberFont.load() & arrow.load() & font.load();
                        break;
                    }
                    case 16: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & chooseTitle.load()
                                & wFrame.load() & arrow.load() & sword0.load() & sword1.load() & sword2.load()
                                & sword3.load() & sword4.load() & gun0.load() & gun1.load() & gun2.load() & font.load()
                                & startLabel.load() & label10.load();
                        break;
                    }
                    case 17: {
                        // On the first tick before the loading bar, progress and transitionFrame
                        // go back to 0 and music and effects are stopped, so the bar and the level
                        // entry sequence start over on each visit.
                        if (stateTicks == 1) {
                            GameData.loadingProgress = 0;
                            transitionFrame = 0;
                            GameController.stopAllMusic();
                            GameController.effects.reset();
                        }
                        loaded = titlesAnim.load() & readingImage.load();
                        break;
                    }
                    // The level's list: border pieces, enemy and boss images, HUD images, the
                    // title images the system menu also draws, and the transition animation.
                    case 18: {
                        loaded = topLineFrame.load() & sideLineFrame.load() & lineFrame2.load() & lineFrame1.load()
                                & lineFrame3.load() & ninu.load() & font.load() & fireMonster.load() & dand.load()
                                & boss2.load() & boss3.load() & image7_1.load() & image7_2.load() & image5_1.load()
                                & image9_1.load() & image5_2.load() & image9_2.load() & image4_1.load() & image6_1.load()
                                & image4_2.load() & image6_2.load() & image2_1.load() & image2_2.load() & image8_1.load()
                                & image8_2.load() & redGhostUi.load() & blueGhostUi.load() & numberFont.load()
                                & blood.load() & hitAnim.load() & backText.load() & backMenuText.load()
                                & setupTitle.load() & gameText.load() & helpTitle.load() & arrow.load() & goAnim.load()
                                & taskImage.load() & completeImage.load() & starUi.load() & titlesAnim.load();
                        break;
                    }
                    case 19: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & badgeTitle.load() & badgeBackground.load() & badgeBallAnim.load() & font.load();
                        break;
                    }
                    case 20: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label7.load() & label8.load()
                                & font.load() & confirmTitle.load();
                        break;
                    }
                    case 21: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & systemTitle.load() & backText.load() & backMenuText.load() & setupTitle.load()
                                & gameText.load() & arrow.load() & helpTitle.load();
                        break;
                    }
                    case 22: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label7.load() & label8.load()
                                & failTitle.load() & font.load();
                        break;
                    }
                    case 24: {
                        loaded = background.load() & sideLineFrame.load() & topLineFrame.load() & lineFrame1.load()
                                & lineFrame3.load() & lineFrame2.load() & softKeyFrame.load() & label9.load() & label10.load()
                                & helpTitle.load() & font.load();
                        break;
                    }
                    default:
                        break;
                }
                // Entering the target sets stateTicks to 0 here, and the increment below makes it
                // 1 for the target's first tick. previousState and returnStates keep the values
                // changeState wrote.
                if (loaded) {
                    stateTicks = 0;
                    state = nextState;
                }
                break;
            }
            default:
                break;
        }
        ++stateTicks;
    }

    /**
     * Draws the current state. Some cases also change data: the cursors of states 6, 9, 15, 16 and
     * 21 move here from the keys, drawPagedText sets the page values of 5 and 24, and state 18
     * advances transitionFrame, which update reads. Nothing is drawn in the loading state.
     */
    public static void paint() {
        switch (state) {
            case 0: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                Hud.drawImage(logo0, 120, 103, 0, 17);
                break;
            }
            case 1: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                Hud.drawImage(logo1, 116, 63, 0, 17);
                break;
            }
            // Title screen: the background and title sprite on every frame, then the piece for the
            // current splashFrame range, matching the phases in update.
            case 2: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -16777216);
                Hud.drawImage(splash, 120, 0, 0, 17);
                titleSprite.paint(-69, -134);
                if (splashFrame >= 1 && splashFrame <= 5) {
                    knifeSlideSprite.paint(-knifeX, -286);
                } else if (splashFrame == 0) {
                    // The key prompt is on for 10 ticks and off for the next 10.
                    if (isBlinkOn(10)) {
                        Hud.drawImage(pressAnyKey, 81, 286, 0, 20);
                    }
                } else if (splashFrame == 6) {
                    knifeMenuSprite.paint(-127, -286);
                    // The label shows the row under the cursor, taken from the table that matches
                    // the save flag, as in update.
                    if (!GameFlags.hasSave) {
                        Hud.drawImage(mainMenuLabels[GameData.mainMenuIndex], 108, 286, 0, 17);
                    } else {
                        Hud.drawImage(continueMenuLabels[GameData.mainMenuIndex], 108, 286, 0, 17);
                    }
                } else if (splashFrame >= 7 && splashFrame <= 11) {
                    knifeExitSprite.paint(-127, -286);
                } else if (splashFrame >= 12 && splashFrame <= 16) {
                    knifeEndSprite.paint(-127, -286);
                }
                break;
            }
            case 3: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(aboutTitle, 101, 12, 0, 20);
                Hud.drawTextBox(font, aboutText, 24, 106, 175, 146, 1026, -1);
                break;
            }
            case 4: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(setupTitle, 120, 11, 0, 17);
                Hud.drawText(font, musicLabel, 42, 160, 2050, -1);
                // Both choices are first drawn with colour -6710887; then the chosen one is drawn
                // again with -1 over it, and the arrow goes to x 153 for off or x 76 for on.
                Hud.drawText(font, onLabel, 113, 160, 2050, -6710887);
                Hud.drawText(font, offLabel, 189, 160, 2050, -6710887);
                if (GameData.soundOption == 0) {
                    Hud.drawImage(arrow, 153, 160, 0, 20);
                } else {
                    Hud.drawImage(arrow, 76, 160, 0, 20);
                }
                if (GameData.soundOption == 0) {
                    Hud.drawText(font, offLabel, 189, 160, 2050, -1);
                    break;
                }
                Hud.drawText(font, onLabel, 113, 160, 2050, -1);
                break;
            }
            case 5: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(helpTitle, 100, 10, 0, 20);
                drawPagedText(helpLines);
                break;
            }
            // Achievement list: four visible rows out of ten, a description box for the selected
            // entry and a scroll bar on the right.
            case 6: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(winTitle, 120, 11, 0, 17);
                Hud.drawImageRect(frameChoose, 126, 111, 79, 133, -15194842);
                // first is the achievement in the top row. With achievementIndex 5 and
                // achievementScroll 2 the rows show 3, 4, 5 and 6, with row 2 selected; % 10 wraps
                // indices past 9 to the start.
                int first = GameData.achievementIndex - GameData.achievementScroll;
                // points holds one x, y pair per row, read as points[row << 1] and points[(row <<
                // 1) + 1]; row << 1 is row * 2.
                short[] points = RenderHelper.computePoints(30, 106, 30, 248, 4);
                for (int row = 0; row < 4; ++row) {
                    int index = (first + row) % 10;
                    if (GameData.achievementIndex == index) {
                        Hud.drawImageRect(frameChoose, points[row << 1] - 15, points[(row << 1) + 1] - 14, 30, 29, -16777216);
                        // The selected row picks its icon from achievementIcons and the other rows
                        // from grayIcons through achievementGrayIcons. Both tables must hold 0 or
                        // 1, since icons and grayIcons have two entries each.
                        Hud.drawImage(icons[GameData.achievementIcons[index]], points[row << 1] - 10, points[(row << 1) + 1] - 9, 0, 20);
                        int boxX = points[row << 1] + 18;
                        int boxY = points[(row << 1) + 1] - 13;
                        Hud.drawImageRect(frameChoose, boxX, boxY, 70, 28, -16777216);
                        Hud.fillRect(boxX + 5, boxY + 5, 60, 18, -15522517);
                        Hud.drawImage(scrollTri, points[row << 1] + 90, points[(row << 1) + 1] - 3, 0, 20);
                    } else {
                        Hud.drawImageRect(frameUnchoose, points[row << 1] - 15, points[(row << 1) + 1] - 14, 30, 29, -16777216);
                        Hud.drawImage(grayIcons[GameData.achievementGrayIcons[index]], points[row << 1] - 10, points[(row << 1) + 1] - 9, 0, 20);
                        int boxX = points[row << 1] + 18;
                        int boxY = points[(row << 1) + 1] - 13;
                        Hud.drawImageRect(frameUnchoose, boxX, boxY, 70, 28, -16777216);
                        Hud.fillRect(boxX + 5, boxY + 5, 60, 18, -15522517);
                    }
                    Hud.drawText(font, achievementTitles[index], points[row << 1] + 53, points[(row << 1) + 1] - 7, 2049, -1);
                }
                Hud.drawTextBox(font, achievementDescriptions[GameData.achievementIndex], 132, 125, 61, 100, 2050, -1);
                // The cursors move after drawing, so a key press shows on the next frame.
                // achievementIndex uses limit 9 and achievementScroll limit 3.
                GameData.achievementIndex = GameState.scrollVertical(GameData.achievementIndex, 9);
                GameData.achievementScroll = GameState.scrollVertical(GameData.achievementScroll, 3);
                Hud.drawImage(arrow, 208, 225, 5, 20);
                Hud.drawImage(arrow, 208, 96, 6, 20);
                Hud.drawRect(212, 131, 6, 91, -13612468);
                // Scroll key y is 135 + index * 84 / 9: index 0 gives 135, 4 gives 172 and 9 gives
                // 219, inside the track drawn from y 131 to 222.
                int keyY = 135 + GameData.achievementIndex * 84 / 9;
                Hud.drawImage(scrollKey, 209, keyY - 3, 0, 20);
                break;
            }
            case 7: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawConfirmFrame();
                Hud.drawImage(soundTitle, 118, 11, 0, 17);
                Hud.drawText(font, soundPrompt, 121, 158, 2049, -1);
                break;
            }
            case 8: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawConfirmFrame();
                Hud.drawImage(exitTitle, 119, 13, 0, 17);
                Hud.drawText(font, exitPrompt, 123, 158, 2049, -1);
                break;
            }
            // Upgrade menu: three rows of title images, with arrows on both sides of the selected
            // one. The soft-key labels are drawn directly here over the plain menu frame.
            case 9: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawMenuFrame();
                // The three rows are drawn in the fixed order 0, 1, 2.
                int first = 0;
                short[] points = RenderHelper.computePoints(120, 118, 120, 236, 3);
                for (int row = 0; row < 3; ++row) {
                    int index = (first + row) % 3;
                    if (GameData.upgradeMenuIndex == index) {
                        Hud.drawImage(arrow, points[row << 1] + 62, points[(row << 1) + 1] - 8, 0, 20);
                        Hud.drawImage(arrow, points[row << 1] - 93, points[(row << 1) + 1] - 8, 2, 20);
                    }
                    // Each row is assembled from three images at slightly different offsets: the
                    // role, sword or gun title, then attributeTitle and levelUpTitle.
                    switch (index) {
                        case 0: {
                            Hud.drawImage(roleTitle, points[row << 1] - 58, points[(row << 1) + 1] - 10 + 1, 0, 20);
                            Hud.drawImage(attributeTitle, points[row << 1] - 58 + 39, points[(row << 1) + 1] - 10, 0, 20);
                            Hud.drawImage(levelUpTitle, points[row << 1] - 58 + 79, points[(row << 1) + 1] - 10, 0, 20);
                            break;
                        }
                        case 1: {
                            Hud.drawImage(levelUpTitle, points[row << 1] - 58 + 77, points[(row << 1) + 1] - 10, 0, 20);
                            Hud.drawImage(attributeTitle, points[row << 1] - 58 + 37, points[(row << 1) + 1] - 10, 0, 20);
                            Hud.drawImage(swordTitle, points[row << 1] - 58, points[(row << 1) + 1] - 10 + 1, 0, 20);
                            break;
                        }
                        case 2: {
                            Hud.drawImage(gunTitle, points[row << 1] - 58, points[(row << 1) + 1] - 10, 0, 20);
                            Hud.drawImage(levelUpTitle, points[row << 1] - 58 + 80, points[(row << 1) + 1] - 10, 0, 20);
                            Hud.drawImage(attributeTitle, points[row << 1] - 58 + 39, points[(row << 1) + 1] - 10, 0, 20);
                            break;
                        }
                        default:
                            break;
                    }
                }
                // The cursor of state 9 is upgradeMenuIndex, range 0..2, matching the three rows
                // and the switch in update.
                GameData.upgradeMenuIndex = GameState.cycleVertical(GameData.upgradeMenuIndex, 2);
                Hud.drawImage(attributeTitle, 120, 12, 0, 17);
                Hud.drawImage(label10, 198, 292, 0, 17);
                Hud.drawImage(label9, 41, 292, 0, 17);
                break;
            }
            case 10: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawConfirmFrame();
                Hud.drawImage(levelUpTitle, 120, 12, 0, 17);
                Hud.drawText(font, upgradePrompt, 120, 158, 2049, -1);
                break;
            }
            // Sword screen: shows entry 0 of the sword images and texts. The bar, the
            // level/maximum numbers and the blue soul count come from the GameData fields that
            // update refreshes.
            case 11: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(swordTitle, 119, 14, 0, 17);
                drawWFrame(63, 110);
                Hud.drawImage(arrow, 183, 123, 0, 20);
                Hud.drawImage(arrow, 22, 123, 2, 20);
                Hud.drawTextBox(font, swordDescriptions[0], 26, 180, 190, 59, 2049, -1);
                Hud.drawImage(swordImages[0], 120, 130, 0, 3);
                // The bar is drawn twice: the full 80 pixels in the base colour, then the same
                // rectangle in the fill colour clipped to the level's share. saveClip and
                // restoreClip keep the clip from affecting later draws.
                Hud.fillRect(56, 163, 80, 7, -6750208);
                Hud.saveClip();
                // The bar width is swordBar * 80 / swordBarMax, so level 3 of 5 fills 48 of 80
                // pixels. swordBarMax must not be 0.
                Hud.setClip(56, 163, GameData.swordBar * 80 / GameData.swordBarMax, 7);
                Hud.fillRect(56, 163, 80, 7, -16751104);
                Hud.restoreClip();
                Hud.drawNumber(numberFont, GameData.blueSoulsText, 145, 244, 2050);
                Hud.drawNumber(numberFont, GameData.swordLevelText, 168, 161, 2052);
                Hud.drawNumber(numberFont, GameData.swordMaxText, 175, 161, 2050);
                Hud.drawImage(blueSoulIcon, 83, 244, 0, 20);
                Hud.drawImage(numCountLabel, 107, 244, 0, 20);
                Hud.drawNumber(numberFont, slash, 167, 161, 2050);
                break;
            }
            // Gun screen, laid out like the sword screen a pixel or two apart, showing gun entry
            // 0.
            case 12: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(arrow, 22, 123, 2, 20);
                Hud.drawImage(arrow, 182, 123, 0, 20);
                Hud.drawImage(gunTitle, 119, 10, 0, 17);
                drawWFrame(63, 110);
                Hud.drawTextBox(font, gunDescriptions[0], 18, 179, 202, 62, 2049, -1);
                Hud.drawImage(gunImages[0], 117, 130, 0, 3);
                Hud.fillRect(57, 164, 80, 7, -6750208);
                Hud.saveClip();
                // The bar width is gunBar * 80 / gunBarMax; 1 of 4 fills 20 of 80
                // pixels. gunBarMax must not be 0.
                Hud.setClip(57, 164, GameData.gunBar * 80 / GameData.gunBarMax, 7);
                Hud.fillRect(57, 164, 80, 7, -16751104);
                Hud.restoreClip();
                Hud.drawImage(blueSoulIcon, 80, 243, 0, 20);
                Hud.drawImage(numCountLabel, 103, 243, 0, 20);
                Hud.drawNumber(numberFont, slash, 169, 162, 2050);
                Hud.drawNumber(numberFont, GameData.gunLevelText, 171, 162, 2052);
                Hud.drawNumber(numberFont, GameData.gunMaxText, 176, 162, 2050);
                Hud.drawNumber(numberFont, GameData.blueSoulsText, 144, 243, 2050);
                break;
            }
            // Story intro: wrapped story text, a blinking key prompt, and the introduction picture
            // clipped to its box at the top.
            case 13: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackground();
                Hud.drawWrappedText(1, font, storyText, 23, 91, 192, 173, 2050, -1);
                if (isBlinkOn(10)) {
                    Hud.drawImage(pressAnyKey, 84, 286, 0, 20);
                }
                Hud.saveClip();
                Hud.setClip(31, 9, 172, 69);
                if (introFrame >= 0 && introFrame <= 78) {
                    Hud.drawImage(introduction, 0 + introScrollX, 8, 0, 20);
                }
                Hud.restoreClip();
                // The border is drawn after restoreClip, so the picture's clip does not cut it.
                Hud.drawBorder(bgFrame, 29, 7, 177, 73);
                break;
            }
            // Stage select: the group's task image, the group's connecting lines, one icon per
            // stage with the selected one framed, the group's boss icon, then the rank and lock
            // text.
            case 14: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(arrow, 205, 30, 0, 20);
                Hud.drawImage(arrow, 21, 30, 2, 17);
                Hud.drawImage(taskIntro, 119, 187, 0, 17);
                Hud.drawText(font, stylePointsLabel, 126, 239, 2052, -1);
                // taskImages has one image per group, so groupIndex must stay in 0..2.
                Hud.drawImage(taskImages[GameData.groupIndex], 38, 8, 0, 20);
                // Each group has its own line layout and table of seven stage positions. The
                // selected stage is drawn from icons with a chooseFrame and the others from
                // grayIcons.
                switch (GameData.groupIndex) {
                    case 0: {
                        int top = 119;
                        int left = 41;
                        Hud.drawLine(left + 1, top + 41, left + 1, top + 2, -15194842);
                        Hud.drawLine(left + 162, top + 42, left + 162, top + 2, -15194842);
                        Hud.drawLine(left + 105, top + 41, left + 105, top + 1, -15194842);
                        Hud.drawLine(left + 163, top + 1, left + 1, top + 1, -15194842);
                        Hud.drawLine(left + 162, top + 42, left + 1, top + 42, -15194842);
                        // x, y pairs for the seven stages of group 0, indexed by group0Stage.
                        // group0Unlocked values index the two-entry icon arrays, so they must be 0
                        // or 1.
                        short[] points = new short[]{41, 163, 92, 121, 143, 162, 144, 120, 41, 122, 199, 161, 199, 121};
                        for (int i = 0; i < 7; ++i) {
                            if (GameData.group0Stage == i) {
                                Hud.drawImage(icons[GameData.group0Unlocked[i]], points[i << 1] - 9, points[(i << 1) + 1] - 8, 0, 20);
                                Hud.drawImage(unchooseFrame, points[i << 1] - 10, points[(i << 1) + 1] - 9, 0, 20);
                                RenderHelper.drawFrame(chooseFrame, 2, points[i << 1] - 12, points[(i << 1) + 1] - 11, 3, false);
                            } else {
                                Hud.drawImage(grayIcons[GameData.group0Unlocked[i]], points[i << 1] - 9, points[(i << 1) + 1] - 9, 0, 20);
                                Hud.drawImage(unchooseFrame, points[i << 1] - 10, points[(i << 1) + 1] - 10, 0, 20);
                            }
                        }
                        Hud.drawImage(bossIcon1, 189, 113, 0, 20);
                        break;
                    }
                    case 1: {
                        int top = 121;
                        int left = 46;
                        Hud.drawLine(left + 151, top + 50, left + 37, top + 50, -15194842);
                        Hud.drawLine(left + 151, top + 49, left + 151, top + 2, -15194842);
                        Hud.drawLine(left + 111, top + 28, left + 111, top + 2, -15194842);
                        Hud.drawLine(left + 37, top + 49, left + 37, top + 1, -15194842);
                        Hud.drawLine(left + 151, top + 1, left, top + 1, -15194842);
                        Hud.drawLine(left + 111, top + 28, left + 38, top + 28, -15194842);
                        // x, y pairs for the seven stages of group 1, indexed by group1Stage.
                        short[] points = new short[]{41, 120, 81, 120, 80, 150, 155, 120, 194, 170, 118, 120, 194, 120};
                        for (int i = 0; i < 7; ++i) {
                            if (GameData.group1Stage == i) {
                                Hud.drawImage(icons[GameData.group1Unlocked[i]], points[i << 1] - 9, points[(i << 1) + 1] - 9, 0, 20);
                                RenderHelper.drawFrame(chooseFrame, 2, points[i << 1] - 12, points[(i << 1) + 1] - 12, 3, false);
                            } else {
                                Hud.drawImage(grayIcons[GameData.group1Unlocked[i]], points[i << 1] - 9, points[(i << 1) + 1] - 9, 0, 20);
                            }
                            Hud.drawImage(unchooseFrame, points[i << 1] - 10, points[(i << 1) + 1] - 10, 0, 20);
                        }
                        Hud.drawImage(bossIcon2, 185, 111, 0, 20);
                        break;
                    }
                    case 2: {
                        int top = 119;
                        int left = 41;
                        Hud.drawLine(left + 1, top + 39, left + 1, top + 2, -15194842);
                        Hud.drawLine(left + 54, top + 40, left + 54, top + 2, -15194842);
                        Hud.drawLine(left + 54, top + 1, left + 1, top + 1, -15194842);
                        Hud.drawLine(left + 95, top + 22, left + 55, top + 22, -15194842);
                        Hud.drawLine(left + 149, top + 39, left + 149, top + 2, -15194842);
                        Hud.drawLine(left + 54, top + 40, left + 1, top + 40, -15194842);
                        Hud.drawLine(left + 54, top + 1, left + 1, top + 1, -15194842);
                        Hud.drawLine(left + 96, top + 40, left + 96, top + 2, -15194842);
                        Hud.drawLine(left + 149, top + 2, left + 96, top + 2, -15194842);
                        Hud.drawLine(left + 149, top + 40, left + 96, top + 40, -15194842);
                        // x, y pairs for the seven stages of group 2, indexed by group2Stage.
                        short[] points = new short[]{41, 139, 117, 139, 70, 120, 160, 121, 70, 160, 159, 159, 191, 140};
                        for (int i = 0; i < 7; ++i) {
                            if (GameData.group2Stage == i) {
                                Hud.drawImage(icons[GameData.group2Unlocked[i]], points[i << 1] - 9, points[(i << 1) + 1] - 9, 0, 20);
                                RenderHelper.drawFrame(chooseFrame, 2, points[i << 1] - 12, points[(i << 1) + 1] - 12, 3, false);
                            } else {
                                Hud.drawImage(grayIcons[GameData.group2Unlocked[i]], points[i << 1] - 9, points[(i << 1) + 1] - 9, 0, 20);
                            }
                            Hud.drawImage(unchooseFrame, points[i << 1] - 10, points[(i << 1) + 1] - 10, 0, 20);
                        }
                        Hud.drawImage(bossIcon3, 181, 131, 0, 20);
                        break;
                    }
                    default:
                        break;
                }
                // rankNames[0] is drawn whatever stage is selected, and lockText is drawn as
                // GameData holds it.
                Hud.drawBorder(bgFrame, 40, 6, 164, 65);
                Hud.drawText(font, rankNames[0], 136, 240, 2050, -1);
                Hud.drawText(font, GameData.lockText, 117, 217, 2049, -1);
                break;
            }
            // Role screen: life and magic bars, their experience/maximum numbers, the red soul
            // count and the level of the row under the cursor.
            case 15: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(roleTitle, 119, 15, 0, 17);
                Hud.drawImage(lifeLabel, 64, 113, 0, 20);
                Hud.drawImage(maxValueLabel, 87, 113, 0, 20);
                Hud.drawImage(mpLabel, 66, 164, 0, 20);
                Hud.drawImage(maxValueLabel, 90, 164, 0, 20);
                Hud.drawImage(redSoulIcon, 78, 233, 0, 20);
                Hud.drawImage(numCountLabel, 102, 233, 0, 20);
                Hud.drawNumber(numberFont, GameData.redSoulsText, 138, 233, 2050);
                // Both bars get their full-width base rectangle before the clipped fills are drawn
                // over them.
                Hud.fillRect(63, 185, 80, 7, -6750208);
                Hud.fillRect(64, 135, 80, 7, -6750208);
                Hud.saveClip();
                // The bar width is lifeBar * 80 / fullLife; 25 of 100 fills 20 pixels.
                // fullLife must not be 0.
                Hud.setClip(64, 135, GameData.lifeBar * 80 / GameData.fullLife, 7);
                Hud.fillRect(64, 135, 80, 7, -16751104);
                Hud.restoreClip();
                Hud.saveClip();
                // The bar width is magicBar * 80 / fullMagic. fullMagic must not be 0.
                Hud.setClip(63, 185, GameData.magicBar * 80 / GameData.fullMagic, 7);
                Hud.fillRect(63, 185, 80, 7, -16751104);
                Hud.restoreClip();
                Hud.drawNumber(numberFont, GameData.lifeExpText, 176, 134, 2052);
                Hud.drawNumber(numberFont, slash, 175, 134, 2050);
                Hud.drawNumber(numberFont, GameData.lifeMaxText, 183, 134, 2050);
                Hud.drawNumber(numberFont, GameData.magicExpText, 175, 183, 2052);
                Hud.drawNumber(numberFont, slash, 174, 183, 2050);
                Hud.drawNumber(numberFont, GameData.magicMaxText, 181, 183, 2050);
                // roleMenuIndex is the row cursor of state 15, 0 for life and 1 for magic. It is
                // updated before the selected row is drawn.
                if ((GameData.roleMenuIndex = GameState.cycleVertical(GameData.roleMenuIndex, 1)) == 0) {
                    Hud.drawImage(arrow, 23, 111, 0, 20);
                    Hud.drawText(font, GameData.lifeLevelText, 141, 207, 2050, -1);
                }
                if (GameData.roleMenuIndex == 1) {
                    Hud.drawImage(arrow, 24, 162, 0, 20);
                    Hud.drawText(font, GameData.magicLevelText, 141, 207, 2050, -1);
                }
                Hud.drawText(font, levelLabel, 105, 208, 2049, -1);
                break;
            }
            // Weapon choice: two framed rows showing the chosen sword and gun. The row cursor
            // decides which choice the horizontal keys change and whose description is shown.
            case 16: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawMenuFrame();
                Hud.drawImage(chooseTitle, 120, 15, 0, 17);
                // The two rows are drawn in order.
                int first = 0;
                short[] points = RenderHelper.computePoints(127, 95, 127, 202, 2);
                for (int row = 0; row < 2; ++row) {
                    int index = (first + row) % 2;
                    // Each row's frame is placed 63 pixels left of and 24 above its point, and the
                    // arrows sit 54 to the right and 103 to the left.
                    drawWFrame(points[row << 1] - 63, points[(row << 1) + 1] - 24);
                    if (GameData.weaponMenuIndex == index) {
                        Hud.drawImage(arrow, points[row << 1] + 54, points[(row << 1) + 1] - 12, 0, 20);
                        Hud.drawImage(arrow, points[row << 1] - 103, points[(row << 1) + 1] - 12, 2, 20);
                    }
                }
                // The sword and gun pictures show the current choices whichever row is selected.
                Hud.drawImage(swordImages[GameData.swordIndex], 118, 119, 0, 3);
                Hud.drawImage(gunImages[GameData.gunIndex], 117, 171, 0, 3);
                // Row 0 chooses a sword through swordIndex, 0..4, matching the five
                // swordDescriptions. Row 1 chooses a gun through gunIndex, 0..2, matching the
                // three gunDescriptions.
                if ((GameData.weaponMenuIndex = GameState.scrollVertical(GameData.weaponMenuIndex, 1)) == 0) {
                    GameData.swordIndex = GameState.cycleHorizontal(GameData.swordIndex, 4);
                    Hud.drawTextBox(font, swordDescriptions[GameData.swordIndex], 27, 205, 186, 52, 2049, -1);
                }
                if (GameData.weaponMenuIndex == 1) {
                    GameData.gunIndex = GameState.cycleHorizontal(GameData.gunIndex, 2);
                    Hud.drawTextBox(font, gunDescriptions[GameData.gunIndex], 28, 205, 183, 55, 2049, -1);
                }
                Hud.drawImage(startLabel, 41, 293, 0, 17);
                Hud.drawImage(label10, 199, 293, 0, 17);
                break;
            }
            // Loading bar: the background sprite, then the fill sprite clipped to the progress
            // share.
            case 17: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -16777216);
                loadingBackSprite.paint(-144, -284);
                Hud.saveClip();
                // The bar width is loadingProgress * 179 / 150, so 75 ticks give 89 pixels and 150
                // gives the full 179.
                Hud.setClip(27, 230, GameData.loadingProgress * 179 / 150, 60);
                loadingFillSprite.paint(-144, -284);
                Hud.restoreClip();
                if (GameData.loadingProgress != 150) break;
                Hud.drawImage(readingImage, -162, 292, 0, 20);
                break;
            }
            // Level entry and level drawing. transitionFrame 0..4 slides the loading sprite, 5..18
            // shows the idle sprite with a loading string, and 19..23 draw the level under two
            // moving triangles, with 23 held. Frame 18 lies in both the level range and the idle
            // range, so the full-screen fill of the idle branch covers the level drawn just before
            // it.
            case 18: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight + 20, 0);
                Hud.setColor(0);
                transitionNext = transitionFrame;
                // The level is drawn before the wipe triangles, so they are painted over it.
                if (transitionFrame >= 18 && transitionFrame <= 23) {
                    if (transitionFrame == 23) {
                        transitionNext = 22;
                    }
                    GameController.level.draw();
                }
                if (transitionFrame >= 0 && transitionFrame <= 4) {
                    if (transitionFrame == 0) {
                        transitionSlideX = 114;
                    }
                    Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -16777216);
                    transitionSlideX = GameState.approach(transitionSlideX, 361, 49);
                    transitionSprite.paint(-transitionSlideX, -284);
                    Hud.drawString("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...", Settings.screenHeight / 2, 180, 0, 16777215);
                } else if (transitionFrame >= 5 && transitionFrame <= 18) {
                    Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -16777216);
                    transitionIdleSprite.paint(-157, -175);
                    Hud.drawString("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...", Settings.screenHeight / 2, 180, 0, 16777215);
                } else if (transitionFrame >= 19 && transitionFrame <= 23) {
                    if (transitionFrame == 19) {
                        wipeX = 241;
                        wipeY = 0;
                        wipeBackX = 0;
                    }
                    wipeX = GameState.approach(wipeX, 481, 48);
                    wipeY = GameState.approach(wipeY, -1, 0);
                    Hud.fillTriangle(0 + wipeX, 0 + wipeY, -241 + wipeX, 320 + wipeY, 0 + wipeX, 320 + wipeY, -16777216);
                    wipeBackX = GameState.approach(wipeBackX, -243, -48);
                    Hud.fillTriangle(0 + wipeBackX, 320, 0 + wipeBackX, 0, 241 + wipeBackX, 0, -16777216);
                }
                // transitionFrame steps here, once per painted frame of state 18; update's state
                // 18 reads it.
                transitionFrame = ++transitionNext;
                break;
            }
            // Badge screen: a backdrop from four badgeBackground copies, and a ball at each of the
            // six slots whose badgeCollected entry is 1.
            case 19: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(badgeTitle, 119, 12, 0, 17);
                Hud.drawImage(badgeBackground, 57, 102, 0, 20);
                Hud.drawImage(badgeBackground, 119, 102, 2, 20);
                Hud.drawImage(badgeBackground, 57, 164, 1, 20);
                Hud.drawImage(badgeBackground, 119, 164, 3, 20);
                short[] points = new short[]{140, 130, 157, 163, 140, 196, 99, 196, 82, 163, 99, 130};
                for (int i = 0; i < 6; ++i) {
                    if (GameData.badgeCollected[i] == 1) {
                        badgeBallSprite.paint(-(points[i << 1] - 1), -(points[(i << 1) + 1] + 5));
                    }
                }
                break;
            }
            case 20: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawConfirmFrame();
                Hud.drawText(font, backToMenuPrompt, 118, 149, 2049, -1);
                Hud.drawImage(confirmTitle, 119, 13, 0, 17);
                break;
            }
            // System menu: fixed title images for the three rows and arrows beside the row under
            // systemMenuIndex, which moves after drawing with limit 2.
            case 21: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(systemTitle, 121, 9, 0, 17);
                Hud.drawImage(backText, 112, 127, 0, 24);
                Hud.drawImage(backMenuText, 114, 206, 0, 17);
                Hud.drawImage(helpTitle, 133, 166, 0, 17);
                Hud.drawImage(gameText, 115, 127, 0, 20);
                Hud.drawImage(gameText, 74, 166, 0, 20);
                // The three rows are drawn in order.
                int first = 0;
                short[] points = RenderHelper.computePoints(111, 112, 110, 239, 3);
                for (int row = 0; row < 3; ++row) {
                    int index = (first + row) % 3;
                    if (GameData.systemMenuIndex == index) {
                        Hud.drawImage(arrow, points[row << 1] + 48, points[(row << 1) + 1] - 6, 0, 20);
                        Hud.drawImage(arrow, points[row << 1] - 76, points[(row << 1) + 1] - 7, 2, 20);
                    }
                }
                GameData.systemMenuIndex = GameState.scrollVertical(GameData.systemMenuIndex, 2);
                break;
            }
            case 22: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawConfirmFrame();
                Hud.drawImage(failTitle, 101, 11, 0, 20);
                Hud.drawText(font, restartPrompt, 119, 173, 2049, -1);
                break;
            }
            case 23: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -16777216);
                Hud.drawText(font, "\u041d\u0430\u0436\u043c\u0438 5 \u0434\u043b\u044f \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0435\u043d\u0438\u044f",
                        Settings.screenWidth / 2, Settings.screenHeight / 2 - 20, 2049, -1426063361);
                break;
            }
            // Help opened from the system menu, drawn like state 5 and sharing its page.
            case 24: {
                Hud.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight, -1);
                drawBackFrame();
                Hud.drawImage(helpTitle, 100, 10, 0, 20);
                drawPagedText(helpLines);
                break;
            }
            default:
                break;
        }
    }

    // Switches to the loading state; the target state is entered once its resources are ready.
    public static void changeState(int target) {
        // previousState and returnStates[target] both take the state being left. A second call on
        // the same tick finds state 255, replaces the target and records 255 in both.
        previousState = state;
        stateTicks = 0;
        returnStates[target] = state;
        state = 255;
        nextState = target;
    }

    /**
     * Goes back to returnStates[state] through the loading state. This path does not write
     * returnStates, so the target's own return entry stays as it was.
     */
    private static void returnToPreviousState() {
        previousState = state;
        stateTicks = 0;
        nextState = returnStates[state];
        state = 255;
    }

    /**
     * True for the first period ticks of every 2 * period: with period 10, stateTicks 0..9 and
     * 20..29 give true and 10..19 false. A state starts at stateTicks 1, so its first on-phase is
     * one tick short.
     */
    public static boolean isBlinkOn(int period) {
        if (stateTicks % (period << 1) < period) {
            return true;
        }
        return false;
    }
}
