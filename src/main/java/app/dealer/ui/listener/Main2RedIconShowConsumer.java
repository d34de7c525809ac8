package app.dealer.ui.listener;

import android.util.Log;

import com.mibevel.dealer.ui.main.activity.Main2Activity;

import io.reactivex.functions.Consumer;

/** 首页-展示红点 */
public final class Main2RedIconShowConsumer implements Consumer<String> {

    public final Main2Activity activity;

    public Main2RedIconShowConsumer(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        Log.d("SHOW_RED_ICON", "HOW_RED_ICONish====");
        // Red dot handling follows the same authMenuShown split as tab clicks; the string
        // payload is ignored.
        if (activity.authMenuShown) {
            activity.showredIconAuth();
        } else {
            activity.showredIcon();
        }
    }
}
