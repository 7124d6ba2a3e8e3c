/*
 * Builds a short square-wave WAV in memory for each effect and plays it through a new MMAPI
 * Player. Only one player is held: play() closes the previous one first, so a new effect cuts off
 * the last one.
 */
package engine;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** The level's effects: effect i is a short beep, higher for each i. */
public final class SoundEffects {
    private static final int RATE = 8000;
    private Player player;

    public void play(int i) {
        reset();
        try {
            player = Manager.createPlayer(new ByteArrayInputStream(beep(i)), "audio/x-wav");
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stops what is sounding. */
    public void reset() {
        if (player != null) {
            player.close();
            player = null;
        }
    }

    /** 60 ms of a square wave as a WAV file, 8-bit mono. */
    private static byte[] beep(int i) {
        // 8000 samples a second for 60 ms gives 480 samples of one byte each.
        int samples = RATE * 60 / 1000;
        // Samples per half wave: effect 0 is 400 Hz, so 8000 / 800 = 10; effect 1 is 600 Hz, so
        // 8000 / 1200 = 6 once rounded down.
        int halfPeriod = RATE / (2 * (400 + 200 * i));
        byte[] wav = new byte[44 + samples];
        put(wav, 0, "RIFF");
        // The RIFF size counts everything after this field: 36 header bytes plus the samples.
        put(wav, 4, 36 + samples, 4);
        put(wav, 8, "WAVEfmt ");
        put(wav, 16, 16, 4);
        put(wav, 20, 1, 2); // PCM
        put(wav, 22, 1, 2); // mono
        put(wav, 24, RATE, 4);
        // For 8-bit mono the byte rate equals the sample rate, and each block is one byte.
        put(wav, 28, RATE, 4);
        put(wav, 32, 1, 2);
        put(wav, 34, 8, 2);
        put(wav, 36, "data");
        put(wav, 40, samples, 4);
        for (int s = 0; s < samples; s++) {
            // 8-bit WAV samples are unsigned around 128, so 0xA0 and 0x60 swing equally above and
            // below silence, switching every halfPeriod samples.
            wav[44 + s] = (byte) ((s / halfPeriod) % 2 == 0 ? 0xA0 : 0x60);
        }
        return wav;
    }

    private static void put(byte[] wav, int at, String tag) {
        for (int c = 0; c < tag.length(); c++) {
            wav[at + c] = (byte) tag.charAt(c);
        }
    }

    /** value in size bytes, little-endian. */
    private static void put(byte[] wav, int at, int value, int size) {
        for (int b = 0; b < size; b++) {
            wav[at + b] = (byte) (value >> (8 * b));
        }
    }
}
