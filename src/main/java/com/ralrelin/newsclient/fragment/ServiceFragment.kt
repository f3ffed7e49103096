/*
 * Loads the service page from the news API and shows it as a four-column grid: a header with a top
 * banner image, up to four fixed entry images and a recommendation carousel, followed by grouped
 * service lists. onGetDataFormNet fetches the payload, then setHeaderView fills the header
 * binding, which is inflated and attached only once as tracked by isHasHead. After that,
 * setBodyDataSection rebuilds the shared data list as header and item MySection rows, and
 * createAdapter binds that same list to ServiceAdapter. Taps on header images, carousel entries
 * and grid items all end in toDetail, which routes by the item's from string.
 */
package com.ralrelin.newsclient.fragment

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.adapter.ServiceAdapter
import com.ralrelin.newsclient.base.BaseQuickerRecyclerFragment
import com.ralrelin.newsclient.databinding.ViewServiceRecommendBinding
import com.ralrelin.newsclient.entity.MySection
import com.ralrelin.newsclient.entity.ServiceEntity
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.ImmersiveModeUtil
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.ext.isNotNullAndEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ServiceFragment : BaseQuickerRecyclerFragment<MySection>(), OnItemClickListener {
    private var mAdapter: ServiceAdapter? = null
    /**
     * Header binding, created on the first setHeaderView call and reused on later refreshes so the
     * same header views are updated in place; onDestroyView clears it.
     */
    private var bindingHead: ViewServiceRecommendBinding? = null

    /**
     * Becomes true once the header root has been handed to the adapter, so later refreshes neither
     * inflate a second binding nor add a second header.
     */
    private var isHasHead = false
    /**
     * The request runs through applySchedulers and is registered with addSubscription; errors go
     * to onLoadError with the same isRefresh flag.
     */
    override fun onGetDataFormNet(isRefresh: Boolean, isNeed: Boolean) {
        super.onGetDataFormNet(isRefresh, isNeed)
        addSubscription(
            Network.getNewsApi().service
                .compose(applySchedulers())
                .subscribe({ serviceEntity: ServiceEntity? ->
                    if (serviceEntity?.data != null) {
                        // A response whose data block is non-null counts as success; the header is
                        // filled before the body rows are rebuilt.
                        stateView.showContent()
                        setHeaderView(
                            serviceEntity.data.banner,
                            serviceEntity.data.recommend,
                            serviceEntity.data.middle
                        )
                        setBodyDataSection(serviceEntity.data.services)
                        // The refresh indicator is finished on both branches; request errors go
                        // through onLoadError instead.
                        refreshLayout.finishRefresh()
                    } else {
                        // A response without a data block shows the retry state rather than an
                        // empty list.
                        stateView.showRetry()
                        refreshLayout.finishRefresh()
                    }
                }) { throwable: Throwable ->
                    onLoadError(
                        throwable,
                        isRefresh
                    )
                }
        )
    }

    /**
     * Rebuilds data from scratch: each group with a non-empty list adds one header row holding the
     * group name, then one item row per entry. Example: groups A with 2 entries and B with none
     * give [header A, item, item], and B leaves no row at all.
     */
    private fun setBodyDataSection(newsList: List<ServiceEntity.DataBean.ServicesBean>?) {
        data.clear()
        if (newsList != null) {
            for (j in newsList.indices) {
                if (!StringUtil.isEmpty(newsList[j].list)) {
                    data.add(
                        MySection(
                            true,
                            newsList[j].name
                        )
                    )
                    for (i in newsList[j].list.indices) {
                        data.add(
                            MySection(
                                false,
                                newsList[j].list[i]
                            )
                        )
                    }
                }
            }
        } else {
            // Only a null group list sets the empty view; a non-null list whose groups are all
            // empty leaves data empty without this call.
            adapter?.setEmptyView(R.layout.view_empty_layout)
        }
    }

    /**
     * Fills the header from the banner image, the middle entry list (slots 0 to 3) and the
     * recommendation list, then attaches the header on the first call only.
     */
    private fun setHeaderView(
        image: String?,
        headList: List<ServiceEntity.DataBean.RecommendBean>?,
        middleList: List<ServiceEntity.DataBean.RecommendBean>?
    ) {
        if (!isHasHead) {
            bindingHead = ViewServiceRecommendBinding.inflate(layoutInflater)
        }
        if (bindingHead != null) {
            // The banner image is hidden when its URL is null or empty, so a refresh without a
            // banner removes the old one.
            if (image.isNotNullAndEmpty()) {
                bindingHead?.headImgTop?.visibility = View.VISIBLE
                GlideUtil.createGlideEngine().loadSpecialImg(
                    requireContext(),
                    image,
                    bindingHead?.headImgTop
                )
            } else {
                bindingHead?.headImgTop?.visibility = View.GONE
            }

            // When middleList is null, the four entry images are left exactly as the previous
            // refresh set them.
            if (middleList != null) {
                // getOrNull lets a short list hide the remaining slots: with 2 entries, slots 2
                // and 3 get null icons and are set to GONE.
                val serviceMore1 = middleList.getOrNull(0)?.ico
                val serviceInterview = middleList.getOrNull(1)?.ico
                val serviceCare1 = middleList.getOrNull(2)?.ico
                val serviceCare2 = middleList.getOrNull(3)?.ico
                if (serviceMore1.isNullOrEmpty()) {
                    bindingHead?.headImgLeft?.visibility = View.GONE
                } else {
                    bindingHead?.headImgLeft?.visibility = View.VISIBLE
                    GlideUtil.createGlideEngine().loadSpecialImg(
                        requireContext(),
                        serviceMore1,
                        bindingHead?.headImgLeft
                    )
                    // Debounce: the time of the last handled click is stored in the view's tag
                    // under base_view_click_tag, and a click counts only when more than throttleMs
                    // has passed since then. With 500 ms and a last click at 1000, a tap at 1400
                    // is ignored and one at 1600 is handled. A missing tag reads as 0, so the
                    // first tap is always handled.
                    bindingHead?.headImgLeft?.let { imgView ->
                        val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
                        imgView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // ignore clicks arriving within throttleMs of the last handled one
                                if (throttleMs > 0L) {
                                    val lastClick = imgView.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                                    val now = System.currentTimeMillis()
                                    if (now - lastClick > throttleMs) {
                                        // The entry is read from the middleList captured by this
                                        // call when the click happens; each refresh sets a new
                                        // listener holding the new list.
                                        toDetail(middleList[0].from, middleList[0].ico, middleList[0].name)
                                        imgView.setTag(R.id.base_view_click_tag, now)
                                    }
                                } else {
                                    // A throttle of zero or less turns the debounce off, so every
                                    // click opens the entry.
                                    toDetail(middleList[0].from, middleList[0].ico, middleList[0].name)
                                }
                            }
                        })
                    }
                }
                // Same visibility, image and debounced click pattern as slot 0, for the entry at
                // index 1 shown in headImgRight.
                if (serviceInterview.isNullOrEmpty()) {
                    bindingHead?.headImgRight?.visibility = View.GONE
                } else {
                    bindingHead?.headImgRight?.visibility = View.VISIBLE
                    GlideUtil.createGlideEngine().loadSpecialImg(
                        requireContext(),
                        serviceInterview,
                        bindingHead?.headImgRight
                    )
                    bindingHead?.headImgRight?.let { imgView ->
                        val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
                        imgView.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (throttleMs > 0L) {
                                    val lastClick = imgView.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                                    val now = System.currentTimeMillis()
                                    if (now - lastClick > throttleMs) {
                                        toDetail(middleList[1].from, middleList[1].ico, middleList[1].name)
                                        imgView.setTag(R.id.base_view_click_tag, now)
                                    }
                                } else {
                                    toDetail(middleList[1].from, middleList[1].ico, middleList[1].name)
                                }
                            }
                        })
                    }
                }
                // Same pattern for index 2, shown in headImgSecondLeft.
                if (serviceCare1.isNullOrEmpty()) {
                    bindingHead?.headImgSecondLeft?.visibility = View.GONE
                } else {
                    bindingHead?.headImgSecondLeft?.visibility = View.VISIBLE
                    GlideUtil.createGlideEngine().loadSpecialImg(
                        requireContext(),
                        serviceCare1,
                        bindingHead?.headImgSecondLeft
                    )
                    bindingHead?.headImgSecondLeft?.let { imgView ->
                        val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
                        imgView.setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View) {
                                if (throttleMs > 0L) {
                                    val lastClick = imgView.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                                    val now = System.currentTimeMillis()
                                    if (now - lastClick > throttleMs) {
                                        toDetail(middleList[2].from, middleList[2].ico, middleList[2].name)
                                        imgView.setTag(R.id.base_view_click_tag, now)
                                    }
                                } else {
                                    toDetail(middleList[2].from, middleList[2].ico, middleList[2].name)
                                }
                            }
                        })
                    }
                }
                // Same pattern for index 3, shown in headImgSecondRight.
                if (serviceCare2.isNullOrEmpty()) {
                    bindingHead?.headImgSecondRight?.visibility = View.GONE
                } else {
                    bindingHead?.headImgSecondRight?.visibility = View.VISIBLE
                    GlideUtil.createGlideEngine().loadSpecialImg(
                        requireContext(),
                        serviceCare2,
                        bindingHead?.headImgSecondRight
                    )
                    bindingHead?.headImgSecondRight?.let { imgView ->
                        val throttleMs = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
                        imgView.setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View) {
                                if (throttleMs > 0L) {
                                    val lastClick = imgView.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                                    val now = System.currentTimeMillis()
                                    if (now - lastClick > throttleMs) {
                                        toDetail(middleList[3].from, middleList[3].ico, middleList[3].name)
                                        imgView.setTag(R.id.base_view_click_tag, now)
                                    }
                                } else {
                                    toDetail(middleList[3].from, middleList[3].ico, middleList[3].name)
                                }
                            }
                        })
                    }
                }
            }
            // The carousel block is shown only for a non-empty list; its callback maps the
            // reported position to the headList entry and opens it through toDetail.
            if (headList.isNotNullAndEmpty()) {
                bindingHead?.viewRecommendLl?.visibility = View.VISIBLE
                bindingHead?.viewRecommend?.bindData(headList)
                bindingHead?.viewRecommend?.setOnItemChangeListener { _, pos ->
                    val itemUrl = headList?.get(pos)?.from
                    val ico = headList?.get(pos)?.ico
                    val name = headList?.get(pos)?.name
                    toDetail(itemUrl, ico, name)
                }
            } else {
                bindingHead?.viewRecommendLl?.visibility = View.GONE
            }
            // Adds the header root to the adapter once, at index 1, and sets isHasHead only if the
            // root exists.
            if (!isHasHead) {
                bindingHead?.root?.let {
                    adapter?.setHeaderView(it, 1)
                    isHasHead = true
                }
            }
        }
    }

    fun toDetail(itemUrl: String?, ico: String?, name: String?) {
        if (itemUrl?.contains("inner://zjz") == true) {
            // Without a login, the login screen opens instead of the page; the page URL gets the
            // current time appended on every call.
            if (AccountHelperUtils.isLogin) {
                ActivityUtils.startWebActivity(
                    mContext, Network.url(Uri.decode("https://aigc.newsportal.example/i-app/ugc?type=记者帮你忙&" + System.currentTimeMillis())), "",
                    false
                )
            } else {
                ActivityUtils.startLoginActivity(activity)
            }
        } else if (itemUrl?.contains("weixin://") == true) {
            val biz = itemUrl.substring("weixin://".length)
            AppUtil.toWX(requireContext(), biz, null)
        } else {
            ActivityUtils.startWebActivity(
                mContext, -1, itemUrl, ico,
                false, name, name
            )
        }
    }

    /**
     * Assigns the base class's adapter field with the section header and item layouts and the
     * shared data list, and registers this fragment for item clicks.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *>? {
        adapter = ServiceAdapter(
            mContext, R.layout.view_head, R.layout.view_list_recommend_item_layout,
            data
        )
        adapter?.setOnItemClickListener(this)
        return adapter
    }

    override fun initWidget(root: View) {
        super.initWidget(root)
        setTitle("问政")
        ImmersiveModeUtil.handleStatusBarInsetsWithMargin(binding?.root)
        // Load-more is off, so only pull-to-refresh reloads the page, and that rebuilds the whole
        // list.
        refreshLayout.setEnableLoadMore(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the header binding once the view is destroyed, so it no longer holds the old
        // views.
        bindingHead = null
    }

    /**
     * position indexes data directly; header rows do nothing, and item rows carry a ListBean in
     * their object field.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A fast repeat tap, as judged by AppUtil.isFastClick, is dropped before any lookup.
        if (AppUtil.isFastClick()) return
        val section: MySection = data[position]
        if (!section.isHeader) {
            val objectBean = section.`object` as ServiceEntity.DataBean.ServicesBean.ListBean
            toDetail(objectBean.from, objectBean.ico, objectBean.name)
        }
    }

    override fun getLayoutManager(): LinearLayoutManager {
        // A four-column grid, returned under the LinearLayoutManager type that GridLayoutManager
        // extends.
        return GridLayoutManager(mContext, 4)
    }

    companion object {
        /**
         * Creates a new fragment each call with no arguments.
         */
        @JvmStatic
        fun getInstance(): ServiceFragment {
            return ServiceFragment()
        }
    }
}
