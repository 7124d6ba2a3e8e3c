/*
 * Puts a MIDP system font and a strip of digit glyphs behind one measuring and drawing interface.
 * Exactly one of system and glyphs is non-null, and every method branches on which one it is; Hud
 * calls stringWidth and getHeight to place text and then draw().
 */
package engine;

import javax.microedition.lcdui.Graphics;

/**
 * A system font (new Font(size): 0 small, 1 medium, 2 large) or a bitmap font (new Font(name)):
 * the image "/name.png" holds the glyphs of GLYPHS side by side, all of one width.
 */
public final class Font {
    private static final String GLYPHS = "0123456789/";
    private static final int[] SIZES = {javax.microedition.lcdui.Font.SIZE_SMALL,
            javax.microedition.lcdui.Font.SIZE_MEDIUM, javax.microedition.lcdui.Font.SIZE_LARGE};
    private final javax.microedition.lcdui.Font system;
    private final Canvas glyphs;

    /**
     * size must be 0, 1 or 2, since it indexes SIZES.
     */
    public Font(int size) {
        system = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM,
                javax.microedition.lcdui.Font.STYLE_PLAIN, SIZES[size]);
        glyphs = null;
    }

    public Font(String name) {
        system = null;
        glyphs = Canvas.get(name);
    }

    public boolean load() {
        // A system font needs nothing loaded, so only a bitmap font can report false.
        return glyphs == null || glyphs.load();
    }

    int stringWidth(String s) {
        return system != null ? system.stringWidth(s) : s.length() * glyphWidth();
    }

    int getHeight() {
        return system != null ? system.getHeight() : glyphs.getHeight();
    }

    private int glyphWidth() {
        // The strip is split evenly among the eleven glyphs: an image 110 pixels wide gives glyphs
        // 10 pixels wide.
        return glyphs.getWidth() / GLYPHS.length();
    }

    /** Draws s with its top-left corner at x, y. */
    void draw(Graphics g, String s, int x, int y) {
        if (system != null) {
            g.setFont(system);
            g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
            return;
        }
        int w = glyphWidth();
        for (int i = 0; i < s.length(); i++) {
            int glyph = GLYPHS.indexOf(s.charAt(i));
            // A character outside GLYPHS draws nothing but still takes its slot, which matches
            // stringWidth counting every character.
            if (glyph >= 0) {
                g.drawRegion(glyphs.image, glyph * w, 0, w, glyphs.getHeight(), 0, x + i * w, y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
