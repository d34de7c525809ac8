/*
 * Reloads the robbery-service tab status when an event arrives, after logging a fixed tag. The
 * result string is not used.
 */
package app.dealer.ui.listener;

import android.util.Log;

import com.mibevel.dealer.ui.main.activity.RobberyServiceActivity;

import io.reactivex.functions.Consumer;

/** 盗抢服务-刷新tab */
public final class RobberyServiceRefreshTabConsumer implements Consumer<String> {

    public final RobberyServiceActivity activity;

    public RobberyServiceRefreshTabConsumer(RobberyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String result) {
        Log.d("REFRESH_TAB", "REFRESH_TAB");
        activity.loadTabStatus();
    }
}
