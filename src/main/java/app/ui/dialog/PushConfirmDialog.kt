/*
 * Asks the user to confirm a push in a centred dialog with cancel and confirm buttons. Cancel only
 * dismisses the dialog. Confirm calls the PushListener set through setPushListener and then
 * dismisses, so the caller decides what pushing does. Every constructor keeps the activity, which
 * is used to convert the window padding from dp.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.util.DisplayUtils
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.PushEntity
import com.wtuadn.pressable.PressableTextView

class PushConfirmDialog: Dialog,View.OnClickListener{
    private val activity: FragmentActivity?
    private var pushListener:PushListener?=null

    constructor(context:FragmentActivity):super(context){
        activity=context
    }
    constructor(context:FragmentActivity,themeResId:Int):super(context,themeResId){
        activity=context
    }

    constructor(context:FragmentActivity,cancelable:Boolean,cancelListener:DialogInterface.OnCancelListener?):super(context,cancelable,cancelListener){
        activity=context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_push_confirm)
        findViewById<PressableTextView>(R.id.tv_push_cancle).setOnClickListener(this)
        findViewById<PressableTextView>(R.id.tv_push_comfirm).setOnClickListener(this)
        // The window spans the full width minus 50 dp of padding on each side, is centred, and
        // wraps its height to the content.
        val params: WindowManager.LayoutParams = window!!.attributes
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.decorView.setPadding(DisplayUtils.dip2px(activity!!, 50), 0, DisplayUtils.dip2px(activity!!, 50), 0)
        window!!.attributes = params
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_push_cancle->{
                dismiss()
            }
            R.id.tv_push_comfirm->{
                // Without a listener the confirm button does nothing and the dialog stays open.
                if(pushListener!=null){
                    pushListener!!.push()
                    dismiss()
                }

            }
        }
    }

    fun setPushListener(pushListener: PushListener){
        this.pushListener=pushListener
    }

    /**
     * Callback for the confirm button, called before the dialog dismisses itself.
     */
    interface PushListener{
        fun push()
    }
    fun setPushEntity(pushEntity: PushEntity){

    }
}
