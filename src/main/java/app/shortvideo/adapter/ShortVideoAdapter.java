package app.shortvideo.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import adapter.BaseLoadMoreAdapter;

import app.text.StringUtils;
import app.ui.binding.DealerItemBinding;
import app.ui.comment.MoreActionsDialog;
import app.util.ImageLoader;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.ShortVideoEntity;
import com.mibevel.pickers.util.DateUtils;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * Binds short-video rows for a load-more list. The time label depends on type, and a "more" button
 * opens one shared MoreActionsDialog. The click handler for that dialog is rebuilt for the tapped
 * row, so its actions reach controlListener with that row's bean and position.
 */
public class ShortVideoAdapter extends BaseLoadMoreAdapter<DealerItemBinding, ShortVideoEntity.PageDataBean> {
    /**
     * Sets the time label: 3 shows a countdown, 2 shows the creation time, and any other value
     * shows the publish time.
     */
    public int type;

    public ShortVideoAdapter(@Nullable Context context, int type, RecyclerView rv) {
        super(context, rv);
        this.type = type;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_short_video;
    }

    public OnVideoControlListener controlListener;

    /**
     * controlDialog stays null until the first "more" click creates it, so calling this earlier
     * throws NullPointerException.
     */
    public void dismissControlDialog(){
        controlDialog.dismiss();
    }

    public MoreActionsDialog controlDialog;

    @Override
    public void onBindItem(DealerItemBinding binding, final int position, ShortVideoEntity.PageDataBean itemData) {
        ImageLoader.load(itemData.getCoverUrl(), binding.imgCover);
        binding.tvLikeNumber.setText(itemData.getStars());
        binding.tvCommentNumber.setText(itemData.getReview());
        binding.tvTitle.setText(itemData.getTitle());

        if(type==3){
            StringBuilder builder = StringUtils.createBuilder("剩余");
            // The countdown is 30 minus the absolute day difference between now and the delete
            // start time. For example, 12 days gives 18 and the label reads 剩余18天, while 35 days
            // gives -5, which is clamped to 1.
            long daysLeft = 30- Math.abs(DateUtils.calculateDifferentDay(System.currentTimeMillis(), itemData.getDeleteStartTime()));
            if(daysLeft <= 0){
                daysLeft = 1;
            }
            String date = builder.append(daysLeft).append("天").toString();
            binding.tvTime.setText(date);
        }else {
            String date = DateUtils.formatDate(new Date(type==2?itemData.getCreateTime():itemData.getPublishTime()), "yyyy-MM-dd HH:mm");
            binding.tvTime.setText(date);
        }

        binding.imgMore.setOnClickListener(view -> {
            // The dialog is created once and reused. Each click installs a new listener that holds
            // that row's bean and position.
            if(controlDialog == null){
                controlDialog = new MoreActionsDialog(context, R.style.FullHeightDialog,type);
            }
            controlDialog.setOnControlListener(new ShortVideoMoreItemListener(this,itemData,position));
            controlDialog.show();
        });
    }

    /**
     * Removes the item from the backing list and animates only that row.
     */
    public void removeData(int position){
        getData().remove(position);
        notifyItemRemoved(position);
    }

    public void setOnControlListener(OnVideoControlListener listener){
        this.controlListener = listener;
    }

    public interface OnVideoControlListener {
        void onTopClick(ShortVideoEntity.PageDataBean pageDataBean, int position);

        void onOneItemClick(ShortVideoEntity.PageDataBean pageDataBean, int position);

        void onTwoClick(ShortVideoEntity.PageDataBean pageDataBean, int position);

        void onThreeClick(ShortVideoEntity.PageDataBean pageDataBean, int position);
    }
}
