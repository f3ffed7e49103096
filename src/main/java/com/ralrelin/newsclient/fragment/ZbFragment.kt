/*
 * Loads a paged channel news list from the network into a two-column grid and opens the item that
 * is tapped. onGetDataFormNet chooses the page and fetches it through Network.getNewsApi on the io
 * scheduler. Results go to setBodyData and errors go to onLoadError. createAdapter builds the
 * adapter that onItemClick later reads items from. initWidget adds spacing that matches the grid's
 * two columns.
 */
package com.ralrelin.newsclient.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.adapter.ZbFragmentAdapter
import com.ralrelin.newsclient.base.BaseQuickerRecyclerFragment
import com.ralrelin.newsclient.entity.ChannelEntity
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.GridSpacingItemDecoration
import com.ralrelin.newsclient.util.NewsOnItemClickUtil
import com.ralrelin.newsclient.util.SpUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import io.reactivex.schedulers.Schedulers

class ZbFragment : BaseQuickerRecyclerFragment<NewsListBean>(), OnItemClickListener {
    override fun onGetDataFormNet(refreshL: Boolean, isNeedRefresh: Boolean) {
        //刷新数据
        super.onGetDataFormNet(refreshL, isNeedRefresh)
        // A refresh restarts at page 1; otherwise the next page is requested, so page 3 is asked
        // for after pages 1 and 2 were shown.
        if (refreshL) {
            page = 1
        } else {
            page++
        }
        // Results are used only when data is non-null and state is 0, and any other response is
        // dropped without a message. On error a load-more moves page back so the same page is
        // asked for next time, while a refresh stays at 1.
        val disposable = Network.getNewsApi()
            .getChannelData(Constants.ZhuBo, page, SpUtils.getString("key_token"), "", "")
            .subscribeOn(Schedulers.io())
            .compose<ChannelEntity>(applySchedulers<ChannelEntity>())
            .subscribe({ channelEntity ->
                if (channelEntity?.data != null && channelEntity.state == 0) {
                    setBodyData(channelEntity.data!!.news_list, refreshL)
                }
            }) { throwable ->
                if (!refreshL) page--
                onLoadError(throwable, refreshL)
            }
        // The disposable is registered through the base class's addSubscription rather than held
        // here.
        addSubscription(disposable)
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 2)

    override// 创建适配器
    fun createAdapter(): BaseQuickAdapter<*, *> {
        // Stored in the adapter field because onItemClick reads items through that field, not
        // through its own adapter parameter.
        adapter = ZbFragmentAdapter(data)
        adapter.setOnItemClickListener(this)
        return adapter
    }

    override fun initWidget(view: View?) {
        super.initWidget(view)
        val spacing = this.resources.getDimensionPixelSize(R.dimen.default_view_margin)
        // Must match the 2 columns set in getLayoutManager so the spacing lines up with the grid.
        val spanCount = 2
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount, spacing, true
            )
        )
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 防止重复点击
        if (AppUtil.isFastClick()) {
            return
        }
        val newsListBean = this.adapter.getItem(position) as NewsListBean
        // Items with doctypeid 7 go to the landscape video screen together with their
        // parentchannelid; all other items go through NewsOnItemClickUtil.
        if (newsListBean.doctypeid == 7) {
            ActivityUtils.startLandVideo(
                this.context, newsListBean, newsListBean.parentchannelid
            )
        } else {
            NewsOnItemClickUtil.onItemClick(context, this.adapter.getItem(position) as NewsListBean?)
        }
    }
}
