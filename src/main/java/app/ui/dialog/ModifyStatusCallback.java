package app.ui.dialog;

import app.event.bus.RxBus;
import app.util.Logger;
import app.net.response.ApiResponse;
import app.net.response.ResponseObserver;
import app.util.ToastUtils;

import com.mibevel.dealer.bean.ResultData;

import org.jetbrains.annotations.NotNull;

public final class ModifyStatusCallback extends ResponseObserver<String> {
    public final ResultData data;
    public final ChangeStatusDialog dialog;

    @Override
    public void onApiSuccess(@NotNull ApiResponse<String> apiResp) {
        Logger.e("apiResp==" + apiResp);
        // Only code "000000" counts as success: it shows a toast, dismisses and posts
        // "MODIFY_STATUS" with the already toggled data. Other codes and failures leave the dialog
        // open with no message, and data keeps its toggled status.
        if ("000000".equals(apiResp.getCode())) {
            ToastUtils.show("修改成功");
            dialog.dismiss();
            RxBus.post("MODIFY_STATUS", data);
        }
    }

    @Override
    public void onApiFailure(@NotNull ApiResponse<String> apiResp) {
    }

    public ModifyStatusCallback(ChangeStatusDialog dialog, ResultData data) {
        super();
        this.dialog = dialog;
        this.data = data;
    }
}
