/*
 * Fragment that pages through broke menu entries with a SlideViewPager fed by a BrokePageAdapter,
 * topped by a tab indicator header. setData must run before initView, because initView hands
 * menuEntity and settingItem to the adapter and uses menuEntity to decide whether to inflate the
 * header. Page changes flow through PageChangeListener, which reports the position to the parent
 * BrokeTabFragment and resets the selection of the page being left.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.drabetro.cloud.adapters.BrokePageAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.BrokeMenuEntity;
import com.drabetro.cloud.entities.NewsBrokeSettingItem;
import com.drabetro.cloud.views.SlideViewPager;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

public class BrokeContainers extends BaseFragment {

    private SlideViewPager viewPager;
    private ViewStub headerStub;
    private TabPageIndicator tabIndicator;
    private BrokePageAdapter pageAdapter;
    private BrokeMenuEntity menuEntity;
    private NewsBrokeSettingItem settingItem;
    private View headerView;
    /**
     * Index of the last selected page; it changes only after the old page has been reset in
     * onPageSelected.
     */
    private int currentPage = 0;

    public void setData(BrokeMenuEntity menuEntity, NewsBrokeSettingItem settingItem) {
        this.menuEntity = menuEntity;
        this.settingItem = settingItem;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broke_container;
    }

    @Override
    protected void initView(View currentView) {
        viewPager = (SlideViewPager) findView(R.id.broke_containerpager);

        headerStub = (ViewStub) findView(R.id.broke_container_header);
        pageAdapter = new BrokePageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        pageAdapter.setData(menuEntity, settingItem);
        // The header stub is inflated only for a non-null menu with at least one entry; otherwise
        // headerView and tabIndicator stay null.
        if (menuEntity != null && menuEntity.getList().size() > 0) {
            headerView = headerStub.inflate();
            bindIndicator(headerView);
        }
        currentPage = 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void onClick(View view) {

    }

    private void bindIndicator(View view) {
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        // headerView must already be assigned, which initView does just before this call; its
        // height is forced only when the second navigation is on top and a title height is known.
        if (secondNavIsTop && topTitleHeight != -1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topTitleHeight);
            headerView.setLayoutParams(layoutParams);
        }
        tabIndicator.setTop(secondNavIsTop);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new BrokeContainers.PageChangeListener());
    }

    public void refreshCurrentPage() {
        // The bounds check lets this run before any page exists; the item is cast to BrokeContent,
        // so every adapter page must be one.
        if (pageAdapter != null && currentPage >= 0 && currentPage < pageAdapter.getCount()) {
            BrokeContent listFragment = (BrokeContent) pageAdapter.getItem(currentPage);
            listFragment.resetSelection();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int params, float one, int two) {

        }

        @Override
        public void onPageSelected(int position) {
            BrokeTabFragment fragment = (BrokeTabFragment) getParentFragment();
            fragment.setMenuPosition(position);
            // Runs before currentPage is updated, so it resets the page being left: moving from
            // page 0 to page 2 resets page 0, then currentPage becomes 2.
            refreshCurrentPage();
            currentPage = position;
        }
    }
}
