/*
 * Each emitted string is ignored; every emission makes the held PushManageFragment reload its list
 * through onRefresh.
 */
package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class MyListRefreshConsumer implements Consumer<String> {
    public final PushManageFragment fragment;

    @Override
    public final void accept(String it) {
        this.fragment.onRefresh();
    }

    public MyListRefreshConsumer(PushManageFragment fragment) {
        this.fragment = fragment;
    }
}
