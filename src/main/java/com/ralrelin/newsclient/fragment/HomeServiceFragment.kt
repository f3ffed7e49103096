/*
 * Builds the service tab, where each fetch starts two independent requests: one for the header and
 * one for a page of the news list. The shared page counter is set in onGetDataFormNet before both
 * start, and each callback reads it when it runs to pick refresh or load-more behaviour. The
 * header is inflated from a view binding on the first usable response, with a row of buttons and
 * two rounded images. Later page-1 responses bind new data into the stored views. Tapping the
 * button named 找记者 opens BrokeNewsActivity, and every other button opens a web page.
 */
package com.ralrelin.newsclient.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.ralrelin.newsclient.activity.user.broke.BrokeNewsActivity
import com.ralrelin.newsclient.base.BaseQuickMultipleFragment
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter
import com.ralrelin.newsclient.databinding.ViewPolicyHeadLayoutBinding
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.entity.PoliceHeardEntity
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.widget.RecommendPolicyLayout
import com.orhanobut.logger.Logger

class HomeServiceFragment: BaseQuickMultipleFragment<NewsListBean>() {
    /**
     * These three views come from the header binding and stay null until the header is first
     * inflated; they let later responses update the header without inflating it again.
     */
    private var viewLayout: RecommendPolicyLayout? = null
    private var topIv: ImageView?=null
    private var topIv2: ImageView?=null

    private var token:String?=null

    /**
     * page == 1 decides both whether addOrSetData replaces the list and which indicator is closed
     * as failed.
     */
    private fun getBody() {
        addSubscription(Network.getNewsApi().getPolicyData(page).compose(applySchedulers())
            .subscribe({
                if(it.data != null && it.state == 0){
                    addOrSetData(it.data.news_list, page == 1)
                }else{
                    if(page == 1){
                        refreshLayout.finishRefresh(false)
                    }else{
                        // Undoing the step after a failed load-more keeps the next load-more on
                        // the same page.
                        page--
                        refreshLayout.finishLoadMore(false)
                    }
                    stateView?.showRetry()
                }
            }, {
                if(page == 1){
                    refreshLayout.finishRefresh(false)
                }else{
                    page--
                    refreshLayout.finishLoadMore(false)
                }
                stateView?.showRetry()
                Logger.e("新闻列表$it")
            }))
    }

    /**
     * A failed header request is only logged and a non-zero state is ignored, so the header stays
     * as it was in both cases.
     */
    private fun getPoliceHead() {
        addSubscription(Network.getNewsApi().policyHead.compose(applySchedulers())
            .subscribe({ t ->
                if (t.state == 0) {
                    setHeader(t.data)
                }
            }, { t ->
                Logger.d(t.message)
            })
        )
    }

    /**
     * Only a non-empty button list on page 1 is used, so load-more responses never change the
     * header.
     */
    private fun setHeader(headList: PoliceHeardEntity.DataEntity) {
        if (!StringUtil.isEmpty(headList.getButtonList()) && page == 1) {
            // An adapter that already has a header is taken to hold this one, so the stored views
            // are refreshed in place.
            if (adapter.hasHeaderLayout()) {
                if (viewLayout != null) {
                    viewLayout!!.bindData(headList.getButtonList())
                }
                GlideUtil.createGlideEngine().loadAsRound(requireContext(), headList.getTopPic(), topIv)
                GlideUtil.createGlideEngine().loadAsRound(requireContext(), headList.getMiddlePic(), topIv2)
            } else {
                // The header is inflated against recyclerView without attaching, so it gets the
                // list's layout params and is added through the adapter instead.
                val binding = ViewPolicyHeadLayoutBinding.inflate(LayoutInflater.from(context), recyclerView, false)
                viewLayout = binding.viewPolicyHead
                topIv = binding.ivPolicyAd
                topIv2 = binding.ivPolicyAd2

                GlideUtil.createGlideEngine().loadAsRound(requireContext(), headList.getTopPic(), topIv)
                GlideUtil.createGlideEngine().loadAsRound(requireContext(), headList.getMiddlePic(), topIv2)

                viewLayout?.let {
                    it.bindData(headList.getButtonList())
                    it.setOnItemChangeListener(object : RecommendPolicyLayout.OnItemChangeListener {
                        override fun onItemChange(view: View?, position: Int) {
                            // Taps that come too quickly are dropped.
                            if (AppUtil.isFastClick()) return
                            // The button is chosen by its name: 找记者 passes that title under
                            // key_title, and any other button passes its link, its icon and its
                            // name twice.
                            if((headList.getButtonList()[position] as PoliceHeardEntity.DataEntity.ButtonListEntity).getName().equals(
                                "找记者")){
                                val bundle = Bundle()
                                bundle.putString("key_title", "找记者")
                                val intent = Intent(requireContext(), BrokeNewsActivity::class.java)
                                intent.putExtras(bundle)
                                requireContext().startActivity(intent)
                            }else{
                                ActivityUtils.startWebActivity(requireContext(),
                                    -1, (headList.getButtonList()[position] as PoliceHeardEntity.DataEntity.ButtonListEntity).getLink(),
                                    (headList.getButtonList()[position] as PoliceHeardEntity.DataEntity.ButtonListEntity).getIcon(),
                                    false, (headList.getButtonList()[position] as PoliceHeardEntity.DataEntity.ButtonListEntity).getName(), (headList.getButtonList()[position] as PoliceHeardEntity.DataEntity.ButtonListEntity).getName())
                            }
                        }
                    })
                    // The header is added only here, inside let, so it is added only once a layout
                    // view has been bound.
                    adapter?.addHeaderView(binding.root)
                }
            }
        }
    }


    /**
     * Refresh sets page to 1 and load-more advances it. Both requests then start without waiting
     * for each other.
     */
    override fun onGetDataFormNet(isRefresh: Boolean, isNeedCache: Boolean) {
        if(isRefresh){
            page = 1
        }else{
            page++
        }
        getPoliceHead()
        getBody()
    }

    override fun createAdapter(): MultipleItemAdapter {
        return MultipleItemAdapter(mContext, dataList, false)
    }

    override fun initData() {
        super.initData()
        // The token is read from stored preferences, with an empty string as the default.
        token = SpUtils.getString("key_token", "")
    }

    override fun initWidget(root: View?) {
        super.initWidget(root)
        setTitle("服务")
    }

    companion object{
        @JvmStatic
        fun getInstance(): HomeServiceFragment {
            return HomeServiceFragment()
        }
    }
}
