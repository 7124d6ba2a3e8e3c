/*
 * Boots the phone without the paid answer and reads the billing screen's private fields. OK must
 * give ERROR with a message, the left soft key must leave it there, and the right soft key must
 * end the MIDlet. Cimpl.paid is static and nothing shown resets it, so if another test in the same
 * JVM has set it first, OK succeeds instead.
 */
package cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belvirex.Phone;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class BillingTest {

    @Test
    public void okIsRefusedAndExitEndsTheMidlet() {
        Phone.start();
        Cv billing = (Cv) Phone.current();
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Phone.key(Phone.FIRE);
        assertEquals(Cv.ERROR, field(Cv.class, billing, "dispState"));
        assertTrue(((String) field(Cv.class, billing, "result")).length() > 0);
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(Cv.ERROR, field(Cv.class, billing, "dispState"));
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(Boolean.TRUE, field(MIDlet.class, midlet, "destroyed"));
    }

    /**
     * getDeclaredField looks only in the class given, so an inherited field such as MIDlet's
     * destroyed needs its declaring class passed.
     */
    private static Object field(Class<?> type, Object o, String name) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
