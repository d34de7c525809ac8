/*
 * Binds one CouponInfoEntity into each row of a BaseQuickAdapter list: its card name, its verify
 * time formatted by DateUtils2, its discount amount divided by 100 to two decimals, and its logo
 * loaded into the row's logo view.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import app.util.DateUtils2
import app.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mibevel.dealer.R
import com.mibevel.dealer.bean.CouponInfoEntity
import java.text.DecimalFormat

open class CouponAdapter(layoutId: Int, datas: MutableList<CouponInfoEntity>?) : BaseQuickAdapter<CouponInfoEntity?, BaseViewHolder>(layoutId, datas) {


    override fun convert(viewHolder: BaseViewHolder, item: CouponInfoEntity?) {

        var logo = viewHolder.getView<View>(R.id.logo) as ImageView

        // A null item binds nothing, so a recycled row keeps the text and logo of the item it
        // showed before.
        item?.let {

            viewHolder.setText(R.id.couponName, it.cardName?:"")

            viewHolder.setText(R.id.timeTV, "核销时间：${DateUtils2.getTimeNoseconds((it.verifyTime?:0).toLong())}")

            val df = DecimalFormat("0.00")
            // Null fields fall back to 0, and DecimalFormat "0.00" always prints two decimals: a
            // discountAmount of 1250 becomes 12.5 after the division and shows as "12.50", while
            // null shows "0.00".
            var amount = df.format((it.discountAmount?:0).toDouble()/100.000);

            viewHolder.setText(R.id.couponMoney, "\u00A5 $amount")

            ImageLoader.load(it.logoUrl?:"", logo)
        }

    }

}
