/*
 * Checks the reader that turns a byte buffer of tab-separated lines into a grid. openBytes parses
 * the whole buffer and reports whether it was accepted; getCell(column, row) then gives each cell
 * as bytes, or null for an empty one. The helper turns those bytes back into strings for
 * comparison.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CsvTableTest {
    /**
     * Cells come back as byte arrays ended by a zero byte; the loop counts up to that byte, so the
     * string holds only the cell's text.
     */
    private static String cell(CsvTable table, int column, int row) {
        byte[] bytes = (byte[]) table.getCell(column, row);
        if (bytes == null) {
            return null;
        }
        int n = 0;
        while (bytes[n] != 0) {
            n++;
        }
        return new String(bytes, 0, n);
    }

    @Test
    public void parsesFieldsQuotesAndEmptyCellsByColumnAndRow() {
        CsvTable table = new CsvTable();
        assertTrue(table.openBytes("a\tbb\tc\r\n1\t\"x\"\"y\"\t\r\n\t2\tz\r\n".getBytes(), null));
        assertEquals("a", cell(table, 0, 0));
        assertEquals("bb", cell(table, 1, 0));
        assertEquals("c", cell(table, 2, 0));
        assertEquals("1", cell(table, 0, 1));
        // Inside quotes a doubled quote reads as one, so "x""y" gives x"y; an empty field, whether
        // at a line's end or its start, gives null.
        assertEquals("x\"y", cell(table, 1, 1));
        assertNull(cell(table, 2, 1));
        assertNull(cell(table, 0, 2));
        assertEquals("2", cell(table, 1, 2));
        assertEquals("z", cell(table, 2, 2));
    }

    @Test
    public void growsPastOneHundredLines() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append(i).append('\t').append(i * 2).append("\r\n");
        }
        CsvTable table = new CsvTable();
        assertTrue(table.openBytes(text.toString().getBytes(), null));
        // Row 149 holds 149 and 149 * 2 = 298, so rows past the first hundred are kept.
        assertEquals("149", cell(table, 0, 149));
        assertEquals("298", cell(table, 1, 149));
    }

    @Test
    public void readsLinesBrokenByALoneCr() {
        CsvTable table = new CsvTable();
        assertTrue(table.openBytes("a\tb\rc\td\r".getBytes(), null));
        assertEquals("b", cell(table, 1, 0));
        assertEquals("c", cell(table, 0, 1));
        assertEquals("d", cell(table, 1, 1));
    }

    @Test
    public void rejectsTablesWithoutCrlfOrCutShort() {
        assertFalse(new CsvTable().openBytes("a\tb\nc\td\n".getBytes(), null));
        CsvTable cut = new CsvTable();
        assertFalse(cut.openBytes("a\tb\r\nc".getBytes(), null));
        assertNull(cut.getCell(0, 0));
        assertFalse(new CsvTable().openBytes(new byte[0], null));
    }
}
