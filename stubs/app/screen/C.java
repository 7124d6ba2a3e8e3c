/*
 * Stand-in for the billing SDK's entry point, which is outside code and not to be had. Billing
 * is not rebuilt: it shows the SDK's screen cg.Cv, whose answers come from the stand-in cg.Cimpl.
 */
package app.screen;

import cg.Cimpl;
import cg.Cv;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class C {

    private C() {}

    /** Shows the billing screen on the MIDlet's display; the other arguments are the SDK's own. */
    public static void cg(MIDlet midlet, CL listener, int points, String name, boolean confirm) {
        Cimpl billing = new Cimpl(listener);
        Display.getDisplay(midlet).setCurrent(billing.show(new Cv(billing, listener)));
    }
}
