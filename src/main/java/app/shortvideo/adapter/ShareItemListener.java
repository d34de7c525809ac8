package app.shortvideo.adapter;

import app.ui.comment.ShareDialog;

import com.mibevel.dealer.bean.ShortVideoEntity;

/**
 * Routes the two share-dialog choices for one video to VideoPagerAdapter.shareToWechat, passing
 * the holder and bean captured when the dialog was built.
 */
public class ShareItemListener implements ShareDialog.ShareListener {

    public final VideoPagerAdapter host;
    public final VideoPagerAdapter.VideoViewHolder holder;
    public final ShortVideoEntity.PageDataBean bean;

    public ShareItemListener(VideoPagerAdapter host, VideoPagerAdapter.VideoViewHolder holder, ShortVideoEntity.PageDataBean bean) {
        this.host = host;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onWeChatClick() {
        // The WeChat choice passes "1" as the share target code; onCircle passes "2".
        host.shareToWechat(holder, bean, "1");
    }


    @Override
    public void onCircle() {
        host.shareToWechat(holder, bean, "2");

    }
}
