/*
 * Binds HomeBean items to menu rows, showing each bean's icon as the row background along with its
 * name and content text.
 */
package app.ui.adapter;

import android.content.Context;

import app.util.adapter.base.BaseRecyclerAdapter;
import app.util.adapter.holder.CommonViewHolder;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.bean.HomeBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HomeMenuAdapter extends BaseRecyclerAdapter<Object> {
    @Override
    public void convert(@NotNull CommonViewHolder holder, @NotNull Object o, int position) {
        // Each item is cast to HomeBean, so the list must hold only HomeBean objects, and getIcon
        // is passed on as the background resource.
        holder.setBackgroundRes(R.id.ivMenuIcon, ((HomeBean) o).getIcon());
        holder.setText(R.id.tvMenuTitle, ((HomeBean) o).getName());
        holder.setText(R.id.tvMenuText, ((HomeBean) o).getContent());
    }

    public HomeMenuAdapter(@NotNull Context context, int layoutId, @NotNull List<?> datas) {
        super(context, layoutId, (List<Object>) datas);
    }
}
