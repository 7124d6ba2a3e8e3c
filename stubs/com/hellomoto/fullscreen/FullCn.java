/*
 * Stand-in for the phone maker's full-screen Canvas, which is outside code and not to be had.
 * It does only what its callers use: key presses and releases reach KEYPRESSED and KEYRELEASED.
 */
package com.hellomoto.fullscreen;

import javax.microedition.lcdui.Canvas;

public abstract class FullCn extends Canvas {

    protected void keyPressed(int keyCode) {
        KEYPRESSED(keyCode);
    }

    protected void keyReleased(int keyCode) {
        KEYRELEASED(keyCode);
    }

    protected void KEYPRESSED(int keyCode) {}

    protected void KEYRELEASED(int keyCode) {}
}
