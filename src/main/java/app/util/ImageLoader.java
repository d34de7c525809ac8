/*
 * Thin wrappers over Glide that start a request from the target view and load into it.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/** Loads images into views with Glide. */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** source is anything Glide takes: a URL or path, a File, a Uri, a Bitmap or a resource id. */
    public static void load(Object source, ImageView view) {
        // Glide.with(view) ties the request to the lifecycle of the view's screen.
        Glide.with(view).load(source).into(view);
    }

    public static void loadCircleImage(String url, ImageView view) {
        // circleCropTransform crops the picture to a circle before it is shown.
        Glide.with(view).load(url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
