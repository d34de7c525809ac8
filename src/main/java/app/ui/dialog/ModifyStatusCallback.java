package app.ui.dialog;

import app.event.bus.RxBus;
import app.util.Logger;
import app.net.response.ApiResponse;
import app.net.response.ResponseObserver;
import app.util.ToastUtils;

import com.mibevel.dealer.bean.ResultData;
import com.mibevel.dealer.bean.RoleEntity;

import org.jetbrains.annotations.NotNull;

public final class ModifyStatusCallback extends ResponseObserver<String> {
    public final ResultData data;
    public final ChangeStatusDialog dialog;
    public final int status;
    public final RoleEntity role;

    @Override
    public void onApiSuccess(@NotNull ApiResponse<String> apiResp) {
        Logger.e("apiResp==" + apiResp);
        // Only code "000000" counts as success: it shows a toast, sets the sent status on data
        // (and role, if the dialog was shown for one), dismisses and posts "MODIFY_STATUS" with
        // role or else data. Other codes and failures leave the dialog open with the message
        // ResponseObserver shows, and data keeps its status.
        if ("000000".equals(apiResp.getCode())) {
            ToastUtils.show("修改成功");
            data.setStatus(status);
            if (role != null) {
                role.setStatus(status == 1 ? "false" : "true");
            }
            dialog.dismiss();
            RxBus.post("MODIFY_STATUS", role != null ? role : data);
        }
    }

    @Override
    public void onApiFailure(@NotNull ApiResponse<String> apiResp) {
    }

    public ModifyStatusCallback(ChangeStatusDialog dialog, ResultData data, int status, RoleEntity role) {
        super();
        this.dialog = dialog;
        this.data = data;
        this.status = status;
        this.role = role;
    }
}
