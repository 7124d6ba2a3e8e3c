/*
 * Reads big-endian ints from a byte array, the layout that DataOutputStream writes in
 * GameFlags.save.
 */
package engine;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Reads ints, and int arrays written as their length and then their ints. */
public final class DataReader {
    private final DataInputStream in;

    public DataReader(byte[] bytes) {
        in = new DataInputStream(new ByteArrayInputStream(bytes));
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public int[] readIntArray() throws IOException {
        // The first int is the count: a stream holding 2, 7, 9 yields {7, 9}.
        int[] values = new int[in.readInt()];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
        return values;
    }
}
