/*
 * Supplies the short-video tab pager. Page titles come from tabs and pages come from fragments at
 * the same index. The page count is taken from tabs alone, so fragments must have at least as many
 * entries as tabs, or getItem throws IndexOutOfBoundsException.
 */
package app.shortvideo.adapter;

import androidx.fragment.app.FragmentPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShortVideoTabAdapter extends FragmentPagerAdapter {

    @NotNull
    public final List<String> tabs;
    @NotNull
    public final List<Fragment> fragments;

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @NotNull
    public final List<String> getTabs() {
        return this.tabs;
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

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return this.tabs.get(position);
    }

    public ShortVideoTabAdapter(@NotNull FragmentManager fragmentManager, @NotNull List<String> tabs, @NotNull List<? extends Fragment> fragments) {
        super(fragmentManager);
        // These checks run after the superclass constructor, so a null fragment manager reaches
        // super before it is checked.
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        Intrinsics.checkParameterIsNotNull(tabs, "tabs");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        this.tabs = tabs;
        // The cast only widens the element type for reading; the list is stored as given, not
        // copied.
        this.fragments = (List<Fragment>) fragments;
    }
}
