/*
 * Shows a paged news list loaded from one of two server endpoints and feeds each page into the
 * base recycler screen. `onGetDataFormNet` sets the page number, then sends the request. A good
 * reply goes to `setBodyData` and then `onLoadResult`, while a failure ends the refresh or
 * load-more indicator with an error. `isActivity` picks the endpoint. The request also reads `mId`
 * and `token`, so `initBundle` and `initData` must fill them before loading starts.
 */
package com.ralrelin.newsclient.activity.channel

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter
import com.ralrelin.newsclient.entity.ActivityEntity
import com.ralrelin.newsclient.entity.ChannelEntity
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.ToastUtil
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ChannelActivity : BaseQuickerRecyclerActivity<NewsListBean>() {
    /**
     * Channel id from the bundle key "key_channel_id", sent as the first argument of
     * getChannelData.
     */
    private var mId = 0
    private var title: String? = ""
    private var token: String? = null
    private var isActivity = false
    /**
     * Page is 1-based: a refresh sets it to 1, and each load-more adds one, so a refresh followed
     * by two load-mores asks for page 3.
     */
    private var page = 1
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            page++
        }
        // Both branches give back a Disposable, which addSubscription keeps so the request is tied
        // to this screen.
        val subscribe: Disposable = if (isActivity) {
            Network.getNewsApi().getActivity("", 1)
                    .subscribeOn(Schedulers.io())
                    .compose(applySchedulers())
                    .subscribe({ entity: ActivityEntity? ->
                        entity ?: return@subscribe
                        // A reply with a non-zero state counts as a finished load with nothing to
                        // add, not as an error.
                        if (entity.state != 0) {
                            onLoadResult(isRefresh, true)
                            return@subscribe
                        }
                        if (entity.data != null && entity.state == 0) {
                            setBodyData(entity.data, isRefresh)
                        }
                        // Reached only when state is 0; a non-zero state finishes the refresh or
                        // load-more indicator before returning.
                        onLoadResult(isRefresh, true)
                    }) { throwable: Throwable? ->
                        Logger.e("新闻列表$throwable")
                        // On an error here, only the indicator is ended and a toast is shown; the
                        // list shown is left as it was.
                        if (isRefresh) {
                            refreshLayout.finishRefresh(false)
                            ToastUtil.show("刷新失败")
                        } else {
                            refreshLayout.finishLoadMore(false)
                            ToastUtil.show("暂时无法加载更多")
                        }
                    }
        } else {
            Network.getNewsApi().getChannelData(mId, page, token, "", "")
                    .subscribeOn(Schedulers.io())
                    .compose(applySchedulers())
                    .subscribe({ entity: ChannelEntity? ->
                        if (entity?.data != null && entity.state == 0) {
                            setBodyData(entity.data.news_list, isRefresh)
                        }
                        onLoadResult(isRefresh, true)
                    }) { throwable: Throwable? ->
                        Logger.e("新闻列表$throwable")
                        // Undoes the increment so the next load-more asks for the same page again:
                        // if page 3 fails, page goes back to 2 and the retry asks for 3.
                        if (!isRefresh) page--
                        onLoadError(throwable, isRefresh)
                    }
        }
        addSubscription(subscribe)
    }

    /**
     * Ends the indicator as failed. It then shows the retry view only when the list has no items;
     * otherwise it shows the error as a toast, so the items already shown stay visible.
     */
    fun onLoadError(throwable: Throwable?, isRefresh: Boolean) {
        if (isRefresh) {
            refreshLayout.finishRefresh(false)
        } else {
            refreshLayout.finishLoadMore(false)
        }
        stateView?.apply {
            if (adapter.data.isEmpty()) {
                showRetry()
            } else {
                ToastUtil.show(throwable.toString())
            }
        }
        Logger.e("新闻列表$throwable")
    }

    /**
     * Builds a new adapter on every call.
     */
    override fun getRecyclerAdapter(): MultipleItemAdapter = MultipleItemAdapter(this, data, true)

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        mId = bundle.getInt("key_channel_id")
        title = bundle.getString("key_title")
        isActivity = bundle.getBoolean("KEY_TYPE_ACTIVITY", false)
    }

    override fun initData() {
        super.initData()
        // Stored login token, or an empty string when none is saved; it is the token
        // BindingActivity writes under the same key.
        token = SpUtils.getString("key_token", "")
    }

    override fun initWidget() {
        super.initWidget()
        // Uses the title from the bundle, which is null when the key "key_title" is absent.
        setToolBarConfig(toolBar, this, title, true)
    }
}
