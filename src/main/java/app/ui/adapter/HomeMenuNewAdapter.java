/*
 * Binds HomeBeanNew items to the same home-menu row layout that AuthResourcesAdapter uses. It
 * takes the name, the red-dot flag and the icon resource straight from each bean instead of
 * looking the icon up by key.
 */
package app.ui.adapter;

import android.content.Context;

import app.ui.recycler.BaseRecyclerAdapter;
import app.ui.recycler.BaseViewHolder;

import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.bean.HomeBeanNew;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class HomeMenuNewAdapter extends BaseRecyclerAdapter<HomeBeanNew> {
    @NotNull
    public Context context;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_home_menu_new;
    }


    @NotNull
    public final Context getContext() {
        return this.context;
    }



    @Override
    public void onBindView(@NotNull BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        HomeBeanNew homeBeanNew = this.getItems().get(position);
        holder.setText(R.id.tvMenu, String.valueOf(homeBeanNew==null?null:homeBeanNew.getName()));
        // A null entry fails here with a NullPointerException, after its row text has already been
        // set to "null".
        if (homeBeanNew==null) Intrinsics.throwNpe();
        if (homeBeanNew.getShowredicon()){
            holder.setVisibility(R.id.ivMenuRedDot, true);
        }else {
            holder.setVisibility(R.id.ivMenuRedDot, false);
        }
        Integer icon = homeBeanNew.getIcon();
        // The icon is a boxed Integer, and a null icon fails here rather than when it is unboxed
        // in the next call.
        if (icon == null) Intrinsics.throwNpe();
        holder.setBackgroundResource(R.id.ivMenu, icon);
    }



    public final void setContext(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }


    public HomeMenuNewAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }
}
