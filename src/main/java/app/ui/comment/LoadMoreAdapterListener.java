/*
 * Passes the adapter's load-more trigger to the sheet, asking for the next page only while the
 * last response reported more comments.
 */
package app.ui.comment;

import adapter.BaseLoadMoreAdapter;
import app.util.Logger;

public class LoadMoreAdapterListener implements BaseLoadMoreAdapter.OnLoadMoreListener {

    public final CommentSheet sheet;

    public LoadMoreAdapterListener(CommentSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onLoadMore() {
        Logger.debug("onLoadMore");
        if (sheet.hasMore) {
            sheet.loadMoreComments();
        }
    }
}
