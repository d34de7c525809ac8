/*
 * Finishes the vehicle info page whenever an event arrives; the string payload is ignored.
 */
package app.dealer.ui.listener;

import com.mibevel.dealer.ui.main.activity.CarInfoActivity;

import io.reactivex.functions.Consumer;

/** 车辆信息-finish */
public final class CarInfoFinishConsumer implements Consumer<String> {

    public final CarInfoActivity activity;

    public CarInfoFinishConsumer(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(String str) {
        activity.finish();
    }
}
