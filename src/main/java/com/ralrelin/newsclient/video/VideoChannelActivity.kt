/*
 * A vertical, full-screen video feed. It can start with a video handed over in the intent, then
 * loads further pages from the network and keeps only entries whose doctypeid is 7. Fetched items
 * are appended to dataList and pushed to the adapter, and playPosition then starts the player of
 * the bound holder after a short delay. Selecting another page while an RvVideoHolder video is
 * playing releases that player and starts the new page. Reaching the last item loads the next
 * page, guarded by isLoading, and ChangeVideo events advance to the next page.
 */
package com.ralrelin.newsclient.video

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ralrelin.newsclient.adapter.VideoVpAdapter
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityViewPagerLandBinding
import com.ralrelin.newsclient.entity.ChangeVideo
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StatusUtil
import com.ralrelin.newsclient.viewmodel.RvVideoHolder
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class VideoChannelActivity : BaseVbActivity() {
    private val binding by lazy { ActivityViewPagerLandBinding.inflate(layoutInflater) }

    private var recyclerView: RecyclerView? = null
    private var viewPagerAdapter: VideoVpAdapter? = null
    private val dataList: ArrayList<NewsListBean> = ArrayList()

    /**
     * Next page number to request; it rises only after a successful response and drops by one,
     * never below 1, when the response state is not 0 or data is null.
     */
    private var page = 1
    /**
     * Adapter position whose player was last started; it is set only in playPosition, once a
     * holder was found.
     */
    private var mCurrentPos = -1
    private var isFirstLoad = true
    /**
     * Set true when getInfo starts and false in both callbacks, so the scroll listener does not
     * start a second request while one is running.
     */
    private var isLoading = false

    private var cId = Constants.RecommendChannel
    private var id: String? = Constants.VideoChannel.toString()
    private var firstNews: NewsListBean? = null

    override fun getLayoutId(): View {
        return binding.root
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        id = intent?.getStringExtra("key_channel_id") ?: Constants.VideoChannel.toString()
        intent?.getSerializableExtra("news_data")?.let {
            firstNews = it as NewsListBean
        }
    }

    override fun initData() {
        super.initData()
        firstNews?.let {
            // Putting the passed-in video at index 0 before the first fetch makes it the first
            // page; fetched items are appended after it, and getInfo(0) asks to play position 0.
            dataList.add(0, it)
        }
        getInfo(0)
    }

    override fun onResume() {
        super.onResume()
        EventUtil.register(this)
    }

    override fun onPause() {
        super.onPause()
        GSYVideoManager.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("onDestroy=====")
        GSYVideoManager.releaseAllVideos()
        EventUtil.unregister(this)
    }

    override fun initProgressHUD() {
        super.initProgressHUD()

        ImmersiveModeUtil.setDarkStatus(activity?.window, true)
        if (SpUtils.getString("is_main_bg", "").isNullOrEmpty()) {
            // 设置顶部状态栏颜色
            StatusUtil.updateSystemBarColors(this.activity?.window, true)
        }

        setToolBarConfig(binding.topBar, this, "", true)
        binding.topBar.setVideoUi()

        viewPagerAdapter = VideoVpAdapter(this, dataList, true)

        val mViewPager2 = binding.viewPager2
        mViewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        // -1 is ViewPager2's default limit, which leaves caching of neighbouring pages to the
        // inner RecyclerView.
        mViewPager2.offscreenPageLimit = -1
        mViewPager2.adapter = viewPagerAdapter
        mViewPager2.isUserInputEnabled = true

        mViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Acts only when a video is playing and RvVideoHolder started it. For example,
                // with position 2 playing and the user landing on 3, all players are released and
                // position 3 starts.
                val playPosition = GSYVideoManager.instance().playPosition;
                if (playPosition >= 0) {
                    val playTag = GSYVideoManager.instance().playTag
                    if (playTag == RvVideoHolder.TAG
                        && position != playPosition
                    ) {
                        GSYVideoManager.releaseAllVideos()
                        this@VideoChannelActivity.playPosition(position)
                    }
                }
            }
        })

        // ViewPager2 内部的 RecyclerView，处理横向与纵向滑动的冲突并在滑到末尾时加载更多
        recyclerView = mViewPager2?.getChildAt(0) as RecyclerView
        // Lets vertical drags reach the pager's own RecyclerView while horizontal drags may be
        // taken by the parent.
        recyclerView?.addOnItemTouchListener(VerticalVideoScrollListener())

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    // Example: with 10 items and item 9 fully visible, 9 >= 9 triggers getInfo(9).
                    // Requiring more than one item stops the single passed-in video from starting
                    // a fetch on its own.
                    if (lastCompletelyVisibleItemPosition >= ((viewPagerAdapter?.itemCount
                            ?: 0) - 1) && dataList.size > 1 && !isLoading
                    ) {
                        getInfo(lastCompletelyVisibleItemPosition)
                        Logger.d("最后一页$lastCompletelyVisibleItemPosition")
                    }
                }
            }
        })
    }

    /**
     * Records where a gesture starts and asks the parent not to intercept while the movement is
     * new or mostly vertical. It lets the parent intercept on horizontal movement and at the end
     * of the gesture, and it always returns false, so the RecyclerView still handles every event
     * itself.
     */
    class VerticalVideoScrollListener : RecyclerView.SimpleOnItemTouchListener() {

        private var startX = 0f
        private var startY = 0f

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x
                    startY = e.y
                    // 默认情况下不拦截
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val endX = e.x
                    val endY = e.y
                    // Example: moving 30 px across and 10 px down gives disX > disY, so the parent
                    // may intercept; equal distances count as vertical.
                    val disX = abs(endX - startX)
                    val disY = abs(endY - startY)
                    if (disX > disY) {
                        // 横向滑动，自己拦截
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 纵向滑动，不拦截
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    rv.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    }

    /**
     * index is the adapter position to play once the response arrives: 0 on the first load,
     * otherwise the last fully visible item.
     */
    private fun getInfo(index: Int) {
        isLoading = true
        val mVideoApi = Network.getNewsApi()
            .getVideoData(
                cId,
                page,
                id
            )
            .subscribeOn(Schedulers.io())
            .compose(applySchedulers())
            .subscribe({ entity ->
                isLoading = false
                if (entity.data != null && entity.state == 0) {
                    // From the returned news_list, only items with doctypeid 7 are appended;
                    // others are dropped, so a page may add nothing.
                    var strings: List<NewsListBean> = entity.data!!.news_list.toMutableList()
                    var data = ArrayList<NewsListBean>()
                    strings.forEach {
                        if (it.doctypeid == 7) {
                            data.add(it)
                        }
                    }
                    dataList.addAll(data)

                    // The same dataList instance is handed to the adapter each time, so the
                    // adapter sees every appended item.
                    viewPagerAdapter?.setListData(dataList)
                    playPosition(index)
                    page++
                } else {
                    if (page > 1) {
                        page--
                    }
                    // When there is no usable data, playback falls back to position 0, and only
                    // when a video was passed in.
                    if (firstNews != null) playPosition(0)
                }
            }, { e ->
                isLoading = false
                // Network errors leave page unchanged, so the next scroll to the end requests the
                // same page again.
                if (firstNews != null) playPosition(0)
                Logger.e("获取失败")
            })

        addSubscription(mVideoApi)
    }

    private fun playPosition(point: Int) {
        // The 100 ms delay gives ViewPager2 time to lay out and bind the page. If the holder for
        // point is still not bound, nothing plays and mCurrentPos keeps its old value.
        binding.viewPager2.postDelayed({
            recyclerView ?: return@postDelayed
            val holder = recyclerView!!.findViewHolderForAdapterPosition(point)
            if (holder != null) {
                (holder as RvVideoHolder).player?.startPlayLogic()
                mCurrentPos = point
            }
        }, 100)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun ChangeVideo(go: ChangeVideo) {
        val mVPView = binding.viewPager2

        if (go.isActivity) {
            val adapterCount =
                viewPagerAdapter?.itemCount ?: 0

            if (adapterCount == 0) return

            // The index is clamped to the last item. For example, with 5 items and currentItem 4,
            // next is 4, so nothing moves on the last page.
            val next = (mVPView.currentItem + 1).coerceAtMost(adapterCount - 1)

            if (next != mVPView.currentItem) {
                mVPView.setCurrentItem(next, true)
            }
        }
    }
}
