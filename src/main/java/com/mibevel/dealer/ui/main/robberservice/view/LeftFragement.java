/*
 * Supplies the provider-details page as a fragment whose view is inflated from the
 * page_robber_details_left layout into the given container, without attaching it, so the fragment
 * manager attaches it itself.
 */
package com.mibevel.dealer.ui.main.robberservice.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mibevel.dealer.R;

//提供商详情Fragement设置
public class LeftFragement extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_robber_details_left, container, false);
    }
}
