/*
 * Confirms a paid robbery-service order and shows the stored email address the service order went
 * to. It keeps the order id and number from its intent so the query button can open
 * RobberyServiceDetailActivity for the same order, while the back icon opens Main2Activity.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import app.util.IntentUtils

import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.orhanobut.hawk.Hawk

import kotlinx.android.synthetic.main.activity_robbery_service_pay_success.*

class RobberyServicePaySuccessActivity :BaseActivity(){
    private var id = 0
    private var orderNum = ""
    override fun loadContentLayout() = R.layout.activity_robbery_service_pay_success

    override fun process(savedInstanceState: Bundle?) {
        id =  this.intent.getIntExtra("order_id", 0)
        if(!TextUtils.isEmpty(this.intent.getStringExtra("order_num"))){
            orderNum  =   this.intent.getStringExtra("order_num")!!
        }
        Log.d("orderNum","orderNum===${orderNum}")
        btn_pay_success_query_robbery.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("order_id",id)
            bundle.putString("order_num",orderNum)
            // Passes the same two keys this screen reads, so the detail screen gets the order
            // unchanged.
            IntentUtils.startActivity(this,bundle,RobberyServiceDetailActivity::class.java)
        }
        val email = Hawk.get("EMAIL", "")
        // A fixed label followed by the value stored under "EMAIL", which is empty when none was
        // stored.
        tv_pay_success_email_robbery.text= "服务单已发送至以下邮箱：" + email
        img_pay_success_back_robbery.setOnClickListener {
            IntentUtils.startActivity(activity, Main2Activity::class.java)
        }
    }
}
