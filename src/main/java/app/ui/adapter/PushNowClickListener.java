/*
 * Click handler that posts the PushEntity captured at construction on the RxBus under the
 * "PUSH_NOW" tag, ignoring the clicked view.
 */
package app.ui.adapter;

import android.view.View;

import app.event.bus.RxBus;

import com.mibevel.dealer.bean.PushEntity;

public final class PushNowClickListener implements View.OnClickListener {
    public final PushEntity entity;

    @Override
    public final void onClick(View it) {
        RxBus.post("PUSH_NOW", this.entity);
    }

    public PushNowClickListener(PushEntity entity) {
        this.entity = entity;
    }
}
