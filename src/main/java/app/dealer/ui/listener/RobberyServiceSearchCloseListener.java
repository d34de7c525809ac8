/*
 * Closes the robbery-service search page when its close view is clicked, by finishing the activity
 * it holds.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.RobberyServiceSearchActivity;

/** 盗抢服务搜索页-关闭 */
public final class RobberyServiceSearchCloseListener implements android.view.View.OnClickListener {

    public final RobberyServiceSearchActivity activity;

    public RobberyServiceSearchCloseListener(RobberyServiceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        activity.finish();
    }
}
