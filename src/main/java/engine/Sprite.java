/*
 * Ties an Anim to one cell and transform and draws that cell at a negated position.
 */
package engine;

/** One frame of an animation: the action's row, the frame's column and a MIDP transform. */
public final class Sprite {
    private final Anim anim;
    private final int action, frame, transform;

    public Sprite(Anim anim, int action, int frame, int transform) {
        this.anim = anim;
        this.action = action;
        this.frame = frame;
        this.transform = transform;
    }

    /** Draws the frame's top-left corner at -x, -y: paint(-69, -134) draws at 69, 134. */
    public void paint(int x, int y) {
        // Both coordinates are negated before they reach Anim, which anchors at TOP | LEFT; the
        // Anim must already be loaded.
        anim.drawFrame(action, frame, transform, -x, -y);
    }
}
