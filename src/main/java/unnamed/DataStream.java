/*
 * Reads bytes and little-endian shorts from one of three sources chosen by sourceType. Type 1 is
 * an in-memory ByteSource with its own index, type 2 is an InputStream, type 3 is another
 * DataStream that calls are forwarded to, and type 0 means closed and yields nothing. openResource
 * and openBytes install a byte array, set length and then call afterOpen, whose result becomes
 * their return value, so a subclass can check or parse the data there. readBytes, available and
 * seek all switch on the same sourceType, and close returns it to 0 with source null and length 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DataStream {
    /**
     * Selects how source is cast in the reading and seeking methods: 0 none, 1 ByteSource, 2
     * InputStream, 3 DataStream.
     */
    private byte sourceType = 0;
    protected Object source = null;
    /**
     * Byte count recorded on open from the array length; seek clamps positions to it, and the
     * InputStream seek path also uses it for end-relative moves.
     */
    private int length = 0;

    /**
     * Returns 0 when no byte is left, because the one-byte buffer starts zero-filled and the count
     * from readBytes is not checked.
     */
    public byte readByte() {
        byte[] b = new byte[1];
        this.readBytes(b, 1);
        return b[0];
    }

    /**
     * Combines two bytes low byte first: 0x34 then 0x12 gives 0x1234. Masking with 0xFF stops a
     * negative byte from sign-extending into the high bits.
     */
    public short readShort() {
        short result = 0;
        result = (short) (result | this.readByte() & 0xFF);
        result = (short) (result | (this.readByte() & 0xFF) << 8);
        return result;
    }

    /**
     * Returns how many bytes were actually placed at the start of b, which can be fewer than
     * count.
     */
    public int readBytes(byte[] b, int count) {
        switch (this.sourceType) {
            case 1: {
                int remaining = ((ByteSource) this.source).buf.length - ((ByteSource) this.source).index;

                // Clamps the copy length and count to the smaller of the request and what is left:
                // with 10 bytes left and a request of 4, 4 bytes are copied and index moves by 4.
                if (remaining > count) {
                    remaining = count;
                } else {
                    count = remaining;
                }

                System.arraycopy(((ByteSource) this.source).buf, ((ByteSource) this.source).index, b, 0, remaining);

                if (count > 0) {
                    ((ByteSource) this.source).index += count;
                }

                break;
            }
            case 2: {
                try {
                    // InputStream.read may deliver fewer bytes, or -1 at end of stream, and that
                    // value is returned unchanged.
                    count = ((InputStream) this.source).read(b, 0, count);
                } catch (IOException e) {
                    // A read failure is printed and reported as 0 bytes read.
                    e.printStackTrace();
                    count = 0;
                }

                break;
            }
            case 3: {
                count = ((DataStream) this.source).readBytes(b, count);
                break;
            }
            default: {
                count = 0;
                break;
            }
        }

        return count;
    }

    public int getLength() {
        return this.length;
    }

    /**
     * Bytes left to read. If an InputStream's available() throws, the break leaves the switch and
     * 0 is returned.
     */
    public int available() {
        switch (this.sourceType) {
            case 1: {
                return ((ByteSource) this.source).buf.length - ((ByteSource) this.source).index;
            }
            case 2: {
                try {
                    return ((InputStream) this.source).available();
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            case 3: {
                return ((DataStream) this.source).available();
            }
        }

        return 0;
    }

    /**
     * Gets the bytes for resId from MessageBox.getBytes; a null or empty result leaves the stream
     * untouched and returns false.
     */
    public boolean openResource(int resId, Object ext) {
        byte[] buf = MessageBox.getBytes(resId);
        boolean opened = false;

        if (buf != null && buf.length > 0) {
            this.source = new ByteSource(this);
            ((ByteSource) this.source).buf = buf;
            ((ByteSource) this.source).index = 0;
            this.sourceType = 1;
            this.length = buf.length;
            opened = this.afterOpen(ext);
        }

        return opened;
    }

    /**
     * Closes any current source first. The array itself becomes the buffer, so later changes to it
     * show up in reads.
     */
    public boolean openBytes(byte[] in, Object ext) {
        this.close();

        boolean opened = false;

        if (in != null && in.length > 0) {
            this.source = new ByteSource(this);
            ((ByteSource) this.source).buf = in;
            ((ByteSource) this.source).index = 0;
            this.sourceType = 1;
            this.length = in.length;
            opened = this.afterOpen(ext);
        }

        return opened;
    }

    // how: 0 = from start, 1 = from end, 2 = relative to the current position
    public void seek(int how, int offset) {
        switch (this.sourceType) {
            case 1: {
                switch (how) {
                    case 0: {
                        ((ByteSource) this.source).index = (this.length > offset ? offset : this.length);
                        break;
                    }
                    case 1: {
                        // Only a negative offset shorter than the data counts back from the end:
                        // length 100 and offset -10 give index 90, and any other offset lands at
                        // the end.
                        if ((offset < 0) && (-offset < this.length)) {
                            ((ByteSource) this.source).index = this.length + offset;
                        } else {
                            ((ByteSource) this.source).index = this.length;
                        }

                        break;
                    }
                    // Moves from the current index, clamped to length: index 90 plus 20 gives 100.
                    case 2: {
                        ((ByteSource) this.source).index =
                                (this.length > ((ByteSource) this.source).index + offset ? ((ByteSource) this.source).index + offset :
                                        this.length);
                        break;
                    }
                }

                break;
            }
            case 2: {
                try {
                    switch (how) {
                        case 0: {
                            // For a stream, position 0 is reached by reset and then skip, and this
                            // from-start move does nothing when marks are unsupported.
                            if (((InputStream) this.source).markSupported()) {
                                ((InputStream) this.source).reset();
                                ((InputStream) this.source).skip(offset);
                            }

                            break;
                        }
                        case 1: {
                            ((InputStream) this.source).reset();

                            if ((offset < 0) && (-offset < this.length)) {
                                ((InputStream) this.source).skip(this.length + offset);
                            } else {
                                ((InputStream) this.source).skip(this.length);
                            }

                            break;
                        }
                        case 2: {
                            // A backward move becomes an absolute one: bytes already consumed
                            // (length minus available) plus offset, skipped from the reset point.
                            // With length 100, 60 available and offset -10, it skips 30.
                            if (offset < 0) {
                                offset += this.length - ((InputStream) this.source).available();
                                ((InputStream) this.source).reset();
                            }

                            ((InputStream) this.source).skip(offset);
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
            }
            // Passes the request unchanged to the wrapped stream.
            case 3: {
                ((DataStream) this.source).seek(how, offset);
                break;
            }
        }
    }

    /**
     * On a closed stream (type 0) only the fields are reset. A ByteSource just drops its buffer
     * reference, and an InputStream is closed, with any failure printed.
     */
    public void close() {
        try {
            switch (this.sourceType) {
                case 1: {
                    ((ByteSource) this.source).buf = null;
                    break;
                }
                case 2: {
                    ((InputStream) this.source).close();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.sourceType = 0;
        this.source = null;
        this.length = 0;
    }

    /**
     * Hook run after a successful open with the caller's ext value; its result is what the open
     * method returns, and this base version accepts everything.
     */
    protected boolean afterOpen(Object ext) {
        return true;
    }
}
