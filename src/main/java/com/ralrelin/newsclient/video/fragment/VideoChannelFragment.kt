/*
 * Shows a vertically paged feed of videos in a ViewPager2, fetching pages of items from the
 * network and starting the player in the page the user lands on. getInfo requests a page, keeps
 * only items with doctypeid 7, appends them to dataList, hands the list to the adapter and asks
 * playPosition to start a holder after a 100 ms delay. onResume runs the first load once,
 * optionally placing firstNews at index 0. Reaching the last fully visible item requests the next
 * page, and a ChangeVideo event moves one page forward. mCurrentPos, written by playPosition and
 * read by onResume, records which holder to restart or resume.
 */
package com.ralrelin.newsclient.video.fragment

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralrelin.newsclient.adapter.VideoVpAdapter
import com.ralrelin.newsclient.base.BaseVbFragment
import com.ralrelin.newsclient.databinding.ActivityViewPager2Binding
import com.ralrelin.newsclient.entity.BottomColors
import com.ralrelin.newsclient.entity.ChangeVideo
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StatusUtil
import com.ralrelin.newsclient.util.TimeStatisticsTimer
import com.ralrelin.newsclient.viewmodel.RvVideoHolder
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * cId, page and id are passed to getVideoData; firstNews, when non-null, goes to index 0 on the
 * first visible resume and is played directly if loading fails or returns no usable data.
 */
class VideoChannelFragment(
    private var cId: Int = Constants.VideoChannel,
    private val firstNews: NewsListBean? = null,
    private var id: String? = Constants.VideoChannel.toString()
) : BaseVbFragment() {
    /**
     * Set in getLayoutId and cleared in onDestroyView, so every use goes through ?. and does
     * nothing once the view is gone.
     */
    private var binding: ActivityViewPager2Binding? = null
    private var viewPagerAdapter: VideoVpAdapter? = null
    /**
     * The same list instance backs VideoVpAdapter and is appended by getInfo, so items accumulate
     * across pages.
     */
    private val dataList = mutableListOf<NewsListBean>()

    /**
     * Next page to request: it rises after each successful batch and steps back on a bad response
     * only while above 1.
     */
    private var page: Int = 1

    //上一次播放的位置，用于页面切换
    private var mCurrentPos = -1

    //页面首次加载
    private var isFirstLoad = true

    /**
     * Inner RecyclerView that ViewPager2 hosts its pages in; the touch and scroll listeners attach
     * here.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Blocks overlapping requests, since onScrolled can fire repeatedly at the end; doFinally
     * clears it after both success and error.
     */
    private var isLoading = false

    private fun getInfo(index: Int) {
        if (isLoading) return
        isLoading = true
        val disposable = Network.getNewsApi().getVideoData(cId, page, id)
            .subscribeOn(Schedulers.io()).compose(applySchedulers())
            .doFinally { isLoading = false }
            .subscribe({ channelEntity ->
                if (channelEntity.data !=null && channelEntity.state == 0) {
                    // Keeps doctypeid 7 only; for example, 10 returned items with 6 of that type
                    // add 6 rows.
                    val list = channelEntity.data.news_list.filter { item ->
                        item.doctypeid == 7
                    }
                    dataList.addAll(list as Collection<NewsListBean>)
                    viewPagerAdapter?.setListData(dataList)
                    // index is the adapter position to play once the new rows are bound.
                    playPosition(index)
                    page++
                } else {
                    if (page > 1) {
                        --page
                    }
                    //有首条视频时直接播放第一条
                    if (null != firstNews) {
                        // A bad response plays position 0 only when firstNews exists.
                        playPosition(0)
                    }
                }
            }, {error ->
                //有首条视频时直接播放第一条
                if (null != firstNews) {
                    playPosition(0)
                }
                Logger.e("获取失败")
            })
        addSubscription(disposable)
    }

    /**
     * The lookup runs 100 ms later on the view pager's queue; if no holder is bound at that
     * position then, nothing plays and mCurrentPos is unchanged.
     */
    private fun playPosition(point: Int) {
        binding?.viewPager2?.postDelayed({
            recyclerView?.let { rv ->
                rv.findViewHolderForAdapterPosition(point)?.let { vh ->
                    (vh as RvVideoHolder).player?.startPlayLogic()
                    mCurrentPos = point
                }
            } ?: return@postDelayed
        },100)

    }

    /**
     * Ignored for events flagged isActivity; otherwise advances one page, clamped to the last,
     * e.g. with 5 items and current 4, next is 4 and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ChangeVideo(go: ChangeVideo) {
        if (go.isActivity) return
        binding?.viewPager2?.let { vp ->
            val count = viewPagerAdapter?.itemCount ?: 0
            if (count == 0) return
            val next = (vp.currentItem + 1).coerceAtMost(count - 1)
            if (next != vp.currentItem) {
                vp.setCurrentItem(next, true)
            }
        }
    }

    override fun getLayoutId(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = ActivityViewPager2Binding.inflate(layoutInflater)
        return binding?.root
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        viewPagerAdapter = VideoVpAdapter(requireActivity(), dataList, false)
        binding?.viewPager2?.let { viewPager ->
            viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            viewPager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            viewPager.adapter = viewPagerAdapter
            viewPager.isUserInputEnabled = true
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Switching only happens when the manager reports a play position, its tag is
                    // this feed's holder tag, and the new page differs: all videos are released
                    // and the new page is started.
                    val curr = GSYVideoManager.instance().playPosition
                    if (curr >= 0) {
                        if (GSYVideoManager.instance().playTag == RvVideoHolder.TAG && position != curr) {
                            GSYVideoManager.releaseAllVideos()
                            playPosition(position)
                        }
                    }
                }
            })
        }
        recyclerView = binding?.viewPager2?.getChildAt(0) as RecyclerView
        recyclerView?.addOnItemTouchListener(VerticalVideoScrollListener())
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    // With itemCount 8, a last completely visible position of 7 triggers a load
                    // that later plays position 7; with a null adapter the threshold is 0.
                    if (lastVisibleItemPosition >= (viewPagerAdapter?.itemCount?.minus(1) ?: 0)) {
                        // A list of one item, such as firstNews alone, never requests more pages
                        // from here.
                        if (dataList.size > 1) {
                            getInfo(lastVisibleItemPosition)
                            Logger.d("最后一页" + lastVisibleItemPosition)
                        }
                    }
                }
            }
        })
    }

    /**
     * Unregisters from the event bus, destroys the statistics timer and releases all players.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
        Logger.d("onDestroy=====")
        // 清空计时器
        TimeStatisticsTimer.destroy()
        GSYVideoManager.releaseAllVideos()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only view references are dropped; dataList and the adapter outlive the view.
        binding = null
        recyclerView = null
    }

    /**
     * System bar colors are reset only when the is_main_bg preference is empty;
     * BottomColors(false) is posted and the player pauses.
     */
    override fun onPause() {
        super.onPause()
        ImmersiveModeUtil.setDarkStatus(activity?.window, false)
        val isMainBg = SpUtils.getString("is_main_bg", "")
        if (isMainBg.isNullOrEmpty()) {
            StatusUtil.updateSystemBarColors(activity?.window, false)
        }
        EventUtil.post(BottomColors(false))
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventUtil.register(this)
        // The styling and the first load below only happen while the pager page is visible.
        val isVisible = isViewPagerFragmentVisible()
        if (isVisible) {
            ImmersiveModeUtil.setDarkStatus(activity?.window, true)
            val isMainBg = SpUtils.getString("is_main_bg","")
            if (isMainBg.isNullOrEmpty()) {
                StatusUtil.updateSystemBarColors(activity?.window, true)
            }
            EventUtil.post(BottomColors(true))
            // The first visible resume seeds firstNews, fetches page 1 and returns, skipping the
            // restore logic below.
            if (isFirstLoad) {
                firstNews?.let { dataList.add(0, it) }
                GSYVideoManager.onResume()
                getInfo(0)
                isFirstLoad = false
                return
            }
        }
        // If another player took over the manager, playback restarts at mCurrentPos; a finished
        // holder is also restarted, otherwise the player resumes. With mCurrentPos at -1 no holder
        // is found, so nothing plays.
        if (GSYVideoManager.instance().playTag != RvVideoHolder.TAG) {
            GSYVideoManager.releaseAllVideos()
            playPosition(mCurrentPos)
        } else {
            val holder = recyclerView?.findViewHolderForAdapterPosition(mCurrentPos)
            if (holder != null) {
                if ((holder as RvVideoHolder).isComplete) {
                    GSYVideoManager.releaseAllVideos()
                    playPosition(mCurrentPos)
                } else {
                    GSYVideoManager.onResume()
                }
            } else {
                GSYVideoManager.onResume()
            }
        }
    }

    // 自定义监听器解决垂直滑动问题
    class VerticalVideoScrollListener : RecyclerView.SimpleOnItemTouchListener() {
        /**
         * Down point of the current gesture; each move is compared against it.
         */
        private var startX = 0f
        private var startY = 0f

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    // 禁止父控件拦截事件
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val endX = e.x
                    val endY = e.y
                    // From a down at (100,100) to (160,130), disX is 60 and disY 30, so the move
                    // is horizontal and the parent may intercept.
                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)

                    // 判断是水平滑动还是垂直滑动
                    val isHorizontal = disX > disY

                    if (isHorizontal) {
                        // 水平滑动，允许父控件拦截事件
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                        return false
                    } else {
                        // 垂直滑动，禁止父控件拦截事件
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }

                // Ending the gesture lets the parent intercept again.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // 恢复默认行为
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // The listener never claims the gesture, so RecyclerView keeps handling scrolling
            // itself.
            return false
        }
    }
}
