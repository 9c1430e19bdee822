/*
 * Maps int keys to objects by separate chaining: each bucket is a linked list of HashEntry nodes,
 * and new entries go at the head. When the entry count reaches three quarters of the bucket count,
 * put grows the table to 2n+1 buckets and retries. There is no removal, and a null from get or put
 * means either no entry or a stored null.
 */
package unnamed;

public class IntHashMap {
    private int count;
    private int threshold;
    private HashEntry[] buckets;

    public IntHashMap(int capacity) {
        // A capacity below 1 becomes 1, so the modulo never divides by zero. Capacity 10 gives a
        // threshold of 7.
        capacity = Math.max(1, capacity);
        this.buckets = new HashEntry[capacity];
        this.threshold = capacity * 3 >> 2;
    }

    private void rehash() {
        int oldLength = this.buckets.length;
        HashEntry[] oldBuckets = this.buckets;
        // Growth goes from n to 2n+1 buckets, for example 7 to 15 with a new threshold of 11.
        // Every node is relinked into its new bucket, and no node is copied.
        int newLength = oldLength * 2 + 1;
        HashEntry[] newBuckets = new HashEntry[newLength];
        this.threshold = newLength * 3 >> 2;
        this.buckets = newBuckets;

        while (true) {
            if (oldLength-- <= 0) {
                return;
            }

            HashEntry next;
            for (HashEntry entry = oldBuckets[oldLength]; entry != null; entry = next) {
                next = entry.next;
                // Masking off the sign bit keeps the bucket index non-negative: key -1 becomes
                // 2147483647 before the modulo.
                int index = (entry.key & 2147483647) % newLength;
                entry.next = newBuckets[index];
                newBuckets[index] = entry;
            }
        }
    }

    public Object put(int key, Object value) {
        HashEntry[] table = this.buckets;
        int index = (key & 2147483647) % table.length;
        HashEntry entry = table[index];

        while (entry != null) {
            if (entry.key == key) {
                Object previous = entry.value;
                entry.value = value;
                return previous;
            }

            entry = entry.next;
        }

        if (this.count >= this.threshold) {
            this.rehash();
            return this.put(key, value);
        } else {
            entry = new HashEntry();
            entry.key = key;
            entry.value = value;
            entry.next = table[index];
            table[index] = entry;
            ++this.count;
            return null;
        }
    }

    public Object get(int key) {
        HashEntry[] table = this.buckets;

        for (HashEntry entry = table[(key & 2147483647) % table.length]; entry != null; entry = entry.next) {
            if (entry.key == key) {
                return entry.value;
            }
        }

        return null;
    }
}
