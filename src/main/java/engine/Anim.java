/*
 * Loads an animation's frame sheet and its cell size, then draws single cells from it. load() must
 * succeed before drawFrame(), which cuts the cell in column frame and row action out of the sheet;
 * Sprite is the caller that picks the cell.
 */
package engine;

import java.io.IOException;
import java.io.InputStream;

/**
 * An animation: the image "/name.png" holds its frames as a grid of equal cells, one row per
 * action and one column per frame. "/name.anim" gives the cell's width and height as text.
 */
public final class Anim {
    private final String name;
    private final Canvas frames;
    private int cellWidth, cellHeight;

    private Anim(String name) {
        this.name = name;
        frames = Canvas.get(name);
    }

    public static Anim get(String name) {
        return new Anim(name);
    }

    public boolean load() {
        // A cell width of 0 marks the size as unread, so the .anim text is parsed only once;
        // ResourceCache.clear() drops only the image, so a later load() reads the .png again but
        // not the text.
        if (cellWidth == 0) {
            try {
                InputStream in = Anim.class.getResourceAsStream("/" + name + ".anim");
                String size = new String(MidiResource.readAll(in)).trim();
                int space = size.indexOf(' ');
                // The text is two numbers split at the first space: "24 32" gives cells 24 wide
                // and 32 high.
                cellWidth = Integer.parseInt(size.substring(0, space));
                cellHeight = Integer.parseInt(size.substring(space + 1).trim());
            } catch (IOException e) {
                System.out.println("missing animation /" + name + ".anim");
                return false;
            }
        }
        return frames.load();
    }

    void drawFrame(int action, int frame, int transform, int x, int y) {
        // Frame 3 of action 2 in 24 by 32 cells is cut from 72, 64; anchor 20 is TOP | LEFT.
        Hud.drawRegion(frames, frame * cellWidth, action * cellHeight, cellWidth, cellHeight, transform, x, y, 20);
    }
}
