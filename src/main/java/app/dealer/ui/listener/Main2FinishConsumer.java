/*
 * Finishes the home page when an Integer event arrives, after logging a fixed message; the value
 * itself is not used.
 */
package app.dealer.ui.listener;

import android.util.Log;

import com.mibevel.dealer.ui.main.activity.Main2Activity;

import io.reactivex.functions.Consumer;

/** 首页-finish */
public final class Main2FinishConsumer implements Consumer<Integer> {

    public final Main2Activity activity;

    public Main2FinishConsumer(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Integer num) {
        Log.d("finish===", "finish====");
        activity.finish();
    }
}
