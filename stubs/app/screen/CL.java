/*
 * Stand-in for the billing SDK's listener, which is outside code and not to be had.
 */
package app.screen;

public interface CL {

    /** A paid start: the game may be shown. */
    void onGS();

    /** The user left the billing screen: the MIDlet ends. */
    void onEx();
}
