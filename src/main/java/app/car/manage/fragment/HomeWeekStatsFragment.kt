/*
 * Fetches the dealer's home totals for a time value of 7 and shows three counts in the same
 * day-state layout. When the base class calls lazyLoad, getdata takes the dealer code from
 * preferences, requests home_total off the main thread and observes the result on the main thread
 * until ON_DESTROY. A successful response colours the appointment and pending counts by whether
 * they are above zero, and it writes the live count plainly. Failed calls change nothing on
 * screen.
 */
package app.car.manage.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.api.ApiEndpoints
import app.api.DealerApi
import com.mibevel.dealer.mvvm.base.BaseLazyFragment
import app.util.RxSchedulers
import app.net.response.ApiResponse
import app.net.response.ResponseObserver
import app.prefs.SpUtils
import app.rx.LifecycleTransformers as TransformUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.HomeDayEntity

class HomeWeekStatsFragment : BaseLazyFragment() {

    fun getdata(time:Int){
        // An empty string is used when no dealer code has been stored, and the request goes out
        // regardless.
        val dealerId = SpUtils.get("DEALERCODE", "")
        DealerApi.home_total(ApiEndpoints.HOME_TOTAL,time,dealerId)
            .compose(RxSchedulers.io2mainSingle())
            .`as`(TransformUtils.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
            .subscribe(object : ResponseObserver<HomeDayEntity>() {
                override fun onApiSuccess(response: ApiResponse<HomeDayEntity>?) {
                    // A response not marked successful is dropped silently, so stale counts remain
                    // visible.
                    if (response!!.isSuccess) {
                        val countPendingAppoint = response.data.countPendingAppoint
                        val countLiving =response.data.countLiving
                        val countAppoint =response.data.countAppoint
                        // The value is written whatever it is; only the text colour depends on the
                        // sign, for example 5 gets the first colour and 0 the second.
                        if (countAppoint>0){
                            requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#00947E"))
                            requireView().findViewById<TextView>(R.id.tv_new).setText(countAppoint.toString())
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#242B2F"))
                            requireView().findViewById<TextView>(R.id.tv_new).setText(countAppoint.toString())
                        }
                        // The same rule as above, with its own colour for a positive pending
                        // count.
                        if (countPendingAppoint>0){
                            requireView().findViewById<TextView>(R.id.tv_new_todo).setTextColor(Color.parseColor("#C63530"))
                            requireView().findViewById<TextView>(R.id.tv_new_todo).setText(countPendingAppoint.toString())
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_new_todo).setTextColor(Color.parseColor("#242B2F"))
                            requireView().findViewById<TextView>(R.id.tv_new_todo).setText(countPendingAppoint.toString())
                        }
                        // The live count is never recoloured.
                        requireView().findViewById<TextView>(R.id.tv_new_live).setText(countLiving.toString())
                    }
                }
                // An empty handler: no toast and no reset on error.
                override fun onApiFailure(response: ApiResponse<HomeDayEntity>?) {
                }
            })
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_day_state
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
    /**
     * Passes 7 as the time value; the month fragment runs the same request with 30.
     */
    override fun lazyLoad() {
        getdata(7)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
