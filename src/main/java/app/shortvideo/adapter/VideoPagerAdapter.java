/*
 * Plays a vertically paged short-video feed in which one shared player and one shared TextureView
 * follow whichever page is selected. bindItem fills each page's cover, stars and review text, and
 * wires its tap, share and comment handlers. onPageSelected resets the player, moves the
 * TextureView into the selected page's container and prepares that page's URL. The share and
 * comment dialogs are built on first use and then reused. Share clicks go through a
 * ShareItemListener built by createShareListener, and shareToWechat sends the cover bitmap and a
 * video link.
 */
package app.shortvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;
import app.dialog.adapter.BaseRecyclerAdapter;
import app.ui.comment.ShareDialog;
import app.ui.comment.CommentSheet;
import app.client.main.share.WeChatShareHelper;

import app.prefs.SpUtils;

import com.engine.sdk.widget.view.shortvideo.VideoLoadingProgressbar;
import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;
import com.mibevel.dealer.widget.VideoPlayer;

import org.jetbrains.annotations.NotNull;

public class VideoPagerAdapter
        extends BaseRecyclerAdapter<ShortVideoEntity.PageDataBean, VideoPagerAdapter.VideoViewHolder> {

    public VideoPlayer player = new VideoPlayer();
    /**
     * Field initializers run after super(context), so the inherited context is already set when
     * this view is built.
     */
    public TextureView textureView = new TextureView(context);
    public CommentSheet commentDialog;

    public ShortVideoManagerViewModel viewModel;
    public ShareDialog shareDialog;
    public VideoViewHolder holder;
    public int position;

    public int getCurrentPosition() {
        return position;
    }

    public int pageType;

    public VideoPagerAdapter(Context context, ShortVideoManagerViewModel viewModel, int pageType) {
        super(context);
        // The player is bound to this single TextureView once; pages later only move the view,
        // never rebind it.
        player.setTextureView(textureView);
        this.viewModel = viewModel;
        this.pageType = pageType;
    }

    @Override
    public void onPageSelected(int index, View view) {
        position = index;
        // A fresh holder is wrapped around the selected page's view so that the fields below point
        // at that page.
        holder = new VideoViewHolder(view);
        ShortVideoEntity.PageDataBean pageDataBean = items.get(index);
        String url = pageDataBean.getVideoUrl();
        // Reset stops the previous page's playback before a new data source is set.
        player.reset();
        holder.mLoadingBar.setVisibility(View.VISIBLE);
        player.setOnStateChangeListener(new VideoPlayerListener(this));
        // A View can have only one parent, so it is detached from the old page before being added;
        // otherwise addView throws. Selecting the page that already holds it skips the move.
        if (textureView.getParent() != holder.mPlayerContainer) {
            if (textureView.getParent() != null) {
                ((FrameLayout) textureView.getParent()).removeView(textureView);
            }
            holder.mPlayerContainer.addView(textureView);
        }
        player.setDataSource(url);
        player.prepare();
    }

    public void openComment(int videoId) {
        // Created once; later calls only push the new video id and show it again.
        if (commentDialog == null) {
            commentDialog = new CommentSheet(context);
        }
        commentDialog.setData(viewModel, videoId);
        commentDialog.showSheetDialog();
    }

    public void release() {
        player.release();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_short_video_play, parent,
                        false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void bindItem(VideoViewHolder holder, ShortVideoEntity.PageDataBean video, int position) {
        // The share button shows only when pageType is 1.
        holder.mShare.setVisibility(pageType == 1 ? View.VISIBLE
                : View.GONE);

        // Views are recycled, so the pause icon from an earlier item is cleared here.
        holder.mPauseIcon.setVisibility(View.GONE);
        holder.mStars.setText(video.getStars());
        holder.mReview.setText(video.getReview());
        ImageLoader.load(video.getCoverUrl(), holder.mCover);
        holder.mShare.setOnClickListener(v -> {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(context);
            }
            // The listener is replaced on every click so that it targets this holder and video,
            // not the last one shared.
            shareDialog.setOnShareListener(createShareListener(holder, video));
            shareDialog.show();
        });
        holder.mPlayerContainer.setOnClickListener(v -> {
            // Taps are ignored until the player is prepared.
            if (!player.isPrepared()) {
                return;
            }
            boolean isPlaying = player.startOrPause();
            // startOrPause returns the new playing state; the pause icon is shown only while
            // paused.
            holder.mPauseIcon.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
        });

        holder.mCommentBtn.setOnClickListener(v -> openComment(video.getId()));
    }

    @NotNull
    public final ShareDialog.ShareListener createShareListener(VideoViewHolder holder,
            ShortVideoEntity.PageDataBean video) {
        return new ShareItemListener(this, holder, video);

    }

    public final void shareToWechat(VideoViewHolder holder, ShortVideoEntity.PageDataBean video,
            String scene) {
        // For video id 42 this gives baseUrl + "brandName=1&currentVideoId=42&cityCode=", followed
        // by the stored CITYCODE value.
        String url =
                WeChatShareHelper.baseUrl + "brandName=1&currentVideoId="
                        + video.getId() + "&cityCode=" + SpUtils.get("CITYCODE");

        // The share thumbnail is taken from the cover ImageView; bmp stays null if no image has
        // been loaded yet.
        Drawable drawable = holder.mCover.getDrawable();
        Bitmap bmp = null;
        if (drawable != null) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        }
        WeChatShareHelper.getInstance(context).wechatShare(scene, video.getTitle(), "", bmp, url);
        // shareDialog is set by the share click handler that led to this call.
        shareDialog.dismiss();
    }

    /**
     * Caches the child views of one page of the feed.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView mCover;
        public ImageView mPauseIcon;
        public TextView mStars;
        public TextView mReview;
        public FrameLayout mPlayerContainer;
        public VideoLoadingProgressbar mLoadingBar;
        public View mShare;
        public View mCommentBtn;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            mPauseIcon = itemView.findViewById(R.id.iv_pause);
            mStars = itemView.findViewById(R.id.tv_stars);
            mReview = itemView.findViewById(R.id.tv_review);
            itemView.findViewById(R.id.tv_text);
            mCommentBtn = itemView.findViewById(R.id.btn_comment);
            mShare = itemView.findViewById(R.id.btn_share);
            mPlayerContainer = itemView.findViewById(R.id.fl_player_container);
            mCover = itemView.findViewById(R.id.iv_cover);
            mLoadingBar = itemView.findViewById(R.id.loadingBar);
        }
    }
}
