/*
 * Fills one coin-record row per item with its order number, creation time, paid amount and total,
 * all read from a CoinEntity.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import app.util.adapter.base.BaseRecyclerAdapter;
import app.util.adapter.holder.CommonViewHolder;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.CoinEntity;

import java.util.List;

public class CoinRecordAdapter extends BaseRecyclerAdapter{
    public CoinRecordAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // Every item in the list handed to the constructor must be a CoinEntity, or this cast
        // throws ClassCastException.
        CoinEntity entity = (CoinEntity) item;
        TextView orderNo = holder.getView(R.id.tv_orderno);
        TextView createTime = holder.getView(R.id.tv_createtime);
        TextView payAmount = holder.getView(R.id.tv_payamount);
        TextView totalNum = holder.getView(R.id.tv_totalnum);
        orderNo.setText(entity.getOrderNo());
        createTime.setText(entity.getCreateTime());
        // The amount gets a leading plus sign, so a pay amount of 50 is shown as "+50".
        payAmount.setText("+"+entity.getPayAmount());
        totalNum.setText(entity.getTotalNum());
    }
}
