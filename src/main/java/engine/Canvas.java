/*
 * Loads one class-path image on demand and keeps it in the package-visible field image, which Hud
 * and Font draw directly and ResourceCache sets back to null.
 */
package engine;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A handle on the image "/name.png" on the class path. load() reads it once and says whether it is
 * ready; ResourceCache.clear() forgets it, so that the next load() reads it again.
 */
public final class Canvas {
    private final String name;
    Image image;

    private Canvas(String name) {
        this.name = name;
        // Every handle is registered when made, so two get() calls on one name give two handles
        // that each load on their own.
        ResourceCache.add(this);
    }

    public static Canvas get(String name) {
        return new Canvas(name);
    }

    public boolean load() {
        if (image == null) {
            try {
                image = Image.createImage("/" + name + ".png");
            } catch (IOException e) {
                System.out.println("missing image /" + name + ".png");
            }
        }
        return image != null;
    }

    public int getWidth() {
        // Call only after load() returned true; image is null before that.
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
