/*
 * Stand-in for ViewPagerIndicator's TabPageIndicator: a horizontally scrolling row of tab texts
 * bound to a support-library ViewPager, one tab per page (its text the adapter's page title).
 * - Tapping a tab shows its page; tapping the tab of the page already shown tells the
 *   OnTabReselectedListener instead. The tab of the page shown is marked (selected state, bold,
 *   the theme's primary text color; the others the secondary text color) and scrolled into view.
 * - setOnPageChangeListener gets the pager's page changes through the indicator.
 * - notifyDataSetChanged rebuilds the tabs from the pager's adapter.
 * - setTop(true) says the indicator stands at the top of the screen, in the place of the title
 *   bar: its tabs are then centred in the row. Otherwise (a second row below the title bar, the
 *   default) they start at the left. Either way the row scrolls when the tabs are wider than it.
 * The look is fixed here; the app's indicator style attributes are not read.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends HorizontalScrollView {

    public interface OnTabReselectedListener {

        void onTabReselected(int position);
    }

    private final LinearLayout tabLayout;
    private final int selectedColor;
    private final int normalColor;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    };

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private OnTabReselectedListener reselectedListener;
    private Runnable scrollToTab;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TypedArray colors = context.obtainStyledAttributes(
                new int[] {android.R.attr.textColorPrimary, android.R.attr.textColorSecondary});
        selectedColor = colors.getColor(0, 0xFF000000);
        normalColor = colors.getColor(1, 0xFF808080);
        colors.recycle();
    }

    public void setTop(boolean top) {
        tabLayout.setGravity((top ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    public void setViewPager(ViewPager view) {
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = view;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.reselectedListener = listener;
    }

    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            setCurrentTab(Math.min(viewPager.getCurrentItem(), count - 1));
        }
        requestLayout();
    }

    private void onTabClick(int index) {
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() == index) {
            setCurrentTab(index);
            if (reselectedListener != null) {
                reselectedListener.onTabReselected(index);
            }
        } else {
            viewPager.setCurrentItem(index);
        }
    }

    private void setCurrentTab(int index) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (index < 0 || index >= tabLayout.getChildCount()) {
            return;
        }
        final View tab = tabLayout.getChildAt(index);
        if (scrollToTab != null) {
            removeCallbacks(scrollToTab);
        }
        scrollToTab = new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                scrollToTab = null;
            }
        };
        post(scrollToTab);
    }
}
