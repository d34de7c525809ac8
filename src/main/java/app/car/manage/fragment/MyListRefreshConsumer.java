package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class MyListRefreshConsumer<T> implements Consumer<String> {
    public final PushManageFragment myList;

    @Override
    public final void accept(String it) {
        this.myList.onRefresh();
    }

    public MyListRefreshConsumer(PushManageFragment myList) {
        this.myList = myList;
    }
}
