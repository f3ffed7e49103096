package com.ralrelin.newsclient.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.LayoutTabBinding;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.widget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling tab strip bound to a ViewPager. One tab per page (layout_tab); a tap on
 * a tab selects its page, the selected tab has highlighted bold text and an indicator under it
 * that follows the pager while it scrolls, and the strip scrolls to keep the selected tab in
 * view.
 * <p>
 * Titles come from the pager adapter's getPageTitle, or from the array given to
 * {@link #setViewPager(ViewPager, String[], List)}. The "share" flags mark the channels that have
 * a share bar: such a tab shows an arrow, which {@link #setRotation(int)} flips while the bar is
 * open and {@link #restoreRotation(int)} turns back.
 * <p>
 * Tabs are built when the pager is set and rebuilt by {@link #notifyDataSetChanged()}; the strip
 * does not watch the adapter itself.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final List<LayoutTabBinding> mTabs = new ArrayList<>();
    private LinearLayout mTabsContainer;
    private Paint mIndicatorPaint;
    private int mIndicatorWidth;
    private int mIndicatorHeight;
    private int mSelectedColor;
    private int mNormalColor;

    private ViewPager mViewPager;
    /**
     * Titles given with the pager; null when they are read from the adapter.
     */
    private String[] mTitles;
    private boolean[] mIsShare = new boolean[0];
    private OnTabSelectListener mListener;

    /**
     * The highlighted tab: the page the pager has selected.
     */
    private int mSelectedTab;
    /**
     * The tab of the page the pager rests on. It follows a page change only once the pager has
     * settled (or right after a tap or setCurrentTab), so page listeners called for a change still
     * read the tab that is being left.
     */
    private int mCurrentTab;
    /**
     * Pager scroll state, for the indicator: the page at the left edge and how far the next page
     * has come in (0..1).
     */
    private int mScrollPosition;
    private float mScrollOffset;
    /**
     * Set when the selected tab could not be scrolled into view because the tabs were not laid
     * out yet; onLayout does it then.
     */
    private boolean mScrollPending;

    public SlidingTabLayout(Context context) {
        super(context);
        initView(context);
    }

    public SlidingTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlidingTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mSelectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        mNormalColor = ContextCompat.getColor(context, R.color.text_primary);
        mIndicatorWidth = getResources().getDimensionPixelSize(R.dimen.tab_indicator_width);
        mIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(mSelectedColor);
    }

    /**
     * Binds the strip to the pager; titles come from the adapter's getPageTitle. The adapter must
     * be set before. Clears the share flags.
     */
    public void setViewPager(ViewPager viewPager) {
        mTitles = null;
        mIsShare = new boolean[0];
        bindViewPager(viewPager);
    }

    /**
     * Binds the strip to the pager with the given titles, one per page, and takes the share flags
     * from the channels (same order as the titles).
     */
    public void setViewPager(ViewPager viewPager, String[] titles, List<MenuEntity.DataBean> data) {
        mTitles = titles;
        mIsShare = new boolean[data.size()];
        for (int i = 0; i < data.size(); i++) {
            mIsShare[i] = data.get(i).isShare();
        }
        bindViewPager(viewPager);
    }

    private void bindViewPager(ViewPager viewPager) {
        // Removing first keeps a single registration when the same pager is bound again.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs: one per title given with the pager, or one per adapter page. The pager's
     * current page becomes the selected and current tab.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTabs.clear();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles != null ? mTitles.length : adapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            LayoutTabBinding tab = LayoutTabBinding.inflate(inflater, mTabsContainer, false);
            CharSequence title = mTitles != null ? mTitles[i] : adapter.getPageTitle(i);
            tab.tvTabTitle.setText(title == null ? "" : title);
            final int position = i;
            tab.getRoot().setOnClickListener(v -> onTabClick(position));
            mTabsContainer.addView(tab.getRoot());
            mTabs.add(tab);
        }
        mSelectedTab = mViewPager.getCurrentItem();
        mCurrentTab = mSelectedTab;
        mScrollPosition = mSelectedTab;
        mScrollOffset = 0f;
        updateShareIcons();
        updateTabSelection();
    }

    private void onTabClick(int position) {
        if (mViewPager.getCurrentItem() != position) {
            // The listener runs while the pager still shows the old page.
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
            mViewPager.setCurrentItem(position);
            mCurrentTab = mViewPager.getCurrentItem();
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Selects the tab and moves the pager to its page at once. A position past the last page
     * selects the last page.
     */
    public void setCurrentTab(int currentTab) {
        mViewPager.setCurrentItem(currentTab, false);
        mCurrentTab = mViewPager.getCurrentItem();
        mSelectedTab = mCurrentTab;
        mScrollPosition = mCurrentTab;
        mScrollOffset = 0f;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Share flags by tab position; a tab without a flag has none.
     */
    public void setIsShareArray(boolean[] isShare) {
        mIsShare = isShare;
        updateShareIcons();
    }

    public boolean getIsShare(int position) {
        return position >= 0 && position < mIsShare.length && mIsShare[position];
    }

    /**
     * Flips the share arrow of the tab: each call turns it by half a turn, so two calls bring it
     * back. (An overload of View.setRotation(float), which still rotates the whole strip.)
     */
    public void setRotation(int position) {
        ImageView icon = tabIcon(position);
        if (icon != null) {
            icon.setRotation(icon.getRotation() == 0f ? 180f : 0f);
        }
    }

    /**
     * Turns the share arrow of the tab back to its first direction.
     */
    public void restoreRotation(int position) {
        ImageView icon = tabIcon(position);
        if (icon != null) {
            icon.setRotation(0f);
        }
    }

    @Nullable
    private ImageView tabIcon(int position) {
        return position >= 0 && position < mTabs.size() ? mTabs.get(position).ivTabIcon : null;
    }

    private void updateShareIcons() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).ivTabIcon.setVisibility(getIsShare(i) ? View.VISIBLE : View.GONE);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabs.size(); i++) {
            boolean selected = i == mSelectedTab;
            LayoutTabBinding tab = mTabs.get(i);
            tab.getRoot().setSelected(selected);
            tab.tvTabTitle.setTextColor(selected ? mSelectedColor : mNormalColor);
            tab.tvTabTitle.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        scrollToSelectedTab(true);
        invalidate();
    }

    /**
     * Scrolls the strip so the selected tab sits in the middle, as far as the strip can scroll.
     */
    private void scrollToSelectedTab(boolean smooth) {
        if (mSelectedTab < 0 || mSelectedTab >= mTabs.size()) {
            return;
        }
        View tab = mTabs.get(mSelectedTab).getRoot();
        if (tab.getWidth() == 0) {
            mScrollPending = true;
            return;
        }
        int x = mTabsContainer.getLeft() + tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mScrollPending) {
            mScrollPending = false;
            scrollToSelectedTab(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScrollPosition < 0 || mScrollPosition >= mTabs.size()) {
            return;
        }
        // The indicator moves from the centre of the left page's tab towards the next tab's centre
        // as the pager scrolls.
        View tab = mTabs.get(mScrollPosition).getRoot();
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (mScrollOffset > 0f && mScrollPosition + 1 < mTabs.size()) {
            View next = mTabs.get(mScrollPosition + 1).getRoot();
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * mScrollOffset;
        }
        center += mTabsContainer.getLeft();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
                center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelectedTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentTab = mViewPager.getCurrentItem();
        }
    }
}
