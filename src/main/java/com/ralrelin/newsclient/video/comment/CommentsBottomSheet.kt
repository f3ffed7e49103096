/*
 * Shows a bottom-sheet dialog that lists an article's comments in groups, fetched page by page and
 * rendered through CommentListAdapter. onViewCreated sets up the list, requests page 1 and wires
 * the comment and close buttons. Later pages arrive only through the load-more listener, because
 * refresh is disabled. Each response goes to setCommentBodyData, which either replaces the grouped
 * data in normalList on a first load or appends to its groups by name on load-more. toSetData then
 * flattens normalList into the header and item rows of dataList. page, tagHot and tagNew are
 * shared across these calls, and the pending request is disposed in onDestroyView.
 */
package com.ralrelin.newsclient.video.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.databinding.FragmentCommentsBottomSheetBinding
import com.ralrelin.newsclient.entity.ArticleEntity
import com.ralrelin.newsclient.entity.CommentListEntity
import com.ralrelin.newsclient.entity.MySection
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.widget.CommentLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * activity is used to show the comment dialog and is cleared in onDestroyView; info supplies the
 * metadata id for requests and the commentset flag.
 */
class CommentsBottomSheet constructor(
    private var activity: FragmentActivity?,
    internal var info: ArticleEntity.DataBean?
) :
    BottomSheetDialogFragment() {
    /**
     * Names of groups 0 and 1 from the last non-empty first load; later pages are routed by
     * matching against them.
     */
    private var tagHot: String? = null
    private var tagNew: String? = null
    /**
     * Number of the page last requested; it is advanced before a load-more and rolled back when
     * that load fails or comes back empty.
     */
    private var page = 1

    /**
     * Grouped comments gathered across pages; on load-more their lists grow in place.
     */
    private val normalList = mutableListOf<CommentListEntity.DataBean>()
    /**
     * Flat rows shown by the adapter, rebuilt from normalList by toSetData on every successful
     * load.
     */
    private val dataList = mutableListOf<MySection>()
    private var mAdapter: CommentListAdapter? = null

    private var binding: FragmentCommentsBottomSheetBinding? = null
    private var disposable: Disposable? = null

    /**
     * The page moves before the request, so a load-more after page 2 asks for page 3, while a
     * first load always asks for page 1.
     */
    private fun loadComments(isRefresh: Boolean) {
        if (!isRefresh) {
            page += 1
        } else {
            page = 1
        }

        // 获取当前的token
        val token = SpUtils.getString("key_token", "")

        // When info or its metadataid is null, no request is sent and disposable becomes null.
        disposable = info?.metadataid?.let {
            Network.getNewsApi()
                .getCommentList(it, page, token)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe({
                    setCommentBodyData(it.data, isRefresh)
                }, {
                    if (!isRefresh) {
                        // Ends the footer's loading state as failed; a failed first load has no
                        // footer to end.
                        binding?.refreshLayout?.finishLoadMore(false)
                        page -= 1
                    }
                    Logger.e(it.toString())
                    // After a failed load-more the page steps back, so the next load-more asks for
                    // the same page again. A failed refresh stays on page 1.
                    if (isRefresh) page = 1
                })
        }
    }

    /**
     * Joins every group's list and reports whether none holds an item: groups of 0 and 3 comments
     * are not empty, groups of 0 and 0 are.
     */
    private fun isDataEmpty(newsList: List<CommentListEntity.DataBean>): Boolean {
        val tempList: MutableList<CommentListEntity.DataBean.ListBean> = ArrayList()
        for (i in newsList.indices) {
            val list = newsList[i].list
            tempList.addAll(list)
        }
        return StringUtil.isEmpty(tempList)
    }

    private fun setCommentBodyData(newsList: List<CommentListEntity.DataBean>, isRefresh: Boolean) {
        if (isRefresh) {
            // An empty first page shows the empty view and returns, leaving dataList and
            // normalList as they were.
            if (isDataEmpty(newsList)) {
                mAdapter?.setEmptyView(R.layout.view_empty_layout)
                return
            }
            dataList.clear()

            // Groups 0 and 1 are taken as the hot and newest sections, and their names are kept to
            // route later pages.
            tagHot = newsList[0].name
            tagNew = newsList[1].name

            normalList.clear()
            normalList.addAll(newsList)

        } else {
            if (isDataEmpty(newsList)) {
                // An empty later page rolls the counter back, so an empty page 3 returns page to
                // 2, and the footer then reports no more data.
                page -= 1
                binding?.refreshLayout?.finishLoadMoreWithNoMoreData()
                return
            }

            // Each non-empty group is appended to the normalList group of the same name; a group
            // matching neither tag is dropped.
            for (item in newsList) {
                if (StringUtil.isEmpty(item.list)) {
                    continue
                }

                // 热门评论追加
                when {
                    item.name == tagHot -> {
                        val list1 = normalList[0].list
                        list1.addAll(item.list)
                    }
                    // 最新评论追加
                    item.name == tagNew -> {
                        val list2 = normalList[1].list
                        list2.addAll(item.list)
                    }
                }
            }
        }
        // Reached after a non-empty first load or after appending, so the whole row list is
        // rebuilt each time.
        toSetData(normalList)

        if (!isRefresh) {
            binding?.refreshLayout?.finishLoadMore(true)
        }
    }

    private fun setupRecyclerView() {
        binding?.myRecyclerView?.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter is built over dataList, the same list that toSetData refills.
            mAdapter = CommentListAdapter(
                activity,
                info?.metadataid,
                R.layout.view_comment_head,
                R.layout.view_commentlist_item,
                dataList
            )
            adapter = mAdapter
            itemAnimator = null
        }

        binding?.refreshLayout?.apply {
            // With refresh off, the load-more listener is the only caller of loadComments(false).
            setEnableRefresh(false)
            setEnableFooterFollowWhenNoMoreData(false)
            setOnLoadMoreListener {
                loadComments(false)
            }
        }
    }

    private fun skipCollapsed() {
        // Runs from onStart, when the dialog and its sheet view exist; it opens the sheet expanded
        // and lets a downward drag hide it without stopping at a collapsed state.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = true
            behavior.skipCollapsed = true

            // 设置高度 70%
            it.post {
                // Runs in a post after the sheet is laid out; a 2000-pixel-high display gives a
                // 1400-pixel sheet.
                val height = (resources.displayMetrics.heightPixels * 0.7).toInt()
                it.layoutParams.height = height
                it.requestLayout()
            }
        }
    }

    private fun toSendComment() {
        activity?.supportFragmentManager?.let { fragmentManager ->
            val metaInfo = info?.metadataid
            metaInfo?.let {
                // An empty reply id and nickname open the dialog for a new top-level comment,
                // unlike the reply path in CommentListAdapter.
                val layoutComment = CommentLayout.getInstance(metaInfo, "", "")
                layoutComment.show(fragmentManager, "Article_VIDEO_CommentLayout")
            }
            // 评论列表为空时关闭弹窗
            if (mAdapter?.data.isNullOrEmpty()) {
                dismiss()
            }
        }
    }

    /**
     * Each non-empty group gives a header row with its name, then one row per comment. A hot group
     * of 2 and an empty newest group give three rows.
     */
    private fun toSetData(newsList: MutableList<CommentListEntity.DataBean>) {
        dataList.clear()
        for (i in newsList.indices) {
            if (!StringUtil.isEmpty(newsList[i].list)) {
                var mSection = MySection(
                    true, newsList[i].name
                )
                dataList.add(mSection)
                for (ii in newsList[i].list.indices) {
                    mSection = MySection(false, newsList[i].list[ii])
                    dataList.add(mSection)
                }
            }
        }
        mAdapter?.setList(dataList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCommentsBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Disposing the pending request keeps its result from being delivered to the cleared binding;
     * activity is dropped as well.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        activity = null
        disposable?.dispose()
        disposable = null
    }

    override fun onStart() {
        super.onStart()
        skipCollapsed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadComments(true)

        binding?.tvComment?.let { tvComment ->
            val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
            tvComment.setOnClickListener {
                // 防止重复点击：上次点击时间记录在 tag 中
                if (throttleMs > 0L) {
                    // The tag holds the time of the last accepted tap, starting at 0 so the first
                    // tap passes. Were the limit 500 ms, a tap 300 ms later would be ignored.
                    // Ignored taps do not move the stored time.
                    val lastClick = tvComment.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                    val now = System.currentTimeMillis()
                    if (now - lastClick > throttleMs) {
                        onCommentClick()
                        tvComment.setTag(R.id.base_view_click_tag, now)
                    }
                } else {
                    onCommentClick()
                }
            }
        }

        binding?.btnClose?.let { btnClose ->
            val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
            // Same throttle as the comment button, with the time kept in the close button's own
            // tag.
            btnClose.setOnClickListener {
                if (throttleMs > 0L) {
                    val lastClick = btnClose.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                    val now = System.currentTimeMillis()
                    if (now - lastClick > throttleMs) {
                        dismiss()
                        btnClose.setTag(R.id.base_view_click_tag, now)
                    }
                } else {
                    dismiss()
                }
            }
        }
    }

    private fun onCommentClick() {
        // Checks run in order: comments closed when commentset is 0, then login, and only then the
        // comment dialog. A null info skips the first check.
        if (info != null && info!!.commentset == 0) {
            ToastUtil.show("文章评论已关闭")
        } else if (!AccountHelperUtils.isLogin) {
            ActivityUtils.startLoginActivity(MyApplication.getInstance())
            ToastUtil.show("请先登录")
        } else {
            toSendComment()
        }
    }

    companion object {
        const val TAG = "CommentsBottomSheet"
    }

}
