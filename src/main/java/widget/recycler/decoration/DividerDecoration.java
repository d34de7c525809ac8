/*
 * getItemOffsets reserves gaps of a fixed size on the right and bottom of each cell, and onDraw
 * paints those reserved strips with the paint's colour. The column and row are worked out from the
 * adapter position alone, assuming every item takes one column.
 */
package widget.recycler.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of one colour between the cells of a list or grid of spanCount columns: a horizontal gap
 * between columns and a vertical one between rows, none after the last column or row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;
    private final Paint paint = new Paint();

    private DividerDecoration(int horizontalSpace, int verticalSpace, int spanCount, @ColorInt int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        // A span count below 1 becomes 1, which also keeps the modulo below from dividing by zero.
        this.spanCount = Math.max(1, spanCount);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public static DividerDecoration newInstance(int horizontalSpace, int verticalSpace, int spanCount, @ColorInt int color) {
        return new DividerDecoration(horizontalSpace, verticalSpace, spanCount, color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        // With spanCount 3, positions 2, 5 and 8 end a row.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row holds (count - 1) % spanCount + 1 items. For 7 items in 3 columns that is
        // 1, so only position 6 is in it; for 6 items it is 3, so positions 3 to 5 are.
        boolean lastRow = position >= count - ((count - 1) % spanCount + 1);
        outRect.set(0, 0, lastColumn ? 0 : horizontalSpace, lastRow ? 0 : verticalSpace);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect offsets = new Rect();
            // The bounds include the offsets from getItemOffsets, so any extent beyond the child's
            // own edges is the reserved gap.
            parent.getDecoratedBoundsWithMargins(child, offsets);
            if (offsets.right > child.getRight()) {
                // The right strip runs down to the bottom of the bounds, so it also fills the
                // corner where the two gaps meet.
                canvas.drawRect(child.getRight(), child.getTop(), offsets.right, offsets.bottom, paint);
            }
            if (offsets.bottom > child.getBottom()) {
                canvas.drawRect(offsets.left, child.getBottom(), offsets.right, offsets.bottom, paint);
            }
        }
    }
}
