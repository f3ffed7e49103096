/*
 * Renders a sectioned comment list. Header entries show a String title. Other entries carry a
 * comment whose fields fill the name, time, text, circular avatar, like control and an optional
 * quoted-reply line. Tapping the re-comment view opens a CommentLayout dialog on the supplied
 * FragmentManager for the comment's content id.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.CommentListEntity;
import com.ralrelin.newsclient.entity.MySection;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.widget.CommentLayout;
import com.ralrelin.newsclient.widget.LikeView;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Deprecated
public class CommentListViewAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    private final Context mContext;
    private final FragmentManager mManager;
    private final int status;

    public CommentListViewAdapter(Context context, int layoutResId, int sectionHeadResId, int status, FragmentManager manager, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
        mContext = context;
        mManager = manager;
        this.status = status;
    }

    @Override
    public void convert(BaseViewHolder helper, MySection item) {
        // Non-header entries must hold a ListBean; any other object makes this cast throw.
        CommentListEntity.DataBean.ListBean listBean = (CommentListEntity.DataBean.ListBean) item.getObject();
        helper.setText(R.id.tv_comment_name, listBean.getNickname())
                .setText(R.id.tv_comment_time, listBean.getDiffforhumans())
                .setText(R.id.tv_comment_content, listBean.getContent());
        GlideUtil.createGlideEngine().loadAsCircleImg(mContext, listBean.getThumb(), helper.getView(R.id.iv_comment_avatar));
        // The reply line appears only when reply info exists and its content is non-empty;
        // otherwise it is hidden with setGone.
        if (listBean.getReplyinfo() != null && !TextUtils.isEmpty(listBean.getReplyinfo().getContent())) {
            // Builds "@", tab, nickname, ":", tab, content; for example, nickname "name" and
            // content "ok" give "@\tname:\tok".
            StringBuilder builder = new StringBuilder();
            builder.append("@")
                    .append("\t")
                    .append(listBean.getReplyinfo().getNickname())
                    .append(":")
                    .append("\t")
                    .append(listBean.getReplyinfo().getContent());
            helper.setGone(R.id.tv_replay_content, false)
                    .setText(R.id.tv_replay_content, builder);
        } else {
            helper.setGone(R.id.tv_replay_content, true);
        }
        LikeView likeView = helper.getView(R.id.like_view);
        // Passes the current like state, count and comment id, along with black and the ic_unlike
        // icon for display.
        likeView.setLikeData(listBean.getIslike(), listBean.getSupportcount(),
                listBean.getId(), R.color.black, false, R.mipmap.ic_unlike);
        helper.getView(R.id.tv_comment_re_comment).setOnClickListener(v -> {
            CommentLayout.getInstance(listBean.getContentid(),"","").show(mManager,"CommentLayout");
        });
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull MySection item) {
        // Header entries whose object is not a String keep the header text that is already in the
        // view.
        if (item.getObject() instanceof String) {
            helper.setText(R.id.header, (String) item.getObject());
        }
    }
}
