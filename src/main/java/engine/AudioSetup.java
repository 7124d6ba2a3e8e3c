/*
 * Picks the MIDI content type when an AudioSetup is constructed: the first type the phone lists
 * that ends in /midi or /mid, or audio/midi when none does.
 */
package engine;

import javax.microedition.media.Manager;

/** Sets up what the music players need: the content type that the phone plays MIDI under. */
public final class AudioSetup {
    /**
     * MusicPlayer.load reads this, so an AudioSetup must be built before music loads, or the
     * default stays.
     */
    static String midiType = "audio/midi";

    public AudioSetup() {
        String[] types = Manager.getSupportedContentTypes(null);
        for (int i = 0; i < types.length; i++) {
            if (types[i].endsWith("/midi") || types[i].endsWith("/mid")) {
                midiType = types[i];
                return;
            }
        }
    }
}
