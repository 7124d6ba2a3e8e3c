/*
 * Caches resource bytes by path in a Hashtable that lasts for the whole run; Anim also uses
 * readAll to read its .anim text.
 */
package engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/** The bytes of the MIDI resources, read once and kept for the players. */
public final class MidiResource {
    private static final Hashtable loaded = new Hashtable();

    /** Reads the resource at path, or returns it as read before. */
    public static byte[] load(String path) {
        byte[] data = (byte[]) loaded.get(path);
        if (data == null) {
            try {
                data = readAll(MidiResource.class.getResourceAsStream(path));
                // Only successful reads are stored, so a failed path returns null and is tried
                // again on the next call.
                loaded.put(path, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            // getResourceAsStream gives null for a missing resource; turning that into an
            // IOException lets callers handle it like any failed read.
            throw new IOException("no such resource");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads in 1024-byte chunks until read() reports the end.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
