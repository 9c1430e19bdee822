package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Resource store: the bytes of resource id n are the class-path file /res/n. Bytes are cached by
 * id until clearCache.
 */
public class MessageBox {
    private static IntHashMap cache = new IntHashMap(16);

    /**
     * Returns null when the resource is missing or cannot be read.
     */
    public static synchronized byte[] getBytes(int id) {
        byte[] bytes = (byte[]) MessageBox.cache.get(id);

        if (bytes == null) {
            try (InputStream in = MessageBox.class.getResourceAsStream("/res/" + id)) {
                if (in == null) {
                    return null;
                }

                bytes = in.readAllBytes();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            MessageBox.cache.put(id, bytes);
        }

        return bytes;
    }

    public static synchronized void clearCache() {
        MessageBox.cache = new IntHashMap(16);
    }
}
