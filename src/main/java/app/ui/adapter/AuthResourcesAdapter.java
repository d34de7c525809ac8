/*
 * Binds a list of AuthResourcesList entries to home-menu grid rows. Each row shows the resource's
 * name, shows a red dot when the entry's showredicon flag is set, and picks an icon by matching
 * the resource URI against a fixed set of keys. The base recycler adapter supplies the items and
 * calls getItemLayoutId and onBindView for each visible position. The context given to the
 * constructor is passed up to the base and also kept in a public field.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.ui.recycler.BaseRecyclerAdapter;
import app.ui.recycler.BaseViewHolder;

import com.mibevel.dealer.R;
import com.mibevel.dealer.bean.AuthResourcesList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AuthResourcesAdapter extends BaseRecyclerAdapter<AuthResourcesList> {
    @NotNull
    public Context context;

    @Override
    public int getItemLayoutId() {
        // HomeMenuNewAdapter uses the same row layout, so both adapters fill the same tvMenu,
        // ivMenu and ivMenuRedDot views.
        return R.layout.item_home_menu_new;
    }


    @NotNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onBindView(@NotNull BaseViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        AuthResourcesList resource = this.getItems().get(position);
        // String.valueOf turns a null entry or a null name into the text "null" instead of
        // failing, but a null entry still fails on the next line.
        holder.setText(R.id.tvMenu, String.valueOf(resource == null ? null : resource.getResourcesName()));
        if (resource == null) Intrinsics.throwNpe();
        // Both branches set the dot explicitly so that a reused view holder never keeps the
        // previous row's red-dot state.
        if (resource.showredicon) {
            holder.setVisibility(R.id.ivMenuRedDot, true);
        } else {
            holder.setVisibility(R.id.ivMenuRedDot, false);
        }


        // menu icon depends on the resource key
        if (TextUtils.equals(resource.getResourcesUri(), "PeoPleManager")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_people);
        } else if (TextUtils.equals(resource.getResourcesUri(), "CarManager")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_car);
        } else if (TextUtils.equals(resource.getResourcesUri(), "RealName")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_realname);
        } else if (TextUtils.equals(resource.getResourcesUri(), "MarkPush")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_push);
        } else if (TextUtils.equals(resource.getResourcesUri(), "ClueManage")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_clue);
        } else if (TextUtils.equals(resource.getResourcesUri(), "LiveManager")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_live);
        } else if (TextUtils.equals(resource.getResourcesUri(), "Chat")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_chat);
        } else if (TextUtils.equals(resource.getResourcesUri(), "Securityservices")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_security);
        } else if (TextUtils.equals(resource.getResourcesUri(), "MarketingAllPeople")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_marketing);
        } else if (TextUtils.equals(resource.getResourcesUri(), "Verification")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_verification);
        } else if (TextUtils.equals(resource.getResourcesUri(), "Video")) {
            holder.setBackgroundResource(R.id.ivMenu, R.mipmap.ic_menu_video);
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
