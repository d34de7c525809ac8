/*
 * Holds a byte array, built from a string encoded as UTF-8 by create or as UTF-16 by the
 * deprecated paths.
 */
package app.crypto;

import java.nio.charset.Charset;

/**
 * Holds a blob of data
 */
public class ByteData {
    public static final Charset UTF_16 = Charset.forName("UTF-16");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public byte[] data;

    public static ByteData create(String str) {
        return new ByteData(str.getBytes(UTF_8));
    }

    @Deprecated
    public ByteData(String str) {
        // Java's UTF-16 encoder writes a byte-order mark, so "A" becomes four bytes here but one
        // byte through create.
        data = str.getBytes(UTF_16);
    }

    public ByteData(byte[] data) {
        // The array is kept as given, so later changes by the caller show through getBytes.
        this.data = data;
    }

    /**
     * @deprecated  Encodes as UTF-16; use create(str) for UTF-8
     */
    @Deprecated
    public static ByteData utf16(String str) {
        return new ByteData(str);
    }

    public byte[] getBytes() {
        return data;
    }
}
