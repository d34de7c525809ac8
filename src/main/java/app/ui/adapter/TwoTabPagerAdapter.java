/*
 * Supplies two car-binding fragments to a ViewPager, with pending cars first and bound cars
 * second, created once in the constructor.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.car.manage.fragment.BindedCarFragment;
import app.car.manage.fragment.PendingBindCarFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TwoTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    @NotNull
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        // The count is fixed at two whatever the list holds, so a shorter list from setFragments
        // makes getItem throw IndexOutOfBoundsException at position 1.
        return 2;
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

    public TwoTabPagerAdapter(@NotNull FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<Fragment>();
        // PendingBindCarFragment sits at position 0, so the pager opens on the pending list.
        this.fragments.add(new PendingBindCarFragment());
        this.fragments.add(new BindedCarFragment());
    }
}
