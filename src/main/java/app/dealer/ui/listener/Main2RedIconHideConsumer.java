package app.dealer.ui.listener;

import android.util.Log;

import com.mibevel.dealer.ui.main.activity.Main2Activity;

import io.reactivex.functions.Consumer;

/** 首页-隐藏红点 */
public final class Main2RedIconHideConsumer implements Consumer<String> {

    public final Main2Activity activity;

    public Main2RedIconHideConsumer(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        Log.d("HIDE_RED_ICON", "HIDE_RED_ICON====");
        // Follows the same authMenuShown split as showing the red dot; the string payload is
        // ignored.
        if (activity.authMenuShown) {
            activity.hideredIconAuth();
        } else {
            activity.hideredIcon();
        }
    }
}
