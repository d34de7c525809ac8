/*
 * Each PushEntity received is handed to PushReviewFailFragment, which opens the edit page for that
 * entry.
 */
package app.car.manage.fragment;

import com.mibevel.dealer.bean.PushEntity;

import io.reactivex.functions.Consumer;

public final class PushEntityConsumer implements Consumer<PushEntity> {
    public final PushReviewFailFragment fragment;

    @Override
    public final void accept(PushEntity pushEntity) {
        fragment.openEditPage(pushEntity);
    }

    public PushEntityConsumer(PushReviewFailFragment fragment) {
        this.fragment = fragment;
    }
}
