/*
 * Turns RecyclerView scroll callbacks into one end-of-list signal for lists laid out by a
 * LinearLayoutManager; other layout managers are ignored. Each scroll works out again whether the
 * last adapter position is visible. The armed flag and the item count at the last trigger then
 * decide whether onLoadMore may fire again.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once when a scroll brings the last item of a list into view. It calls again
 * after the list has grown or the last item has left the view.
 */
public abstract class AutoLoadMoreListener extends RecyclerView.OnScrollListener {
    private int armedCount = -1;
    private boolean armed = true;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        // With 21 items, a last visible position of 20 counts as the end; an empty list never
        // does.
        boolean atEnd = count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1;
        if (!atEnd || count != armedCount) {
            armed = true;
        }
        // Zero deltas, as reported after a layout pass, never fire. Recording the count means only
        // a different size, or leaving the end, arms it again.
        if (atEnd && armed && (dx != 0 || dy != 0)) {
            armed = false;
            armedCount = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
