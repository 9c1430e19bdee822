/*
 * A bucket node for IntHashMap's linked chains, pairing an int key with its value.
 */
package unnamed;

class HashEntry {
    int key;
    Object value;
    HashEntry next;
}
