/*
 * Each emitted string is ignored; every emission makes the held PushReviewFragment reload its list
 * through onRefresh.
 */
package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class PendingListRefreshConsumer implements Consumer<String> {
    public final PushReviewFragment fragment;

    @Override
    public final void accept(String it) {
        this.fragment.onRefresh();
    }

    public PendingListRefreshConsumer(PushReviewFragment fragment) {
        this.fragment = fragment;
    }
}
