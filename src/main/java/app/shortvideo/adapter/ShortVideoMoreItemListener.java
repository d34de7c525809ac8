package app.shortvideo.adapter;

import app.ui.comment.MoreActionsDialog;

import com.mibevel.dealer.bean.ShortVideoEntity;

/**
 * Bridges the four buttons of MoreActionsDialog to the adapter's OnVideoControlListener, adding
 * the bean and position of the row whose dialog was opened. A missing listener turns every button
 * into a no-op.
 */
public class ShortVideoMoreItemListener implements MoreActionsDialog.CommentActionListener {

    public final ShortVideoAdapter adapter;
    public final ShortVideoEntity.PageDataBean bean;
    public final int position;

    public ShortVideoMoreItemListener(ShortVideoAdapter adapter, ShortVideoEntity.PageDataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onTopClick() {
        adapter.controlDialog.dismiss();
        if (adapter.controlListener != null) {
            adapter.controlListener.onTopClick(bean, position);
        }
    }

    @Override
    public void onOneItemClick() {
       if(adapter.controlListener != null){
           adapter.controlListener.onOneItemClick(bean,position);
       }
    }

    @Override
    public void onTwoClick() {
       if(adapter.controlListener != null){
           adapter.controlListener.onTwoClick(bean,position);
       }
    }

    @Override
    public void onThreeClick() {
       if(adapter.controlListener != null){
           adapter.controlListener.onThreeClick(bean,position);
       }
    }
}
