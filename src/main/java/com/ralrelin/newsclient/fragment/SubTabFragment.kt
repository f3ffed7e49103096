/*
 * Shows a row of sub-channel tabs over a pager, built from a serialized list of sub-channel beans.
 * getInstance stores the list in the arguments, and initBundle reads it back into dataList.
 * initWidget then turns each bean into a TabItem and hands the items to initTab, which fills the
 * adapter and links the tab titles to the pager. dataList must be set before initWidget runs, or
 * no tabs are built. onDestroyView detaches the mediator and empties both the pager and the tab
 * row.
 */
package com.ralrelin.newsclient.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.viewpager2.widget.ViewPager2
import com.ralrelin.newsclient.adapter.PagerViewAdapter
import com.ralrelin.newsclient.base.BaseVbFragment
import com.ralrelin.newsclient.databinding.FragmentTabvpLayoutBinding
import com.ralrelin.newsclient.entity.MenuEntity
import com.ralrelin.newsclient.entity.TabItem
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils
import com.google.android.material.tabs.TabLayoutMediator

@Keep
class SubTabFragment : BaseVbFragment() {
    private var mAdapter: PagerViewAdapter? = null
    private var dataList: ArrayList<MenuEntity.DataBean.SubchannelBean>? = null
    private var mediator: TabLayoutMediator? = null
    private lateinit var binding: FragmentTabvpLayoutBinding
    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentTabvpLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // The safe cast gives null when the key is absent or holds another type, and then
        // initWidget leaves the pager without an adapter.
        dataList =
            bundle?.getSerializable("key_channel_data") as? ArrayList<MenuEntity.DataBean.SubchannelBean>

    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        mAdapter = PagerViewAdapter(childFragmentManager, lifecycle)
        val itemLists: MutableList<TabItem> = ArrayList()
        // A null list skips tab setup entirely, but an empty list still reaches initTab with zero
        // items.
        dataList?.let { list ->
            list.forEach { bean ->
                val tabItem = TabItem()
                tabItem.setId(bean.channelid)
                tabItem.setName(bean.chnlname)
                tabItem.setHasChild(false)
                itemLists.add(tabItem)
            }
            initTab(itemLists)
        }
    }

    private fun initTab(itemLists: List<TabItem>?) {
        mAdapter?.setData(itemLists)
        binding.vpPager.adapter = mAdapter
        // With 5 items the limit is 5, so every page stays alive off screen. With 0 items it is
        // -1, ViewPager2's default limit, because zero is not a valid limit.
        binding.vpPager.offscreenPageLimit = itemLists?.size?.takeIf { it > 0 } ?: -1
        // The adapter is set on the pager before this, because TabLayoutMediator.attach throws
        // when the ViewPager2 has no adapter; each tab takes its title from the TabItem at the
        // same position.
        mediator = TabLayoutMediator(binding.tabTitle, binding.vpPager) {
                tab, position ->
            tab.text = itemLists?.get(position)?.name
        }
        mediator?.attach()

        binding.vpPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any video still playing on the previous page is stopped when the user switches
                // pages.
                GsyHelpUtils.stopPlay()
            }
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
        // If onDestroyView already ran, mediator is null here and this call does nothing.
        mediator?.detach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mediator?.detach()
        mediator = null
        binding.vpPager.adapter = null
        binding.tabTitle.removeAllTabs()
    }

    companion object {
        /**
         * Call this with the list of sub-channels; the list is stored under the same key that
         * initBundle reads.
         */
        fun getInstance(dataList: ArrayList<MenuEntity.DataBean.SubchannelBean>): SubTabFragment {
            val fragment = SubTabFragment()
            val bundle = Bundle()
            bundle.putSerializable("key_channel_data", dataList)
            fragment.arguments = bundle
            return fragment
        }
    }
}
