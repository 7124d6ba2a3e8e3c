/*
 * Fills MidiResource's cache, so a later MusicPlayer.load finds the bytes already read.
 */
package engine;

public final class MidiPreloader {

    /** Reads the MIDI data at path ahead of its player; n is not used here. */
    public static void preload(String path, int n) {
        MidiResource.load(path);
    }
}
