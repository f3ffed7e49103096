/*
 * Shows a digital newspaper in two interchangeable fragments, a page pager and a section list,
 * that share data fetched and cached in this activity. initView creates both fragments and then
 * fetches the issue list from the "url" extra. On success it fetches the layout of the selected
 * issue and caches each issue's PaperLayoutInfo by index in mPaperLayoutMap, so later switches
 * reuse it without a request. A date dropdown changes mSelectedTodayPaperIndex and loads that
 * issue. changeFragment hides or shows cached fragments, carries the current location across and
 * refreshes the fragment now shown. Back from the list returns to the pager, and a tap in the
 * pager comes back through onFragmentInteraction to open the list at the tapped location.
 */
package com.ralrelin.digitalnewspaper;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.digitalnewspaper.DigitalNewspaperInfo;
import com.ralrelin.model.digitalnewspaper.NewspaperItem;
import com.ralrelin.model.digitalnewspaper.PaperLayoutInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * 获取数字报的列表数据放到这一层,ViewPager与List都要公用这一层数据,
 * 切换刷新的Location时,如果有数据应该直接刷新,没有应该继续请求数据
**/
public class DigitalNewspaperActivity extends BaseActivity implements OnFragmentInteractionListener, View.OnClickListener {

    //mSelectedTodayPaperIndex用来记录选中的某一期的报纸index
    private int mSelectedTodayPaperIndex = 0;
    /**
     * Starts as an empty object so the dropdown adapter has data before the server answers;
     * replaced when the issue list arrives.
     */
    private DigitalNewspaperInfo mDigitalNewspaperInfo = new DigitalNewspaperInfo();
    /**
     * Keyed by issue index, matching dropdown positions; entries are added but never removed, so
     * each issue is fetched at most once per successful response.
     */
    private Map<Integer, PaperLayoutInfo> mPaperLayoutMap = new TreeMap<>();

    /**
     * Keyed by the fragment's simple class name; each fragment is created once and then only
     * hidden or shown.
     */
    private Map<String, Fragment> mFragments = new TreeMap<>();

    private PaperDropdownAdapter mDateDropdownAdapter;
    private PopupWindow mDropdownPopupWindow;
    private ListView mDropdownListView;
    private TextView mDateTextView;
    private Button mNewspaperListSwitch;

    /**
     * Whichever fragment is visible; decides back-key handling, the switch button's icon and which
     * fragment refreshView feeds.
     */
    private Fragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_newspaper);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the list switches to the pager and consumes the key; back from the pager falls
        // through to BaseActivity.
        boolean rtn = false;
        /*
         * 如果是当前Fragment是List,
         * 需要直接返回到ViewPager
        **/
        if (keyCode == KeyEvent.KEYCODE_BACK && (mCurrentFragment != null) && (mCurrentFragment instanceof PaperSectionListFragment)) {
            changeFragment(PaperViewPagerFragment.class.getSimpleName());
            rtn = true;
        } else {
            rtn = super.onKeyDown(keyCode, event);
        }
        return rtn;
    }

    /**
     * 监听Fragment的事件,跳转到列表的Fragment去,再将之前的Location记录传递过去
     * 保证跳转前后的Location不变
     *
     * @param uri 用Uri,但是不是Uri找资源的意思,借用一下,之前后的定位使用Uri的Fragment标识
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        // The expected form is "<scheme>:<location>#PaperViewPagerFragment", e.g.
        // "x:3#PaperViewPagerFragment" opens the list at location 3; the location part must be a
        // decimal integer for Integer.valueOf.
        String fragment = uri.getFragment();
        //获取被点击的条目的Location, SchemeSpecificPart代表Scheme之后Fragment之前的内容
        String schemePath = uri.getSchemeSpecificPart();
        if (schemePath != null && PaperViewPagerFragment.class.getSimpleName().equals(fragment)) {
            // Read before switching; it is null if the selected issue's layout has not arrived
            // yet.
            PaperLayoutInfo paperLayoutInfo = mPaperLayoutMap.get(mSelectedTodayPaperIndex);

            // changeFragment refreshes the list with the pager's current location; the refresh
            // below then moves it to the tapped location.
            changeFragment(PaperSectionListFragment.class.getSimpleName());

            //此处, 应该先加载Fragment, 然后在设置Fragment的数据和UI显示
            if (mCurrentFragment instanceof PaperSectionListFragment) {
                int location = Integer.valueOf(schemePath);
                ((PaperSectionListFragment) mCurrentFragment).refreshView(paperLayoutInfo, location);
            }
        }
    }

    private void initView() {

        Intent intent = getIntent();
        // Both extras come from the starting intent; "url" is the address of the issue list.
        String newsUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        titleTextView.setText(title);

        mNewspaperListSwitch = (Button) findViewById(R.id.btn_newspaper_list_switch);
        mNewspaperListSwitch.setOnClickListener(this);

        mDateTextView = (TextView) findViewById(R.id.tv_newspaper_date_title);
        mDateTextView.setOnClickListener(this);

        //初始化adapter
        mDateDropdownAdapter = new PaperDropdownAdapter(this, mDigitalNewspaperInfo);

        //默认加载第一个Fragment,new Fragment对象放到changeFragment(String)方法中完成
        changeFragment(PaperSectionListFragment.class.getSimpleName());
        //初始化的时候,如果已经加载了PagerFragment将其缓存好,加载List的加载就要快一些
        changeFragment(PaperViewPagerFragment.class.getSimpleName());

        // Requested after both fragments exist so that onSuccess can refresh whichever one is
        // current.
        getNewsFromServer(newsUrl);
    }

    /**
     * The popup and its listener are built on the first call only; later calls just show it again
     * below the anchor and refresh the adapter.
     */
    public void showWindow(View parent) {
        if (mDropdownPopupWindow == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // 引用自定义的PopupWindow的布局
            LinearLayout dropdownView = (LinearLayout) layoutInflater.inflate(R.layout.paper_dropdown_list_layout, null);
            mDropdownListView = (ListView) dropdownView.findViewById(R.id.lv_dropdown_list);
            mDropdownListView.setAdapter(mDateDropdownAdapter);
            // 创建一个PopupWindow对象, 内容布局稍后由setContentView设置
            mDropdownPopupWindow = new PopupWindow(parent);
            // 设置PopuWidow的宽和高
            mDropdownPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            mDropdownPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置PopuWidow弹出窗体可点击
            mDropdownPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mDropdownPopupWindow.setOutsideTouchable(true);
            // 设置弹出窗体可聚焦，只有这样弹出筐里的内容，比如ListView等才可以得到焦点
            mDropdownPopupWindow.setFocusable(true);

            // 设置弹出窗体的布局
            mDropdownPopupWindow.setContentView(dropdownView);

            AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a date makes that index current and loads the issue at location 0,
                    // using the cached layout if there is one.
                    mDateTextView.setText(mDateDropdownAdapter.getItem(position).getDate());
                    //设置是否需要滑转到最顶部, 或是否需要将选择的那一项放在最顶端
                    mSelectedTodayPaperIndex = position;
                    mDropdownPopupWindow.dismiss();
                    int location = 0;
                    getListFromServerIfNeed(mSelectedTodayPaperIndex, location);
                }
            };
            mDropdownListView.setOnItemClickListener(onItemClickListener);
        }
        //adapter每次都需要刷新
        //showAsDropDown每次都会重新调整Item的Y坐标,来达到相对parent View同一位置
        mDropdownPopupWindow.showAsDropDown(parent, 0, 0);
        // The adapter is refreshed on every show so it reflects the latest issue list and
        // highlights the current selection.
        mDateDropdownAdapter.refresh(mDigitalNewspaperInfo, mSelectedTodayPaperIndex);
    }

    /**
     * Empty input or a JSON syntax error yields a new empty DigitalNewspaperInfo; the error toast
     * goes through runOnUiThread so it shows on whichever thread decodes.
     */
    private DigitalNewspaperInfo decodeByGSON(String result) {
        DigitalNewspaperInfo digitalNewspaperInfo = new DigitalNewspaperInfo();
        String jsonReturn = result;
        //空数据时返回空对象
        if (!TextUtils.isEmpty(jsonReturn)) {
            try {
                digitalNewspaperInfo = Util.decodeJSON(jsonReturn, DigitalNewspaperInfo.class);
            } catch (JsonSyntaxException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(R.string.request_data_exception);
                    }
                });
                e.printStackTrace();
            }
        }
        return digitalNewspaperInfo;
    }

    /**
     * Same pattern for one issue's layout: empty or malformed input yields a new empty
     * PaperLayoutInfo plus an error toast.
     */
    private PaperLayoutInfo decodePaperLayoutByGSON(String result) {
        PaperLayoutInfo paperLayoutInfo = new PaperLayoutInfo();
        String jsonReturn = result;
        if (!TextUtils.isEmpty(jsonReturn)) {
            try {
                paperLayoutInfo = Util.decodeJSON(jsonReturn, PaperLayoutInfo.class);
            } catch (JsonSyntaxException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(R.string.request_data_exception);
                    }
                });
                e.printStackTrace();
            }
        }
        return paperLayoutInfo;
    }

    /**
     * 刷新Fragment的视图(View)或数据(Data)
     *
     * @param index 用于去选择PaperSectionListFragment需要刷新哪个数据
     */
    private void refreshView(int index, int location) {
        // Only a fragment implementing NewspaperChangeRefreshListener receives data; the map entry
        // passed may be null if that issue is not loaded.
        if (mCurrentFragment instanceof NewspaperChangeRefreshListener) {
            PaperLayoutInfo paperLayoutInfo = mPaperLayoutMap.get(index);
            ((NewspaperChangeRefreshListener) mCurrentFragment).refreshView(paperLayoutInfo, location);
        }
    }

    private void getNewsFromServer(String newsUrl) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String result) {
                // Replaces the shared issue info and then loads the currently selected issue from
                // location 0.
                mDigitalNewspaperInfo = decodeByGSON(result);
                int location = 0;
                getListFromServerIfNeed(mSelectedTodayPaperIndex, location);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                dismissProgressDialog();
                // Failure toasts tell a missing network apart from any other request error.
                if (!Util.isNetworkOpen()) {
                    ToastHelper.showToast(R.string.network_ungeilivable);
                } else {
                    ToastHelper.showToast(R.string.request_data_exception);
                }
            }
        });
        // The progress dialog is shown before the request and dismissed by both callbacks.
        showProgressDialog(R.string.loading);
        httpRequest.get(newsUrl);
    }

    /**
     * 获取服务器数据
     *
     * @param index 需要获取哪一期数字报的index
     */
    private void getListFromServerIfNeed(final int index, final int location) {
        // All callers here pass mSelectedTodayPaperIndex as index, so the date shown, the URL
        // requested and the cache lookup refer to the same issue; location is handed on to the
        // fragment.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String result) {
                PaperLayoutInfo paperLayoutInfo = decodePaperLayoutByGSON(result);
                // The result is stored under the index captured when the request was made.
                mPaperLayoutMap.put(index, paperLayoutInfo);
                refreshView(index, location);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                dismissProgressDialog();
                if (!Util.isNetworkOpen()) {
                    ToastHelper.showToast(R.string.network_ungeilivable);
                } else {
                    ToastHelper.showToast(R.string.request_data_exception);
                }
            }
        });

        List<NewspaperItem> dateItems = mDigitalNewspaperInfo.getData().getItems();
        // With no issues nothing happens; otherwise index must be below the list size for get to
        // succeed.
        if (!dateItems.isEmpty()) {
            //点击的日期的哪一期报纸, index来控制
            NewspaperItem dateItem = dateItems.get(index);
            if (mDateTextView != null) {
                mDateTextView.setText(dateItem.getDate());
            }
            String url = dateItem.getJsonUrl();
            PaperLayoutInfo paperLayoutInfo = mPaperLayoutMap.get(mSelectedTodayPaperIndex);
            // A cache hit refreshes the current fragment at once; a miss shows progress and
            // fetches, and refreshing then happens in onSuccess.
            if (paperLayoutInfo == null) {
                showProgressDialog(R.string.loading);
                httpRequest.get(url);
            } else {
                refreshView(mSelectedTodayPaperIndex, location);
            }
        }
    }

    private void changeFragment(String fragmentTag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment newFragment = mFragments.get(fragmentTag);
        if (newFragment == null) {
            if (PaperViewPagerFragment.class.getSimpleName().equals(fragmentTag)) {
                newFragment = new PaperViewPagerFragment();
                mFragments.put(fragmentTag, newFragment);
            } else if (PaperSectionListFragment.class.getSimpleName().equals(fragmentTag)) {
                newFragment = new PaperSectionListFragment();
                mFragments.put(fragmentTag, newFragment);
            }
        }
        // Switching to the fragment that is already current does nothing.
        if (newFragment != mCurrentFragment) {
            int refreshLocation = 0;
            // The outgoing fragment's location is read before hiding it, so the incoming one opens
            // at the same place, e.g. the pager on location 4 opens the list at 4.
            if (mCurrentFragment instanceof NewspaperChangeRefreshListener) {
                refreshLocation = ((NewspaperChangeRefreshListener) mCurrentFragment).getCurrentLocation();
            }
            if (mCurrentFragment != null) {
                fragmentTransaction.hide(mCurrentFragment);
            }
            if (newFragment != null) {
                // A fragment already added is only shown again, keeping its view state instead of
                // adding it a second time.
                if (newFragment.isAdded()) {
                    fragmentTransaction.show(newFragment);
                } else {
                    fragmentTransaction.add(R.id.fl_fragment_container, newFragment);
                }
            }
            fragmentTransaction.commit();
            // commit() is asynchronous, but mCurrentFragment is updated at once so the refresh
            // below targets the new fragment.
            mCurrentFragment = newFragment;
            getListFromServerIfNeed(mSelectedTodayPaperIndex, refreshLocation);

            // The switch button's background shows which of the two views is current.
            if (mCurrentFragment instanceof PaperSectionListFragment) {
                mNewspaperListSwitch.setBackgroundResource(R.drawable.btn_newspaper_list_selector);
            } else if (mCurrentFragment instanceof PaperViewPagerFragment) {
                mNewspaperListSwitch.setBackgroundResource(R.drawable.btn_newspaper_pager_selector);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_newspaper_list_switch:
                // The button toggles between the two fragments; with no current fragment nothing
                // happens.
                if (mCurrentFragment instanceof PaperSectionListFragment) {
                    changeFragment(PaperViewPagerFragment.class.getSimpleName());
                } else if (mCurrentFragment instanceof PaperViewPagerFragment) {
                    changeFragment(PaperSectionListFragment.class.getSimpleName());
                }
                break;
            case R.id.tv_newspaper_date_title:
                showWindow(mDateTextView);
                break;
            default:
                break;
        }
    }

}
