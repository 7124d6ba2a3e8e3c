/*
 * Draws on the frame's Graphics, which draw() must install each frame before any other call.
 * Colour calls drop the alpha byte except fillRect, which blends through drawRGB, and images go
 * through drawRegion with TOP | LEFT as the default anchor. Text either goes straight to MIDP or
 * is placed by Font measurements under the code's own anchors; box text is split, wrapped, centred
 * and clipped. saveClip and restoreClip form a stack of clip rectangles that tiling and text boxes
 * use to keep their drawing inside their rectangle.
 */
package engine;

import game.Settings;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws on the Graphics of the frame being painted. Images take MIDP anchors and sprite
 * transforms. Colours are 0xAARRGGBB; an alpha of 0 means none was given and the colour is
 * opaque, and texts ignore alpha. Texts take MIDP anchors, or the code's own: 1 centres the text
 * on x, 2 starts it at x and 4 ends it at x; with 2048 y is the top, with 1024 the text is
 * centred on y (in a box, centred in the box). '~' starts a new line in a box.
 */
public final class Hud {
    /**
     * Either bit makes drawText place the text itself; with neither bit set, the anchor goes to
     * MIDP unchanged.
     */
    private static final int OWN_ANCHORS = 1024 | 2048;
    private static Graphics g;
    /**
     * Each saved clip takes four ints, so at most eight saves can be nested.
     */
    private static int[] clips = new int[32];
    private static int clipDepth;

    public static void draw(Graphics graphics) {
        g = graphics;
        // Resetting the depth each frame starts the clip stack empty.
        clipDepth = 0;
    }

    public static void setColor(int color) {
        g.setColor(color & 0xFFFFFF);
    }

    public static void fillRect(int x, int y, int w, int h, int color) {
        int alpha = color >>> 24;
        // Opaque colours, colours with no alpha and empty rectangles use the plain fill; only
        // partial alpha needs a pixel buffer.
        if (alpha == 0 || alpha == 255 || w <= 0 || h <= 0) {
            setColor(color);
            g.fillRect(x, y, w, h);
            return;
        }
        // A 10 by 5 rectangle at partial alpha builds 50 pixels of the full ARGB colour, which
        // drawRGB blends because processAlpha is true.
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = color;
        }
        g.drawRGB(pixels, 0, w, x, y, w, h, true);
    }

    public static void drawLine(int x1, int y1, int x2, int y2, int color) {
        setColor(color);
        g.drawLine(x1, y1, x2, y2);
    }

    public static void drawRect(int x, int y, int w, int h, int color) {
        setColor(color);
        g.drawRect(x, y, w, h);
    }

    public static void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int color) {
        setColor(color);
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public static void drawImage(Canvas image, int x, int y, int transform, int anchor) {
        drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
    }

    public static void drawRegion(Canvas image, int srcX, int srcY, int w, int h, int transform, int x, int y,
            int anchor) {
        g.drawRegion(image.image, srcX, srcY, w, h, transform, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    /** Repeats the image over the rectangle, cut at its edges. */
    public static void tileImage(Canvas image, int x, int y, int w, int h) {
        saveClip();
        g.clipRect(x, y, w, h);
        // Tiles start at x, y and step by the image size, and the clip cuts the last ones: a width
        // of 100 with 32-pixel tiles draws at x, x+32, x+64 and x+96. The image must be loaded and
        // not empty, or the loop never advances.
        for (int ty = y; ty < y + h; ty += image.getHeight()) {
            for (int tx = x; tx < x + w; tx += image.getWidth()) {
                g.drawImage(image.image, tx, ty, Graphics.TOP | Graphics.LEFT);
            }
        }
        restoreClip();
    }

    /** Frames the rectangle with the image repeated along its four edges, inside it. */
    public static void drawBorder(Canvas image, int x, int y, int w, int h) {
        // Each strip is one image thick and lies inside the rectangle, so every corner is drawn by
        // two strips.
        tileImage(image, x, y, w, image.getHeight());
        tileImage(image, x, y + h - image.getHeight(), w, image.getHeight());
        tileImage(image, x, y, image.getWidth(), h);
        tileImage(image, x + w - image.getWidth(), y, image.getWidth(), h);
    }

    /** Fills the rectangle with the colour and frames it with the image. */
    public static void drawImageRect(Canvas image, int x, int y, int w, int h, int color) {
        fillRect(x, y, w, h, color);
        drawBorder(image, x, y, w, h);
    }

    /** One line in Settings.systemFont, with a MIDP anchor. */
    public static void drawString(String s, int x, int y, int anchor, int color) {
        setColor(color);
        g.setFont(Settings.systemFont);
        g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
    }

    public static void drawText(Font font, String s, int x, int y, int anchor, int color) {
        setColor(color);
        if ((anchor & OWN_ANCHORS) == 0) {
            // A MIDP anchor: only system fonts are drawn with one.
            g.setFont(Settings.systemFont);
            g.drawString(s, x, y, anchor);
            return;
        }
        // Bit 1 centres, bit 4 ends the text at x, and otherwise x is the left edge; the Font
        // measures the width, so a 40-pixel string centred on 120 starts at 100.
        if ((anchor & 1) != 0) {
            x -= font.stringWidth(s) / 2;
        } else if ((anchor & 4) != 0) {
            x -= font.stringWidth(s);
        }
        // Without 1024, y stays the top, as 2048 asks.
        if ((anchor & 1024) != 0) {
            y -= font.getHeight() / 2;
        }
        font.draw(g, s, x, y);
    }

    /** Digits and '/' in a bitmap font. */
    public static void drawNumber(Font font, String s, int x, int y, int anchor) {
        // Colour 0 matters only for a system font; bitmap glyphs are drawn as their image shows
        // them. The anchor must carry 1024 or 2048 to reach the bitmap font.
        drawText(font, s, x, y, anchor, 0);
    }

    public static void drawTextBox(Font font, String s, int x, int y, int w, int h, int anchor, int color) {
        drawWrappedText(0, font, s, x, y, w, h, anchor, color);
    }

    /**
     * Breaks s at '~' and wraps it at spaces to the box's width, gap pixels between lines, and
     * draws what fits in the box.
     */
    public static void drawWrappedText(int gap, Font font, String s, int x, int y, int w, int h, int anchor,
            int color) {
        Vector lines = new Vector();
        int end;
        // Each '~' ends a paragraph that is wrapped on its own, so "a~b" gives at least two lines.
        while ((end = s.indexOf('~')) >= 0) {
            wrap(font, s.substring(0, end), w, lines);
            s = s.substring(end + 1);
        }
        wrap(font, s, w, lines);
        int lineHeight = font.getHeight() + gap;
        // Vertical centring uses the whole block: 3 lines of 20 pixels in a 100-pixel box start 20
        // below y. A block taller than the box starts above y and the clip cuts it.
        int top = (anchor & 1024) != 0 ? y + (h - lines.size() * lineHeight) / 2 : y;
        // lineX is the point that each line is anchored to: the box's centre, its right edge or
        // its left edge.
        int lineX = (anchor & 1) != 0 ? x + w / 2 : (anchor & 4) != 0 ? x + w : x;
        saveClip();
        g.clipRect(x, y, w, h);
        for (int i = 0; i < lines.size(); i++) {
            // (anchor & 7) | 2048 keeps the horizontal choice and makes y each line's top, because
            // the vertical centring is already in top.
            drawText(font, (String) lines.elementAt(i), lineX, top + i * lineHeight, (anchor & 7) | 2048, color);
        }
        restoreClip();
    }

    private static void wrap(Font font, String paragraph, int w, Vector lines) {
        String line = "";
        int start = 0;
        while (start < paragraph.length()) {
            // Searching from start + 1 skips the space that a word begins with, so every word
            // after the first carries its leading space. Take "ab cd" where only "ab" fits: the
            // first pass takes "ab", the second takes " cd", which overflows, so "ab" is stored
            // and the new line becomes "cd" with its space trimmed.
            int end = paragraph.indexOf(' ', start + 1);
            String word = paragraph.substring(start, end < 0 ? paragraph.length() : end);
            // A line that is still empty takes the word even when it is wider than the box, so an
            // overlong word sits on a line of its own.
            if (line.length() > 0 && font.stringWidth(line + word) > w) {
                lines.addElement(line);
                line = word.trim();
            } else {
                line += word;
            }
            start = end < 0 ? paragraph.length() : end;
        }
        // The last line is always added, so an empty paragraph yields one empty line.
        lines.addElement(line);
    }

    public static void saveClip() {
        clips[clipDepth++] = g.getClipX();
        clips[clipDepth++] = g.getClipY();
        clips[clipDepth++] = g.getClipWidth();
        clips[clipDepth++] = g.getClipHeight();
    }

    public static void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    /**
     * Must pair with an earlier saveClip in the same frame; it pops the last four ints.
     */
    public static void restoreClip() {
        clipDepth -= 4;
        g.setClip(clips[clipDepth], clips[clipDepth + 1], clips[clipDepth + 2], clips[clipDepth + 3]);
    }
}
