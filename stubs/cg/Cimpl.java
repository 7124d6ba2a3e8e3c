/*
 * Stand-in for the billing SDK's charge, which is outside code and not to be had. Billing is not
 * rebuilt: every charge answers unpaid. Only a test's own call may set the paid answer.
 */
package cg;

import app.screen.CL;

public final class Cimpl {

    /** The paid answer; nothing but a test's own call sets it. */
    static boolean paid;

    private final CL listener;
    private Cv screen;

    public Cimpl(CL listener) {
        this.listener = listener;
    }

    public Cv show(Cv screen) {
        this.screen = screen;
        return screen;
    }

    /** OK on the tariff notice: asks for the charge. */
    public void start() {
        screen.setGauge(50);
        if (!paid) {
            screen.setState(Cv.ERROR, "支付未完成");
            return;
        }
        screen.setGauge(100);
        screen.stopRepaint();
        screen.releaseSource();
        listener.onGS();
    }

    /** Retry on the failure screen: asks again. */
    public void restart() {
        start();
    }

    /** Exit: stops the screen and lets go of its images. */
    public void exitRequest() {
        screen.stopRepaint();
        screen.releaseSource();
    }
}
