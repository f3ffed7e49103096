/*
 * Shows city services in sections, with String header items filling tv_city_head and content items
 * binding a service entry's name into tv_city.
 */
package com.ralrelin.newsclient.adapter;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.MySection;
import com.ralrelin.newsclient.entity.ServiceEntity;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SpecialCityAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    public SpecialCityAdapter(int layoutResId, int sectionHeadResId, List<MySection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MySection item) {
        // Content items must hold a ServicesBean ListBean, and only its name is displayed.
        ServiceEntity.DataBean.ServicesBean.ListBean object = (ServiceEntity.DataBean.ServicesBean.ListBean) item.getObject();
        helper.setText(R.id.tv_city, object.getName());

    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder baseViewHolder, @NotNull MySection mySection) {
        // A header whose object is not a String keeps whatever text its recycled view already had.
        if (mySection.getObject() instanceof String) {
            baseViewHolder.setText(R.id.tv_city_head, (String) mySection.getObject());
        }
    }
}
