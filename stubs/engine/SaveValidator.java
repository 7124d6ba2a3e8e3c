/*
 * Stand-in for the check of a bought unlock of every stage, a purchase that is not to be had
 * here. The purchase check stays in force: it refuses whatever it is given.
 */
package engine;

public final class SaveValidator {

    public static boolean isValid(byte[] bytes, boolean flag) {
        return false;
    }
}
