package app.car.manage.fragment;

import app.net.response.StatusObserver;
import app.net.response.StatusResponse;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;
import app.util.recycler.BaseRecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the delete-car response for the pending-bind list.
 */
public final class DeleteCarObserver extends StatusObserver<String> {
    public final PendingBindCarFragment carManager;

    @Override
    public void onApiSuccess(@NotNull StatusResponse<String> apiResp) {
        Intrinsics.checkParameterIsNotNull(apiResp, "apiResp");
        ProgressDialogUtils.dismissProgressDialog();
        if (Intrinsics.areEqual(apiResp.getStatus(), "SUCCEED")) {
            BaseRecyclerAdapter adapter = carManager.getCarManagePendingbindAdapter();
            // A null adapter throws rather than leaving the deleted row on screen.
            if (adapter == null){
                Intrinsics.throwNpe();
            }
            // Uses the position the fragment recorded when the delete started.
            adapter.removehasHead(carManager.getDeletePosition());
            ToastUtils.show("删除成功");
        }
    }

    @Override
    public void onApiFailure(@NotNull StatusResponse<String> apiResp) {
        Intrinsics.checkParameterIsNotNull(apiResp, "apiResp");
        ProgressDialogUtils.dismissProgressDialog();
    }

    public DeleteCarObserver(PendingBindCarFragment carManager) {
        this.carManager = carManager;
    }
}
