/*
 * Loads a paged news list from getFbhData and hands each page to the inherited list handling,
 * counting pages in page2. A successful response with state 0 also supplies the focus images for
 * the header banner. A failed request, or a response without data or with a non-zero state, closes
 * the matching refresh or load-more indicator as failed, shows the retry view and undoes the page
 * step of a load-more.
 */
package com.ralrelin.newsclient.fragment

import android.view.View
import com.ralrelin.newsclient.net.Network
import com.orhanobut.logger.Logger
import io.reactivex.schedulers.Schedulers

/**
 * Pages are counted in page2 rather than page.
 */
class FbhFragment:ChannelFragment() {

    /**
     * Refresh resets the counter to 1 and load-more advances it before the request, so the request
     * always asks for the counter's new value.
     */
    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        if(isRefresh){
            page2 = 1
        }else{
            page2++
        }
        addSubscription(Network.getNewsApi().getFbhData(page2)
            .subscribeOn(Schedulers.io()).compose(applySchedulers())
            .subscribe({
                if(it.data != null && it.state == 0){
                    addOrSetData(it.data.news_list, isRefresh)
                    setHeaderBanner(it.data.focus_images, null)
                }else{
                    if(isRefresh){
                        refreshLayout.finishRefresh(false)
                    }else{
                        refreshLayout.finishLoadMore(false)
                        // Stepping back after a failed load-more makes the next attempt ask for
                        // the same page again.
                        page2--
                    }
                    stateView?.showRetry()
                }
            }, {
                // The error callback checks page2 == 1 instead of isRefresh, which after a refresh
                // always holds.
                if(page2 == 1){
                    refreshLayout.finishRefresh(false)
                }else{
                    refreshLayout.finishLoadMore(false)
                    page2--
                }
                stateView?.showRetry()
                Logger.e("新闻列表$it")
            })
        )
    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
    }

    companion object{
        @JvmStatic
        fun getInstance(): FbhFragment {
            return FbhFragment()
        }
    }
}
