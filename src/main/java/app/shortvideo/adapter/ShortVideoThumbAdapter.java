package app.shortvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.ugckit.R;

import java.util.ArrayList;

/**
 * Shows video frame thumbnails in a RecyclerView, one bitmap per item. Views are plain ImageViews
 * of fixed size, built in code, and Glide loads each bitmap into its view. Callers fill the list
 * through add and empty it through clearAllBitmap.
 */
public class ShortVideoThumbAdapter extends RecyclerView.Adapter<ShortVideoThumbAdapter.ThumbViewHolder> {
    public final Context context;
    @NonNull
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public ShortVideoThumbAdapter(Context context) {
        this.context = context;
    }

    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final ImageView thumbView;

        public ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an ImageView.
            thumbView = (ImageView) itemView;
        }
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Width and height come from the library's dimension resources, so every thumbnail has the
        // same size. CENTER_CROP fills that box, and bitmaps of other shapes are cropped.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.thumb_height);
        int width = context.getResources().getDimensionPixelOffset(R.dimen.ugc_item_thumb_width);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbViewHolder(imageView);
    }

    /**
     * UI 线程调用
     */
    @Override
    public void onBindViewHolder(@NonNull ShortVideoThumbAdapter.ThumbViewHolder holder, int position) {
        Glide.with(context).load(bitmaps.get(position)).into(holder.thumbView);
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public void add(int index, Bitmap thumb) {
        bitmaps.add(thumb);
        notifyItemInserted(index);
    }

    public void clearAllBitmap() {
        // notifyDataSetChanged is used because every item is removed at once.
        bitmaps.clear();
        notifyDataSetChanged();
    }
}
