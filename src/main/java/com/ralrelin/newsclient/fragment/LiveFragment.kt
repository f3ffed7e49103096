/*
 * Loads a live channel list page by page through getLive, counting pages in page2. Each successful
 * response fills the list, and on the first page its not-yet-started items also feed a vertical
 * banner placed above the list. The banner's layout is inflated lazily once and reused.
 * isAddBanner makes sure it enters the adapter only one time. A failed request undoes the page
 * step of a load-more before handing the error to handleLoadError.
 */
package com.ralrelin.newsclient.fragment

import android.os.Bundle
import com.ralrelin.newsclient.adapter.LiveBannerAdapter
import com.ralrelin.newsclient.databinding.ViewLiveHeadBinding
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.NewsOnItemClickUtil
import com.ralrelin.newsclient.util.StringUtil
import com.youth.banner.Banner
import io.reactivex.schedulers.Schedulers

class LiveFragment:ChannelFragment() {
    private var banner: Banner<NewsListBean, LiveBannerAdapter>?=null
    /**
     * Set once the banner layout is in the adapter, so later page-1 responses only reconfigure it.
     */
    private var isAddBanner = false
    private val headView: ViewLiveHeadBinding by lazy {
        ViewLiveHeadBinding.inflate(layoutInflater)
    }

    fun addHeader(newsList: List<NewsListBean>) {
        // Only a non-empty list on page 1 touches the banner, so load-more responses leave it
        // unchanged.
        if (!StringUtil.isEmpty(newsList) && page2 == 1) {
            if (isAddBanner && banner != null) {
                banner!!.setDatas(newsList)
                banner!!.setOnBannerListener { data, position ->
                    NewsOnItemClickUtil.onItemClick(
                        mContext,
                        newsList[position]
                    )
                }
            } else {
                // The banner adapter and click listener are rebuilt on every call, and the
                // listener maps a tapped position into the list from that call.
                headView.liveBanner.setAdapter(LiveBannerAdapter(newsList)).setOrientation(Banner.VERTICAL)
                    .addBannerLifecycleObserver(this)
                    .setOnBannerListener { data, position ->
                        NewsOnItemClickUtil.onItemClick(mContext, newsList[position])
                    }
                if (!isAddBanner) {
                    // Index 0 places the banner above any other header view.
                    adapter.addHeaderView(headView.root, 0)
                    isAddBanner = true
                }
            }
        }
    }

    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        if(isRefresh){
            page2 = 1
        }else{
            page2++
        }
        addSubscription(Network.getNewsApi().getLive(0, page2)
            .subscribeOn(Schedulers.io()).compose(applySchedulers())
            .subscribe({ t->
                if(t?.data != null && t.state == 0){
                    addOrSetData(t.data.news_list, isRefresh)
                    val liveList = t.data.no_starts
                    addHeader(liveList)
                }
            }, { e->
                if(!isRefresh){
                    page2--
                }
                handleLoadError(e, isRefresh)
            }))
    }

    companion object{
        @JvmStatic
        fun getInstance(id: Int): LiveFragment{
            val fragment = LiveFragment()
            val bundle = Bundle()
            bundle.putInt("key_channel_id", id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
