/*
 * Checks IntHashMap's put and get: put returns the value the key held before, or null, and get
 * returns null for keys never stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IntHashMapTest {
    @Test
    public void keepsEveryEntryWhileGrowingPastCapacity() {
        // Starting at capacity 1, the 200 keys from -50 to 149 force repeated growth, and each
        // must still be found.
        IntHashMap map = new IntHashMap(1);
        for (int key = -50; key < 150; key++) {
            assertNull(map.put(key, "v" + key));
        }
        for (int key = -50; key < 150; key++) {
            assertEquals("v" + key, map.get(key));
        }
        assertNull(map.get(150));
        assertNull(map.get(Integer.MIN_VALUE));
    }

    @Test
    public void overwritingReturnsThePreviousValue() {
        IntHashMap map = new IntHashMap(4);
        map.put(7, "a");
        assertEquals("a", map.put(7, "b"));
        assertEquals("b", map.get(7));
        assertNull(map.put(7 + 4, "c"));
        assertEquals("b", map.get(7));
        assertEquals("c", map.get(11));
    }
}
