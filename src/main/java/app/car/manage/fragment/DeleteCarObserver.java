/*
 * Handles the server reply to a delete request for PendingBindCarFragment. On success it removes
 * the deleted row from the fragment's adapter and shows a toast.
 */
package app.car.manage.fragment;

import app.net.response.StatusObserver;
import app.net.response.StatusResponse;
import app.util.ProgressDialogUtils;
import app.util.ToastUtils;
import app.util.recycler.BaseRecyclerAdapter;

import org.jetbrains.annotations.NotNull;

public final class DeleteCarObserver extends StatusObserver<String> {
    public final PendingBindCarFragment fragment;

    @Override
    public void onApiSuccess(@NotNull StatusResponse<String> apiResp) {
        // The progress dialog is dismissed on both success and failure, before the status is
        // checked.
        ProgressDialogUtils.dismissProgressDialog();
        // Any status other than "SUCCEED" leaves the list unchanged and shows no toast.
        if ("SUCCEED".equals(apiResp.getStatus())) {
            BaseRecyclerAdapter adapter = fragment.getCarManagePendingbindAdapter();
            // A null adapter raises NullPointerException, so the fragment's list must be set up
            // before a delete completes.
            if (adapter == null){
                throw new NullPointerException();
            }
            // The row index comes from the fragment's stored delete position.
            adapter.removehasHead(fragment.getDeletePosition());
            ToastUtils.show("删除成功");
        }
    }

    @Override
    public void onApiFailure(@NotNull StatusResponse<String> apiResp) {
        ProgressDialogUtils.dismissProgressDialog();
    }

    public DeleteCarObserver(PendingBindCarFragment fragment) {
        this.fragment = fragment;
    }
}
