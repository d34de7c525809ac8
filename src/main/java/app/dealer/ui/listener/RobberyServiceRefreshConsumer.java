package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.RobberyServiceActivity;

import app.util.Logger;
import io.reactivex.functions.Consumer;

/** 盗抢服务-刷新 */
public final class RobberyServiceRefreshConsumer implements Consumer<String> {

    public final RobberyServiceActivity activity;

    public RobberyServiceRefreshConsumer(RobberyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String result) {
        Logger.error("ROBBERY_SERVICE_REFRESH====" + result);
        // Selects the last tab before reloading; when tabNames is empty, this sets mCurrentTab to
        // -1.
        activity.setMCurrentTab(activity.getTabNames().size() - 1);
        activity.loadTabStatus();
    }
}
