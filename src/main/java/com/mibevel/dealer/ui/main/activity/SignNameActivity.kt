/*
 * Captures a handwritten signature for an order and passes the order on to
 * RobberyServicePayActivity. onCreate reads the order id, number, vin, phone and the moneyshow
 * flag from the intent. Saving writes the pad to a cache file and hands it to the view model as a
 * multipart upload. The skip button, when moneyshow is 1, submits the order number with singUrl
 * set to "0" instead. initDataObserver watches both view-model results; each clears the pad, opens
 * the pay screen with the same bundle and finishes.
 */
package com.mibevel.dealer.ui.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.util.IntentUtils
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.mibevel.dealer.R
import com.mibevel.dealer.mvvm.base.BaseMvvmActivity
import com.mibevel.dealer.ui.main.robberservice.viewmodel.RobberyServiceModel
import kotlinx.android.synthetic.main.activity_sign.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

class SignNameActivity : BaseMvvmActivity<RobberyServiceModel>() {
    /**
     * Every save writes to this one fixed file in the app's own cache, overwriting the previous
     * signature; the file is deleted once the upload succeeds.
     */
    val path: String by lazy { File(cacheDir, "qm.jpg").absolutePath }
    private var id: Int = 0
    /**
     * 0 hides the skip button and 1 shows it; any other value leaves the layout's default
     * visibility.
     */
    private var moneyshow: Int = 0
    /**
     * Stays empty unless the intent supplies a non-empty "order_num"; vin and phone below follow
     * the same rule.
     */
    private var orderNum: String = ""
    private var vin: String = ""
    private var phone: String = ""

    override fun initDataObserver() {
        mViewModel.mSignData.observe(this,
                Observer {
                    // A null result is ignored. Any non-null result deletes the cache file, but
                    // only one carrying data navigates on; with null data the user stays on the
                    // pad.
                    if (it != null) {
                        File(path).delete()
                        if (it.data != null) {
                            hw_sign.clear()
                            val bundle = Bundle()
                            bundle.putInt("order_id", id)
                            bundle.putString("order_num", orderNum)
                            // The vin is uppercased before forwarding, e.g. "abc123" becomes
                            // "ABC123".
                            bundle.putString("vin", vin.uppercase())
                            bundle.putString("phone", phone)
                            IntentUtils.startActivity(this@SignNameActivity, bundle, RobberyServicePayActivity::class.java)
                            finish()
                        }
                    }
                })

        mViewModel.msingToSubmit.observe(this,
                Observer {
                    hw_sign.clear()
                    val bundle = Bundle()
                    bundle.putInt("order_id", id)
                    bundle.putString("order_num", orderNum)
                    bundle.putString("vin", vin.uppercase())
                    bundle.putString("phone", phone)
                    IntentUtils.startActivity(this@SignNameActivity, bundle, RobberyServicePayActivity::class.java)
                    finish()
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because Android requires window features to be requested
        // before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        id = intent.getIntExtra("order_id", 0)
        moneyshow = intent.getIntExtra("moneyshow", 0)
        // TextUtils.isEmpty is true for null and for "", so the !! runs only on a present,
        // non-empty extra.
        if (!TextUtils.isEmpty(intent.getStringExtra("order_num"))) {
            orderNum = intent.getStringExtra("order_num")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("vin"))) {
            vin = intent.getStringExtra("vin")!!
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("phone"))) {
            phone = intent.getStringExtra("phone")!!
        }
        Log.d("orderNum", "orderNum===" + orderNum)
        Log.d("orderNum", "moneyshow===" + moneyshow)
        if (moneyshow == 0) {
            bt_sign_jump.visibility = View.GONE
        } else if (moneyshow == 1) {
            bt_sign_jump.visibility = View.VISIBLE
        }
    }

    override fun loadContentLayout(): Int {
        return R.layout.activity_sign
    }

    override fun process(savedInstanceState: Bundle?) {
        bt_sign_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("SignNameActivity", "path==" + path)
                // With nothing drawn, a toast asks for a signature and nothing is saved or
                // uploaded.
                if (hw_sign.isSign) {
                    // Each tap overwrites the same cache file before it is read back below.
                    hw_sign.save(path)

                    var file = File(path)
                    val requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    // The uploaded name is the current time in milliseconds plus ".jpg", e.g.
                    // "1234567890123.jpg", and is sent as the multipart part's filename and as a
                    // separate argument.
                    val fileName = System.currentTimeMillis().toString() + ".jpg"
                    val body = MultipartBody.Part.createFormData("file", fileName, requestFile);
                    // The order number goes with the upload; its result arrives through mSignData.
                    mViewModel.uploadSign2("a/b/c/", fileName, orderNum, body);


                } else {
                    ToastUtils.show("请先签名！");
                }

            }
        })
        bt_sign_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hw_sign.clear()
            }
        })
        img_robbery_sign_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        bt_sign_jump.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button is visible only when moneyshow is 1; for any other value this branch
                // toasts instead of submitting.
                if (moneyshow == 1) {
                    var map = ArrayMap<String, Any>()
                    map["orderNumber"] = orderNum
                    // "0" is sent in place of an uploaded signature, and the reply arrives through
                    // msingToSubmit.
                    map["singUrl"] = "0"
                    mViewModel.singToSubmit(JSON.toJSONString(map))

                } else {
                    ToastUtils.show("请先签名并提交！")
                }
            }
        })
    }


}
