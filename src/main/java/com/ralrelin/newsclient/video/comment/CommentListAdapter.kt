/*
 * Renders a sectioned comment list for a BaseSectionQuickAdapter. Header rows show a group title
 * string. Item rows show one comment's author, time, text, avatar, quoted reply and like state.
 * The activity and metadata id given to the constructor are used only by the reply-button
 * listener, which opens a CommentLayout dialog addressed to the tapped comment.
 */
package com.ralrelin.newsclient.video.comment

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.entity.CommentListEntity
import com.ralrelin.newsclient.entity.MySection
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.widget.CommentLayout
import com.ralrelin.newsclient.widget.LikeView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CommentListAdapter(
    activity: FragmentActivity?,
    metaDataId: Int?,
    sectionHeadResId: Int,
    layoutResId: Int, data: MutableList<MySection>?
) : BaseSectionQuickAdapter<MySection, BaseViewHolder>(
    sectionHeadResId, layoutResId, data
) {

    init {
        // Registering this id is what makes the child-click listener below fire for taps on the
        // reply button.
        addChildClickViewIds(R.id.tv_comment_re_comment)
        setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_comment_re_comment -> {
                    // The position comes from the adapter, so getItem returns the tapped MySection
                    // row, whose object holds the comment.
                    val mySection: MySection? = adapter.getItem(position) as MySection?
                    val bean: CommentListEntity.DataBean.ListBean =
                        mySection?.`object` as CommentListEntity.DataBean.ListBean
                    //评论
                    activity?.let {
                        val fragmentManager = activity.supportFragmentManager
                        if (fragmentManager != null && metaDataId != null) {
                            // Passing this comment's id and nickname opens the comment
                            // dialog as a reply to it. Nothing opens without an activity or a
                            // metadata id.
                            val replyId = bean.id.toString()
                            val nickName = bean.nickname
                            val layoutComment =
                                CommentLayout.getInstance(metaDataId, replyId, nickName)
                            layoutComment.show(
                                fragmentManager,
                                "Article_VIDEO_CommentLayout"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: MySection) {
        // Header rows carry the group title as their object; any other type leaves the header text
        // as it was.
        if (item.`object` is String) {
            helper.setText(R.id.header, item.`object` as String)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MySection) {
        val bean: CommentListEntity.DataBean.ListBean? =
            item.`object` as CommentListEntity.DataBean.ListBean?

        holder.setText(R.id.tv_comment_name, bean!!.nickname)
            .setText(R.id.tv_comment_time, bean.diffforhumans)
            .setText(R.id.tv_comment_content, bean.content)

        GlideUtil.createGlideEngine()
            .loadAsCircleImg(context, bean.thumb, holder.getView(R.id.iv_comment_avatar))

        // A quote appears only when replyinfo exists with non-empty content; a reply by "name"
        // saying "ok" reads "@\tname:\tok", tabs included.
        if (bean.replyinfo != null && !TextUtils.isEmpty(bean.replyinfo.content)) {
            val replyContent = StringBuilder()
                .append("@\t")
                .append(bean.replyinfo.nickname)
                .append(":\t")
                .append(bean.replyinfo.content)
            // Visibility is set on both branches because holders are reused, so a row without a
            // reply would otherwise keep an earlier row's quote.
            holder.setGone(R.id.tv_replay_content, false)
                .setText(R.id.tv_replay_content, replyContent)
        } else {
            holder.setGone(R.id.tv_replay_content, true)
        }

        val likeView: LikeView = holder.getView(R.id.like_view)
        // Passes the liked flag, support count and comment id, then a colour, a false flag and the
        // unliked icon resource.
        likeView.setLikeData(
            bean.islike,
            bean.supportcount,
            bean.id,
            R.color.black,
            false,
            R.mipmap.ic_unlike
        )
    }
}
