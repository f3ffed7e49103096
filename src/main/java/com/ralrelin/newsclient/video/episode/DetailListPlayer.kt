/*
 * Plays a series of episode videos on a detail screen, with a title showing the current episode
 * number, a "next" button and an episode picker bottom sheet. onCreate reads the serialized
 * NewsListBean, copies its groupnews into urls, wires the buttons and then calls initVideo, which
 * hands urls to the player and configures it. Episode changes arrive from three places: the next
 * button, the picker callback and auto-completion. Each one updates the title and asks the
 * EpisodeGSYVideoPlayer to switch. A progress listener awards a one-time "VIDEO" score through
 * RalreLinService once enough viewing time has accumulated.
 */
package com.ralrelin.newsclient.video.episode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.databinding.ActivityDeatilListPlayerBinding
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.entity.NewsListBean.GroupnewsBean
import com.ralrelin.newsclient.service.RalreLinService
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.StatusUtil
import com.ralrelin.newsclient.util.TimeStatisticsTimer
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.util.ext.isNotNullAndEmpty
import com.ralrelin.newsclient.util.ext.setOnThrottleClickListener
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer

/**
 * 播放详情播放页面
 */
class DetailListPlayer : GSYBaseActivityDetail<EpisodeGSYVideoPlayer>() {

    private val binding by lazy {
        ActivityDeatilListPlayerBinding.inflate(layoutInflater)
    }
    private var data: NewsListBean? = null
    private var isAddPoint: Boolean = false
    /**
     * Episode list shared by the player's setUp and by EpisodeBottomSheet; it is filled in
     * onCreate before initVideo runs, so the player starts with the full list.
     */
    private var urls: MutableList<GroupnewsBean> = ArrayList()
    /**
     * Extra HTTP headers handed to the player in initVideo.
     */
    private val mapHeaderData = HashMap<String, String>() //header
    /**
     * Zero-based episode index last chosen here; the title shows it plus one, so index 0 is shown
     * as episode 1.
     */
    private var mCurrentPosition: Int = 0

    @SuppressLint("SetTextI18n")
    public fun showEpisodeBottomSheet() {
        // Reads the player's current index so the sheet opens with the playing episode
        // highlighted.
        mCurrentPosition = binding.detailPlayer.getCurrentPosition()
        Logger.d("选择位置:" + mCurrentPosition)
        val bottomSheet = EpisodeBottomSheet(urls, mCurrentPosition)
        bottomSheet.setOnEpisodeSelectedListener(object : EpisodeBottomSheet.OnEpisodeSelectedListener {
            override fun onEpisodeSelected(episode: GroupnewsBean?, position: Int) {
                // index 从0开始（第1集=index0）
                mCurrentPosition = position
                // Title is updated before playback switches, so it already names the chosen
                // episode while the new one loads; for example, position 2 gives "…·第3集".
                binding.detailPlayer.title.text = data?.listtitle + "·第" + (mCurrentPosition + 1) + "集"
                (binding.detailPlayer.currentPlayer as EpisodeGSYVideoPlayer).playSelectNext(mCurrentPosition)
            }

        })
        // The tag lets the fragment manager identify this dialog.
        bottomSheet.show(supportFragmentManager, "episode_list")
    }

    /**
     * 必须返回视频控件，可以是普通版也可以是列表版
     *
     * @return 视频控件
     */
    override fun getGSYVideoPlayer(): EpisodeGSYVideoPlayer {
        // Same view instance the activity layout inflated, so all binding.detailPlayer calls act
        // on the player the base class drives.
        return binding.detailPlayer
    }

    /**
     * No option builder is supplied; initVideo configures the player through its own setters
     * instead.
     */
    override fun getGSYVideoOptionBuilder(): GSYVideoOptionBuilder? {
        return null
    }

    /**
     * 当前模式是否禁止了重力旋转，来控制全屏效果，
     * 这是跟播放器内置的全屏旋转动画的重力感应冲突的，
     * 所以通过这个全局控制的标志位来互斥。
     *
     * 当AndroidManifest中也禁止了重力旋转，请务必重载这个方法，并且给返回true。
     *
     * @return 强制返回true 或者false 或者逻辑动态修改地
     */
    override fun getDetailOrientationRotateAuto(): Boolean {
        return true
    }

    override fun initVideo() {
        super.initVideo()
        with(binding.detailPlayer) {
            // Fullscreen is not offered from this screen; clickForFullScreen is also overridden
            // with an empty body.
            fullscreenButton.visibility = View.GONE
            backButton.setOnThrottleClickListener(Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()) {
                finish()
            }
            // Reset so the score can be awarded again after the video is initialized.
            isAddPoint = false
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)//非全屏显示还是16:9的全屏
            titleTextView.visibility = View.GONE
            content.text = data?.summary
            title.text = data?.listtitle + "·第" + (this.currentPosition + 1) + "集"
            // Gives the player the whole episode list and the index to start from.
            setUp(urls, true, currentPosition)

            //增加referer
            mapHeaderData.put("referer", "https://api.news.example/")
            // Sends the referer header with the player's media requests.
            setMapHeadData(mapHeaderData)

            //是否开启自动旋转
            setRotateViewAuto(false)
            //全屏时是否锁定横屏
            setLockLand(false)
            //是否需要全屏动画效果
            setShowFullAnimation(false)
            //是否根据有宽高比自动满屏
            setAutoFullWithSize(false)
            //是否根据自动循环播放效果
            setLooping(false)
            // Playback starts before the id and callbacks below are attached.
            currentPlayer.startPlayLogic()
            setId((data?.metadataid ?: -1 as Int))
            setVideoAllCallBack(object : GSYSampleCallBack() {
                // When an episode finishes on its own, the player is told to move to the next one,
                // and the stored index and title are updated afterwards.
                override fun onAutoComplete(url: String?, vararg objects: Any?) {
                    ToastUtil.show("自动播放下一集")
                    (binding.detailPlayer.currentPlayer as EpisodeGSYVideoPlayer).playNext()
                    super.onAutoComplete(url, *objects)
                    mCurrentPosition = currentPosition + 1
                    binding.detailPlayer.title.text = data?.listtitle + "·第" + mCurrentPosition + "集"
                }
            })

            // Runs on every progress tick, but isAddPoint makes the score award fire at most once
            // until initVideo resets it.
            setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                if (TimeStatisticsTimer.isRunning()) {
                    // First rule: award once the timer total reaches 30.
                    if (TimeStatisticsTimer.getTotalTime() >= 30 && !isAddPoint) {
                        isAddPoint = true
                        RalreLinService.startAddScore(
                            MyApplication.getInstance(),
                            "VIDEO",
                            (data?.metadataid ?: -1) as Int
                        )
                        Logger.t("统计时长").d(data?.metadataid.toString() + "=====这个视频30s加分")
                    } else if (TimeStatisticsTimer.getTotalTime() >= duration / 1000 && !isAddPoint) {
                        isAddPoint = true
                        RalreLinService.startAddScore(
                            MyApplication.getInstance(),
                            "VIDEO",
                            (data?.metadataid ?: -1) as Int
                        )
                        Logger.t("统计时长").d(data?.metadataid.toString() + "=====这个视频ok加分")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusUtil.setDarkStatus(window, true)
        // A missing or wrong-typed extra leaves data null, so urls stays empty and the counter
        // shows zero episodes.
        data = (intent.getSerializableExtra("news_video")) as? NewsListBean
        data?.let { bean ->
            if (bean.groupnews.isNotNullAndEmpty()) {
                // Only a non-empty groupnews is copied, which makes the !! safe here.
                urls.addAll(bean.groupnews!!)
            }
        }
        // Episode count text is set once, from the list as loaded.
        binding.tvSelectVideo.text = "选集·共" + urls.size + "集"
        binding.next.setOnClickListener {
            // Only moves forward while an index remains; with 3 episodes and index 2 playing, 3 <
            // 3 fails and the "no next episode" toast shows.
            if (binding.detailPlayer.getCurrentPosition() + 1 < urls.size) {
                mCurrentPosition = binding.detailPlayer.getCurrentPosition() + 1
                Logger.d("======" + mCurrentPosition)
                Logger.d("+++++++" + binding.detailPlayer.getCurrentPosition())
                binding.detailPlayer.title.text = data?.listtitle + "·第" + (mCurrentPosition + 1) + "集"
                (binding.detailPlayer.currentPlayer as EpisodeGSYVideoPlayer).playNext()
            } else {
                ToastUtil.show("没有下一集了")
            }
        }
        binding.tvSelectVideo.setOnThrottleClickListener(Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()) {
            showEpisodeBottomSheet()
        }
        // Must run after urls is filled and the layout is set, because initVideo reads both.
        initVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player's resources after the base class has done its own teardown.
        binding.detailPlayer.currentPlayer.release()
        binding.detailPlayer.clearAnimation()
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        // Expects the second vararg to be the fullscreen player view, whose back button is then
        // hidden.
        super.onEnterFullscreen(url, *objects)
        (objects[1] as GSYVideoPlayer).backButton.visibility = View.GONE // 全屏隐藏返回键
    }

    /**
     * 重写以下方法以便正确处理全屏和退出全屏的逻辑
     */
    override fun clickForFullScreen() {

    }


    /**
     * Back key closes the screen directly instead of passing the event on to the superclass
     * handler.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
