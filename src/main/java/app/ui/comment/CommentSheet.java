/*
 * Shows a video's comments in a bottom sheet, with paging, replies, pinning, shielding and reply
 * deletion, all through the view model. The first showSheetDialog builds the views, adapter, sheet
 * behavior and LiveData observers; later calls only reopen the sheet and reload. setData must run
 * first, because the observers and every load use viewModel and videoId. Loads go through
 * reloadComments or loadMoreComments, which set page and loadingMore so the comments observer
 * knows whether to replace or append. The helper listener classes receive this sheet and read or
 * write its public fields, including the shared more, delete and reply dialogs.
 */
package app.ui.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PerformDeleteDialog;
import app.helper.ScrollHelper;
import app.util.Logger;
import app.shortvideo.adapter.CommentAdapter;
import app.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoCommentEntity;
import com.mibevel.dealer.bean.ShortVideoCommentEntity.PageDataBean;
import com.mibevel.dealer.ui.main.shortVideo.activity.ShortVideoPlayActivity;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;

import java.util.List;

/**
 * 全部评论Sheet
 */
public class CommentSheet {

    public BottomSheetDialog dialog;

    public Context context;
    public ShortVideoManagerViewModel viewModel;
    /**
     * 1-based page of the latest request. It is reset to 1 on reload and raised by one before each
     * load-more.
     */
    public int page = 1;
    public int videoId;
    public RecyclerView recyclerView;
    public CommentAdapter adapter;
    /**
     * Set from each response; LoadMoreAdapterListener asks for another page only while this is
     * true.
     */
    public boolean hasMore;
    public TextView countText;
    public View emptyView;
    /**
     * True while the pending request is a load-more. The comments observer then appends results
     * instead of replacing the list.
     */
    public boolean loadingMore;
    public MoreActionsDialog moreDialog;
    public PerformDeleteDialog deleteDialog;
    public CommentInputDialog replyDialog;
    /**
     * Last offset reported by onSlide. It goes negative when the sheet is dragged below its
     * collapsed position and is checked when the sheet starts settling.
     */
    public double slideOffset;
    /**
     * Top of the row being replied to: scrolled forward when the reply dialog opens and back by
     * ReplyInputListener when it closes.
     */
    public int topOffset;
    public ScrollHelper scrollHelper;

    public CommentSheet(Context context) {
        this.context = context;
    }

    public void dismssSheetDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Any exception from scrolling, such as before the list exists, is printed and swallowed.
     */
    public void scrollLocation(int distanceY) {
        try {
            recyclerView.smoothScrollBy(0, distanceY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(ShortVideoManagerViewModel shortVideoManagerViewModel, int videoId) {
        this.viewModel = shortVideoManagerViewModel;
        this.videoId = videoId;
    }

    public void showSheetDialog() {
        slideOffset = 0;
        // Reopen path: the views and observers already exist, so only the paging state and adapter
        // data are reset before page 1 is fetched.
        if (dialog != null) {
            dialog.show();
            page = 1;
            loadingMore = false;
            adapter.reset();
            reloadComments();
            return;
        }
        @SuppressLint("InflateParams") View contentView = View.inflate(context, R.layout.shortvideo_comment_sheet, null);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        recyclerView = contentView.findViewById(R.id.rv_comment);
        countText = contentView.findViewById(R.id.tv_comment_count);
        emptyView = contentView.findViewById(R.id.layout_empty_comment);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        adapter = new CommentAdapter(context, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new LoadMoreAdapterListener(this));
        adapter.setOnMoreClickListener(new CommentActionListener(this));
        if (scrollHelper != null) {
            scrollHelper.initScrollListener(recyclerView);
        }
        dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        // Peek height is set to the screen height, so the collapsed state already shows the sheet
        // at full height.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setPeekHeight(ScreenUtils.getScreenHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Hiding is turned back into collapsed, so only the settle check closes the sheet.
                // For example, releasing after a drag to slideOffset -0.3 dismisses it, while at
                // -0.2 it settles back.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    if (slideOffset <= -0.28) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                CommentSheet.this.slideOffset = slideOffset;
            }
        });


        // These observers are registered once, against the activity's lifecycle, so context must
        // be a ShortVideoPlayActivity.
        viewModel.getCommentsList().observe((ShortVideoPlayActivity) context, comments -> {
            if (comments != null) {
                List<ShortVideoCommentEntity.PageDataBean> commentList = comments.getPageData();
                hasMore = comments.hasMore();
                adapter.noMore(!hasMore);
                // The empty view shows only when the page just received is empty and no earlier
                // page is kept.
                emptyView.setVisibility(commentList.size() > 0 || (loadingMore && !adapter.getData().isEmpty())
                        ? View.GONE : View.VISIBLE);
                if (loadingMore) {
                    adapter.addAll(commentList);
                } else {
                    adapter.updateData(commentList);
                }
                int count = comments.getTotalCount();
                countText.setText(String.valueOf(count));
            }
            // Runs for every emission, including null, so the adapter always gets its load-more
            // completion call.
            adapter.loadMoreComplete();
        });
        viewModel.getAddCommentStatus().observe((ShortVideoPlayActivity) context, status -> {
        });
        // Any non-null pin or reply result starts a fresh load of page 1.
        viewModel.getUpdateStickStatus().observe((ShortVideoPlayActivity) context, status -> {
            if (status != null) {
                reloadComments();
            }
        });
        viewModel.getUpdateShieldStatus().observe((ShortVideoPlayActivity) context, status -> {
        });
        viewModel.getReplyCommentStatus().observe((ShortVideoPlayActivity) context, status -> {
            if (status != null) {
                reloadComments();
            }
        });
        viewModel.getDeleteReplyCommentStatus().observe((ShortVideoPlayActivity) context, status -> {
        });
        dialog.show();
        page = 1;
        loadingMore = false;
        adapter.reset();
        reloadComments();
    }

    public final void reloadComments() {
        page = 1;
        loadingMore = false;
        viewModel.findStarsVideoReviewList(page,videoId);
    }

    /**
     * Example: after page 2 has loaded, this requests page 3 with loadingMore set to true, so the
     * observer appends the results.
     */
    public final void loadMoreComments() {
        Logger.debug("loadmore loadMoreList " + page);
        page++;
        loadingMore = true;

        viewModel.findStarsVideoReviewList(page,videoId);
    }

    /**
     * Expects deleteDialog and moreDialog to exist, as they do when reached from the menu. The
     * reply text is cleared locally, so the row updates before any server reply.
     */
    public void deleteReply(ShortVideoCommentEntity.PageDataBean comment) {
        deleteDialog.dismiss();
        moreDialog.dismiss();
        viewModel.deleteVideoReplyById(comment.getVideoReplyId());
        comment.setReplyContent("");
        adapter.notifyDataSetChanged();

    }

    /**
     * An existing reply is edited in place and updated locally at once. A new reply is posted and
     * appears after the reply-status observer reloads the list.
     */
    public final void sendReply(String content, ShortVideoCommentEntity.PageDataBean comment) {
        if (comment.hasReply()) {
            viewModel.updateReplyContent(comment.getVideoReplyId(), content);
            comment.setReplyContent(content);
            adapter.notifyDataSetChanged();

        } else {
            viewModel.replyComment(comment.getId(), content);
        }
    }

    public final void resetState() {

    }

    /**
     * Always builds a new input dialog: any earlier one is dismissed, cancelled and dropped. The
     * row's top is scrolled into view first and stored so ReplyInputListener can undo the scroll.
     * An existing reply fills the field in advance.
     */
    public static void openReplyDialog(CommentSheet sheet, View view, PageDataBean comment, int position) {
        if (sheet.replyDialog != null) {
            if (sheet.replyDialog.isShowing()) {
                sheet.replyDialog.dismiss();
            }
            sheet.replyDialog.cancel();
            sheet.replyDialog = null;
        }
        if (view != null) {
            sheet.topOffset = view.getTop();
            sheet.scrollLocation(sheet.topOffset);
        }
        if (sheet.replyDialog == null)

            sheet.replyDialog = new CommentInputDialog(sheet.context, R.style.dialog_bottom_full);
        sheet.replyDialog.setmOnTextSendListener(new ReplyInputListener(sheet, position, comment));
        if (comment != null) {
            String reply = comment.getReplyContent();
          sheet.replyDialog.setComment(reply);
        }
        sheet.replyDialog.show();
    }
}
