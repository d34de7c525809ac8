/*
 * Encodes a bitmap into JPEG bytes in memory.
 */
package app.util2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * The picture as the JPEG bytes that the file service's upload takes.
     */
    public static byte[] getOcrFile(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100; JPEG has no alpha channel, so transparency in the bitmap is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
