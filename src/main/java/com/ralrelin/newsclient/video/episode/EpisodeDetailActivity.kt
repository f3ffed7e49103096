/*
 * Shows one series and its episodes, using the article id and the serialized NewsListBean passed
 * in the bundle. initBundle copies that bean's groupnews into episodeList. initProgressHUD then
 * fills the header from the same bean and binds an EpisodeListAdapter that shares episodeList. The
 * selected index currentPosition has two writers: list clicks set it, and an OK result for
 * REQUEST_VIDEO_PLAY replaces it and pushes it to the adapter.
 */
package com.ralrelin.newsclient.video.episode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.databinding.ActivityEpisodeDetailBinding
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.util.DisplayUtil
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.ext.orElse
import com.ralrelin.newsclient.util.ext.orEmpty
import com.ralrelin.newsclient.widget.CustomDecoration

@Deprecated(message = "已弃用")
class EpisodeDetailActivity : com.ralrelin.newsclient.base.BaseVbActivity() {
    /**
     * Inflated on first access, which is getLayoutId asking for the root view.
     */
    private val binding by lazy { ActivityEpisodeDetailBinding.inflate(layoutInflater) }
    override fun getLayoutId(): View = binding.root
    
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EpisodeListAdapter

    /**
     * Bundle.getInt gives 0 when "key_article_id" is absent, so -1 only remains if initBundle
     * never runs.
     */
    private var mId = -1
    private var data: NewsListBean? = null
    /**
     * The adapter holds this same list instance, so it must be filled in initBundle before
     * initProgressHUD builds the adapter.
     */
    private var episodeList: MutableList<NewsListBean.GroupnewsBean> = mutableListOf()
    //当前被选定的剧集index
    private var currentPosition = -1

    override fun initBundle(bundle: Bundle) {
        mId = bundle.getInt("key_article_id")
        // The safe cast leaves data null when the extra is missing or of another type, and then
        // episodeList stays empty.
        data = bundle.getSerializable("news_video") as? NewsListBean?
        data?.run {
            episodeList.addAll(groupnews)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == REQUEST_VIDEO_PLAY && resultCode== Activity.RESULT_OK){
            // The current index is the fallback, so a result without "current_position" keeps it.
            // For example, 2 stays 2.
            data?.getIntExtra("current_position",currentPosition)?.let{
                currentPosition = it
                // This needs adapter, so initProgressHUD must already have run.
                adapter.setSelectedPosition(currentPosition)
            }
        }
    }

    override fun initProgressHUD() {
        super.initProgressHUD()
        binding.viewTop.setConfig(this,"剧集列表",true)
        binding.tvSeriesTitle.text = data?.listtitle.orEmpty("剧集列表")
        binding.tvSeriesDescription.text = data?.summary.orEmpty("剧集描述")
        // With no pictures, an empty path goes to the loader.
        val img = data?.listpics?.getOrNull(0).orElse("")
        GlideUtil.createGlideEngine().loadAsRound(this,img,binding.ivSeriesCover)

        recyclerView = binding.recyclerEpisodes
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
            CustomDecoration(
                this,
                1,
                R.drawable.divider,
                DisplayUtil.dip2px(this, 15f)
            )
        )
        // 初始化 Adapter
        adapter = EpisodeListAdapter(this,episodeList)
        // This passes -1 unless a result arrived earlier.
        adapter.setSelectedPosition(currentPosition)
        recyclerView.adapter = adapter

        //选定当前视频
        adapter.setOnEpisodeClickListener { episode, position ->
            currentPosition = position
        }
    }

    companion object{
        /**
         * This exposes the code as a plain static field to Java callers; onActivityResult matches
         * against it.
         */
        @JvmField
        var REQUEST_VIDEO_PLAY: Int= 1001
    }

}
