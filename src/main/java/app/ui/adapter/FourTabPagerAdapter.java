/*
 * Supplies four push-management fragments to a ViewPager. The constructor builds them once, and
 * getItem returns them from the fragments list by position.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.car.manage.fragment.PushDoneFragment;
import app.car.manage.fragment.PushManageFragment;
import app.car.manage.fragment.PushReviewFailFragment;
import app.car.manage.fragment.PushReviewFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FourTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    @NotNull
    public List<Fragment> fragments;

    @Override
    public int getCount() {
        // The count is fixed at four whatever the list holds, so a list passed to setFragments
        // needs at least four entries or getItem throws IndexOutOfBoundsException.
        return 4;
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

    public FourTabPagerAdapter(@NotNull FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList<Fragment>();
        // The order of insertion sets the tab order, from PushDoneFragment at position 0 to
        // PushReviewFailFragment at position 3.
        this.fragments.add(new PushDoneFragment());
        this.fragments.add(new PushManageFragment());
        this.fragments.add(new PushReviewFragment());
        this.fragments.add(new PushReviewFailFragment());
    }
}
