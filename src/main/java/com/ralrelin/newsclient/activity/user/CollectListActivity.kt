/*
 * Shows the signed-in user's saved articles in a pull-to-refresh list and lets them be removed one
 * at a time. onGetDataFormNet fetches a page with the stored token and fills the base class's data
 * list, which the inner adapter also renders. The toolbar's right button flips isEditMode. Each
 * bind reads that flag to show or hide a per-row delete button. That button calls the collect
 * endpoint and drops the row on success.
 */
package com.ralrelin.newsclient.activity.user

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseEntity
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity
import com.ralrelin.newsclient.entity.MyCollectListEntity
import com.ralrelin.newsclient.entity.NewsListBean
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.NewsOnItemClickUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger

/**
 * Passes itself as the adapter's click listener, so taps on a row come back to onItemClick.
 */
class CollectListActivity : BaseQuickerRecyclerActivity<NewsListBean>(), OnItemClickListener {
    private var isEditMode = false
    private var rightTextView: TextView? = null

    /**
     * Sends the stored token and the item's metadataid to setCollect; toInt throws if that id is
     * not a whole number.
     */
    private fun deleteSingleItem(item: NewsListBean) {
        val ut = SpUtils.getString("key_token","")
        val articleid = item.metadataid.toString()
        val disposable = Network.getNewsApi().setCollect(ut,articleid.toInt())
            .compose(applySchedulers())
            .subscribe({
                // State 0 counts as success. The item is then removed from the list the adapter
                // shares, and every row is redrawn.
                if (it.state == 0){
                    data.remove(item)
                    adapter.notifyDataSetChanged()
                    ToastUtil.show(it.message)
                }else {
                    ToastUtil.show("删除失败: ${it.message}")
                }
            }, {
                Logger.e(it.toString())
                ToastUtil.show("删除失败")
            })
        addSubscription(disposable)
    }

    // 切换编辑模式
    private fun toggleEditMode() {
        // notifyDataSetChanged rebinds all rows so convert picks up the new flag; the selection
        // set is emptied only when leaving edit mode.
        isEditMode = !isEditMode
        updateRightButton()
        adapter.notifyDataSetChanged()
        if (!isEditMode) {
            selectedItems.clear()
        }
    }

    // 更新右上角按钮显示
    private fun updateRightButton() {
        // Sets the right TextView grabbed in initWidget; it stays null until initWidget has run.
        if (isEditMode) {
            rightTextView?.text = getString(R.string.finish)
        } else {
            rightTextView?.text = getString(R.string.edit)
        }
    }
    private val selectedItems = mutableSetOf<NewsListBean>()
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun onGetDataFormNet(isRefresh: Boolean, isNeed: Boolean) {
        super.onGetDataFormNet(isRefresh, isNeed)
        // A refresh restarts at page 1, and any other call asks for the next one, e.g. page 1 then
        // 2 then 3.
        if (isRefresh) {
            page = 1
        } else {
            page += 1
        }
        val token = SpUtils.getString("key_token","")
        val disposable = Network.getNewsApi().getMyCollectList(token,page)
            .compose(applySchedulers())
            .subscribe({
                // A non-zero state leaves the list unchanged, yet still reaches onLoadResult as a
                // success.
                if (it != null && it.state == 0){
                    if (it.data.isEmpty()){
                        // Only a refresh clears old rows when the page comes back empty, so a
                        // later empty page keeps what is already shown.
                        if (isRefresh) {
                            data.clear()
                            adapter.notifyDataSetChanged()
                        }
                        adapter.setEmptyView(R.layout.base_empty)
                    } else {
                        setBodyData(it.data, isRefresh)
                    }
                }
                onLoadResult(isRefresh, true)
            }, {
                Logger.e(it.toString())
                onLoadResult(isRefresh, false)
            })
        addSubscription(disposable)
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return CollectListAdapter().also {
            it.setOnItemClickListener(this) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolBarConfig(toolBar, this, "我的收藏", true)
    }
    /**
     * Built on the activity's own data list, so edits to data there show up here after a notify
     * call.
     */
    inner class CollectListAdapter : BaseQuickAdapter<NewsListBean, BaseViewHolder>(
        R.layout.view_list_muti_style_layout,
        data
    ) {
        override fun convert(holder: BaseViewHolder, item: NewsListBean) {
            holder.setText(R.id.tv_item_title, item.listtitle)


            // The listener is set on every bind so it captures the item now held by this recycled
            // row.
            val deleteButton = holder.getView<TextView>(R.id.tv_delete)
            if (isEditMode) {
                deleteButton.visibility = View.VISIBLE
                deleteButton.setOnClickListener {
                    deleteSingleItem(item)
                }
            } else {
                deleteButton.visibility = View.GONE
            }

            val imgItem = holder.getView<View>(R.id.iv_normal_cover)
            val liftContent = holder.getView<View>(R.id.left_content)
            val imgItemBig = holder.getView<View>(R.id.iv_big_cover)
            val imgItemSmall = holder.getView<View>(R.id.view_three_image)

            // Always uses the single-cover style, hiding the big-cover and three-image views.
            imgItemSmall.visibility = View.GONE
            imgItemBig.visibility = View.GONE
            imgItem.visibility = View.VISIBLE
            liftContent.visibility = View.VISIBLE

            imgItem as ImageView
            // Only the first picture is shown. With none, the image is cleared so a recycled row
            // does not keep an earlier cover.
            if (item.listpics.isNotEmpty()) {
                GlideUtil.createGlideEngine().loadImg(context,item.listpics[0],imgItem)
            } else {
                imgItem.setImageDrawable(null)
            }
            holder.setText(R.id.tv_source, item.newssources)
            holder.setText(R.id.tv_time, item.docpubtime)
        }
    }
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's data list, which is the same list the activity fills.
        NewsOnItemClickUtil.onItemClick(this, adapter.data[position] as NewsListBean)
    }
    override fun initWidget() {
        super.initWidget()
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        // Refresh is on and load-more is off. The right button starts as "edit", and its TextView
        // is looked up by id so updateRightButton can swap the label later.
        toolBar.setRightV(getString(R.string.edit)){
            toggleEditMode()
        }
        rightTextView = toolBar.findViewById(R.id.tv_right)
    }
}
