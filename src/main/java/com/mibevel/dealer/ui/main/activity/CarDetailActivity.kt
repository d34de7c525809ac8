/*
 * Shows the details of one vehicle, read from a serialized string map passed in the launching
 * intent, with a back action and an edit action. The "status" extra controls both the layout in
 * process and the click handling in onClick, so the two must stay in step. In "band" status the
 * edit button is hidden and the gp_car_detail group stays visible. For any other status the group
 * is hidden and the edit button opens CarInfoActivity. process also subscribes a
 * CarDetailFinishConsumer, given this activity, to "UPDATE_CARINFO" events on RxBus, bound to
 * ON_DESTROY.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle

import app.dealer.ui.listener.CarDetailFinishConsumer
import app.util.IntentUtils
import app.binding.util.StatusBarUtils
import app.rx.LifecycleTransformers
import app.event.bus.RxBus

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity

import app.util.Logger

class CarDetailActivity : BaseActivity(), View.OnClickListener {

    var arrayMap = ArrayMap<String, Any>()


    override fun loadContentLayout(): Int {
        Logger.empty()
        return R.layout.activity_car_detail
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_car_detail_back -> {
                finish()
            }
            R.id.tv_car_manage_edit -> {
                // This is the same status test that hides the edit button in process, so a hidden
                // button and a refused click agree.
                if (!intent.getStringExtra("status").equals("band")) {
                    // Passes every extra of this intent, including the bean map and status, on to
                    // CarInfoActivity.
                    IntentUtils.startActivity(activity, intent.extras, CarInfoActivity::class.java)
                }
            }
        }
    }

    override fun process(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.img_car_detail_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_car_manage_edit).setOnClickListener(this)
        StatusBarUtils.setStatusBarColor(activity, R.color.color_status_bar)
        StatusBarUtils.myStatusBar(activity)

        // The "bean" extra must be a serialized HashMap with string values. Each key read below
        // fills exactly one TextView.
        val bean = intent.getSerializableExtra("bean") as HashMap<String,String>
        findViewById<TextView>(R.id.tv_car_detail_carno).setText(bean.get("licensePlate"))
        findViewById<TextView>(R.id.tv_car_detail_carvin).setText(bean.get("vin"))
        findViewById<TextView>(R.id.tv_car_detail_carsystem).setText(bean.get("seriesName"))
        findViewById<TextView>(R.id.tv_car_detail_model).setText(bean.get("modelName"))
        findViewById<TextView>(R.id.tv_car_detail_device).setText(bean.get("deviceName"))
        findViewById<TextView>(R.id.tv_car_detail_imei).setText(bean.get("imei"))
        findViewById<TextView>(R.id.tv_car_detail_operator).setText(bean.get("operatorName"))
        findViewById<TextView>(R.id.tv_car_detail_ICCID).setText(bean.get("iccid"))
        findViewById<TextView>(R.id.tv_car_detail_bindtime).setText(bean.get("bandTime"))
        findViewById<TextView>(R.id.tv_car_detail_buycartime).setText(bean.get("buyTime"))
        findViewById<TextView>(R.id.tv_car_detail_ownername).setText(bean.get("trueName"))
        findViewById<TextView>(R.id.tv_car_detail_idtype).setText(bean.get("identityTypeName"))
        findViewById<TextView>(R.id.tv_car_detail_idno).setText(bean.get("identity"))
        findViewById<TextView>(R.id.tv_car_detail_phone).setText(bean.get("phone"))

        if (!intent.getStringExtra("status").equals("band")) {
            findViewById<Group>(R.id.gp_car_detail).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_car_manage_edit).visibility = View.GONE
        }
        //注册监听
        RxBus.observe("UPDATE_CARINFO", String::class.java).`as`(LifecycleTransformers.bindLifecycle(this, Lifecycle.Event.ON_DESTROY)).subscribe(CarDetailFinishConsumer(this))
    }
}
