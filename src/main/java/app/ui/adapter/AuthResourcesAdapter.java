package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.ui.recycler.BaseRecyclerAdapter;
import app.ui.recycler.BaseViewHolder;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.AuthResourcesList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Item visibility of the red dot comes from showredicon, and the icon is picked from the resources
 * key.
 */
public final class AuthResourcesAdapter extends BaseRecyclerAdapter<AuthResourcesList> {
    @NotNull
    public Context context;

    @Override
    public int getItemLayoutId() {
        // Same item layout id as HomeMenuNewAdapter, so both adapters need the same view ids.
        return 2131493025;
    }


    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindView(@NotNull BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        AuthResourcesList homeBeanNew = (AuthResourcesList) this.getItems().get(position);
        // The text is set before the null check, so a null item first shows "null", then throws
        // NullPointerException.
        holder.setText(R.id.tvMenu, String.valueOf(homeBeanNew == null ? null : homeBeanNew.getResourcesName()));
        if (homeBeanNew == null) Intrinsics.throwNpe();
        if (homeBeanNew.showredicon) {
            // Both branches set the dot, so a recycled holder does not carry over the previous
            // row's state.
            holder.setVisibility(R.id.ivMenuRedDot, true);
        } else {
            holder.setVisibility(R.id.ivMenuRedDot, false);
        }


        // menu icon depends on the resource key
        if (TextUtils.equals(homeBeanNew.getResourcesUri(), "PeoPleManager")) {
            // Keys match exactly and case-sensitively, so "PeoPleManager" has to keep this
            // spelling; TextUtils.equals also accepts null without throwing.
            holder.setBackgroundResource(R.id.ivMenu, 2131558498);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "CarManager")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558404);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "RealName")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558503);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "MarkPush")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558501);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "ClueManage")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558521);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "LiveManager")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558495);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "Chat")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558405);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "Securityservices")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558512);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "MarketingAllPeople")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558496);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "Verification")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558492);
        } else if (TextUtils.equals(homeBeanNew.getResourcesUri(), "Video")) {
            holder.setBackgroundResource(R.id.ivMenu, 2131558482);
        } else {
            // An unknown or null key shows no icon rather than a recycled row's one.
            holder.setBackgroundResource(R.id.ivMenu, 0);
        }

    }

    public final void setContext(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "<set-?>");
        this.context = context;
    }

    public AuthResourcesAdapter(@NotNull Context context) {
        super(context);
        this.context = context;
    }
}
