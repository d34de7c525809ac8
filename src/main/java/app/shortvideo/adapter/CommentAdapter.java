/*
 * Binds short-video comment rows into item_comment views for the load-more list. Each row shows
 * the commenter, the text, the like count and a relative time, plus a reply block when one exists.
 * Reply and "more" clicks go to an optional OnCommentActionListener together with the row's bean
 * and position.
 */
package app.shortvideo.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseLoadMoreAdapter;

import app.ui.binding.ItemDetailBinding;
import app.util.ImageLoader;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoCommentEntity;
import com.mibevel.pickers.util.DateUtils;

public class CommentAdapter extends BaseLoadMoreAdapter<ItemDetailBinding, ShortVideoCommentEntity.PageDataBean> {

    /**
     * Stays null until setOnMoreClickListener is called. Until then, clicks are ignored.
     */
    public OnCommentActionListener moreClickListener;

    public CommentAdapter(Context context, RecyclerView listView) {
        super(context,listView);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public void onBindItem(ItemDetailBinding binding, final int position, ShortVideoCommentEntity.PageDataBean bean) {
        ImageLoader.loadCircleImage(bean.getReviewNameUrl(),binding.ivHeader);
        binding.tvContent.setText(bean.getReviewContent());
        binding.tvUserName.setText(bean.getReviewName());
        binding.tvLikeCount.setText(bean.getReviewLike());
        binding.tvTime.setText(DateUtils.snsFormat(bean.getReviewTime()));
        // Rows are recycled, so the else branch clears the reply text and time. Without it, a
        // reply left from an earlier bean would show under a comment that has none.
        if(bean.hasReply()) {
            binding.tvReply.setText(bean.getReplyContent());
            binding.layoutReply.setVisibility(View.VISIBLE);
            binding.tvReplyTime.setText(DateUtils.snsFormat(bean.getReplyTime()));
        } else {
            binding.tvReplyTime.setText("");
            binding.tvReply.setText("");
            binding.layoutReply.setVisibility(View.GONE);
        }
        // The reply button is shown only for comments without a reply, so a comment can be
        // answered at most once from this row.
        binding.tvReplyComment.setVisibility(bean.hasReply() ? View.GONE : View.VISIBLE);
        // The click listeners are replaced on every bind so that each click reports the bean and
        // position of the current row, not of a recycled one.
        binding.tvReplyComment.setOnClickListener((v)->{
            if(moreClickListener != null){
                moreClickListener.onReplyClick(v,bean,position);
            }
        });

        binding.imgMore.setOnClickListener((v)->{
            if(moreClickListener != null){
                moreClickListener.onMoreClick(v,bean,position);
            }
        });

    }

    public void setOnMoreClickListener(OnCommentActionListener listener){
        this.moreClickListener = listener;
    }

    public interface OnCommentActionListener{
        void onMoreClick(View view, ShortVideoCommentEntity.PageDataBean bean, int position);
        void onReplyClick(View view, ShortVideoCommentEntity.PageDataBean bean, int position);
    }

}
