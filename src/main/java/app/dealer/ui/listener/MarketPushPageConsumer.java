/*
 * Moves the push-message page's ViewPager to index 2, which is the third page, whenever an event
 * arrives. The payload is ignored.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.activity.MarketPushActivity;

import io.reactivex.functions.Consumer;

/** 消息推送页-切换 */
public final class MarketPushPageConsumer implements Consumer<String> {

    public final MarketPushActivity activity;

    public MarketPushPageConsumer(MarketPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        ((androidx.viewpager.widget.ViewPager) activity._$_findCachedViewById(R.id.vpg_push_manage)).setCurrentItem(2);
    }
}
