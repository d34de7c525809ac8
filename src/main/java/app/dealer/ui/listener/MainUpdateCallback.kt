/*
 * Handles the result of an update check for MainActivity. With status SUCCEED and non-empty data,
 * data is parsed as JSON and isForce chooses the prompt. "1" opens a ForceUpdateDialog in the
 * force style, and "0" opens an UpdateNowDialog. Each dialog gets the url field as its download
 * address. Other isForce values, other statuses and failures leave the screen unchanged.
 */
package app.dealer.ui.listener

import androidx.appcompat.app.AppCompatActivity
import app.api.response.JsonApiResponse
import app.net.response.StatusObserver
import app.net.response.StatusResponse
import app.ui.dialog.ForceUpdateDialog
import app.ui.dialog.UpdateNowDialog
import com.mibevel.dealer.R
import com.mibevel.dealer.ui.main.activity.MainActivity

/**
 * 更新回调
 */
class MainUpdateCallback(private val activity: MainActivity) : StatusObserver<String>() {
    override fun onApiSuccess(apiResp: StatusResponse<String>) {
        if (apiResp.status == "SUCCEED" && !apiResp.data.isNullOrEmpty()) {
            val jsonResultHelper = JsonApiResponse(apiResp.data)
            if (jsonResultHelper.getContentByKey("isForce").equals("1")) {//1强制升级
                ForceUpdateDialog(activity.activity as AppCompatActivity, R.style.Theme_NormalDialog_Force).apply {
                    downloadUrl = jsonResultHelper.getContentByKey("url")
                    show()
                }
                return
            } else if (jsonResultHelper.getContentByKey("isForce").equals("0")) {
                UpdateNowDialog(activity.activity as AppCompatActivity, R.style.Theme_NormalDialog).apply {
                    downloadUrl = jsonResultHelper.getContentByKey("url")
                    show()
                }
                return
            }
        }
    }

    /**
     * Failures are ignored, and no update prompt appears.
     */
    override fun onApiFailure(apiResp: StatusResponse<String>) {}
}
