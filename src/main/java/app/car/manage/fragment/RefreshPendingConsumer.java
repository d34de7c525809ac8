/*
 * On each emission, with its string ignored, finds the XRecyclerView in PendingBindCarFragment's
 * view and triggers its refresh. requireView throws IllegalStateException if the fragment has no
 * view at that moment.
 */
package app.car.manage.fragment;

import com.engine.sdk.library.xrecyclerview.XRecyclerView;
import com.mibevel.dealer.R;

import io.reactivex.functions.Consumer;

public final class RefreshPendingConsumer implements Consumer<String> {
    public final PendingBindCarFragment fragment;

    @Override
    public final void accept(String it) {
        ((XRecyclerView)this.fragment.requireView().findViewById(R.id.xrcy_car_manage_pendingbind)).refresh();
    }

    public RefreshPendingConsumer(PendingBindCarFragment fragment) {
        this.fragment = fragment;
    }
}
