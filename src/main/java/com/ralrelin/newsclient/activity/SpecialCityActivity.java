/*
 * Shows a sectioned list of MySection items in a two-column grid. Loading and data are handled by
 * BaseRecyclerActivity, and SpecialCityAdapter draws header and item rows from two separate
 * layouts.
 */
package com.ralrelin.newsclient.activity;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.SpecialCityAdapter;
import com.ralrelin.newsclient.base.BaseRecyclerActivity;
import com.ralrelin.newsclient.entity.MySection;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class SpecialCityActivity extends BaseRecyclerActivity<MySection> {
    public SpecialCityActivity() {}

    @Nullable
    @Override
    public LinearLayoutManager createLayoutManager() {
        // A GridLayoutManager is a LinearLayoutManager subclass, so it fits the base return type
        // while laying items out two per row.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void showLoading(boolean isShowLoading, boolean isRefresh) {
        super.showLoading(isShowLoading, isRefresh);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter is built on the inherited data list, so rows change when the base class
        // updates that list.
        return new SpecialCityAdapter(R.layout.view_city_head, R.layout.view_special_city_list, data);
    }
}
