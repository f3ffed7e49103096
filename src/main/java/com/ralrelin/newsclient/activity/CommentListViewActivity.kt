/*
 * Loads the comments of one article page by page and shows them as a sectioned list with group
 * headers. onGetDataFormNet requests a page on an IO thread, setCommentBodyData merges the
 * response into normalList on the main thread, and toSetData flattens normalList into dataList,
 * which the adapter displays. A refresh response replaces the groups and their names. A later page
 * only appends items to the first two groups, matched by name. The article id read in initBundle
 * is used both by the request and by the adapter.
 */
package com.ralrelin.newsclient.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity
import com.ralrelin.newsclient.entity.CommentListEntity
import com.ralrelin.newsclient.entity.MySection
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.video.comment.CommentListAdapter
import com.ralrelin.newsclient.widget.CommentLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommentListViewActivity : BaseQuickerRecyclerActivity<MySection>() {
    /**
     * Article whose comments are loaded; stays 0 until initBundle reads it.
     */
    private var contentId: Int = 0
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }
    /**
     * Names of the first and second groups, captured on the first-page response and used to route
     * items from later pages.
     */
    private var tagHot: String? = null
    private var tagNew: String? = null

    /**
     * Flattened header and item rows; the same list object is handed to the adapter and rebuilt by
     * toSetData.
     */
    private val dataList = mutableListOf<MySection>()
    /**
     * Accumulated comment groups; on load-more only the lists at index 0 and 1 grow.
     */
    private val normalList: MutableList<CommentListEntity.DataBean> = mutableListOf()
    override fun onGetDataFormNet(isRefresh: Boolean, isNeed: Boolean) {
        super.onGetDataFormNet(isRefresh, isNeed)
        // Only a load-more advances the page here, e.g. page 2 becomes 3 before the request.
        if (!isRefresh) {
            page++
        }
        // The token comes from preferences, with an empty string when none is stored.
        val token = SpUtils.getString("key_token", "")
        addSubscription(Network.getNewsApi()
                .getCommentList(contentId, page, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe({ res ->
                    val data = res.data
                    // Replacement is decided by the page number, not the isRefresh argument, so
                    // any page-1 response replaces the data.
                    val is_refresh = page == 1
                    setCommentBodyData(data, is_refresh)
                    onLoadResult(isRefresh, true)
                }) { throwable: Throwable ->
                    onLoadResult(isRefresh, true)
                    Logger.e(throwable.toString())
                    // A failed refresh resets paging to the first page; a failed load-more steps
                    // the page back.
                    if (isRefresh) page = 1 else page--
                })
    }
    //判断数据是否为空
    private fun isDataEmpty(newsList: List<CommentListEntity.DataBean>): Boolean {
        // All groups' items are gathered into one list, so the result is empty only when every
        // group is empty, e.g. two groups with empty lists give true.
        val list: MutableList<CommentListEntity.DataBean.ListBean> = java.util.ArrayList()
        for (i in newsList.indices) {
            list.addAll(newsList[i].list)
        }
        return StringUtil.isEmpty(list)
    }

    private fun setCommentBodyData(newsList: List<CommentListEntity.DataBean>, isRefresh: Boolean) {
        if (isRefresh) {
            if (isDataEmpty(newsList)) {
                // An empty first page shows the empty view and returns early, leaving dataList and
                // normalList as they were.
                adapter.setEmptyView(R.layout.view_empty_layout)
                return
            }
            dataList.clear()
            // Group names are taken by position from the first two entries.
            tagHot = newsList[0].name
            tagNew = newsList[1].name
            normalList.clear()
            normalList.addAll(newsList)
        } else {
            if (isDataEmpty(newsList)) {
                // An empty later page steps the page back, so the next load-more requests that
                // page again.
                page--
                return
            }
            for (bean in newsList) {
                if (StringUtil.isEmpty(bean.list)) {
                    continue
                }
                // A group whose name matches neither tag is ignored; e.g. a page with three items
                // under tagHot appends them to normalList[0].list.
                if (bean.name == tagHot) {
                    normalList[0].list.addAll(bean.list)
                } else if (bean.name == tagNew) {
                    normalList[1].list.addAll(bean.list)
                }
            }
        }
        // Both branches end by rebuilding the visible rows from the whole of normalList.
        toSetData(normalList)
    }

    /**
     * Reply target passed to the comment dialog; both start as empty strings.
     */
    private var mReplayId: String? = ""
    private var mReplayName: String? = ""
    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        adapter = CommentListAdapter(this, contentId,R.layout.view_comment_head, R.layout.view_commentlist_item, dataList)
        return adapter
    }

    private fun toSendComment() {
        // Opens the comment input dialog for this article under the fragment tag
        // "Article_CommentLayout".
        CommentLayout.getInstance(contentId, mReplayId, mReplayName ).show(supportFragmentManager, "Article_CommentLayout")
    }

    /**
     * Each non-empty group becomes one header row with its name, followed by one row per item;
     * e.g. groups with 2 and 0 items give 3 rows, and empty groups get no header.
     */
    private fun toSetData(newsList: List<CommentListEntity.DataBean>) {
        dataList.clear()
        for (i in newsList.indices) {

            if (!StringUtil.isEmpty(newsList[i].list)) {
                this.dataList.add(MySection(true, newsList[i].name))
                for (j in newsList[i].list.indices) {
                    this.dataList.add(MySection(false, newsList[i].list[j]))
                }
            }
        }
        adapter.setList(dataList)
    }

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        // Bundle.getInt returns 0 when "key_article_id" is absent.
        contentId = bundle.getInt("key_article_id")
    }

    override fun initWidget() {
        super.initWidget()
        setToolBarConfig(toolBar, this, "评论", true)
    }
}
