/*
 * Binds each RobberServiceBean order to one row of a BaseQuickAdapter list. It fills in the name,
 * the phone, the formatted creation time and a status label, and sets the text and visibility of
 * the commit and cancel buttons from orderStatus. Button clicks are registered as child clicks, so
 * they go to the OnItemChildClickListener that the owning list sets on this adapter.
 */
package com.mibevel.dealer.mvvm.base.baseRobberService

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.RobberServiceBean
import java.text.SimpleDateFormat
import java.util.Date

open class BaseArticleAdapter(@LayoutRes layoutResId: Int, data: MutableList<RobberServiceBean>?) :
    BaseQuickAdapter<RobberServiceBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(viewHolder: BaseViewHolder, article: RobberServiceBean?) {
        viewHolder?.run {
            // A null article leaves the recycled row's views as they were last bound. Both buttons
            // are shown only when orderStatus is 0.
            article?.let { article ->
                setText(R.id.txt_name, article.name)
                    .setText(R.id.txt_phone, article.phone)
                    .setText(R.id.txt_date, handleDate(article))
                    .setText(R.id.txt_status, handleStatus(article))
                    .setText(R.id.btn_commit, handleCommit(article))//继续提交
                    .setText(R.id.btn_cancel, handleCancel(article))  //取消
                    .setVisible(R.id.btn_commit, handleCommitsee(article))
                    .setVisible(R.id.btn_cancel, handleCancelsee(article))
                    .addOnClickListener(R.id.btn_commit).addOnClickListener(R.id.btn_cancel)
            }
        }
    }

    /**
     * 时间处理
     */
    private fun handleDate(order: RobberServiceBean): String {
        // createTime is read as epoch milliseconds and formatted in the device's default time
        // zone, so 0 shows as 1970-01-01 00:00:00 only on a device set to UTC.
        val date = Date(order.createTime) //创建时间
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") //格式化对象
        return simpleDateFormat.format(date)
    }

    //0待支付 1待生效 2保障中 3已退款    4过期     5取消
    //待支付 待生效 保障中 已退款 过期 取消
    /**
     * 状态
     */
    private fun handleStatus(order: RobberServiceBean): String {
        // Codes 0 to 5 map to pending payment, pending effect, under protection, refunded, expired
        // and cancelled. Any other code, such as 9, falls back to the pending-payment label.
        when (order.orderStatus) {
            0 -> return "待支付"
            1 -> return "待生效"
            2 -> return "保障中"
            3 -> return "已退款"
            4 -> return "已过期"
            5 -> return "已取消"
        }
        return "待支付"
    }

    /**
     * 继续提交
     */
    private fun handleCommit(order: RobberServiceBean): String {
        // Every status, including unknown ones, gives the same continue-submit label.
        when (order.orderStatus) {
            0 -> return "继续提交"
            1 -> return "继续提交"
            2 -> return "继续提交"
            3 -> return "继续提交"
            4 -> return "继续提交"
            5 -> return "继续提交"
        }
        return "继续提交"
    }

    private fun handleCommitsee(order: RobberServiceBean):Boolean{
        return order.orderStatus == 0
    }
    /**
     * 取消
     */
    private fun handleCancel(order: RobberServiceBean): String {
        when (order.orderStatus) {
            0 -> return "取消"
            1 -> return "取消"
            2 -> return "取消"
            3 -> return "取消"
            4 -> return "取消"
            5 -> return "取消"
        }
        return "取消"
    }
    private fun handleCancelsee(order: RobberServiceBean):Boolean{
        return order.orderStatus == 0
    }

}
