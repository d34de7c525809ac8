/*
 * Writes a bitmap as a JPEG at quality 90 into the shared Pictures directory under a name built
 * from the current time in milliseconds, and returns the file path, or null on any failure.
 */
package app.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Images on the device's storage. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Saves the bitmap as a JPEG in the pictures folder under a new name; its path, or null when
     * it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the directory when it is missing; if that fails, null is returned before any
        // file is opened.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on every path, including the early return when
        // compress reports failure.
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getPath();
    }
}
