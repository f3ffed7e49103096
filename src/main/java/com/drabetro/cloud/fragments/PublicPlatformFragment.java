/*
 * Shows a paged list of platform items under a header holding recommended platforms, a question
 * list and subscription buttons. initData registers for login events and reads the menu id.
 * initView builds the list and its header. afterViewInit restores the stored refresh time and
 * starts a pull-down refresh, which leads to refresh() for page 1; scrolling to the bottom reaches
 * onPullUpToRefresh and loadMore() for the next page. Both requests share the loading flag and the
 * pageIndex/pageMark/maxPage paging state, and finishLoad resets them and saves the refresh time
 * under menuId. Login-gated buttons show a dialog and resume in afterLogin once a login event
 * arrives.
 */
package com.drabetro.cloud.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.activities.MySubscriptionActivity;
import com.drabetro.cloud.activities.PlatformAskBarActivity;
import com.drabetro.cloud.activities.PlatformMoreActivity;
import com.drabetro.cloud.activities.PlatformNewsDetailActivity;
import com.drabetro.cloud.activities.PublicPlatformDetailActivity;
import com.drabetro.cloud.adapters.PlatformItemAdapter;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.ApiCallbacks.PlatformCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.PlatformEntity;
import com.drabetro.cloud.entities.PlatformItem;
import com.drabetro.cloud.entities.PlatformQAEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.utils.ScreenUtils;
import com.drabetro.cloud.views.CircleImageView;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 公共平台页面
 */
public class PublicPlatformFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    /**
     * Pull-to-refresh wrapper around listView; the header view added in initView sits at list
     * position 0.
     */
    private PullToRefreshListView refreshListView;
    private ListView listView;

    private ArrayList<PlatformItem> platformItems;

    private PlatformItemAdapter adapter;

    /**
     * Refresh time in seconds, stored per menuId; afterViewInit multiplies it by 1000 to format
     * the label.
     */
    private long lastUpdateTime = 0;
    /**
     * Page to request next: refresh resets it to 1 and updatePaging increments it only when the
     * server reports a further page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;// 请求的数据条数
    /**
     * Last page index confirmed by updatePaging; showLoadError rolls pageIndex back to it after a
     * failed request.
     */
    private int pageMark = 1;// 当前页面的请求页码
    private RelativeLayout listLayout;
    private ImageView loadImage;
    private TextView loadText;
    /**
     * Key for the stored refresh time, built from the menu id in the arguments; it stays null when
     * no "entity" argument is present.
     */
    private String menuId;

    private MenuChildEntity menuEntity;
    /**
     * Page count from the server total, computed by ceiling division in updatePaging; it stays 0
     * until a response reports a next page.
     */
    private int maxPage;
    /**
     * True while a request is outstanding; refresh and loadMore return early when it is set, and
     * finishLoad clears it.
     */
    private boolean loading;
    private boolean refreshing;

    /**
     * Handle of the most recent request only; onDestroy passes it to cancleApiRequest.
     */
    private RequestHandle apiRequest;

    private TextView recommendLabel;
    private LinearLayout recommendLayout;
    private LinearLayout qaListLayout;
    private LinearLayout qaSectionLayout;
    private HorizontalScrollView recommendScroll;
    private boolean hasRecommend;
    private boolean hasQa;
    private View qaLine;


    /**
     * Handles the retry image and the header buttons registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_load_image:
                // Retry resets the refresh time, hides the load layout and requests page 1 again,
                // unless a request is already running.
                lastUpdateTime = 0;
                hideLoading(currentActivity.getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                refresh();
                break;

            case R.id.more_qa:
                Intent intent = new Intent(currentActivity,
                        PlatformAskBarActivity.class);
                currentActivity.startActivity(intent);
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                break;
            case R.id.my_subscription_ll:
                // checkLogin(true) tags the login as MYSUBSCRYBEPLATFORM, so afterLogin opens this
                // same screen once login succeeds.
                if (checkLogin(true)) {
                    startActivity(new Intent(currentActivity,
                            MySubscriptionActivity.class));
                    AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                }
                break;

            case R.id.subscribe_more_ll:
                // checkLogin(false) tags the login as PLATFORMLIST, so afterLogin opens the
                // platform list after login.
                if (checkLogin(false)) {
                    startActivity(new Intent(currentActivity,
                            PlatformMoreActivity.class));
                    AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // Registers afterLogin to receive LoginAccountEntity events; onDestroy unregisters it.
        EventBus.getDefault()
                .register(this, "afterLogin", LoginAccountEntity.class);
        // getArguments() must be non-null here; a missing entity leaves menuId null.
        menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
        if (menuEntity != null) {
            menuId = String.valueOf(menuEntity.getMenuid());
        }
    }

    /**
     * Resumes the navigation a login dialog interrupted, chosen by the loginType set in
     * checkLogin; failed logins and other login types do nothing.
     */
    public void afterLogin(LoginAccountEntity cbEntity) {
        if (cbEntity.isSuccess) {
            if (cbEntity.loginType == LoginType.MYSUBSCRYBEPLATFORM) {
                startActivity(new Intent(currentActivity,
                        MySubscriptionActivity.class));
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
            } else if (cbEntity.loginType == LoginType.PLATFORMLIST) {
                startActivity(new Intent(currentActivity,
                        PlatformMoreActivity.class));
                AnimationUtil.setAcitiityAnimation(currentActivity, 0);
            }
        }
    }

    @Override
    protected void initView(View view) {
        refreshListView = (PullToRefreshListView) findView(R.id.publicplatform);
        // Pull-up loading is off and scroll loading is on, so reaching the list bottom triggers
        // onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(this);
        // Pauses image loading while the list scrolls or flings.
        refreshListView.setOnScrollListener(new PauseOnScrollListener(
                imageLoader, true, true));
        listLayout = (RelativeLayout) findView(R.id.listrela);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadText = (TextView) findView(R.id.add_load_text);
        loadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));
        // The adapter starts from the platformItems field; its contents are later replaced or
        // extended through setData and appendData.
        adapter = new PlatformItemAdapter(currentActivity, platformItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setSelector(R.color.transparent);

        // The header is inflated once and added as a list header, which shifts adapter positions
        // by one; onItemClick subtracts 1 to compensate.
        View view1 = LayoutInflater.from(currentActivity).inflate(
                R.layout.platform_top, null);
        recommendLayout = (LinearLayout) view1
                .findViewById(R.id.recommend_platform_ll);
        recommendScroll = (HorizontalScrollView) view1
                .findViewById(R.id.recommend_platform_hs);
        recommendLabel = (TextView) view1
                .findViewById(R.id.recommend_platform_label);
        qaListLayout = (LinearLayout) view1.findViewById(R.id.qa_list_ll);
        qaSectionLayout = (LinearLayout) view1
                .findViewById(R.id.platform_qa_section);
        qaLine = view1.findViewById(R.id.qa_and_subscription_line);

        view1.findViewById(R.id.my_subscription_ll).setOnClickListener(this);
        view1.findViewById(R.id.subscribe_more_ll).setOnClickListener(this);
        view1.findViewById(R.id.more_qa).setOnClickListener(this);
        listView.addHeaderView(view1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform;
    }


    @Override
    protected void afterViewInit() {
        // Restores the last refresh time for this menu in seconds, defaulting to 0.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(
                menuId, 0l);
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        // Starts a refresh programmatically with a 50 ms delay; this reaches onPullDownToRefresh
        // and then refresh().
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position 0 is the header, which has no adapter item.
        if (position == 0) {
            return;//去除header的点击事件
        }
        String contentId = adapter.getList().get(position - 1).getContentId();

        openNewsDetail(contentId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // 上拉加载更多
        if (pageIndex - 1 < maxPage) {
            loadMore();
        } else {
            // No more pages: both indicators are closed and further scroll loading is marked as
            // unavailable.
            loading = false;
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);

        }
    }

    /**
     * 刷新第一页
     */
    private void refresh() {
        // Skipped while another request is running, so two responses never update the list at
        // once.
        if (loading) {
            return;
        }

        // Reset before the request; on failure showLoadError restores it to pageMark, so a later
        // loadMore continues from the previously loaded page.
        pageIndex = 1;
        loading = true;
        apiRequest = BrokeDataManager.getInstance().requestPlatformList(currentActivity, getMemberId(),
                pageIndex, pageSize, new PlatformCallback() {

                    @Override
                    public void onFailure(String message) {
                        // Failure does not save the refresh time; showLoadError shows a toast and
                        // rolls back pageIndex.
                        finishLoad(false);
                        showLoadError(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformEntity entity) {
                        // The refresh time is saved on any success, even when the entity is null.
                        finishLoad(true);
                        if (entity != null) {
                            applyData(entity);
                            // applyData replaces the list and header, then updatePaging advances
                            // pageIndex for the next loadMore.
                            updatePaging(entity);
                        }

                        hideLoading(currentActivity.getString(R.string.load_fail_null),
                                R.drawable.comment_nodata);
                    }
                });

    }

    /**
     * 获取下一页数据
     */
    private void loadMore() {
        if (loading)
            return;
        loading = true;
        // Requests the page that the last updatePaging left in pageIndex.
        apiRequest = BrokeDataManager.getInstance().requestPlatformList(currentActivity, getMemberId(),
                pageIndex, pageSize, new PlatformCallback() {

                    @Override
                    public void onFailure(String message) {
                        finishLoad(false);
                        showLoadError(R.string.load_fail, R.string.load_fail);

                    }

                    @Override
                    public void onSuccess(PlatformEntity entity) {
                        finishLoad(true);
                        if (entity != null) {
                            appendItems(entity);
                            updatePaging(entity);
                        }

                        hideLoading(currentActivity.getString(R.string.load_fail_null),
                                R.drawable.comment_nodata);
                    }
                });

    }

    /**
     * 把服务器返回的数据加载到列表的下面
     */
    private void appendItems(PlatformEntity entity) {
        if (entity != null) {
            // When the list or its data is null, the adapter is left unchanged.
            ArrayList<PlatformItem> items = entity.getList() != null ? entity.getList().getData() : null;
            if (items != null) {
                adapter.appendData(items);

            }
        }

    }

    /**
     * 显示服务器返回的数据
     */
    private void applyData(PlatformEntity entity) {
        if (entity != null) {
            ArrayList<PlatformItem> items = entity.getList() != null ? entity.getList().getData() : null;
            if (items != null) {
                // The list is replaced only when data is present, so a response without data keeps
                // the items already shown.
                adapter.clear();
                adapter.setData(items);
            }
            ArrayList<PlatformQAEntity> faqList = entity.getFaq();
            // The question section appears when there is at least one question; no_qa_line is
            // toggled the opposite way.
            if (faqList != null && faqList.size() >= 1) {
                hasQa = true;
                qaSectionLayout.setVisibility(View.VISIBLE);
                qaLine.setVisibility(View.VISIBLE);
                findView(R.id.no_qa_line).setVisibility(View.GONE);
                showQa(faqList);
            } else {
                hasQa = false;
                qaSectionLayout.setVisibility(View.GONE);
                findView(R.id.no_qa_line).setVisibility(View.VISIBLE);
            }

            ArrayList<PlatformDetailEntity> recommends = entity
                    .getRecommend();
            // qaLine is made visible here as well, so it shows when either the questions or the
            // recommendations have entries.
            if (recommends != null && recommends.size() > 0) {
                hasRecommend = true;
                recommendScroll.setVisibility(View.VISIBLE);
                recommendLabel.setVisibility(View.VISIBLE);
                showRecommend(recommends);
                qaLine.setVisibility(View.VISIBLE);
            } else {
                hasRecommend = false;
                recommendScroll.setVisibility(View.GONE);
                recommendLabel.setVisibility(View.GONE);
            }


        }

    }

    /**
     * 显示推荐的平台
     */
    private void showRecommend(final ArrayList<PlatformDetailEntity> recommends) {
        // Cleared first so that repeated refreshes do not stack duplicate items.
        recommendLayout.removeAllViews();
        int width = ScreenUtils.getScreenWidth(currentActivity);
        int size = recommends.size();
        for (int i = 0; i < size; i++) {
            LinearLayout platformItem = (LinearLayout) LayoutInflater.from(
                    currentActivity).inflate(R.layout.platform_top_item, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
            platformItem.setLayoutParams(layoutParams);
            CircleImageView image = (CircleImageView) platformItem
                    .findViewById(R.id.platform_img);
            TextView name = (TextView) platformItem
                    .findViewById(R.id.paltform_name);
            AppImageUtils.setNewsItemImage(currentActivity, recommends.get(i)
                            .getAvatar(), image, ImageOptionsUtils.getListOptions(1),
                    R.drawable.platform_default_img);
            image.setBorderWidth(getResources().getDimensionPixelSize(
                    R.dimen.DIMEN_4PX));
            image.setBorderColor(ContextCompat.getColor(currentActivity, R.color.color_fbfafa));
            name.setText(recommends.get(i).getAccountName());

            // Final copy of the index for the listener, which reads the captured recommends list
            // when clicked.
            final int p = i;
            platformItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity,
                            PublicPlatformDetailActivity.class);
                    // The detail screen receives the account id under the "accountid" extra.
                    intent.putExtra("accountid", recommends.get(p)
                            .getAccountId());
                    startActivity(intent);
                    AnimationUtil.setAcitiityAnimation(currentActivity, 0);
                }
            });
            recommendLayout.addView(platformItem);
        }
    }

    /**
     * 点击问题跳转到问吧详情
     */
    private void showQa(final ArrayList<PlatformQAEntity> faqList) {
        LayoutInflater inflater = LayoutInflater.from(currentActivity);
        // Cleared first so the rebuilt list contains only the questions from the latest response.
        qaListLayout.removeAllViews();
        for (int i = 0; i < faqList.size(); i++) {
            final View qaView = inflater.inflate(R.layout.platform_top_qa_item,
                    null);
            TextView qaItem = (TextView) qaView
                    .findViewById(R.id.platform_qa_item);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            qaItem.setLayoutParams(layoutParams);
            qaItem.setTextColor(ContextCompat.getColor(currentActivity, R.color.color_6c6c6c));
            qaItem.setText(faqList.get(i).getQuestion());
            qaItem.setBackgroundResource(R.drawable.platform_selector);
            final int p = i;
            qaView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(currentActivity,
                            PlatformAskBarActivity.class);
                    // The ask-bar screen receives the question id under "faqid"; the more_qa
                    // button opens the same screen without it.
                    intent.putExtra("faqid", faqList.get(p).getFaqid());
                    currentActivity.startActivity(
                            intent);
                    AnimationUtil.setAcitiityAnimation(currentActivity, 0);

                }
            });
            qaListLayout.addView(qaView);
        }
    }

    /**
     * 页码的更新
     */
    private void updatePaging(PlatformEntity entity) {
        // Paging advances only when the server reports a next page; otherwise pageIndex stays and
        // scroll loading is disabled.
        if (entity.getList() != null && entity.getList().isNextpage()) {
            // 还有下页数据
            pageIndex++;
            // Records this page as the rollback point for showLoadError.
            pageMark = pageIndex;
            // Ceiling of total / pageSize: a total of 41 gives 41 % 20 = 1, so 2 + 1 = 3 pages; a
            // total of 40 gives exactly 2.
            maxPage = (entity.getList().getTotal() % pageSize == 0) ? entity
                    .getList().getTotal() / pageSize : entity.getList()
                    .getTotal() / pageSize + 1;
            refreshListView.setHasMoreData(true);
        } else {
            refreshListView.setHasMoreData(false);
        }

    }

    /**
     * Used by both request callbacks on failure, after finishLoad has already cleared the loading
     * flag.
     */
    private void showLoadError(int errorMessage, int btnText) {
        ToastUtils.show(currentActivity, currentActivity.getString(errorMessage));
        hideLoading(currentActivity.getString(btnText),
                R.drawable.loading_cup);
        pageIndex = pageMark;
    }

    /**
     * 隐藏加载更多布局
     */
    private void hideLoading(String btnText, int imgId) {
        listLayout.setVisibility(View.GONE);
    }

    /**
     * 刷新完成重置参数值
     */
    private void finishLoad(boolean saveTime) {
        // Completes both pull indicators whichever direction started the request, and unblocks
        // refresh and loadMore.
        loading = false;
        refreshing = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (saveTime) {
            saveRefreshTime();
        }
    }

    /**
     * 缓存刷新的时间
     */
    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System
                .currentTimeMillis());
        // Stored in seconds, matching the * 1000 conversion in afterViewInit.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        // Keyed by menuId so each menu keeps its own refresh time.
        XmlUtils.getInstance(currentActivity).saveKey(menuId, lastUpdateTime);
        refreshListView.setLastUpdatedLabel(label);
    }


    /**
     * Returns true when a stored account has a member id. Otherwise it shows a login dialog and
     * returns false at once; myId selects the login type that afterLogin later acts on.
     */
    private boolean checkLogin(final boolean myId) {
        AccountEntity entity = AccountUtils.getAccountEntity(currentActivity);
        if (entity == null || StringUtils.isEmpty(entity.getMemberid())) {
            DialogUtils.getInstance(currentActivity)
                    .createAlertDialog(
                            null,
                            getString(R.string.please_login),
                            getString(R.string.login),
                            null,
                            new DialogUtils.OnAlertDialogListener() {

                                @Override
                                public void onPositiveClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                    ActivityUtils
                                            .startLoginActivity(
                                                    currentActivity,
                                                    myId ? LoginType.MYSUBSCRYBEPLATFORM
                                                            : LoginType.PLATFORMLIST);
                                }

                                @Override
                                public void onNegativeClick(Dialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            }).show();
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops afterLogin from starting activities for this fragment after
        // destruction.
        EventBus.getDefault().unregister(this);
        cancleApiRequest(currentActivity, apiRequest);
    }

    /**
     * 跳转到新闻详情页面
     */
    private void openNewsDetail(String contentId) {
        Intent intent = new Intent(currentActivity,
                PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
    }

    /**
     * Returns the stored member id, or an empty string when no account is stored; both list
     * requests send this value.
     */
    private String getMemberId() {
        AccountEntity accountEntity = AccountUtils
                .getAccountEntity(currentActivity);
        return accountEntity != null ? accountEntity.getMemberid() : "";
    }

}
