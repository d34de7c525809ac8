package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class PendingListRefreshConsumer<T> implements Consumer<String> {
    public final PushReviewFragment pendingList;

    @Override
    public final void accept(String it) {
        this.pendingList.onRefresh();
    }

    public PendingListRefreshConsumer(PushReviewFragment pendingList) {
        this.pendingList = pendingList;
    }
}
