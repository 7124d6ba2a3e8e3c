/*
 * Lets tests in other packages read the title menu cursor from GameData, and the help page from
 * MenuScreen's private static field page by reflection.
 */
package game;

/** Reads the menus' cursors, which the game keeps to itself. */
public final class Peek {

    public static int menuIndex() {
        return GameData.mainMenuIndex;
    }

    public static int helpPage() {
        try {
            java.lang.reflect.Field page = MenuScreen.class.getDeclaredField("page");
            page.setAccessible(true);
            return page.getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
