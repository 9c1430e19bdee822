/*
 * Checks that MessageBox.getBytes loads a resource by numeric id, keeps returning that same array
 * until clearCache, and yields null for an id with no resource, which DataStream.openResource
 * reports as false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageBoxTest {
    @Test
    public void loadsResourceByIdAndCachesUntilCleared() {
        byte[] first = MessageBox.getBytes(7);
        assertEquals("seven\n", new String(first));
        // assertSame shows the repeat call hands back the cached array itself rather than reading
        // the resource again.
        assertSame(first, MessageBox.getBytes(7));
        MessageBox.clearCache();
        byte[] again = MessageBox.getBytes(7);
        // After clearCache the bytes come from a fresh load, so the array differs but the text
        // matches.
        assertNotSame(first, again);
        assertEquals("seven\n", new String(again));
    }

    @Test
    public void missingResourceIsNullAndDoesNotOpen() {
        assertNull(MessageBox.getBytes(999999));
        DataStream in = new DataStream();
        assertFalse(in.openResource(999999, null));
        assertTrue(in.openResource(7, null));
        assertEquals('s', in.readByte());
    }
}
