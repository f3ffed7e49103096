/*
 * Supplies a ViewPager2 with one fragment per tab item, built by FragmentTypeUtil from each tab's
 * id and child data.
 */
package com.ralrelin.newsclient.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralrelin.newsclient.entity.TabItem
import com.ralrelin.newsclient.util.FragmentTypeUtil

class PagerViewAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val mData = mutableListOf<TabItem>()

    /**
     * position must be below mData.size.
     */
    override fun createFragment(position: Int): Fragment {
        return FragmentTypeUtil.getFragment(mData[position].id, childData = mData[position].childeData)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * A null list leaves the current tabs unchanged; a non-null list replaces them entirely, so an
     * empty list clears all pages.
     */
    fun setData(data: List<TabItem>?) {
        if (data != null) {
            this.mData.clear()
            this.mData.addAll(data)
        }
    }
}
