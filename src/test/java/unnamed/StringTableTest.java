/*
 * Tests how GameScreen2 splits a byte resource, fetched by numeric id, into line-feed separated
 * strings: countLines sizes the caller's array and loadStrings fills it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringTableTest {
    @Test
    public void aFinalLineFeedEndsTheLastEntry() {
        GameScreen2 hub = new GameScreen2();
        // Resource 7 yields exactly one entry, "seven", so a final line feed closes that entry
        // without opening an empty one.
        assertEquals(1, hub.countLines(7));
        String[] out = new String[hub.countLines(7)];
        hub.loadStrings(7, out);
        assertEquals("seven", out[0]);
    }

    @Test
    public void everyLineOfAShippedListIsOneEntry() {
        GameScreen2 hub = new GameScreen2();
        String text = new String(MessageBox.getBytes(13312));
        String[] out = new String[hub.countLines(13312)];
        hub.loadStrings(13312, out);
        String joined = String.join("\n", out);
        // Rejoining the entries with line feeds must rebuild the raw text minus one trailing feed,
        // so no entry is dropped, merged or split.
        assertEquals(text.endsWith("\n") ? text.substring(0, text.length() - 1) : text, joined);
    }

    @Test
    public void aMissingListHasNoEntriesAndFillsNothing() {
        GameScreen2 hub = new GameScreen2();
        // An id with no data counts zero lines, and loadStrings then writes nothing.
        assertEquals(0, hub.countLines(999999));
        String[] out = new String[1];
        hub.loadStrings(999999, out);
        assertNull(out[0]);
    }

    @Test
    public void loadStringsStopsAtTheShorterOfListAndArray() {
        GameScreen2 hub = new GameScreen2();
        String[] out = new String[3];
        hub.loadStrings(7, out);
        assertEquals("seven", out[0]);
        // Array slots past the list's length are left null.
        assertNull(out[1]);
    }
}
