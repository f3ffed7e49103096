/*
 * Shows a paged three-column grid of episode items from the Constants.Episode channel, with a
 * header row above them. The base fragment drives the calls: createAdapter wraps data, initWidget
 * attaches the header, and onGetDataFormNet fetches a page with the stored token and passes
 * news_list to setBodyData. The page counter, shared with the base class, resets on refresh and is
 * rolled back when a load-more fails. Tapping an item opens video playback for that NewsListBean.
 */
package com.ralrelin.newsclient.video.episode

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.adapter.EpisodeListFragmentAdapter
import com.ralrelin.newsclient.base.BaseQuickerRecyclerFragment
import com.ralrelin.newsclient.entity.ChannelEntity
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import io.reactivex.schedulers.Schedulers

class EpisodeListFragment : BaseQuickerRecyclerFragment<NewsListBean?>(),
    OnItemClickListener {
    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 3)

    override fun createAdapter(): BaseQuickAdapter<*,*> {
        // adapter is kept in the field because initWidget and onItemClick use it after this
        // returns.
        adapter = EpisodeListFragmentAdapter(data)
        // The fragment is itself the listener, so taps reach onItemClick below.
        adapter.setOnItemClickListener(this)
        return adapter
    }
    override fun initData() {
        super.initData()

    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        val margin =
            resources.getDimensionPixelSize(R.dimen.DIMEN_5DP)
        // With attachToRoot false, layout params come from recyclerView, but only setHeaderView
        // adds the view.
        val headerView: View =
            LayoutInflater.from(context).inflate(R.layout.item_episode_header, recyclerView, false)
        // Index 0 places this header first among the adapter's headers.
        adapter.setHeaderView(headerView, 0)
    }
    override fun onGetDataFormNet(isRefresh: Boolean, isNeed: Boolean) {
        super.onGetDataFormNet(isRefresh, isNeed)
        // A refresh restarts at page 1. Any other load asks for the next page, so the page number
        // rises by one per load-more request and goes back by one if that request fails.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        // The request runs on the io scheduler; applySchedulers then sets where the result is
        // delivered.
        addSubscription(Network.getNewsApi()
            .getChannelData(Constants.Episode, page, SpUtils.getString("key_token"), "", "")
            .subscribeOn(Schedulers.io())
            .compose(applySchedulers())
            .subscribe({ entity: ChannelEntity?  ->
                if (entity?.data != null && entity.state == 0) {
                    // A refresh answered with a null body or a nonzero state keeps page at 1 and
                    // calls neither setBodyData nor onLoadError.
                    setBodyData(entity.data.news_list, isRefresh)
                } else if (!isRefresh) {
                    page--
                }
            }) {
                    // A thrown error rolls the page back the same way, for example 4 back to 3,
                    // and reports through onLoadError with the refresh flag.
                    e: Throwable ->
                if (!isRefresh) page--
                onLoadError(e, isRefresh)
            }
        )
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*,*>,
        view: View,
        position: Int
    ) {
        // The non-null cast throws if the item at this position is null.
        val clickedItem = adapter.getItem(position) as NewsListBean

        ActivityUtils.startDetailVideoPlay(requireActivity(),clickedItem)
    }

}
