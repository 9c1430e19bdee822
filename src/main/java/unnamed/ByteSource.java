package unnamed;

/**
 * The byte array behind a DataStream and the read position in it.
 */
class ByteSource {
    final DataStream owner;
    byte[] buf;
    int index;

    ByteSource(DataStream owner) {
        this.owner = owner;
    }
}
