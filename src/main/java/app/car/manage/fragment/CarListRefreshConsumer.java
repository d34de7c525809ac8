package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class CarListRefreshConsumer<T> implements Consumer<String> {
    public final PushDoneFragment listView;

    @Override
    public final void accept(String it) {
        this.listView.onRefresh();
    }

    public CarListRefreshConsumer(PushDoneFragment listView) {
        this.listView = listView;
    }
}
