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

/**
 * Items must be PushEntity: convert casts without a check, so any other element type throws
 * ClassCastException.
 */
class PushAdapter(context: Context?, layoutId: Int, datas: ArrayList<PushEntity>) : BaseRecyclerAdapter<Any?>(context, layoutId, datas) {

    override fun convert(holder: BaseViewHolder?, o: Any?, position: Int) {


        bindPushItem(holder, o as PushEntity)


    }


    fun bindPushItem(holder: BaseViewHolder?, entity: PushEntity) {

        var contentTV = holder?.getView<TextView>(R.id.content);
        var timeTV = holder?.getView<TextView>(R.id.time);
        var ddzt_tv = holder?.getView<TextView>(R.id.ddzt_tv);
        var ddqxBT = holder?.getView<TextView>(R.id.ddqxBT);

//        创建：创建时间
//        待推送：审核时间
//        已推送：推送时间
//        已拒绝：审核时间

        var format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // createTime is the default shown time; the audited and pushed branches below overwrite it
        // with auditTime or pushTime.
        var str = format.format(Date(entity.createTime))
        timeTV?.text = str;
        contentTV?.text = entity.content

        var id = entity.id
        var auditStatus = entity.auditStatus;//0创建 1已通过审核 2已拒绝

        var isPush = entity.isPush;// 0未推送 1已推送

        var failureReason = entity.failureReason

        // Only these four auditStatus/isPush pairs set the status text, colour and button.
        if (auditStatus == 0 && isPush == 0) {
            ddzt_tv?.text = "审核中"
            ddzt_tv?.setTextColor(Color.parseColor("#ADADAD"))
            // INVISIBLE rather than GONE keeps the button's space, so rows line up across states.
            ddqxBT?.visibility = View.INVISIBLE
        } else if (auditStatus == 1 && isPush == 0) {
            var secondSdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var pushSTR = secondSdf.format(Date(entity.auditTime))
            timeTV?.text = pushSTR
            ddzt_tv?.text = "待推送"
            ddzt_tv?.setTextColor(Color.parseColor("#ADADAD"))
            // Set VISIBLE again on every bind because a recycled holder may still be INVISIBLE
            // from an in-review row.
            ddqxBT?.visibility = View.VISIBLE
            ddqxBT?.text = "立即推送"
            // The listener is replaced on each bind so a click acts on this row's entity, not one
            // from a recycled row.
            ddqxBT?.setOnClickListener(PushNowClickListener(entity))
        } else if (auditStatus == 1 && isPush == 1) {
            var secondSdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var sdt = secondSdf.format(Date(entity.pushTime))

            timeTV?.text = sdt
            ddzt_tv?.text = "已推送"
            ddzt_tv?.setTextColor(Color.parseColor("#ADADAD"))
            ddqxBT?.visibility = View.VISIBLE
            ddqxBT?.text = "再次推送"
            ddqxBT?.setOnClickListener(PushAgainClickListener(entity))
        } else if (auditStatus == 2 && isPush == 0) {
            var secondSdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var sdt = secondSdf.format(Date(entity.auditTime))
            timeTV?.text = sdt
            ddzt_tv?.text = "审核意见：${failureReason}"
            ddzt_tv?.setTextColor(Color.parseColor("#C63530"))
            ddqxBT?.visibility = View.VISIBLE
            ddqxBT?.text = "修改信息"
            ddqxBT?.setOnClickListener(PushModifyClickListener(entity))
        }


    }

    internal var context: Context? = null


    init {

        // The context property is declared above this block, so its null initializer runs first
        // and is then overwritten here.
        this.context = context

    }

}
