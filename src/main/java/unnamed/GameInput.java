package unnamed;

/**
 * Helpers for zero-terminated byte text.
 */
public class GameInput {
    /**
     * Bytes before the first 0, or the whole length when there is none.
     */
    public static int textLength(byte[] text) {
        int length = 0;
        while (length < text.length && text[length] != 0) {
            length++;
        }
        return length;
    }
}
