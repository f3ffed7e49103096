/*
 * Full-screen video screen that puts a VideoChannelFragment into its container, using the channel
 * id and news item passed in the launch bundle.
 */
package com.ralrelin.newsclient.video

import android.os.Build
import android.os.Bundle
import android.view.View
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityFragmentContentBinding
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.video.fragment.VideoChannelFragment

//横屏播放
class LandVideoActivity : BaseVbActivity() {

    /**
     * The binding is inflated on first use; its root is what getLayoutId hands to the base class.
     */
    private val binding by lazy { ActivityFragmentContentBinding.inflate(layoutInflater) }
    private var id: String? = null
    private var data: NewsListBean? = null

    override fun getLayoutId(): View {
        return binding.root
    }



    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // If the key is missing, the video channel constant is used as the id.
        id = bundle.getString("key_channel_id",Constants.VideoChannel .toString() )
         // On API 33 and up the typed lookup is used; on older versions a value of another type
         // becomes null.
         data = if(Build.VERSION.SDK_INT >= 33) bundle.getSerializable("news_data", NewsListBean::class.java) else bundle.getSerializable("news_data") as? NewsListBean
    }

    override fun initProgressHUD() {
        super.initProgressHUD()
        setToolBarConfig(binding.topBar, this, "", true)
        binding.topBar.setVideoUi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // id and data are read here, so they must already be set by initBundle by the time
        // super.onCreate returns.
        val videoList = VideoChannelFragment(Constants.RecommendChannel, data, id)
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fragment_video_content, videoList)
        }.show(videoList).commitNow()
    }
}
