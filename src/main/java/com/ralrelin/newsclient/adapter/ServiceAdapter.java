/*
 * Shows services grouped under section headers. Header items carry a String title; content items
 * carry a service entry whose name and circular icon fill the row. The section base class chooses
 * convertHeader or convert for each item, using the two layout ids given to the constructor.
 */
package com.ralrelin.newsclient.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MySection;
import com.ralrelin.newsclient.entity.ServiceEntity;
import com.ralrelin.newsclient.util.GlideUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ServiceAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    private final Context context;

    public ServiceAdapter(Context context, int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MySection item) {
        // Content items must hold a ServicesBean ListBean; any other object makes this cast throw
        // ClassCastException.
        ServiceEntity.DataBean.ServicesBean.ListBean object = (ServiceEntity.DataBean.ServicesBean.ListBean) item.getObject();
        helper.setText(R.id.tv_article_item_title, object.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.iv_article_cover);
        GlideUtil.createGlideEngine().loadAsCircleImg(context,object.getIco(),imageView);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull MySection mySection) {
        // Only String header objects are shown. Other header objects leave the header text as it
        // was.
        if (mySection.getObject() instanceof String) {
            baseViewHolder.setText(R.id.header, (String) mySection.getObject());
        }
    }
}
