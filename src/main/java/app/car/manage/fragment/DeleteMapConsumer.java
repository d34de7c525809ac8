/*
 * Each emission, whose string is ignored, makes PendingBindCarFragment send a delete using the
 * request map it stored beforehand.
 */
package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class DeleteMapConsumer implements Consumer<String> {
    public final PendingBindCarFragment fragment;

    @Override
    public final void accept(String it) {
        fragment.deleteCar(fragment.getDeleteMap());
    }

    public DeleteMapConsumer(PendingBindCarFragment fragment) {
        this.fragment = fragment;
    }
}
