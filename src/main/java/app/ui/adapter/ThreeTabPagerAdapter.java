/*
 * Supplies three statistics fragments to a ViewPager. The constructor creates them eagerly, and
 * getItem returns them by position.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.car.manage.fragment.HomeMonthStatsFragment;
import app.car.manage.fragment.HomeStatFragment;
import app.car.manage.fragment.HomeWeekStatsFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 三个fragment viewpager
 */
public final class ThreeTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    @NotNull
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        // The count is hard-coded to three, so any list given to setFragments must hold at least
        // three fragments or getItem throws IndexOutOfBoundsException.
        return 3;
    }

    @NotNull
    public final List<Fragment> getFragments() {
        return this.fragments;
    }

    @Override
    @NotNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public final void setFragments(@NotNull List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public ThreeTabPagerAdapter(@NotNull FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<Fragment>();
        // The order fixes the tabs: position 0 is HomeStatFragment, 1 is the weekly statistics
        // fragment and 2 is the monthly one.
        this.fragments.add(new HomeStatFragment());
        this.fragments.add(new HomeWeekStatsFragment());
        this.fragments.add(new HomeMonthStatsFragment());
    }
}
