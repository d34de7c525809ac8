package app.car.manage.fragment;

import com.mibevel.dealer.bean.PushEntity;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PushEntityConsumer<T> implements Consumer<PushEntity> {
    public final PushReviewFailFragment handler;

    @Override
    public final void accept(PushEntity pushEntity) {
        PushReviewFailFragment fragment = this.handler;
        Intrinsics.checkExpressionValueIsNotNull(pushEntity, "pushEntity");
        fragment.openEditPage(pushEntity);
    }

    public PushEntityConsumer(PushReviewFailFragment handler) {
        this.handler = handler;
    }
}
