/*
 * Returns the first record of a named record store, or null when the store is absent, empty or
 * unreadable.
 */
package engine;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/** Reads what was saved in the phone's record stores. */
public final class ResourceLoader {

    /** The bytes saved under name, or null when nothing is saved there. */
    public static byte[] load(String name) {
        try {
            // false means a missing store is not created; the RecordStoreException subclass it
            // raises is turned into null by the catch.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                // Record IDs start at 1, so this is the first record added; the finally closes the
                // store on both paths.
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }
}
