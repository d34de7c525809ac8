/*
 * Lists ResultData accounts, showing name, phone and first role name, with a button whose label
 * follows the account's status and a second one that opens ChangePswActivity. Both click handlers
 * and the status event handler read datas at adapter position minus one, so adapter positions run
 * one ahead of list indices. A disable click stores its position in the shared position field and
 * opens one shared ChangeStatusDialog. The "MODIFY_STATUS" subscription made at construction then
 * writes the incoming ResultData at that stored position and redraws that item, so it relies on a
 * click having set position first.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.rx.LifecycleTransformers
import app.event.bus.RxBus
import app.ui.dialog.ChangeStatusDialog
import app.util.ActivityUtils
import app.util.recycler.adapter.BaseRecyclerAdapter
import app.util.recycler.holder.BaseViewHolder
import com.mibevel.dealer.R
import com.mibevel.dealer.base.BaseActivity
import com.mibevel.dealer.bean.ResultData
import com.mibevel.dealer.ui.main.activity.ChangePswActivity
import io.reactivex.functions.Consumer

class ResultRoleAdapter(context: Context?, layoutId: Int, datas: List<ResultData>?) : BaseRecyclerAdapter<ResultData>(context, layoutId, datas) {


    override fun convert(holder: BaseViewHolder, item: ResultData, position: Int) {
        var roleName = holder.getView<TextView>(R.id.name)
        var rolePhone = holder.getView<TextView>(R.id.phone)
        var rolePosition = holder.getView<TextView>(R.id.role)

        var changePsdTv = holder.getView<TextView>(R.id.modifyPassTv)
        var disableTv = holder.getView<TextView>(R.id.disableTv)

        roleName.text = item.name
        rolePhone.text = item.phone


        //角色数组
        var roleList = item.roleList


        // Each account needs at least one role; an empty roleList makes this index throw.
        rolePosition.text = roleList[0].roleName


        // Example: adapter position 3 reads datas[2].
        var entity = datas[position - 1]
        // Status 1 gets the restore label with recover_shape and c_4582EF; any other status gets
        // the disable label with disable_shape and c_EB300C.
        if (entity.status==1) {      //删除
            disableTv.text = "恢复"
            disableTv.setBackgroundResource(R.drawable.recover_shape)
            disableTv.setTextColor(context!!.resources.getColor(R.color.c_4582EF))
        } else {
            disableTv.text = "禁用"
            disableTv.setTextColor(context!!.resources.getColor(R.color.c_EB300C))
            disableTv.setBackgroundResource(R.drawable.disable_shape)
        }
        changePsdTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                var intent = Intent(mContext, ChangePswActivity::class.java)

                // The list entry is read again at click time, so an entry replaced by a status
                // event is what gets sent.
                var model = datas[position - 1]

                var role = model.roleList[0]

                intent.putExtra("roleId", role.id)
                intent.putExtra("name", model.name)
                intent.putExtra("mobile", model.phone)
                intent.putExtra("dealerId", model.dealerId)
                intent.putExtra("status", model.status)
                intent.putExtra("userId", model.id)

                mContext.startActivity(intent)

            }

        })//修改密码
        disableTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // One dialog is created lazily and reused for every row; the context must be a
                // BaseActivity or this cast throws.
                if (disableDialog == null) {
                    disableDialog = ChangeStatusDialog(context as BaseActivity, R.style.AppBottomSheetDialogTheme)
                }
                // Remembers which row opened the dialog, so the status event below knows which
                // entry to replace.
                this@ResultRoleAdapter.position = position
                // The current button label is passed, together with the row's item.
                disableDialog!!.show_new(disableTv.text.toString(), item)

            }

        })

    }


    internal var context: Context? = null
    var disableDialog: ChangeStatusDialog? = null
    var position = 0

    /**
     * Runs at construction: the context field is set before init() subscribes, because init()
     * needs it to find the activity.
     */
    init {

        this.context = context
        init()

    }

    @SuppressLint("CheckResult")
    fun init() {
        // The activity found must be a LifecycleOwner or the cast below throws; the subscription
        // is tied to that activity's lifecycle.
        val activity = ActivityUtils.findActivity(context)
        RxBus.observe("MODIFY_STATUS", ResultData::class.java)
                .`as`(LifecycleTransformers.bindLifecycle(activity as LifecycleOwner))
                .subscribe(object : Consumer<ResultData> {
                    override fun accept(t: ResultData?) {

                        // Example: after a click on adapter position 3, an event replaces datas[2]
                        // and redraws item 3; with position still 0 the index would be -1.
                        datas[position - 1] = t

                        notifyItemRangeChanged(position, 1)
                    }
                })
    }

}
