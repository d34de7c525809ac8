/*
 * Shows the user's short videos in three tabs, one ShortVideoListFragment per title, paged by a
 * view pager linked to the tab layout. The header buttons go back or start a new recording. Other
 * screens can relaunch this activity with refresh extras, and onNewIntent then reloads the named
 * tabs and selects one.
 */
package com.mibevel.dealer.ui.main.shortVideo.activity;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.ui.binding.TabPagerBindingImpl;
import app.shortvideo.adapter.ShortVideoTabAdapter;
import shortvideo.fragment.ShortVideoListFragment;
import app.util.Logger;

import com.engine.sdk.base.BaseLifeCycleActivity;
import com.mibevel.dealer.R;
import com.mibevel.dealer.ui.main.shortVideo.viewmodel.ShortVideoManagerViewModel;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;

import java.util.ArrayList;

public class ShortVideoManagerActivity extends BaseLifeCycleActivity<TabPagerBindingImpl, ShortVideoManagerViewModel> implements View.OnClickListener  {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();


    @Override
    public int loadContentLayout() {
        return R.layout.activity_short_video_manager;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initDataObserver() {

        // The order of titles sets the tab indexes (0, 1, 2) that onNewIntent's REFRESH_SELECT and
        // REFRESH values refer to.
        titles.add("已发布");
        titles.add("待发布");
        titles.add("已删除");

        for (String title : titles) {
            // fragments is filled in the same order as titles, so fragments.get(i) is the page for
            // tab i.
            fragments.add(ShortVideoListFragment.newInstance(title));
        }
        ShortVideoTabAdapter pageAdapter = new ShortVideoTabAdapter(getSupportFragmentManager(), titles, fragments);
        binding.viewPager.setAdapter(pageAdapter);
        // A limit of 3 keeps every page's fragment alive while swiping between the three tabs.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setViewPager(binding.viewPager);
        binding.imageView3.setOnClickListener(this);
        binding.imageView5.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.imageView3:
                onBackPressed();
                break;
            case R.id.imageView5:
                // Recorded segments left in the shared recorder are cleared before a fresh
                // recording session opens.
                VideoRecordSDK.getInstance().deleteAllParts();
                Intent intent = new Intent(this, ShortVideoShotActivity.class);
                startActivity(intent);
                break;
        }
    }





    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        try {
            // -1 is the default for an absent extra and means nothing to refresh.
            int refreshCurrent = intent.getIntExtra("REFRESH_SELECT", -1);
            int refresh = intent.getIntExtra("REFRESH", -1);
            Logger.debug("onNewIntent refreshCurrent = "+refreshCurrent+" refresh = "+refresh);
            if (refreshCurrent == -1) return;

            boolean fragmentMissing = false;
            // An index outside 0..2 throws IndexOutOfBoundsException, which the catch below logs
            // and ignores.
            ShortVideoListFragment fragment = (ShortVideoListFragment) fragments.get(refreshCurrent);
            if (fragment == null) {
                fragmentMissing = true;
            } else {
                fragment.onRefresh();
            }

            if (fragmentMissing) return;
            // Example: REFRESH_SELECT=1 and REFRESH=0 refresh the second tab's list, select that
            // tab, then refresh the first tab's list too.
            binding.tabLayout.setCurrentTab(refreshCurrent);
            if (refresh == -1)return;

            ShortVideoListFragment otherFragment = (ShortVideoListFragment) fragments.get(refresh);
            if (otherFragment != null) {
                otherFragment.onRefresh();
            }
        } catch (Exception e) {
            Logger.error("onNewIntent:" + e.getMessage());
        }
    }
}
