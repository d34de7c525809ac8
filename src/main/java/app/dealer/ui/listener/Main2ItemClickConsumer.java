package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.Main2Activity;

import io.reactivex.functions.Consumer;

/** 首页-点击tab */
public final class Main2ItemClickConsumer implements Consumer<Integer> {

    public final Main2Activity activity;

    public Main2ItemClickConsumer(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Integer num) {
        // When authMenuShown is true, the Auth variant handles the click. The tab index is
        // passed as a decimal string, and a null Integer throws.
        if (activity.authMenuShown) {
            activity.myItemClickAuth(String.valueOf(num.intValue()));
        } else {
            activity.myItemClick(String.valueOf(num.intValue()));
        }
    }
}
