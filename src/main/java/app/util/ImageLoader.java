package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads pictures (a URL, a file path, a bitmap...) into image views with Glide. */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Object source, ImageView view) {
        Glide.with(view.getContext()).load(source).into(view);
    }

    public static void loadCircleImage(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).circleCrop().into(view);
    }
}
