/*
 * Hosts the app's main screen: a ViewPager2 of five fragments that changes page only through a
 * custom bottom bar, with each tab's icon and text recolored to mark the current one. initBundle
 * applies an optional gray layer and opens a news item passed in from a push notification.
 * initData then checks for a newer version, registers the push device id with the server and
 * builds the pager. currentPosition is the shared state: toggle compares against it, stops or
 * pauses video, moves the pager and restyles the old and new tabs. EventBus handlers let other
 * screens change the tab, darken the bar or show the audio reading control.
 */
package com.ralrelin.newsclient

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralrelin.newsclient.activity.web.SocialWebFragment
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityHomeVpBinding
import com.ralrelin.newsclient.entity.BottomColors
import com.ralrelin.newsclient.entity.ChangeTab
import com.ralrelin.newsclient.entity.MenuTag
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.entity.VersionEntity
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceStatusEntity
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceVisiEntity
import com.ralrelin.newsclient.fragment.HomeFragment
import com.ralrelin.newsclient.fragment.ServiceFragment
import com.ralrelin.newsclient.fragment.UserFragment
import com.ralrelin.newsclient.net.NetObserver
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.GrayManager
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.ralrelin.newsclient.util.NewsOnItemClickUtil
import com.ralrelin.newsclient.util.ResUtils
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.video.fragment.VideoTabFragment
import com.ralrelin.newsclient.video.gsy.GsyHelpUtils
import com.ralrelin.newsclient.view.dialog.BottomDialog
import com.ralrelin.newsclient.view.dialog.UpdateDialog
import com.ralrelin.newsclient.viewmodel.RvVideoHolder
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.umeng.socialize.UMShareAPI

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeVpActivity : BaseVbActivity(), View.OnClickListener {
    /**
     * Inflated on first use; getLayoutId returns its root, so every later view lookup goes through
     * this same binding instance.
     */
    private val binding by lazy {
        ActivityHomeVpBinding.inflate(layoutInflater)
    }

    override fun getLayoutId(): View {
        return binding.root
    }

    /**
     * Index of the selected tab, 0 to 4, matching both the fragmentList order and the icon arrays;
     * it starts at 0 to agree with the switchFragment(0) call in initFragment.
     */
    private var currentPosition = 0

    /**
     * Filled once in initFragment; the insertion order fixes each tab's index, and the adapter
     * hands back these same instances.
     */
    private val fragmentList: MutableList<Fragment> = mutableListOf()

    // 底部 图标
    private val normalIcon = intArrayOf(
        R.mipmap.ic_un_new_home,
        R.mipmap.ic_un_new_video,
        R.mipmap.ic_qz_un,
        R.mipmap.ic_wz_un,
        R.mipmap.ic_un_new_my
    )
    /**
     * Same order as normalIcon; setSelect reads it for the tab that has just been chosen.
     */
    private val selectIcon = intArrayOf(
        R.mipmap.ic_new_home,
        R.mipmap.ic_new_video,
        R.mipmap.ic_qz_select,
        R.mipmap.ic_wz_select,
        R.mipmap.ic_new_my
    )
    /**
     * Drawn on the unselected tabs while the bar is black; changeW never applies index 1, which
     * repeats normalIcon[1].
     */
    private val selectWitheIcon = intArrayOf(
        R.mipmap.ic_home_w,
        R.mipmap.ic_un_new_video,
        R.mipmap.ic_qz_w,
        R.mipmap.ic_wz_w,
        R.mipmap.ic_new_my_w
    )

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // 设置全局 灰色图层
        val is_gray = bundle?.getInt("is_gray")
        // getInt returns 0 when the key is missing and the whole expression is null when there is
        // no bundle, so the gray layer is applied only for an explicit 1.
        if (is_gray == 1) {
            GrayManager.getInstance().setLayerGrayType(window.decorView)
        }

        // 如果从推送点过来的
        val data =
            bundle?.let {
                // API 33 and later use the typed getSerializable; older versions use the untyped
                // call with a safe cast, so a value of another type gives null instead of
                // throwing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("push", NewsListBean::class.java)
                } else {
                    bundle.getSerializable("push") as? NewsListBean
                }
            }
        if (data != null) {
            // The pushed item opens right away, while the tabs below are still being built in
            // initData.
            NewsOnItemClickUtil.onItemClick(this, data)
        }
    }

    override fun initData() {
        super.initData()
        // Passes an empty callback, so nothing follows the check whether it fails, finds no update
        // or finds the app current.
        checkVersion {}
        initAliPush()
        initFragment()
    }

    private fun initFragment() {
        fragmentList.run {
            add(HomeFragment.getInstance())
            add(VideoTabFragment())
            add(SocialWebFragment())
            add(ServiceFragment())
            add(UserFragment.getInstance())
        }
        binding.fragmentVpContent.run {
            // A limit equal to the page count (5) keeps every page created and alive. Turning off
            // user input disables swiping, so pages change only through the bottom bar or
            // ChangeTab.
            offscreenPageLimit = fragmentList.size
            isUserInputEnabled = false
            // createFragment returns the pre-built instances from fragmentList instead of making
            // new ones.
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return fragmentList.size
                }

                override fun createFragment(position: Int): Fragment {
                    return fragmentList[position]
                }
            }
        }
        switchFragment(0)
    }

    /**
     * 兴趣标签
     */
    private fun getTag() {
        // Runs only while the "first_recommend" flag is true, and a missing flag counts as true;
        // otherwise it only logs.
        if (SpUtils.getBoolean("first_recommend", true)) {
            val disposable = Network.getNewsApi().getTag()
                .compose(applySchedulers())
                .subscribe({ tag: MenuTag ->
                    Logger.d("兴趣标签成功")
                    // Shows the returned interest tags in a bottom dialog. A failure is only
                    // logged.
                    BottomDialog.with(this@HomeVpActivity).setData(tag.data).show()
                }) { Logger.d("兴趣标签失败") }
            // Hands the disposable to the base class's addSubscription, like the push registration
            // below.
            addSubscription(disposable)
        } else {
            Logger.d("不显示兴趣标签")
        }
    }

    /**
     * 初始化推送
     */
    private fun initAliPush() {
        // Sends the push service's device id together with the stored token, or an empty string if
        // none is stored. Errors are only logged and nothing is retried.
        addSubscription(
            Network.getNewsApi().setJpush(
                PushServiceFactory.getCloudPushService().deviceId,
                SpUtils.getString("key_token", "")
            )
                .compose(applySchedulers())
                .subscribe({
                    Logger.d(
                        "阿里初始化设备号" + PushServiceFactory.getCloudPushService()
                            .deviceId
                    )
                }) { t: Throwable -> Logger.d(t.message) })
    }


    /**
     * 底部管理
     */
    private fun initBottom() {
        // All five tab views route to this activity's onClick, which maps them to indexes.
        binding.bottomHomeBar.run {
            nb0.setOnClickListener(this@HomeVpActivity)
            nb1.setOnClickListener(this@HomeVpActivity)
            nbCenter.setOnClickListener(this@HomeVpActivity)
            nb3.setOnClickListener(this@HomeVpActivity)
            nb4.setOnClickListener(this@HomeVpActivity)
        }
    }

    override fun initProgressHUD() {
        super.initProgressHUD()
        // Enters immersive mode, then adds a margin to the root so content is not drawn under the
        // navigation bar.
        ImmersiveModeUtil.enterImmersiveMode(this)
        ImmersiveModeUtil.handleNavigationInsetsWithMargin(binding.root)
        // A stored, non-empty background URL is loaded behind the whole screen; otherwise the
        // layout's own background stays.
        val is_main_bg = SpUtils.getString("is_main_bg", null)
        if (!StringUtil.isEmpty(is_main_bg)) {
            fullScreen(is_main_bg)
        }
        initBottom()
    }

    /**
     * 加载首页背景图
     */
    private fun fullScreen(borderUrl: String?) {
        val rootView = binding.rootView

        // sizeMultiplier(0.8f) decodes at 80% of the target size: a 1080x1920 view gets roughly an
        // 864x1536 bitmap, scaled with fitCenter.
        Glide.with(rootView.context)
            .applyDefaultRequestOptions(
                RequestOptions().fitCenter().sizeMultiplier(0.8f)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .load(borderUrl).into(
                object : CustomViewTarget<LinearLayout, Drawable>(rootView!!) {
                    // errorDrawable may be null, and setting it then removes the background.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        rootView!!.background = errorDrawable
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        rootView!!.background = resource
                    }

                    // Called when Glide clears the request; the placeholder replaces the loaded
                    // image so the cleared bitmap is no longer shown.
                    override fun onResourceCleared(placeholder: Drawable?) {
                        rootView!!.background = placeholder
                    }


                })
    }

    /**
     * nb_center is the third tab, index 2. Ids outside these five are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nb0 -> toggle(0)
            R.id.nb1 -> toggle(1)
            R.id.nb_center -> toggle(2)
            R.id.nb3 -> toggle(3)
            R.id.nb4 -> toggle(4)
        }
    }

    /**
     * Tapping the tab that is already current does nothing. The old tab is restyled before
     * currentPosition changes, and video is stopped before the page moves. For example, going from
     * 1 to 3 gives tab 1 its normal icon and grey text, pauses or releases video, jumps to page 3,
     * and gives tab 3 its selected icon and accent text.
     */
    private fun toggle(index: Int) {
        if (currentPosition != index) {
            setUnSelect(currentPosition)
            unSelectTextColor(currentPosition)
            initVideo()
            switchFragment(index)
            currentPosition = index
            setSelect(index)
            selectTextColor(index)
        }
    }

    private fun switchFragment(position: Int) {
        binding.run {
            // false jumps straight to the page without the scroll animation.
            fragmentVpContent.setCurrentItem(position, false)
        }
    }

    private fun selectTextColor(currentPosition: Int) {
        binding.bottomHomeBar.run {
            val color = ContextCompat.getColor(this@HomeVpActivity, R.color.colorAccent)
            when (currentPosition) {
                0 -> tv0.setTextColor(color)
                1 -> tv1.setTextColor(color)
                2 -> tvCenter.setTextColor(color)
                3 -> tv3.setTextColor(color)
                4 -> tv4.setTextColor(color)
            }
        }

    }

    private fun unSelectTextColor(unpPsition: Int) {
        binding.bottomHomeBar.run {
            val color = ContextCompat.getColor(this@HomeVpActivity, R.color.grey_700)
            when (unpPsition) {
                0 -> tv0.setTextColor(color)
                1 -> tv1.setTextColor(color)
                2 -> tvCenter.setTextColor(color)
                3 -> tv3.setTextColor(color)
                4 -> tv4.setTextColor(color)
            }
        }

    }

    /**
     * White variant used on the black bar; changeW calls it for every tab except index 1.
     */
    private fun unSelectTextColorW(unpPsition: Int) {
        binding.bottomHomeBar.run {
            val color = ContextCompat.getColor(this@HomeVpActivity, R.color.white)
            when (unpPsition) {
                0 -> tv0.setTextColor(color)
                1 -> tv1.setTextColor(color)
                2 -> tvCenter.setTextColor(color)
                3 -> tv3.setTextColor(color)
                4 -> tv4.setTextColor(color)
            }
        }

    }

    /**
     * Delivered on the main thread and takes the same path as a tap, so a request for the current
     * tab is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(entity: ChangeTab) {
        toggle(entity.index)
    }

    // 改变底部颜色
    private var needDark = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeBottomColor(entity: BottomColors) {
        // When change is true, the bar turns black and tabs 0, 2, 3 and 4 switch to white icons
        // and text; tab 1 keeps its styling.
        if (entity.change) {
            needDark = true
            // 底部变黑色，图标和文字变白
            binding.bottomHomeBar.llBottom.setBackgroundColor(
                ResUtils.getColor(
                    binding.bottomHomeBar.llBottom,
                    R.color.black
                )
            )
            changeW()
        } else {
            needDark = false
            binding.bottomHomeBar.llBottom.setBackgroundColor(
                ResUtils.getColor(
                    binding.bottomHomeBar.llBottom,
                    R.color.white
                )
            )
            // Back on a white bar, the grey icons and text are restored only while tab 1 is
            // current; on other tabs the styling is left as it is.
            if (currentPosition == 1) {
                //改变颜色
                changeNormal()
            }
        }
    }

    /**
     * Resets tabs 0, 2, 3 and 4 to their normal icons and grey text; index 1, the video page in
     * fragmentList, is skipped.
     */
    fun changeNormal() {
        setUnSelect(0)
        setUnSelect(2)
        setUnSelect(3)
        setUnSelect(4)
        unSelectTextColor(0)
        unSelectTextColor(2)
        unSelectTextColor(3)
        unSelectTextColor(4)
    }

    fun changeW() {
        setUnSelectW(0)
        setUnSelectW(2)
        setUnSelectW(3)
        setUnSelectW(4)
        unSelectTextColorW(0)
        unSelectTextColorW(2)
        unSelectTextColorW(3)
        unSelectTextColorW(4)
    }

    private fun setUnSelectW(index: Int) {
        binding.bottomHomeBar.run {
            when (index) {
                0 -> iv0.setImageResource(selectWitheIcon[0])
                1 -> iv1.setImageResource(selectWitheIcon[1])
                2 -> ivCenter.setImageResource(selectWitheIcon[2])
                3 -> iv3.setImageResource(selectWitheIcon[3])
                4 -> iv4.setImageResource(selectWitheIcon[4])
            }
        }
    }

    private fun setUnSelect(index: Int) {
        binding.bottomHomeBar.run {
            when (index) {
                0 -> iv0.setImageResource(normalIcon[0])
                1 -> iv1.setImageResource(normalIcon[1])
                2 -> ivCenter.setImageResource(normalIcon[2])
                3 -> iv3.setImageResource(normalIcon[3])
                4 -> iv4.setImageResource(normalIcon[4])
            }
        }
    }

    private fun setSelect(index: Int) {
        binding.bottomHomeBar.run {
            when (index) {
                0 -> iv0.setImageResource(selectIcon[0])
                1 -> iv1.setImageResource(selectIcon[1])
                2 -> ivCenter.setImageResource(selectIcon[2])
                3 -> iv3.setImageResource(selectIcon[3])
                4 -> iv4.setImageResource(selectIcon[4])
            }
        }
    }

    /**
     * Passes results on to the Umeng share SDK so share and login flows started here get their
     * callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and unregistered only in onDestroy, so events still arrive
        // while the activity is paused.
        EventUtil.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventUtil.unregister(this)
    }

    /**
     * 初始化 视频相关
     */
    private fun initVideo() {
        // Only acts if something is playing. A player tagged RvVideoHolder.TAG is paused, and any
        // other player is released fully.
        if (GSYVideoManager.instance().isPlaying) {
            if (GSYVideoManager.instance().playTag.equals(RvVideoHolder.TAG)) {
                GSYVideoManager.onPause()
            } else {
                GSYVideoManager.releaseAllVideos()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // The back key skips super.onKeyDown and goes to exitByDoubleClick instead.
            KeyEvent.KEYCODE_BACK -> {
                exitByDoubleClick()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private var exitTime: Long = 0

    override fun exitByDoubleClick() {
        // exitTime starts at 0, so the first press always shows the toast. If the first press is
        // at t and the second at t+1500 ms, 1500 is not over 2000 and every activity finishes. A
        // second press at t+2500 ms shows the toast again and resets exitTime.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "点击两次退出", Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
        } else {
            MyApplication.getInstance().finishAllActivities()
        }
    }


    /**
     * 有声pd
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVoiceUpdate(entity: EBAudioVoiceVisiEntity) {
        // Statuses 2, 3 and 4 stop GSY video playback, then show and fill the control. Status 1
        // hides it, and any other status leaves it as it is.
        binding.voiceReadControl.let {
            when (entity.status) {
                2, 3, 4 -> {
                    GsyHelpUtils.stopPlay()
                    it.visibility = View.VISIBLE
                    it.bindData(entity.data)
                    // 状态 3、4 时同步播放按钮状态
                    if (entity.status == 3 || entity.status == 4) {
                        // Status 3 becomes button state 1 and status 4 becomes state 2; both pass
                        // 102 as the second argument.
                        it.onUpdateUI(
                            EBAudioVoiceStatusEntity(
                                if (entity.status == 3)
                                    1
                                else
                                    2, 102
                            )
                        )
                    }
                }

                1 -> {
                    it.visibility = View.GONE
                }
            }
        }
    }
    /**
     * 检查版本
     */
    private fun checkVersion(b: (() -> Unit)? = null) {
        // The callback runs on a network error, on a missing or non-zero-state response, or when
        // the installed version is not older. It does not run when the update dialog is shown.
        Network.getNewsApi().version()
            .compose(applySchedulers())
            .subscribe(object : NetObserver<VersionEntity>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    b?.invoke()
                }

                override fun onSuccess(t: VersionEntity?) {
                    if (t != null && t.data != null && t.state == 0) {
                        val newVersion = t.data.appversion
                        val lv = AppUtil.getVersion(this@HomeVpActivity)
                        val result = AppUtil.compareVersion(newVersion, lv)
                        // A positive result from compareVersion(server, installed) opens the
                        // update dialog with the download URL, web URL, summary and version text
                        // from the response.
                        if (result > 0) {
                            UpdateDialog
                                .with(this@HomeVpActivity)
                                .downloadUrl(t.data.download)
                                .downloadWebUrl(t.data.android_url)
                                .infoText(t.data.summary)
                                .versionText(t.data.version)
                                .show()
                        } else {
                            Logger.d("已经是最新版本$lv")
                            b?.invoke()
                        }
                    } else {
                        b?.invoke()
                    }

                }

            })
    }
}
