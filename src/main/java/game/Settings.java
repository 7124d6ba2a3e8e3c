/*
 * Keeps the game's shared values in public static fields, so every class and test reads and writes
 * one copy; only the screen, font, line height and pager values are final.
 */
package game;

import javax.microedition.lcdui.Font;

/** The screen's values, the sound switch and the values that the save keeps. */
public final class Settings {
    public static final int screenWidth = 240;
    public static final int screenHeight = 320;
    public static final Font systemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Taken once from systemFont when the class loads; ScreensTest steps by it from one line of
     * the about text to the next.
     */
    public static final int lineHeight = systemFont.getHeight();
    /** Where "<<" is centred, so that "<<" and ">>" stand together in the middle of the screen. */
    public static final int pagerX = screenWidth / 2 - systemFont.stringWidth("<<") / 2;

    /**
     * Starts false until something sets it: NavigationTest finds it true after the left soft key
     * on state 7, and left and right on state 4 switch it.
     */
    public static boolean soundOn;

    public static int redSouls;
    public static int blueSouls;
    public static int lifeMax;
    public static int lifeExp;
    /** magicExp and magicMax start at what resetGame writes, as their GameData texts do. */
    public static int magicExp = 200;
    public static int lifeLevel;
    public static int swordLevel;
    public static int gunLevel;
    public static int magicMax = 100;
    public static int magicLevel;
    /** Where the sword and gun bars fill: GameData.swordBarMax and gunBarMax. */
    public static int swordMaxLevel = 150;
    public static int gunMaxLevel = 150;
}
