/*
 * Starts the system image-capture activity, which writes a full-size photo to a Uri the caller
 * supplies. The result arrives in the activity's onActivityResult under the given request code.
 */
package app.dealer.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Opens the camera app for a photo. */
public final class CameraHelper {

    private CameraHelper() {
    }

    /** The photo is written to {@code output}; the result comes back to the activity under {@code requestCode}. */
    public static void takePicture(Activity activity, Uri output, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The camera app needs write access to the output Uri to store the photo there; read
        // access is granted along with it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
