/*
 * Feeds a ViewPager fragments and page titles from two lists that are matched by position.
 */
package com.mibevel.dealer.ui.main.robberservice.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class RobberServiceTabAdapter(
    fragmentManager: FragmentManager,val tabs: List<String>, val fragments: List<Fragment>
) :
    FragmentPagerAdapter(fragmentManager) {
    /**
     * The page count comes from tabs alone, so fragments needs at least as many entries or getItem
     * throws.
     */
    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabs[position]
    }

}
