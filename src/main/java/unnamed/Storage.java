package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Record store in the app's files directory: open reads a whole record, create starts a new one,
 * commit writes it. Values are big-endian, 4 bytes per int and 1 per boolean or byte. A read past
 * the end throws BufferUnderflowException, which a loader takes as a damaged record.
 */
public class Storage {
    /** Directory of the records; taken from the activity when null. */
    static File dir;
    private static ByteBuffer in = ByteBuffer.allocate(0);
    private static ByteArrayOutputStream out = new ByteArrayOutputStream();

    private static File file(String name) {
        if (Storage.dir == null) {
            Storage.dir = AppHost.getActivity().getFilesDir();
        }

        return new File(Storage.dir, name);
    }

    /**
     * Returns false when the record is missing or unreadable.
     */
    public static boolean open(String name) {
        File file = Storage.file(name);

        if (!file.isFile()) {
            return false;
        }

        byte[] bytes = new byte[(int) file.length()];

        try (DataInputStream stream = new DataInputStream(new FileInputStream(file))) {
            stream.readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        Storage.in = ByteBuffer.wrap(bytes);
        return true;
    }

    public static void create() {
        Storage.out = new ByteArrayOutputStream();
    }

    /**
     * Writes what was written since create as the record name, replacing the old one.
     */
    public static void commit(String name) {
        try (FileOutputStream stream = new FileOutputStream(Storage.file(name))) {
            Storage.out.writeTo(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int readInt() {
        return Storage.in.getInt();
    }

    public static boolean readBoolean() {
        return Storage.in.get() != 0;
    }

    public static byte readByte() {
        return Storage.in.get();
    }

    public static void writeInt(int value) {
        Storage.out.write(value >>> 24);
        Storage.out.write(value >>> 16);
        Storage.out.write(value >>> 8);
        Storage.out.write(value);
    }

    public static void writeBoolean(boolean value) {
        Storage.out.write(value ? 1 : 0);
    }

    public static void writeByte(byte value) {
        Storage.out.write(value);
    }
}
