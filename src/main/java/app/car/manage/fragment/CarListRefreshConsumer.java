/*
 * Each emitted string is ignored; every emission makes the held PushDoneFragment reload its list
 * through onRefresh.
 */
package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class CarListRefreshConsumer implements Consumer<String> {
    public final PushDoneFragment fragment;

    @Override
    public final void accept(String it) {
        this.fragment.onRefresh();
    }

    public CarListRefreshConsumer(PushDoneFragment fragment) {
        this.fragment = fragment;
    }
}
