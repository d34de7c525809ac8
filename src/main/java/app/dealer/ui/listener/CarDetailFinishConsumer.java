/*
 * Finishes the vehicle detail page whenever an event arrives; the string payload is ignored.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CarDetailActivity;

import io.reactivex.functions.Consumer;

/** 车辆详情-finish */
public final class CarDetailFinishConsumer implements Consumer<String> {

    public final CarDetailActivity activity;

    public CarDetailFinishConsumer(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        activity.finish();
    }
}
