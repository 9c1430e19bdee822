/*
 * Tests a file-backed record store: values written after create() are saved under a name by
 * commit() and read back in write order once open() returns true.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.BufferUnderflowException;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

public class StorageTest {
    @Before
    public void useTempDir() throws Exception {
        // Gives each test a fresh temporary directory, so records never carry over from one test
        // to the next.
        Storage.dir = Files.createTempDirectory("storage").toFile();
    }

    @Test
    public void readsBackWhatWasCommittedInOrder() {
        Storage.create();
        Storage.writeInt(-2);
        Storage.writeBoolean(true);
        Storage.writeByte((byte) -7);
        Storage.writeInt(0x12345678);
        Storage.writeBoolean(false);
        Storage.commit("rec");
        // 4 + 1 + 1 + 4 + 1 = 11 bytes, so the file holds only the raw values, with no header or
        // padding.
        assertEquals(11, new File(Storage.dir, "rec").length());
        assertTrue(Storage.open("rec"));
        assertEquals(-2, Storage.readInt());
        assertTrue(Storage.readBoolean());
        assertEquals(-7, Storage.readByte());
        assertEquals(0x12345678, Storage.readInt());
        assertFalse(Storage.readBoolean());
    }

    @Test(expected = BufferUnderflowException.class)
    public void readingPastTheEndThrows() {
        Storage.create();
        Storage.writeByte((byte) 1);
        Storage.commit("short");
        assertTrue(Storage.open("short"));
        // Only one byte was committed, so a four-byte read runs past the end.
        Storage.readInt();
    }

    @Test
    public void missingRecordDoesNotOpen() {
        assertFalse(Storage.open("none"));
    }
}
