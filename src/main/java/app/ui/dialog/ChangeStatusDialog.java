/*
 * Confirms enabling or disabling an account. show or show_new sets which account the confirm
 * button acts on and relabels the button and title. The confirm click then sends the flipped
 * status to the server and hands the outcome to ModifyStatusCallback. One of the show methods must
 * run before confirm is clicked, since onClick reads data without a null check. The views are
 * inflated in onCreate, which super.show() triggers on the first show, so the labels in the show
 * methods are set after it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StyleRes;

import app.api.ApiEndpoints;
import app.api.DealerApi;
import app.util.Logger;
import app.util.RxSchedulers;
import app.util.DisplayUtils;
import com.alibaba.fastjson.JSON;
import com.mibevel.dealer.R;
import com.mibevel.dealer.base.BaseActivity;
import com.mibevel.dealer.bean.ResultData;
import com.mibevel.dealer.bean.RoleEntity;
import com.wtuadn.pressable.PressableTextView;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @Description: 是否禁用作销
 */
public final class ChangeStatusDialog extends Dialog implements View.OnClickListener {
    /**
     * The confirm button uses data, the account of the latest show_new or show(String, RoleEntity).
     */
    public ResultData data;
    /** The account of show(String, RoleEntity), which MODIFY_STATUS then carries; null after show_new. */
    public RoleEntity role;
    /**
     * Here it serves only as the context for converting the 50 dp side padding to pixels.
     */
    public BaseActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_disable);
        findViewById(R.id.tv_disable_cancle).setOnClickListener(this);
        findViewById(R.id.tv_disable_disable).setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View decorView = getWindow().getDecorView();
        // Pads the decor view by 50 dp on each side so the full-width window leaves a margin.
        decorView.setPadding(DisplayUtils.dip2px(activity, 50), 0, DisplayUtils.dip2px(activity, 50), 0);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(@Nullable View v) {
        // A null view yields a null id, which matches neither branch and does nothing.
        Integer id = v != null ? v.getId() : null;
        if (id != null && id == R.id.tv_disable_cancle) {
            dismiss();
        } else if (id != null && id == R.id.tv_disable_disable) {
            // A status of 1 sends 0, and any other value sends 1. The shared ResultData (and role)
            // takes the sent status only when ModifyStatusCallback sees the request succeed; role
            // or else that same object reaches the MODIFY_STATUS event.
            ResultData data = this.data;
            Map map = new ArrayMap<>();
            map.put("userId", data.getId());
            int status;
            // 切换启用/禁用状态
            if (data.getStatus() == 1) {
                status = 0;
            } else {
                status = 1;
            }
            map.put("status", status);
            // The map feeds only the log line; the request sends userId and status as separate
            // arguments.
            int userId = data.getId();
            Logger.e("changeStatus_new arrayMap==" + JSON.toJSONString(map));
            DealerApi.INSTANCE.changePsw_new_get_status(ApiEndpoints.INSTANCE.getCHANGE_PSW_NEW(), userId, status)
                    .compose(RxSchedulers.io2mainSingle()).subscribe(new ModifyStatusCallback(this, data, status, role));
        }
    }

    /**
     * Builds a fresh ResultData from the role so the shared toggle logic applies. role.getId()
     * must be a numeric string or parseInt throws. Example: a role status of "false" becomes 1, so
     * confirm sends 0.
     */
    public final void show(@NotNull String status, @NotNull RoleEntity role) {
        super.show();
        // The account of this row; a RoleEntity status of "false" is a disabled one.
        this.role = role;
        this.data = new ResultData();
        this.data.id = Integer.parseInt(role.getId());
        this.data.setStatus("false".equals(role.getStatus()) ? 1 : 0);
        // Any label other than 恢复 shows the disable wording.
        if ("恢复".equals(status)) {
            ((PressableTextView) findViewById(R.id.tv_disable_disable)).setText("恢复");
            ((TextView) findViewById(R.id.tv_disable_title)).setText("恢复账户");
        } else {
            ((PressableTextView) findViewById(R.id.tv_disable_disable)).setText("禁用");
            ((TextView) findViewById(R.id.tv_disable_title)).setText("是否禁用账户");
        }
    }

    /**
     * Keeps the caller's ResultData itself, so a successful change updates that object in place.
     */
    public final void show_new(@NotNull String status, @NotNull ResultData data) {
        super.show();
        this.data = data;
        this.role = null;
        if ("恢复".equals(status)) {
            ((PressableTextView) findViewById(R.id.tv_disable_disable)).setText("恢复");
            ((TextView) findViewById(R.id.tv_disable_title)).setText("恢复账户");
        } else {
            ((PressableTextView) findViewById(R.id.tv_disable_disable)).setText("禁用");
            ((TextView) findViewById(R.id.tv_disable_title)).setText("是否禁用账户");
        }
    }

    public ChangeStatusDialog(@NotNull BaseActivity context) {
        super(context);
        activity = context;
    }

    public ChangeStatusDialog(@Nullable BaseActivity context, @StyleRes int themeId) {
        super(context, themeId);
        activity = context;
    }
}
