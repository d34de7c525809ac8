package app.shortvideo.adapter;

import app.ui.comment.ShareDialog;

import com.mibevel.dealer.bean.ShortVideoEntity;

public class ShareItemListener implements ShareDialog.ShareListener {

    public final VideoPagerAdapter host;
    public final VideoPagerAdapter.VideoViewHolder listener;
    public final ShortVideoEntity.PageDataBean bean;

    public ShareItemListener(VideoPagerAdapter host, VideoPagerAdapter.VideoViewHolder listener, ShortVideoEntity.PageDataBean bean) {
        this.host = host;
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onWeChatClick() {
        host.shareToWechat(listener, bean, "1");
    }


    @Override
    public void onCircle() {
        host.shareToWechat(listener, bean, "2");

    }
}
