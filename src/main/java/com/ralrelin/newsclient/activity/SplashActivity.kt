/*
 * Runs the launch screen: a notice dialog gates first use, then either a swipeable intro banner of
 * bundled images or a server-configured splash photo with a three-second skippable countdown,
 * ending on the main screen or a web page. initData checks a stored flag, and a NoticeEvent
 * delivered to onShow resumes the flow after the dialog. initSplash fetches the splash config,
 * saves gray and background flags to SpUtils, and loads the photo with Glide, whose success starts
 * the countdown. Deep-link fields parsed in onCreate are read later by toMain, which most exits go
 * through.
 */
package com.ralrelin.newsclient.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.activity.web.WebViewActivity
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivitySplashBinding
import com.ralrelin.newsclient.entity.StartpageEntity
import com.ralrelin.newsclient.entity.evenbus.NoticeEvent
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.ext.isNotNullAndEmpty
import com.ralrelin.newsclient.util.ext.orElse
import com.ralrelin.newsclient.view.dialog.NoticeDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.orhanobut.logger.Logger
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class SplashActivity : BaseVbActivity() {

    /**
     * Set in getLayoutId and cleared in onDestroy, so callbacks that use binding?. do nothing once
     * the activity is gone.
     */
    var binding: ActivitySplashBinding? = null
    private var animator: ValueAnimator? = null
    /**
     * Countdown length in milliseconds, also used as the progress bar maximum.
     */
    private var mTotalProgress = 0
    /**
     * Holds the server's changeGray value, passed on to the main and web screens; stays 0 when the
     * splash request fails or returns no data.
     */
    private var mGray = 0
    /**
     * Filled by initScheme; a non-empty schemeUrl makes toMain open that page instead of the main
     * screen.
     */
    private var schemeUrl: String? = null
    private var schemeTitle : String? = null
    private var schemeImg : String? = null
    /**
     * Drawable resource ids, not URLs; their count decides which banner page reveals the enter
     * button.
     */
    val imageUrls = arrayListOf(R.mipmap.sp01,R.mipmap.sp02,R.mipmap.sp03,R.mipmap.sp04)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersiveModeUtil.enterImmersiveMode(this)
        ImmersiveModeUtil.hideSystemUI(this)
        initScheme()
    }

    /**
     * Inflates the binding here, so any code reading binding depends on this having run first.
     */
    override fun getLayoutId(): View? {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun initData() {
        super.initData()
        // A missing flag reads as false and shows the dialog; the flow then continues in onShow
        // when a NoticeEvent with isNotice true arrives.
        if (!SpUtils.getBoolean("key_read_notice_news_xmt", false)) {
            NoticeDialog.with(this).show()
        } else {
            initSplash()
        }
    }

    private fun initScheme(){
        val intent = intent
        // Accepts only a VIEW intent with the zhonganxinwen scheme and a params query holding JSON
        // with url, title and img keys.
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.data
            val scheme = intent.scheme
            if (scheme != null && scheme == "zhonganxinwen") {
                if (uri != null) {
                    val params = parseSchemeParams(uri)
                    if (params != null) {
                        try {
                            val jsonObject = JSONObject(params)
                            val url = jsonObject.getString("url")
                            val ownHost = Uri.parse(Constants.WEB_HOST)
                            // Only a page of the app's own web host opens from a link that another
                            // app or page hands in.
                            if (Uri.parse(url).let { it.scheme == ownHost.scheme && it.authority == ownHost.authority }) {
                                schemeUrl = url
                            }
                            // getString throws JSONException on a missing key, so a link without
                            // title keeps schemeUrl set while schemeTitle and schemeImg stay null.
                            schemeTitle = jsonObject.getString("title")
                            schemeImg = jsonObject.getString("img").orElse("")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * getQueryParameter already decodes once and Uri.decode decodes again, so "%257B" becomes
     * "%7B" and then "{". Only the outer braces are checked; real parsing and its errors happen in
     * initScheme.
     */
    fun parseSchemeParams(uri: Uri): String? {
        val encodedJson = uri.getQueryParameter("params")?:return null
        Logger.e("encodedJson: $encodedJson")
        try {
            // URL 解码
            val decodedJson = Uri.decode(encodedJson)
            // 检查 JSON 字符串是否合法
            if (decodedJson.startsWith("{") && decodedJson.endsWith("}")) {
                return decodedJson
            } else {
                Logger.d("不合法的 JSON 格式")
            }
        } catch (e:java.lang.Exception){
            Logger.e(e.message.toString())
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the countdown's update listener from calling toMain after the
        // activity is destroyed.
        stopAnimator()
        EventUtil.unregister(this)
        binding = null
    }

    fun initSplash(){
        // Only status 1 with non-null data shows the photo; null data, any other status or a
        // network error goes straight to toMain.
        addSubscription(Network.getNewsApi().getSplash()
            .compose(applySchedulers())
            .subscribe({ splashEntity: StartpageEntity? ->
                if (splashEntity != null && splashEntity.data != null) {
                    var data = splashEntity.data!!
                    // Gray and background flags are stored before the status check, so they are
                    // saved even when no photo is shown.
                    setGray(data)
                    setBg(data)
                    //status为1表示读取splash的photo
                    if (data.status == 1) {
                        val splashPhotoUrl = data.photo
                        setImg(splashPhotoUrl)
                        // Tapping the photo with a non-empty url opens it as an ad page and
                        // bypasses toMain, so a pending deep-link page is not opened; with an
                        // empty url the tap does nothing and the countdown runs on.
                        binding?.ivSplash?.setOnClickListener{
                            var url = data.url
                            var title = data.title
                            if (!StringUtil.isEmpty(url)){
                                val bundle = Bundle()
                                bundle.putString("key_url", url)
                                bundle.putString("key_title", title)
                                bundle.putString("key_image", "")
                                bundle.putBoolean("key_is_ad", true)
                                bundle.putInt("is_gray",mGray)
                                // Cancelled first so the countdown's end cannot also call toMain
                                // after the ad page starts.
                                stopAnimator()
                                startActivity(Intent(this,WebViewActivity::class.java).apply { putExtras(bundle) })
                                finish()
                            }
                        }
                    } else {
                        toMain()
                    }
                } else {
                    toMain()
                }
            }) { throwable: Throwable? ->
                toMain() }
        )
    }

    private fun setBg(data: StartpageEntity.DataBean) {
        // navAndroid is stored only when changeNav is 1 and it is non-empty; every other case
        // writes an empty string, clearing a value saved on an earlier launch.
        if (data.changeNav == 1){
            if (!StringUtil.isEmpty(data.navAndroid)){
                SpUtils.put("is_main_bg",data.navAndroid)
            } else {
                SpUtils.put("is_main_bg","")
            }
        } else {
            SpUtils.put("is_main_bg","")
        }
    }

    private fun setGray(data: StartpageEntity.DataBean) {
        mGray = data.changeGray
        SpUtils.put("is_gray", mGray)
    }

    /**
     * Runs on the main thread; events with isNotice false are ignored and leave the screen as it
     * is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShow(entity: NoticeEvent) {
        if (entity.isNotice) {
            MyApplication.getInstance().initWhenAgree()
            // The flag defaults to true, so a fresh install gets the intro banner; the enter
            // button later sets it to false.
            if (SpUtils.getBoolean("key_is_first_in",true)){
                showFirst()
            } else {
                initSplash()
            }
        }
    }

    private fun setImg(imgUrl: String?) {
        val options = RequestOptions()
            .placeholder(R.mipmap.ic_splash_normal)
            .error(R.mipmap.ic_splash_normal)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

        // Both callbacks return false so Glide still puts the error or loaded image into the view;
        // failure leaves at once, while success starts the countdown only once the photo is ready.
        Glide.with(this)
            .setDefaultRequestOptions(options)
            .load(imgUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // 加载失败时立即跳转主界面
                    toMain()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    initSpike()
                    return false
                }
            })
            .into(binding!!.ivSplash)
    }

    override fun initWidget() {
        super.initWidget()
        binding?.btnEnterapp?.let { btnEnterapp ->
            val throttle = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
            btnEnterapp.setOnClickListener {
                // ignore repeated clicks within the throttle interval
                val now = System.currentTimeMillis()
                if (throttle > 0) {
                    val lastClick = btnEnterapp.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                    if (now - lastClick <= throttle) {
                        return@setOnClickListener
                    }
                }
                // Saved before switching views, so the next launch skips the banner and shows the
                // splash photo.
                SpUtils.put("key_is_first_in", false)
                binding?.bannerAd?.visibility=View.GONE
                binding?.ivSplash?.visibility=View.VISIBLE
                binding?.btnEnterapp?.visibility=View.GONE
                initSplash()
                if (throttle > 0) {
                    btnEnterapp.setTag(R.id.base_view_click_tag, now)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on each resume and unregistered only in onDestroy, so onShow can receive the
        // event posted after the notice dialog.
        EventUtil.register(this)
    }

    private fun showFirst(){
        binding?.let { b ->
            b.ivSplash.visibility = View.GONE
            b.bannerAd.visibility = View.VISIBLE
            // Paging is manual; the enter button appears only on reaching the last page, index 3
            // for four images, and stays visible when swiping back.
            b.bannerAd.isAutoLoop(false)
            b.bannerAd.addBannerLifecycleObserver(this)
            b.bannerAd.setIndicator(CircleIndicator(this))
            b.bannerAd.setIndicatorSpace(20)
            b.bannerAd.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, 200))
            b.bannerAd.setAdapter(object : BannerImageAdapter<Int>(imageUrls) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: Int,
                    position: Int,
                    size: Int
                ) {
                    holder.imageView.apply {
                        Glide.with(this@SplashActivity)
                            .load(data)
                            .into(this)
                    }
                }
            }, false)
                .addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        if (position == imageUrls.size - 1){
                            b.btnEnterapp.visibility = View.VISIBLE
                        }
                    }
                    override fun onPageScrollStateChanged(state: Int) {}
                })
        }
    }

    /**
     * The bar maximum and the animator both run 0 to 3000 over 3000 ms, so each progress value is
     * about the elapsed milliseconds.
     */
    private fun initSpike() {
        val roundProgressBar = binding?.roundProgressBar
        roundProgressBar?.apply {
            visibility = View.VISIBLE
            mTotalProgress = 3000 //倒计时3秒
            max = mTotalProgress

            setText(0, "跳过")
            // The skip tap calls toMain, which cancels the animator; cancel stops at the current
            // value, so the end-value branch below does not fire a second time.
            setOnClickListener {
                toMain()
            }
        }

        animator =
            ValueAnimator.ofInt(0, mTotalProgress).setDuration(3000L)
        animator?.addUpdateListener { valueAnimator ->
            roundProgressBar?.progress = valueAnimator.animatedValue as Int
            // Only the final frame equals mTotalProgress, so this is where the countdown hands
            // off.
            if (valueAnimator.animatedValue as Int == mTotalProgress) {
                toMain()
            }
        }
        animator?.start()
    }

    private fun stopAnimator() {
        if (animator != null) {
            animator?.cancel()
        }
    }

    private fun toMain() {
        stopAnimator()
        val hasScheme = schemeUrl.isNotNullAndEmpty()
        // An accepted deep-link URL opens as a web page with the title passed twice; otherwise the
        // main screen opens with the gray flag. The splash finishes in both cases so Back does not
        // return to it.
        when (hasScheme) {
            true -> ActivityUtils.startWebActivity(
                this,
                -1,
                schemeUrl,
                schemeImg,
                true,
                schemeTitle,
                schemeTitle,
            )
            false -> ActivityUtils.startMainActivity(this, mGray)
        }
        finish()
    }
}
