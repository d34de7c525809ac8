/*
 * Shows a shorter vehicle row than VehicleAdapter, reading model, owner with phone, and plate
 * number from HashMap items but no device name.
 */
package app.ui.adapter;

import android.content.Context;

import app.util.adapter.base.BaseRecyclerAdapter;
import app.util.adapter.holder.CommonViewHolder;

import com.mibevel.dealer.R;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VehicleSimpleAdapter extends BaseRecyclerAdapter<Object> {
    @Nullable
    public Context context;

    @Override
    public void convert(@NotNull CommonViewHolder holder, @NotNull Object item, int position) {

        // Brand and series are joined directly, so "A" plus "B" shows "AB", and an absent key adds
        // the text "null".
        holder.setText(R.id.tvCarModel, (String) ((HashMap) item).get("brandName") + ((HashMap) item).get("seriesName"));
        holder.setText(R.id.tvCarOwner, ((HashMap) item).get("trueName") + "  " + ((HashMap) item).get("phone"));
        // A licensePlate value that is not a String, or an item that is not a HashMap, throws
        // ClassCastException during binding.
        holder.setText(R.id.tvCarNo, (String) ((HashMap) item).get("licensePlate"));
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@Nullable Context context) {
        this.context = context;
    }

    public VehicleSimpleAdapter(@Nullable Context context, int layoutId, @NotNull List<?> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }
}
