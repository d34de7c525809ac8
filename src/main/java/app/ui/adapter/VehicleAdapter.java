/*
 * Fills vehicle rows from HashMap items keyed by field name: model, owner name with phone, plate
 * number and device name.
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

public final class VehicleAdapter extends BaseRecyclerAdapter<Object> {
    @Nullable
    public Context context;

    @Override
    public void convert(@NotNull CommonViewHolder holder, @NotNull Object item, int position) {
        // Brand and series are joined with no separator, so "A" and "B" give "AB", and a missing
        // key puts the text "null" in its place.
        holder.setText(R.id.tv_vehicle_model, (String) ((HashMap) item).get("brandName") + ((HashMap) item).get("seriesName"));
        holder.setText(R.id.tv_owner_name_phone, ((HashMap) item).get("trueName") + "  " + ((HashMap) item).get("phone"));
        // Each item must be a HashMap, and the licensePlate and deviceName values must be Strings,
        // or the casts throw ClassCastException.
        holder.setText(R.id.tv_plate_number, (String) ((HashMap) item).get("licensePlate"));
        holder.setText(R.id.tv_car_series, (String) ((HashMap) item).get("deviceName"));
    }

    @Nullable
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@Nullable Context context) {
        this.context = context;
    }

    public VehicleAdapter(@Nullable Context context, int layoutId, @NotNull List<?> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }
}
