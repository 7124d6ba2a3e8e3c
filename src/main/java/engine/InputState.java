/*
 * Turns device key events into the code's key codes and keeps two views of them. keyState holds
 * the last pressed code, which GameLoop latches into pressed for menu choices; held is a bitmask
 * of the keys that are down, which GameFlags uses for steady movement.
 */
package engine;

/**
 * The keys, as codes the menus test: 1 up, 2 down, 4 left, 8 right, 16 fire, 32 left soft key,
 * 80 right soft key, 128 the 7 key (pistol), 256 the 9 key (power), 512 any other key.
 */
public final class InputState {
    /** The key pressed since the last frame. */
    public static int keyState;
    /** The key that the current tick and its paint read. */
    public static int pressed;
    /** The codes of the keys held down. */
    public static int held;

    /** type 1 is a press, 2 a release. */
    public static void handleKey(int keyCode, int gameKey, int type) {
        int code = codeOf(keyCode);
        if (type == 1) {
            keyState = code;
            // held is a bitmask, so several keys can be down at once; two keys that share a code
            // share its bit, and releasing either one clears it.
            held |= code;
        } else {
            held &= ~code;
        }
    }

    private static int codeOf(int keyCode) {
        switch (keyCode) {
            // Each direction and fire answer both to a negative device key code and to a number
            // key, so -1 and '2' both mean up.
            case -1:
            case '2':
                return 1;
            case -2:
            case '8':
                return 2;
            case -3:
            case '4':
                return 4;
            case -4:
            case '6':
                return 8;
            case -5:
            case '5':
                return 16;
            case -6:
                return 32;
            case -7:
                return 80;
            case '7':
                return 128;
            case '9':
                return 256;
            default:
                return 512;
        }
    }

    public static boolean isPressed(int code) {
        // The comparison is exact: with pressed at 16, isPressed(16) is true and isPressed(1) is
        // false.
        return pressed == code;
    }

    public static boolean anyKeyPressed() {
        return pressed != 0;
    }
}
