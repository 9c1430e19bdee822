/*
 * Holds a two-dimensional int array in a package-visible field, nothing else.
 */
package unnamed;

public class IntGrid {
    int [][] grid;
}
