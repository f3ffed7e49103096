/*
 * Lists the user's comments with author, text, time and circular avatar, plus an article card when
 * the commented content has a title. The adapter registers itself as its own item click listener,
 * so tapping a row opens that comment's content through NewsOnItemClickUtil. The data list is kept
 * by reference to look up the tapped entry by position.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MyCommentListEntity;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyCommentListAdapter extends BaseQuickAdapter<MyCommentListEntity.DataBean,BaseViewHolder>
    implements OnItemClickListener {

    private final Context context;
    private final List<MyCommentListEntity.DataBean> data;

    public MyCommentListAdapter(Context context, List<MyCommentListEntity.DataBean> list){
        super(R.layout.view_my_commentlist_item,list);
        this.context = context;
        this.data = list;
        this.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Comments without content info have nothing to open, so the tap is ignored.
        if (data.get(position).getContentinfo() == null) {
            return;
        }
        NewsOnItemClickUtil.onItemClick(context,data.get(position).getContentinfo());
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MyCommentListEntity.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_comment_name, dataBean.getNickname())
                .setText(R.id.tv_comment_content, dataBean.getContent())
                .setText(R.id.tv_comment_title, dataBean.getContentinfo().getListtitle())
                .setText(R.id.tv_comment_time, dataBean.getDiffforhumans());

        GlideUtil.createGlideEngine().loadAsCircleImg(context, dataBean.getThumb(),(ImageView) baseViewHolder.getView(R.id.iv_comment_avatar));

        // A null or empty title hides the whole article card. Otherwise the card is shown, the
        // title is set again, and the image is chosen below.
        if (!TextUtils.isEmpty(dataBean.getContentinfo().getListtitle())) {
            baseViewHolder.setGone(R.id.card_comment_article, false)
                    .setText(R.id.tv_comment_title,dataBean.getContentinfo().getListtitle());
            // List style 2 never shows an image. Other styles show the first picture when it is
            // non-empty and hide the view when it is empty, which also clears an image view left
            // visible by a recycled row.
            if (dataBean.getContentinfo().getListstyle() == 2){
                baseViewHolder.setGone(R.id.iv_comment,true);
            }else if (!TextUtils.isEmpty(dataBean.getContentinfo().getListpics().get(0))) {
                baseViewHolder.setGone(R.id.iv_comment,false);
                GlideUtil.createGlideEngine().loadImg(context, dataBean.getContentinfo().getListpics().get(0),(ImageView) baseViewHolder.getView(R.id.iv_comment));
            }else {
                baseViewHolder.setGone(R.id.iv_comment,true);
            }

        }else {
            baseViewHolder.setGone(R.id.card_comment_article, true);
        }
    }
}
