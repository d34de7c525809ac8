/*
 * Fetches dealer statistics for the home screen and writes three counts into text views once the
 * fragment is lazily loaded. lazyLoad calls getdata with 1, which requests the totals for the
 * stored dealer code. On a successful response it colors and sets the appointment and pending
 * counts and sets the living count, and the request is disposed at ON_DESTROY.
 */
package app.car.manage.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.api.ApiEndpoints
import app.api.DealerApi
import com.mibevel.dealer.mvvm.base.BaseLazyFragment
import app.util.RxSchedulers
import app.rx.LifecycleTransformers
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.prefs.SpUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.HomeDayEntity
import kotlinx.android.synthetic.main.fragment_home_stat.*

//负责主界面的数据统计。
class HomeStatFragment : BaseLazyFragment() {
    /**
     * 统计数据。
     */
    fun getdata(time: Int) {
        // The dealer code comes from preferences, with an empty-string default when none is
        // stored.
        val dealerid = SpUtils.get("DEALERCODE", "")
        DealerApi.home_total(ApiEndpoints.HOME_TOTAL, time, dealerid)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ResponseObserver<HomeDayEntity?>() {
                override fun onApiSuccess(apiResp: ApiResponse<HomeDayEntity?>?) {
                    if (apiResp!!.isSuccess) {
                        val entity = apiResp.data as HomeDayEntity
                        val countPendingAppoint = entity.countPendingAppoint
                        val countLiving = entity.countLiving
                        val countAppoint = entity.countAppoint
                        // A positive appointment count gets its own highlight color, while zero or
                        // less gets the neutral color it shares with the pending count. The number
                        // is shown either way, so 0 appears as "0".
                        if (countAppoint > 0) {
                            tv_new.setTextColor(Color.parseColor("#00947E"))
                            tv_new.setText(countAppoint.toString())
                        } else {
                            tv_new.setTextColor(Color.parseColor("#242B2F"))
                            tv_new.setText(countAppoint.toString())
                        }
                        // Pending appointments follow the same positive-versus-neutral rule, but
                        // with a different highlight color.
                        if (countPendingAppoint > 0) {
                            tv_new_todo.setTextColor(Color.parseColor("#C63530"))
                            tv_new_todo.setText(countPendingAppoint.toString())
                        } else {
                            tv_new_todo.setTextColor(Color.parseColor("#242B2F"))
                            tv_new_todo.setText(countPendingAppoint.toString())
                        }
                        // The living count is set without any color change.
                        tv_new_live.setText(countLiving.toString())
                    }
                }

                // Failures are ignored, so the views keep whatever text they had before.
                override fun onApiFailure(apiResp: ApiResponse<HomeDayEntity?>?) {}
            })
    }

    override fun lazyLoad() {
        getdata(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_stat
    }

    override fun initView(savedInstanceState: Bundle?) {}
}
