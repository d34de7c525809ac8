/*
 * Fetches the dealer's home totals for a time value of 30 and shows three counts in the layout
 * shared with the week fragment. When the base class calls lazyLoad, getdata reads the dealer code
 * from preferences and calls home_total off the main thread, delivering the result on the main
 * thread and binding it to the fragment's ON_DESTROY. On a successful response the appointment and
 * pending counts are written with one colour when above zero and another otherwise, and the live
 * count is written with no colour change. A failed call leaves the views as they were.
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

class HomeMonthStatsFragment : BaseLazyFragment() {

     fun getdata(time:Int){
         // Falls back to an empty string when no dealer code is stored, and the request is still
         // sent with it.
         val dealerId = SpUtils.get("DEALERCODE", "")
         DealerApi.home_total(ApiEndpoints.HOME_TOTAL,time,dealerId)
             .compose(RxSchedulers.io2mainSingle())
             .`as`(TransformUtils.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
             .subscribe(object : ResponseObserver<HomeDayEntity>() {
                 override fun onApiSuccess(response: ApiResponse<HomeDayEntity>?) {
                     // Only a response flagged successful touches the views; otherwise the
                     // previous numbers stay on screen.
                     if (response!!.isSuccess) {
                         val countPendingAppoint = response.data.countPendingAppoint
                         val countLiving =response.data.countLiving
                         val countAppoint =response.data.countAppoint
                         // The text is set in both branches and only the colour differs: a count
                         // of 3 shows "3" in the first colour, and a count of 0 shows "0" in the
                         // second.
                         if (countAppoint>0){
                             requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#00947E"))
                             requireView().findViewById<TextView>(R.id.tv_new).setText(countAppoint.toString())
                         }else{
                             requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#242B2F"))
                             requireView().findViewById<TextView>(R.id.tv_new).setText(countAppoint.toString())
                         }
                         if (countPendingAppoint>0){
                             requireView().findViewById<TextView>(R.id.tv_new_todo).setTextColor(Color.parseColor("#C63530"))
                             requireView().findViewById<TextView>(R.id.tv_new_todo).setText(countPendingAppoint.toString())
                         }else{
                             requireView().findViewById<TextView>(R.id.tv_new_todo).setTextColor(Color.parseColor("#242B2F"))
                             requireView().findViewById<TextView>(R.id.tv_new_todo).setText(countPendingAppoint.toString())
                         }
                         // The live count has no colour rule, so it keeps whatever colour the
                         // layout gives it.
                         requireView().findViewById<TextView>(R.id.tv_new_live).setText(countLiving.toString())
                     }
                 }
                 // Errors are ignored here, with no message and no reset of the counts.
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
     * The only caller of getdata, so each lazy load asks for time value 30.
     */
    override fun lazyLoad() {
        getdata(30)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
