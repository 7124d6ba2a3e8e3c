/*
 * Keeps a list of every Canvas ever made and can drop all their images at once.
 */
package engine;

import java.util.Vector;

/** Every image handle, so that one call forgets them all between two states. */
public final class ResourceCache {
    private static final Vector handles = new Vector();

    static void add(Canvas canvas) {
        handles.addElement(canvas);
    }

    /** Forgets every loaded image, animation and font; the next load() reads it again. */
    public static void clear() {
        // Only each image is set to null; Anim keeps its cell size and Font keeps its handle, and
        // both reload through the same Canvas.
        for (int i = 0; i < handles.size(); i++) {
            ((Canvas) handles.elementAt(i)).image = null;
        }
    }
}
