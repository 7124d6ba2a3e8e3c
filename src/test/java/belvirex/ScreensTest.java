/*
 * Enters states directly through Frames, without menu keys, and checks layout by reading pixels. A
 * pixel counts as white only when its low 24 bits are all set. lines counts bands of rows holding
 * white, one band per line of text. All the tests share the one phone and game state that
 * startThePhone sets up.
 */
package belvirex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.MenuScreen;
import game.RenderHelper;
import game.Settings;

import org.junit.BeforeClass;
import org.junit.Test;

/** Each state that the menus enter, painted at 240 x 320 by the game's view. */
public class ScreensTest {
    @BeforeClass
    public static void startThePhone() {
        Frames.start();
    }

    private static boolean white(int[] pixels, int x, int y) {
        return (pixels[y * 240 + x] & 0xFFFFFF) == 0xFFFFFF;
    }

    /** The rows between top and bottom that hold white, as runs: each run is a line of text. */
    private static int lines(int[] pixels, int left, int right, int top, int bottom) {
        // A run is counted when a row with white follows a row without it, and a run still open at
        // bottom counts once. Example: rows white, white, dark, white give 2.
        int runs = 0;
        boolean inRun = false;
        for (int y = top; y < bottom; y++) {
            boolean any = false;
            for (int x = left; x < right && !any; x++) {
                any = white(pixels, x, y);
            }
            if (any && !inRun) {
                runs++;
            }
            inRun = any;
        }
        return runs;
    }

    @Test
    public void everyStatePaints() {
        // State 16 is not in this list; theWeaponChoicePaintsEachSwordAndGun paints it.
        int[] states = {2, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 20, 21, 22, 23, 24};
        for (int i = 0; i < states.length; i++) {
            Frames.show(states[i]);
            if (states[i] == 18) {
                // The transition runs to its end, where the level is drawn.
                for (int frame = 0; frame < 30; frame++) {
                    Frames.step(0);
                }
                // After 30 frames it must sit at 23, the same frame that Frames.untilTheLevelRuns
                // waits for.
                assertEquals(23, MenuScreen.transitionFrame);
            }
        }
    }

    @Test
    public void theSoundQuestionIsCentred() {
        int[] pixels = Frames.show(7);
        int left = 240, right = 0;
        // Rows 150 to 179 hold the question; the leftmost and rightmost white pixels there give
        // its extent.
        for (int y = 150; y < 180; y++) {
            for (int x = 0; x < 240; x++) {
                if (white(pixels, x, y)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue("the question is drawn", right > left + 40);
        // The midpoint, found by integer division, may lie up to 3 pixels from column 121.
        assertTrue("centred on 121, from " + left + " to " + right, Math.abs((left + right) / 2 - 121) <= 3);
    }

    @Test
    public void theAboutTextBreaksAtTilde() {
        int[] pixels = Frames.show(3);
        // Scans down from row 106 to the first row with white in columns 24 to 198, which is the
        // top of the first line.
        int first = 106;
        while (lines(pixels, 24, 199, first, first + 1) == 0) {
            first++;
        }
        int line = Settings.lineHeight;
        // The about text starts "...~~": its second line is empty, two more lines follow it.
        assertEquals(0, lines(pixels, 24, 199, first + line + 1, first + 2 * line - 1));
        assertTrue(lines(pixels, 24, 199, first + 2 * line - 1, first + 4 * line) >= 2);
    }

    @Test
    public void theRoleScreenShowsValueOverMaxSideBySide() {
        int[] pixels = Frames.show(15);
        int light = 0xC0C0C0;
        // Life: its value ends at 176 before the "/", its maximum starts at 183.
        assertEquals(light, pixels[136 * 240 + 173] & 0xFFFFFF);
        assertEquals(light, pixels[136 * 240 + 185] & 0xFFFFFF);
        assertTrue((pixels[136 * 240 + 179] & 0xFFFFFF) != 0);
    }

    @Test
    public void theWeaponChoicePaintsEachSwordAndGun() {
        Frames.show(16);
        // Four rights, then a down and two rights, go through the choices, and the last step
        // paints with no key; the test checks only that nothing throws.
        int[] keys = {Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.RIGHT, Phone.DOWN, Phone.RIGHT, Phone.RIGHT, 0};
        for (int i = 0; i < keys.length; i++) {
            Frames.step(keys[i]);
        }
    }

    @Test
    public void pointsAreCentredInTheirRange() {
        // 10 over 4 points: steps of 2, and the 2 left over split on both sides.
        assertArrayEquals(new short[] {2, 0, 4, 0, 6, 0, 8, 0}, RenderHelper.computePoints(0, 0, 10, 0, 4));
    }
}
