/*
 * Binds PushEntity rows: each row shows the content and a time, and the pair of auditStatus and
 * isPush picks the status text, its colour, which time is shown and what the action button does.
 * The row starts with the creation time, and three of the four handled cases then replace it with
 * the audit or push time. Each visible button gets a new click listener carrying that row's
 * entity, so a recycled row never keeps the previous entity's listener.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.util.recycler.adapter.BaseRecyclerAdapter
import app.util.recycler.holder.BaseViewHolder
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.PushEntity
import java.text.SimpleDateFormat
import java.util.Date

class PushAdapter(context: Context?, layoutId: Int, datas: ArrayList<PushEntity>) : BaseRecyclerAdapter<Any?>(context, layoutId, datas) {

    override fun convert(holder: BaseViewHolder?, item: Any?, position: Int) {


        // The list is typed as Any?, so the item is cast here; an item that is not a PushEntity
        // throws ClassCastException.
        bindPushItem(holder, item as PushEntity)


    }


    fun bindPushItem(holder: BaseViewHolder?, entity: PushEntity) {

        var contentTV = holder?.getView<TextView>(R.id.content);
        var timeTV = holder?.getView<TextView>(R.id.time);
        var statusTV = holder?.getView<TextView>(R.id.ddzt_tv);
        var actionBT = holder?.getView<TextView>(R.id.ddqxBT);

//        创建：创建时间
//        待推送：审核时间
//        已推送：推送时间
//        已拒绝：审核时间

        var format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // SimpleDateFormat uses the default time zone; an entity whose pair matches none of the
        // branches below keeps this creation time.
        timeTV?.text = format.format(Date(entity.createTime))
        contentTV?.text = entity.content

        var auditStatus = entity.auditStatus;//0创建 1已通过审核 2已拒绝

        var isPush = entity.isPush;// 0未推送 1已推送

        var failureReason = entity.failureReason

        // Only four pairs are handled; any other pair leaves the status text and button as the
        // recycled row last set them.
        if (auditStatus == 0 && isPush == 0) {
            statusTV?.text = "审核中"
            statusTV?.setTextColor(Color.parseColor("#ADADAD"))
            // INVISIBLE hides the button but keeps its space, so the row layout does not shift
            // between states.
            actionBT?.visibility = View.INVISIBLE
        } else if (auditStatus == 1 && isPush == 0) {
            timeTV?.text = format.format(Date(entity.auditTime))
            statusTV?.text = "待推送"
            statusTV?.setTextColor(Color.parseColor("#ADADAD"))
            actionBT?.visibility = View.VISIBLE
            actionBT?.text = "立即推送"
            actionBT?.setOnClickListener(PushNowClickListener(entity))
        } else if (auditStatus == 1 && isPush == 1) {
            timeTV?.text = format.format(Date(entity.pushTime))
            statusTV?.text = "已推送"
            statusTV?.setTextColor(Color.parseColor("#ADADAD"))
            actionBT?.visibility = View.VISIBLE
            actionBT?.text = "再次推送"
            actionBT?.setOnClickListener(PushAgainClickListener(entity))
        } else if (auditStatus == 2 && isPush == 0) {
            // A rejected entry shows its audit time, puts the failure reason in the status text in
            // the distinct red colour, and offers editing.
            timeTV?.text = format.format(Date(entity.auditTime))
            statusTV?.text = "审核意见：${failureReason}"
            statusTV?.setTextColor(Color.parseColor("#C63530"))
            actionBT?.visibility = View.VISIBLE
            actionBT?.text = "修改信息"
            actionBT?.setOnClickListener(PushModifyClickListener(entity))
        }


    }

    /**
     * Adapter-level copy of the constructor context, filled by the init block below.
     */
    internal var context: Context? = null


    init {

        this.context = context

    }

}
