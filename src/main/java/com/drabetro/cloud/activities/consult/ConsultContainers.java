/*
 * Fragment that hosts the consultation pages in a SlideViewPager and shows a floating button that
 * opens the consultation editor. The caller passes the menu entries and start settings through
 * setConsultData before the view is built. initView then picks one of two tab styles: style 1
 * inflates a TabPageIndicator header from a ViewStub, and any other style uses the two or three
 * text tabs in the layout. Those text tabs and onPageSelected keep the tab colours and the
 * floating button in step with the current page. The button shows only on the first page, and
 * onTouch can fade it out or back in on vertical swipes. Its click requires a logged-in account
 * with a bound mobile number, and each dialog leads to login or to binding the number.
 */
package com.drabetro.cloud.activities.consult;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.BoundMobileActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.ConsultStartDataEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.RippleLayout;
import com.drabetro.cloud.views.SlideViewPager;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

import java.util.List;

public class ConsultContainers extends BaseFragment implements ViewPager.OnPageChangeListener
{
    
    /**
     * Menu entries, one per pager page. In forced mode the tabs read indexes 0 to 2, otherwise 0
     * and 1.
     */
    private List<MenuChildEntity> menuChildren;
    
    /**
     * Start settings read throughout: getStyle picks the tab layout, isIs_force picks three tabs
     * or two, and getFloat1 turns the swipe fade on or off.
     */
    private ConsultStartDataEntity startData;
    
    private SlideViewPager viewPager;
    
    /**
     * Must be called before initView. initView hands startData to the adapter and reads startData
     * whenever the list is non-empty, so a null startData would throw there.
     */
    public void setConsultData(List<MenuChildEntity> menuChildren, ConsultStartDataEntity startData)
    {
        this.menuChildren = menuChildren;
        this.startData = startData;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_consult_container;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState)
    {
    }
    
    private RippleLayout rippleLayout;
    
    private RelativeLayout tabSelectLayout;
    
    private ConsultPageAdapter pageAdapter;
    
    private ViewStub headerStub;
    
    private View headerView;
    
    private RelativeLayout topTapLayout;
    
    @Override
    protected void initView(View view)
    {
        rippleLayout = (RippleLayout) findView(R.id.ripple_layout);
        tabSelectLayout = (RelativeLayout)findView(R.id.tab_icselect);
        tabSelectLayout.setOnClickListener(this);
        viewPager = (SlideViewPager)findView(R.id.broke_containerpager);
        headerStub = (ViewStub)findView(R.id.broke_container_header);
        topTapLayout = (RelativeLayout)findView(R.id.top_tap);
        // The adapter gets startData up front, but its items are set only after it is attached to
        // the pager.
        pageAdapter = new ConsultPageAdapter(getChildFragmentManager(), startData);
        viewPager.setAdapter(pageAdapter);
        pageAdapter.setMenuItems(menuChildren);
        // With a null or empty list neither tab style is set up. The top tab fields then stay
        // null, and onPageSelected is never registered.
        if (menuChildren != null && menuChildren.size() > 0)
        {
            // 配置有效数据
            if (startData.getStyle() == 1)
            {
                // 悬浮
                headerStub.setVisibility(View.VISIBLE);
                // Only the floating header is used in this style, so the built-in top tabs are
                // hidden.
                topTapLayout.setVisibility(View.GONE);
                // 生成悬浮头的view
                headerView = headerStub.inflate();
                // 初始化组件
                initHeaderIndicator(headerView);
            }
            else
            {
                // 顶部
                headerStub.setVisibility(View.GONE);
                topTapLayout.setVisibility(View.VISIBLE);
                // Only the top-tab style listens for page changes, because only it has leftTab,
                // centerTab and rightTab to recolour.
                viewPager.addOnPageChangeListener(this);
                // 顶部组件已经在布局中，直接初始化
                setupTopTabs(topTapLayout, menuChildren);
            }
        }
    }
    
    @Override
    protected void afterViewInit()
    {
        // Runs for both tab styles: the floating button starts visible with its ripple running,
        // matching page 0.
        tabSelectLayout.setVisibility(View.VISIBLE);
        rippleLayout.startRipple();
    }
    //ViewPager
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
    
    @Override
    public void onPageSelected(int position)
    {
        // Page 0 is the only page that shows the floating button, and its tab takes the theme
        // colour.
        if (0 == position)
        {
            tabSelectLayout.setVisibility(View.VISIBLE);
            leftTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
            centerTab.setTextColor(Color.BLACK);
            rightTab.setTextColor(Color.BLACK);
        }
        else
        {
            // 有些不用顶部 滑动就没用了
            if (startData.getStyle() == 0)
            {
                // 顶部
                if (startData.isIs_force())
                {
                    // In forced mode there are three tabs, and pages 1 and 2 map to the center and
                    // right tabs.
                    if (1 == position)
                    {
                        tabSelectLayout.setVisibility(View.GONE);
                        centerTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                        leftTab.setTextColor(Color.BLACK);
                        rightTab.setTextColor(Color.BLACK);
                    }
                    else if (2 == position)
                    {
                        tabSelectLayout.setVisibility(View.GONE);
                        rightTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                        centerTab.setTextColor(Color.BLACK);
                        leftTab.setTextColor(Color.BLACK);
                    }
                }
                else
                {
                    // 非强制关注
                    if (1 == position)
                    {
                        // With two tabs, page 1 belongs to the right tab. centerTab is GONE here
                        // and is not recoloured.
                        tabSelectLayout.setVisibility(View.GONE);
                        rightTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                        leftTab.setTextColor(Color.BLACK);
                    }
                }
            }
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    //顶部样式的三个tab按钮
    private TextView leftTab;
    
    private TextView centerTab;
    
    private TextView rightTab;
    
    //悬浮样式的头部指示器
    private void initHeaderIndicator(View headerView)
    {
        // 初始化组件
        TabPageIndicator indicator = (TabPageIndicator)headerView.findViewById(R.id.indicator);
        // If the navigation flag is set and topTitleHeight is not -1, the header takes that height
        // and fills the width. Otherwise it keeps the height from its layout.
        if (secondNavIsTop && topTitleHeight != -1)
        {
            // 设置高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    topTitleHeight);
            headerView.setLayoutParams(params);
        }
        indicator.setTop(secondNavIsTop);
        // The indicator is bound to the pager after the pager has its adapter, so it can read the
        // page titles.
        indicator.setViewPager(viewPager);
    }
    
    private void setupTopTabs(View topLayout, List<MenuChildEntity> children)
    {
        leftTab = (TextView) topLayout.findViewById(R.id.tv_left);
        rightTab = (TextView) topLayout.findViewById(R.id.tv_right);
        // The list needs at least three entries in forced mode and two otherwise, or get throws
        // IndexOutOfBoundsException. For example, three entries with forcing on give left=0,
        // center=1 and right=2.
        leftTab.setText(children.get(0).getName());
        rightTab.setText(children.get(startData.isIs_force() ? 2 : 1).getName());        
        leftTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);
        centerTab = (TextView)topLayout.findViewById(R.id.tv_center);
        // Only forced mode shows the center tab, so with forcing off the right tab points at page
        // 1.
        if(startData.isIs_force())
        {
            centerTab.setVisibility(View.VISIBLE);
            centerTab.setText(children.get(1).getName());
            centerTab.setOnClickListener(this);
        }
        else
        {
            centerTab.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_left:
                // Each tab click recolours the tabs itself and then moves the pager. In top style,
                // onPageSelected then applies the same colours again.
                tabSelectLayout.setVisibility(View.VISIBLE);
                leftTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                centerTab.setTextColor(Color.BLACK);
                rightTab.setTextColor(Color.BLACK);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_center:
                tabSelectLayout.setVisibility(View.GONE);
                centerTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                leftTab.setTextColor(Color.BLACK);
                rightTab.setTextColor(Color.BLACK);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_right:
                tabSelectLayout.setVisibility(View.GONE);
                rightTab.setTextColor(ActivityUtils.getThemeColor(currentActivity));
                centerTab.setTextColor(Color.BLACK);
                leftTab.setTextColor(Color.BLACK);
                // The right tab is always the last page: index 2 with three tabs, index 1 with
                // two.
                viewPager.setCurrentItem((startData.isIs_force()) ? 2 : 1);                
                break;
            case R.id.tab_icselect:
                // checkLogin also refreshes the account field, and the mobile check just below
                // relies on that.
                if(checkLogin())
                {
                    if(StringUtils.isEmpty(account.getMobile()))
                    {
                        showBoundMobileDialog();
                    }
                    else
                    {
                        // The editor opens with request code 520, so its result comes back to this
                        // fragment's onActivityResult.
                        startActivityForResult(new Intent(currentActivity, ConsultEditActivityTwo.class), 520);
                        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    private int touchStartY;
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // When getFloat1 returns 0 the swipe fade is off, and the event passes on untouched.
        if(startData.getFloat1() == 0)
        {
            // 如果是不浮动
            return false;
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Stopping any running fade lets each new gesture measure from a still button.
                tabSelectLayout.clearAnimation();
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int touchEndY = (int) event.getY();
                // 手指上滑 隐藏
                if ((touchEndY < touchStartY) && (tabSelectLayout.getVisibility() == View.VISIBLE))
                {
                    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(2000);
                    animation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            // The button stays VISIBLE until the fade ends, so only then does it
                            // switch to GONE.
                            tabSelectLayout.setVisibility(View.GONE);
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }
                    });
                    tabSelectLayout.startAnimation(animation);
                }
                else if (touchEndY > touchStartY && tabSelectLayout.getVisibility() == View.GONE)
                {
                    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(2000);
                    animation.setAnimationListener(new Animation.AnimationListener()
                    {
                        @Override
                        public void onAnimationStart(Animation animation)
                        {
                        }
                        
                        @Override
                        public void onAnimationEnd(Animation animation)
                        {
                            tabSelectLayout.setVisibility(View.VISIBLE);
                            rippleLayout.startRipple();
                        }
                        
                        @Override
                        public void onAnimationRepeat(Animation animation)
                        {
                        }
                    });
                    tabSelectLayout.startAnimation(animation);
                }
                break;
        }
        //如果没被消费，则继续向上传递触摸事件
        return false;
    }
    
    @Override
    public void onTabResumeFragment()
    {
        // pendingTabIndex starts at 0, so the jump runs only after setPendingTabIndex(-1). The
        // value is not reset here, so every later resume jumps to the last page again.
        if(pendingTabIndex == -1)
        {
            // The last page is index 2 when forcing is on and 1 otherwise, the same page the right
            // tab selects.
            viewPager.setCurrentItem((startData.isIs_force() ? 2 : 1));
        }
    }

    /**
     * Set by checkLogin and read by the tab_icselect case and showBoundMobileDialog, so checkLogin
     * must run before either uses it.
     */
    private AccountEntity account;
    
    private boolean checkLogin()
    {
        account = AccountUtils.getAccountEntity(currentActivity);
        // A missing account and an empty member id both count as not logged in.
        if((account == null) || (StringUtils.isEmpty(account.getMemberid())))
        {
            DialogUtils.getInstance(currentActivity).createAlertDialog(null,
                    this.getString(R.string.please_login), getString(R.string.login),
                    null, new DialogUtils.OnAlertDialogListener()
                    {
                        
                        @Override
                        public void onPositiveClick(Dialog dialog, View view)
                        {
                            dialog.dismiss();
                            // The login screen opens with LoginType.ADDCONSULT. checkLogin has
                            // already returned false, so nothing else happens on this click.
                            ActivityUtils.startLoginActivity(currentActivity, LoginType.ADDCONSULT);
                        }
                        
                        @Override
                        public void onNegativeClick(Dialog dialog, View view)
                        {
                            dialog.dismiss();
                        }
                    }).show();
            // The result does not wait for the dialog: the caller just stops, and the user must
            // tap again after logging in.
            return false;
        }
        else
        {
            return true;
        }
    }
    
    private void showBoundMobileDialog()
    {
        DialogUtils.getInstance(currentActivity).createAlertDialog(
                null,
                this.getString(R.string.please_bound_mobile),
                null,
                null, new DialogUtils.OnAlertDialogListener()
                {
                    
                    @Override
                    public void onPositiveClick(Dialog dialog, View view)
                    {
                        dialog.dismiss();
                        Intent intent=new Intent(currentActivity,BoundMobileActivity.class);
                        // The account sent along is the one loaded by the latest checkLogin call.
                        intent.putExtra("accountEntity", account);
                        intent.putExtra("isFromConsult", true);
                        startActivity(intent);
                        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                    }
                    
                    @Override
                    public void onNegativeClick(Dialog dialog, View view)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }
    
    /**
     * -1 makes onTabResumeFragment jump to the last tab, and no other value is checked there.
     */
    private int pendingTabIndex = 0;
    public void setPendingTabIndex(int index){
        pendingTabIndex = index;
    }
}
