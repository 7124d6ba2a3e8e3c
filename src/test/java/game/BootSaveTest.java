/*
 * Writes a save record into the "Devil" store after boot, then checks that the game sees it and
 * that loadSaveData fills Settings and GameData from it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belvirex.Frames;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BootSaveTest {

    @Test
    public void aSaveFoundAtBootOffersContinueAndIsRead() throws Exception {
        Frames.start();
        // Fourteen ints and then three more, all zero except byte 3, the last byte of the first
        // int, which loadSaveData reads as redSouls 7.
        byte[] save = new byte[14 * 4 + 3 * 4];
        save[3] = 7;
        RecordStore store = RecordStore.openRecordStore("Devil", true);
        store.addRecord(save, 0, save.length);
        store.closeRecordStore();
        assertTrue(GameFlags.hasSave);
        GameController.loadSaveData();
        assertEquals(7, Settings.redSouls);
        assertEquals(0, GameData.group0Unlocked.length);
    }
}
