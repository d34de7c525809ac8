package app.car.manage.fragment;

import io.reactivex.functions.Consumer;

public final class DeleteMapConsumer<T> implements Consumer<String> {
    public final PendingBindCarFragment carManager;

    @Override
    public final void accept(String it) {
        PendingBindCarFragment fragment = this.carManager;
        fragment.deleteCar(fragment.getDeleteMap());
    }

    public DeleteMapConsumer(PendingBindCarFragment carManager) {
        this.carManager = carManager;
    }
}
