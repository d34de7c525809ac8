/*
 * Lists RoleEntity accounts, showing name, mobile and role name, with a button whose label follows
 * the account's status and a second one that opens ChangePswActivity. The list is typed as Any, so
 * each item and each read of datas is cast to RoleEntity. A disable click records its adapter
 * position and opens one shared ChangeStatusDialog. A "MODIFY_STATUS" RoleEntity event then
 * overwrites the list entry one below that position and redraws that item, so adapter positions
 * run one ahead of list indices and a click must come before the event.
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
import com.mibevel.dealer.bean.RoleEntity
import com.mibevel.dealer.ui.main.activity.ChangePswActivity
import io.reactivex.functions.Consumer

class RoleAdapter(context: Context?, layoutId: Int, datas: List<Any>?) : BaseRecyclerAdapter<Any>(context, layoutId, datas)
{
    override fun convert(holder: BaseViewHolder, item: Any, position: Int)
    {
        // An item that is not a RoleEntity throws ClassCastException here.
        var model = item as RoleEntity

        var roleName = holder.getView<TextView>(R.id.name)
        var rolePhone = holder.getView<TextView>(R.id.phone)
        var rolePosition = holder.getView<TextView>(R.id.role)

        var changePsdTv = holder.getView<TextView>(R.id.modifyPassTv)
        var disableTv = holder.getView<TextView>(R.id.disableTv)

        roleName.text = model.name
        rolePhone.text = model.mobile
        rolePosition.text = model.roleName


        // Example: adapter position 2 reads datas[1].
        var entity = datas[position - 1] as RoleEntity
        // Status is a string here: only exactly "false" gives the restore label with
        // recover_shape; anything else, null included, gives the disable label.
        if ("false" == entity.status) {      //删除
            disableTv.text = "恢复"
            disableTv.setBackgroundResource(R.drawable.recover_shape)
            disableTv.setTextColor(context!!.resources.getColor(R.color.c_4582EF))
        } else {
            disableTv.text = "禁用"
            disableTv.setTextColor(context!!.resources.getColor(R.color.c_EB300C))
            disableTv.setBackgroundResource(R.drawable.disable_shape)
        }
        changePsdTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                var intent= Intent(mContext,ChangePswActivity::class.java)

                // Reads the list again at click time, so an entry replaced by a status event
                // supplies the extras; unlike the ResultData version, no userId extra is sent.
                var model = datas[position - 1] as RoleEntity
                intent.putExtra("roleId",model.roleId)
                intent.putExtra("name",model.name)
                intent.putExtra("mobile",model.mobile)
                intent.putExtra("dealerId",model.dealerId)
                intent.putExtra("status",model.status)

                mContext.startActivity(intent)

            }

        })//修改密码
        disableTv.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                if (disableDialog==null){
                    // The dialog is created once and shared by every row; a context that is not a
                    // BaseActivity makes this cast throw.
                    disableDialog=ChangeStatusDialog(context as BaseActivity,R.style.AppBottomSheetDialogTheme)
                }
                // Stores the clicked row for the event handler in init().
                this@RoleAdapter.position = position
                disableDialog!!.show(disableTv.text.toString(),model)

            }

        })

    }

    internal var context: Context? = null
    var disableDialog: ChangeStatusDialog?=null
    var position = 0

    /**
     * The context field must be set before init() runs, since init() uses it to find the activity.
     */
    init
    {

        this.context = context
        init()

    }

  @SuppressLint("CheckResult")
  fun init() {
        // findActivity's result is cast to LifecycleOwner, so the subscription ends with that
        // activity's lifecycle.
        val activity = ActivityUtils.findActivity(context)
        RxBus.observe("MODIFY_STATUS", RoleEntity::class.java)
                .`as`(LifecycleTransformers.bindLifecycle(activity as LifecycleOwner))
                .subscribe(object : Consumer<RoleEntity> {
                    override fun accept(t: RoleEntity?) {

                        // Replaces the entry at the position stored by the last disable click;
                        // with the initial position of 0 this index would be -1.
                        datas[position - 1] = t

                        notifyItemRangeChanged(position, 1)
                    }
                })
    }

}
