/*
 * Holds one prefetched MMAPI Player per slot and tracks which slot is playing, so starting one
 * stops the other. load() must fill a slot before play() uses it; the bytes come from MidiResource
 * and the content type from AudioSetup.
 */
package engine;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/** MIDI players in numbered slots, one playing at a time. */
public final class MusicPlayer {
    private final Player[] players;
    private int playing = -1;

    public MusicPlayer(int slots) {
        players = new Player[slots];
    }

    /** Prepares a player for the MIDI resource at path in the slot; n is not used here. */
    public void load(int slot, String path, int n) throws IOException, MediaException {
        Player player = Manager.createPlayer(new ByteArrayInputStream(MidiResource.load(path)), AudioSetup.midiType);
        // realize() and then prefetch() do the slow work now, so start() in play() begins quickly.
        player.realize();
        player.prefetch();
        players[slot] = player;
    }

    /** Stops the slot that was playing and starts this one; loops -1 repeats it for ever. */
    public void play(int slot, int loops) throws MediaException {
        stop();
        players[slot].setLoopCount(loops);
        players[slot].start();
        // Recorded so that stop() knows which player to halt.
        playing = slot;
    }

    public void stop() throws MediaException {
        if (playing >= 0) {
            players[playing].stop();
        }
        // -1 marks that nothing is playing, so a second stop() does nothing.
        playing = -1;
    }
}
