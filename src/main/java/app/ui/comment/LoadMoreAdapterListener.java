package app.ui.comment;

import adapter.BaseLoadMoreAdapter;
import app.log.DebugLog;

public class LoadMoreAdapterListener implements BaseLoadMoreAdapter.OnLoadMoreListener {

    public final CommentSheet sheet;

    public LoadMoreAdapterListener(CommentSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onLoadMore() {
        DebugLog.debug("onLoadMore");
        // Pages are requested only while the last response reported more.
        if (sheet.hasMore) {
            sheet.loadMoreComments();
        }
    }
}
