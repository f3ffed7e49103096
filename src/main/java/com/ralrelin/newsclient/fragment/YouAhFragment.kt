/*
 * Loads the YouAh channel's news page by page and shows it in the inherited list. Each request
 * passes page2, the stored token and the selected tag ids. On a successful first page, the same
 * response also builds a header of four round images, and tapping one opens the matching item's
 * web page. page2 and hasHeaderBanner are state kept across calls: a failed load-more rolls page2
 * back, and the header view is added to the adapter only once.
 */
package com.ralrelin.newsclient.fragment

import android.view.View
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.databinding.ViewYhHeadBinding
import com.ralrelin.newsclient.entity.YahEntity
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.ext.isNullOrEmpty
import com.orhanobut.logger.Logger
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class YouAhFragment : ChannelFragment() {

    private var isAddBanner = false

    /**
     * 头布局
     */
    private val headView: ViewYhHeadBinding by lazy {
        ViewYhHeadBinding.inflate(layoutInflater)
    }

    /**
     * Click listener that ignores clicks on [view] within [throttleMs] of the last handled one.
     */
    private fun throttleClick(view: View, throttleMs: Long, action: () -> Unit) = View.OnClickListener {
        // The view's tag holds the time of its last handled click. With a 500 ms throttle and a
        // last click at 1000, a click at 1400 is dropped (gap of 400) and one at 1600 runs, which
        // moves the tag to 1600. A throttle of zero or less lets every click through.
        if (throttleMs > 0L) {
            // With no tag yet, the last click counts as 0, so the first click always passes.
            val lastClick = view.getTag(R.id.base_view_click_tag) as? Long ?: 0L
            val now = System.currentTimeMillis()
            if (now - lastClick > throttleMs) {
                action()
                view.setTag(R.id.base_view_click_tag, now)
            }
        } else {
            action()
        }
    }

    private fun setHeader(data: List<YahEntity>?) {
        // The header is built only from the first page. It reads data[0] to data[3], so the items
        // are bound only when the list holds at least four.
        if (page2 == 1 && !data.isNullOrEmpty()) {
            if (data != null && data.size >= 4) {
                val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
                headView.yhIv1.setOnClickListener(throttleClick(headView.yhIv1, throttleMs) {
                    goWeb(data[0])
                })
                GlideUtil.createGlideEngine().loadAsRound(activity, data[0].pic, headView.yhIv1)
                headView.yhIv2.setOnClickListener(throttleClick(headView.yhIv2, throttleMs) {
                    goWeb(data[1])
                })
                GlideUtil.createGlideEngine().loadAsRound(activity, data[1].pic, headView.yhIv2)
                headView.yhIv3.setOnClickListener(throttleClick(headView.yhIv3, throttleMs) {
                    goWeb(data[2])
                })

                GlideUtil.createGlideEngine().loadAsRound(activity, data[2].pic, headView.yhIv3)
                headView.yhIv4.setOnClickListener(throttleClick(headView.yhIv4, throttleMs) {
                    goWeb(data[3])
                })
                GlideUtil.createGlideEngine().loadAsRound(activity, data[3].pic, headView.yhIv4)
            }
            // Later first-page loads rebind the images and listeners on the same header view
            // instead of adding it again. The header is added even when fewer than four items
            // arrive, and its images are then left unbound.
            if (!hasHeaderBanner) {
                adapter.addHeaderView(headView.root, 0)
            }
            hasHeaderBanner = true
        }
    }

    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        // The page counter moves before the request is sent; the error branch undoes a load-more
        // step.
        if (isRefresh) {
            page2 = 1
        } else {
            page2 += 1
        }
        token = SpUtils.getString("key_token", "")
        addSubscription(Network.getNewsApi().getChannelData(
                Constants.YouAh,
                page2,
                token,
                "",
                selectedTagIds
        ).subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe({
                    // Only a response with state 0 and a non-null data field updates the list and
                    // the header.
                    if (it.data != null && it.state == 0) {
                        addOrSetData(it.data?.news_list, isRefresh)
                        setHeader(it.data?.youanhui)
                    }

                }, {
                    // If a load-more moved page2 from 2 to 3 and then fails, page2 goes back to 2,
                    // so the next load-more asks for page 3 again.
                    if (page2 == 1) {
                        refreshLayout.finishRefresh(false)
                    } else {
                        refreshLayout.finishLoadMore(false)
                        page2 -= 1
                    }
                    stateView?.showRetry()
                    Logger.e("新闻列表$it")
                }))
    }

    fun goWeb(data: YahEntity?) {
        try {
            // The item's url is percent-decoded as UTF-8 before the web screen opens with it.
            val decode = URLDecoder.decode(data?.url, "UTF-8")
            ActivityUtils.startWebActivity(
                activity, decode, data?.title, false
            )
        } catch (e: UnsupportedEncodingException) {
            Logger.e("UnsupportedEncodingException$e")
        }
    }
}
