/*
 * Backs a ViewPager2 with a fixed fragment list, tied to the given FragmentManager and the
 * activity's lifecycle.
 */
package com.dalvarix.ticket.pwkyc.hcp.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import unnamed.BaseFragment

/** ViewPager2 pages over a fixed list of fragments. */
class BaseFragmentAdapter(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    private val fragments: List<BaseFragment>
) : FragmentStateAdapter(fragmentManager, activity.lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Hands back the stored instance, not a new one, so position must stay below getItemCount.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
