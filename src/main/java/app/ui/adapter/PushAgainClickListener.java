/*
 * Click handler that logs the click and posts its PushEntity on the RxBus under the "PUSH_AGAIN"
 * tag, ignoring the clicked view.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.View;

import app.event.bus.RxBus;

import com.mibevel.dealer.bean.PushEntity;

public final class PushAgainClickListener implements View.OnClickListener {
    public final PushEntity entity;

    @Override
    public final void onClick(View it) {
        Log.d("push again", "push again=====");
        RxBus.post("PUSH_AGAIN", this.entity);
    }

    public PushAgainClickListener(PushEntity entity) {
        this.entity = entity;
    }
}
