/*
 * Shows the episode list in a bottom-sheet dialog, highlights the episode that was playing when it
 * opened, and reports a tapped episode back to the host. The host creates the sheet with the list
 * and index and registers a listener before showing it. onViewCreated builds the RecyclerView and
 * adapter and routes adapter clicks to that listener, then dismisses. onStart then forces the
 * sheet to a fixed height.
 */
package com.ralrelin.newsclient.video.episode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.entity.NewsListBean.GroupnewsBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Both arguments are kept only as constructor properties and are read in onViewCreated.
 */
class EpisodeBottomSheet(
    private val episodeList: List<GroupnewsBean>? = null,
    val currentPosition: Int = 0
) : BottomSheetDialogFragment() {

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(episode: GroupnewsBean?, position: Int)
    }

    /**
     * Stays null unless the host registers one; a tap still dismisses the sheet either way.
     */
    private var listener: OnEpisodeSelectedListener? = null

    // 强制底部抽屉上滑到固定高度
    private fun expandBottomSheet() {
        // The dialog exists by onStart, which is why this runs from there rather than from
        // onCreateView.
        if (dialog is BottomSheetDialog) {
            val bottomSheet = (dialog as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.isHideable = true // 允许完全隐藏
                // With collapse skipped, dragging down goes straight to hidden.
                behavior.skipCollapsed = true // 跳过折叠状态

                // Posted so the height change is applied after the sheet's current layout pass.
                // For example, a 2000 px screen height gives 1200 px.
                it.post {
                    // 设置固定高度（屏幕高度的约60%）
                    val height = (resources.displayMetrics.heightPixels * 0.60).toInt()
                    val layoutParams = it.layoutParams
                    layoutParams.height = height
                    it.layoutParams = layoutParams
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_episode_bottom_sheet, container, false)
    }

    override fun onStart() {
        super.onStart()
        expandBottomSheet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_episodes)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = EpisodeListAdapter(context, episodeList)
        // The selection is set before the adapter is attached, so the first bind already shows the
        // highlight.
        adapter.setSelectedPosition(currentPosition)
        recyclerView.adapter = adapter
        adapter.setOnEpisodeClickListener { episode, position ->
            listener?.onEpisodeSelected(episode, position)
            // The listener runs before dismiss, so the host switches episodes while the sheet is
            // still attached.
            dismiss()
        }
    }

    public fun setOnEpisodeSelectedListener(listener: OnEpisodeSelectedListener?) {
        this.listener = listener
    }
}
