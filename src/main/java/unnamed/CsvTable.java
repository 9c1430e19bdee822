/*
 * Parses tab-separated, CR- or CRLF-ended text from the DataStream into Cell objects stored column
 * by column. afterOpen runs loadTable. loadTable frees any earlier table, takes the column count
 * from the first line through countFields, and then calls readCell once per cell until the stream
 * length is used up. fieldCount and rowCount describe what is stored, and release uses them to
 * know what to free.
 */
package unnamed;

public class CsvTable extends DataStream {
   public Cell[][] cells = null;
   private int fieldCount = 0;
   private int rowCount = 0;
   private int capacity = 0;
   /**
    * Stores in consumedOut[0] the number of bytes used, delimiter included. When a 0 byte ends the
    * scan it returns null with 0 stored; for an empty field it returns null with a nonzero count.
    */
   private Cell readCell(int[] consumedOut) {
      Cell cell = null;
      int quoteCount = 0;
      int consumed = 0;

      byte value;
      int delimiterLength;
      // scan up to the next tab (9) or CR (13), counting quotes (34)
      while(true) {
         value = this.readByte();
         if(value != 0) {
            ++consumed;
            if(value == 34) {
               ++quoteCount;
               continue;
            }

            int terminatorLength;
            if(value == 13) {
               // an LF after the CR, when there is one, belongs to the line break as well
               terminatorLength = 1;
               if(this.available() > 0) {
                  terminatorLength = this.readByte() == 10 ? 2 : 1;
                  this.seek(2, terminatorLength - 2);
               }
               consumed += terminatorLength - 1;
            } else {
               if(value != 9) {
                  continue;
               }

               terminatorLength = 1;
            }

            delimiterLength = terminatorLength;
            break;
         }

         consumedOut[0] = 0;
         return null;
      }

      consumedOut[0] = consumed;
      // Example: a lone tab gives consumed 1 and delimiterLength 1, so no Cell is made but the tab
      // still counts as used.
      if(consumed - delimiterLength == 0) {
         return cell;
      } else {
         this.seek(2, -consumedOut[0]);
         cell = new Cell(this);
         // The field is read a second time into a buffer one byte longer than the field, which
         // leaves room for the terminating 0.
         cell.bytes = new byte[consumed - delimiterLength + 1];
         cell.format = 0;
         if(quoteCount != 0) {
            cell.size = 0;
            byte previous = 0;

            // Example: the field "a""b", six bytes long, becomes a"b with size 3.
            for(int i = 0; i < consumed - delimiterLength; ++i) {
               byte current = this.readByte();
               // a doubled quote keeps one quote, a single quote is dropped
               if(current != 34 || current == 34 && previous == 34) {
                  previous = 0;
                  cell.bytes[cell.size++] = current;
               } else {
                  previous = current;
               }
            }
         } else {
            cell.size = consumed - delimiterLength;
            this.readBytes(cell.bytes, cell.size);
         }

         cell.bytes[cell.size] = 0;
         this.seek(2, delimiterLength);
         return cell;
      }
   }

   /**
    * release runs first so the previous table is freed while fieldCount and rowCount still
    * describe it. Returns false in three cases: a 0 byte comes before the first CR, available()
    * differs from getLength(), or any readCell call reports 0 bytes. In the last case the partial
    * table is released first.
    */
   private boolean loadTable() {
      this.release();
      this.fieldCount = this.countFields();
      if(this.fieldCount == 0) {
         return false;
      } else {
         this.rowCount = 0;
         this.cells = new Cell[this.fieldCount][];
         this.seek(0, 0);
         if(this.available() == this.getLength()) {
            int remaining = this.getLength();
            int[] consumed = new int[1];
            int allocated = 0;

            while(remaining > 0) {
               ++this.rowCount;

               int column;
               // The outer index runs up to fieldCount, the field count of the first line. rowCount
               // grows once per line.
               for(column = 0; column < this.fieldCount; ++column) {
                  // grow every column array in steps of 100 entries
                  if(this.rowCount > allocated) {
                     // Example: at row 101, allocated is 100, so each column gets a 200-entry
                     // array with the first 100 entries copied. allocated only rises to 200 after
                     // that row's last column.
                     if(this.cells[column] == null) {
                        this.cells[column] = new Cell[allocated + 100];
                     } else {
                        Cell[] grown = new Cell[allocated + 100];
                        System.arraycopy(this.cells[column], 0, grown, 0, allocated);
                        this.cells[column] = grown;
                     }
                  }

                  // readCell does not tell a tab from a line break, so each row simply takes the
                  // next fieldCount cells in order.
                  this.cells[column][this.rowCount - 1] = this.readCell(consumed);
                  if(consumed[0] == 0) {
                     this.release();
                     return false;
                  }

                  remaining -= consumed[0];
               }

               if(this.rowCount > allocated) {
                  allocated += 100;
               }
            }

            this.close();
            return true;
         } else {
            return false;
         }
      }
   }

   private int countFields() {
      this.seek(0, 0);
      int count = 0;

      // counts the tab and CR delimiters of the first line
      while(true) {
         byte value = this.readByte();
         if(value == 0) {
            return 0;
         }

         if(value == 9 || value == 13) {
            ++count;
         }

         if(value == 13) {
            return count;
         }
      }
   }

   public Object getCell(int column, int row) {
      // Returns the cell's 0-terminated byte array, or null when the table, column or cell is
      // missing, which includes empty fields. column must be below fieldCount and row must lie
      // inside the column array.
      return this.cells != null && this.cells[column] != null && this.cells[column][row] != null?this.cells[column][row].bytes:null;
   }

   @Override
   protected boolean afterOpen(Object ext) {
      boolean loaded = this.loadTable();
      super.close();
      return loaded;
   }

   /**
    * Always zeroes both counts. Only entries below rowCount are released in each array.
    */
   public void release() {
      int i;
      if(this.cells != null) {
         for(i = 0; i < this.fieldCount; ++i) {
            // A column array is still null when a load failed in the first row before reaching
            // that column.
            if(this.cells[i] != null) {
               for(int j = 0; j < this.rowCount; ++j) {
                  if(this.cells[i][j] != null) {
                     this.cells[i][j].release();
                  }

                  this.cells[i][j] = null;
               }

               this.cells[i] = null;
            }
         }

         this.cells = null;
      }

      this.fieldCount = 0;
      this.rowCount = 0;
   }
}
