/*
 * Loads the video sub-channels from the network and shows them as ViewPager2 pages under a
 * TabLayout strip. getData fetches the list into mData, and initTab turns it into tabs, pager
 * pages, a mediator and listeners; on failure a TipDialog offers a retry that calls getData again.
 * tagPosition records which page holds the channel whose id equals Constants.VideoChannel, and
 * page and tab changes use it to switch the background colour, the pager's top margin and the tab
 * text colours. binding exists between getLayoutId and onDestroyView, so callbacks reach it
 * through safe calls.
 */
package com.ralrelin.newsclient.video.fragment

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.adapter.PagerViewAdapter
import com.ralrelin.newsclient.databinding.CustomTabBinding
import com.ralrelin.newsclient.databinding.FragmentChannSubViewBinding
import com.ralrelin.newsclient.entity.ChannelSubVideoEntity
import com.ralrelin.newsclient.entity.TabItem
import com.ralrelin.newsclient.fragment.BaseLazyFragment
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.DisplayUtil
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.ralrelin.newsclient.util.ResUtils
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.ext.orElse
import com.ralrelin.newsclient.view.dialog.TipDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager

class VideoTabFragment : BaseLazyFragment() {

    private var binding: FragmentChannSubViewBinding? = null
    /**
     * Cleared and refilled on each successful load, and read by initTab to build the tabs.
     */
    private val mData = ArrayList<ChannelSubVideoEntity.DataBean.SubChannelsBean>()
    /**
     * Stays -1 when no channel matches, so every page is then treated as a non-video page.
     */
    private var tagPosition = -1
    /**
     * Kept so that a reload can detach the previous mediator before a new one is attached.
     */
    private var mediator: TabLayoutMediator? = null

    /**
     * 创建Tab自定义视图
     */
    private fun createTabView(text: String): View {
        // The text view with id tab_text is looked up again by updateTabColors to recolour this
        // tab.
        val tabView = CustomTabBinding.inflate(layoutInflater)
        tabView.tabText.text = text
        return tabView.root
    }

    private fun getData() {
        showLoading()
        // Token and city come from SpUtils with empty defaults, and the request is tracked through
        // addSubscription.
        addSubscription(Network.getNewsApi().getVideo(
            SpUtils.getString("key_token", ""),
            1,
            SpUtils.getString("key_location_city", ""))
            .compose(applySchedulers())
            .subscribe({
                // Only state 0 with a non-null response counts as success; anything else shows the
                // retry dialog.
                if (it != null && it.state == 0) {
                    mData.clear()
                    mData.addAll(it.data.sub_channels)
                    // initTab must run after mData is refilled because it builds every tab from
                    // mData.
                    initTab()
                }else{
                    noticeError()
                }
                // Loading is dismissed on both branches, so a failed state does not leave the
                // spinner showing.
                dismissLoading()
            }, {
                noticeError()
                dismissLoading()
                Logger.d(it.toString())
            })
        )
    }

    private fun initTab() {
        val adapter = PagerViewAdapter(childFragmentManager, lifecycle)
        val data = ArrayList<TabItem>()

        // index mirrors the pager position so tagPosition matches it; if several channels match,
        // the last one wins.
        var index = 0
        mData.forEach {
            val item = TabItem()
            item.name = it.chnldesc
            item.id = it.channelid
            if(item.id == Constants.VideoChannel){
                tagPosition = index
            }
            index++
            data.add(item)
        }
        adapter.setData(data)
        binding?.run {
            vpPager.adapter = adapter
            // For example, 5 channels give a limit of 5, so all pages stay alive, while an empty
            // list falls back to the default.
            vpPager.offscreenPageLimit = data.size.takeIf { it > 0 } ?: ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // While the user drags, parents are asked not to intercept touches, so the swipe stays
            // with the pager.
            vpPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    // 设置ViewPager2的子控件是否需要拦截事件
                    vpPager.requestDisallowInterceptTouchEvent(state == ViewPager2.SCROLL_STATE_DRAGGING)
                }
            })
            mediator?.detach()
            // Each tab gets a custom view built from the name of the TabItem at its position.
            mediator = TabLayoutMediator(tabTitle, vpPager){tab, position ->
                tab.customView = createTabView(data[position].name)
            }

            mediator?.attach()
            // Sets the starting colours for page 0, and uses the light scheme only if page 0 is
            // the video channel.
            updateTabColors(0, tagPosition == 0)

            // 非视频页面时ViewPager的上边距
            val defaultConstraint = DisplayUtil.dip2px(requireActivity(), 40F)
            // This one params object is changed and assigned back to the pager by changeStatus on
            // every page change.
            val params = binding?.vpPager?.layoutParams as ViewGroup.MarginLayoutParams

            binding?.tabTitle?.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // 更新Tab颜色
                    updateTabColors(tab.position, data[tab.position].id == Constants.VideoChannel)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
            vpPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {

                // Picks white for non-video pages and black for the video page, and fades the
                // content background from its current colour to that target.
                private fun changeStatus(position: Int) {
                    val root = binding?.viewContent ?: return
                    val defaultColor = if(position != tagPosition){// 非视频页面 默认白色
                        ResUtils.getColor(root, R.color.white)
                    } else{// 视频页面 默认黑色
                        ResUtils.getColor(root, R.color.black)
                    }
                    // If the background is not a ColorDrawable, the target counts as the current
                    // colour, so no animation runs.
                    val curColor = (root.background as? ColorDrawable)?.color ?: defaultColor
                    // Already at the target colour, so only the margin is updated.
                    if(curColor == defaultColor){
                        if(position != tagPosition){
                            params.setMargins(0, defaultConstraint, 0, 0)
                        }else{
                            params.setMargins(0, 0, 0, 0)
                        }
                        binding?.vpPager?.layoutParams = params
                        return
                    }
                    // For example, moving onto the video page from a white background fades white
                    // to black over 500 ms.
                    val colorAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        curColor,
                        defaultColor
                    )
                    colorAnimator.duration = 500
                    colorAnimator.addUpdateListener { animation ->
                        root.setBackgroundColor(animation.animatedValue as Int)
                    }
                    // The margin is applied at once, before the colour animation starts: 40dp on
                    // non-video pages, 0 on the video page.
                    if(position != tagPosition){
                        params.setMargins(0, defaultConstraint, 0, 0)
                    }else{
                        params.setMargins(0, 0, 0, 0)
                    }
                    binding?.vpPager?.layoutParams = params
                    colorAnimator.start()
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 如果视频正在播放，暂停
                    if(GSYVideoManager.instance().isPlaying){
                        GSYVideoManager.onPause()
                    }
                    changeStatus(position)
                }
            })
        }
    }

    /**
     * 栏目获取失败提示
     */
    private fun noticeError() {
        // The dialog cannot be dismissed without an answer; choosing yes retries the whole load.
        TipDialog.with(mContext).message("栏目获取失败是否重新获取").cancelable(false).onYes {
            getData()
        }
            .show()
    }

    /**
     * 更新Tab颜色
     */
    private fun updateTabColors(position: Int, isSelect: Boolean) {
        // With no binding the count is 0 and the loop does nothing.
        val count = binding?.tabTitle?.tabCount.orElse(0)
        for (i in 0 until count) {
            val tab = binding?.tabTitle?.getTabAt(i)
            val tabText = tab?.customView?.findViewById<TextView>(R.id.tab_text)
            tabText?.setTextColor(if (i == position) {
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            } else if(isSelect) {
                ContextCompat.getColor(requireContext(), R.color.white)
            } else {
                ContextCompat.getColor(requireContext(), R.color.black)
            })
        }
    }

    /**
     * Both flags are ignored; every call does a full refetch.
     */
    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        getData()
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): View?{
        binding = FragmentChannSubViewBinding.inflate(inflater)
        return binding?.root
    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        // Applies the status-bar inset as a margin on the root view.
        ImmersiveModeUtil.handleStatusBarInsetsWithMargin(binding?.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the tab-pager link when the fragment itself is destroyed.
        mediator?.detach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; later callbacks see null and skip their work.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }
}
