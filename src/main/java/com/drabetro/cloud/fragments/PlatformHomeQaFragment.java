/*
 * Shows a platform's Q&A page: a list header with the platform's avatar, name, description and
 * verification badge, followed by paged answer entries from getPlatformAskBar. A pull-down
 * refresh, started from code once the view is built, runs loadData for page 1, which rebuilds the
 * header and replaces the list; scroll loading runs loadMore, which appends the page held in
 * pageIndex. updatePaging advances pageIndex and computes totalPages from each response, lastPage
 * lets a failed request restore the page position, and isLoading keeps one request in flight. Each
 * successful load stores its time in seconds under "PLATFORM_QA_HOME", which supplies the
 * last-updated label on the next start. Entries keep their hasAnswer flag only when they belong to
 * the logged-in member.
 */
package com.drabetro.cloud.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PlatformMyAnswerAdapter;
import com.drabetro.cloud.api.ApiCallbacks.PlatformAskBarCallback;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppImageUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformAskBarEntity;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.PlatformQAEntity;
import com.drabetro.cloud.views.CircleImageView;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformHomeQaFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBases.OnRefreshListener<ListView> {

    private PullToRefreshListView refreshListView;
    private ListView listView;
    private PlatformMyAnswerAdapter adapter;

    private RelativeLayout footerLayout;
    private ImageView footerImage;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Guards loadData and loadMore so only one request runs at a time; it is cleared in
     * finishLoading and in the exhausted branch of onPullUpToRefresh.
     */
    private boolean isLoading;
    /**
     * Cached result of hasItems(): only that method sets it to true, and finishLoading resets it
     * to false after each request, so it is worked out again for each load.
     */
    private boolean hasItems;
    /**
     * Next page to request; loadData resets it to 1 and updatePaging advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * pageIndex as last advanced by a successful response; showError uses it to undo loadData's
     * reset after a failure.
     */
    private int lastPage = 1;
    /**
     * Page count from the last response that had a next page; it stays 0 until such a response
     * arrives.
     */
    private int totalPages;
    private List items;

    private RequestHandle requestHandle;
    /**
     * Starts as whether a member id was found, then markOwnAnswers overwrites it for each entry,
     * leaving the result for the last entry processed.
     */
    private boolean isSelfAnswer;
    private String memberId;
    private String accountId;
    /**
     * Seconds since the epoch, as saved by saveRefreshTime.
     */
    private long lastUpdateTime;

    private CircleImageView platformAvatar;
    private CircleImageView authenticateBadge;
    private TextView platformName;
    private TextView platformDesc;
    private RelativeLayout topBackground;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_my_answer;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The member id is read once here, and markOwnAnswers compares every entry against it.
        isSelfAnswer = loadMemberId();
        // The argument key here is "accountid", and arguments must be set or this line fails.
        accountId = getArguments().getString("accountid");
        items = new ArrayList<>();
    }

    @Override
    protected void initView(View view) {
        footerLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        footerImage = (ImageView) findView(R.id.add_load_image);
        // The footer views sit in the fragment layout rather than in the list and serve as the
        // empty-state message area.
        footerImage.setOnClickListener(this);
        footerProgress = (ProgressBar) findView(R.id.add_load_progress);
        footerText = (TextView) findView(R.id.add_load_text);

        refreshListView = (PullToRefreshListView) findView(R.id.lv_platform_my_answer);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);

        listView = refreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(ContextCompat.getColor(currentActivity, R.color.color_f4f4f4)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_10PX));

        // Inflated without a parent and added as a list header, so it scrolls with the answers; it
        // is added before setAdapter, which older Android versions require for header views.
        View headerView = LayoutInflater.from(currentActivity).inflate(R.layout.platform_qa_home_top, null);
        topBackground = (RelativeLayout) headerView.findViewById(R.id.rl_qa_detail_bg);
        platformAvatar = (CircleImageView) headerView.findViewById(R.id.platform_img);
        authenticateBadge = (CircleImageView) headerView.findViewById(R.id.authenticate_img);
        platformName = (TextView) headerView.findViewById(R.id.platform_name);
        platformDesc = (TextView) headerView.findViewById(R.id.platform_desc);
        topBackground.setBackgroundColor(ActivityUtils.getThemeColor(currentActivity));

        listView.addHeaderView(headerView);

        adapter = new PlatformMyAnswerAdapter(currentActivity, items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {
        // Defaults to 0 when no refresh was ever saved. The stored value is in seconds, so it is
        // multiplied by 1000 below because the formatter takes milliseconds.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("PLATFORM_QA_HOME", 0);
        if (refreshListView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshListView.setLastUpdatedLabel(label);
        }
        // Starts a pull-down refresh from code; the first page is requested through that refresh,
        // not by a direct loadData call here.
        refreshListView.doPullRefreshing(true, 50);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_load_image) {
            updateFooter(getString(R.string.pushmsg_center_load_more_ongoing_text),
                    R.drawable.loading);
            // Unlike a scroll load, the footer retry reloads from page 1 through loadData.
            loadData();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // pageIndex - 1 is the number of pages already loaded. For example, a total of 45 with
        // pageSize 20 gives totalPages 3; after page 1 pageIndex is 2, so 1 < 3 and page 2 is
        // requested.
        if (pageIndex - 1 < totalPages) {
            loadMore();
        } else {
            // With nothing left to fetch, the indicators are closed here and the list is marked
            // exhausted.
            isLoading = false;
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        }
    }

//-----------------------------------------------------------------------------------
// region Private methods - api requests

    private void loadData() {
        if (isLoading) {
            return;
        }
        // Set before the request; if the request fails, showError restores it from lastPage.
        pageIndex = 1;
        isLoading = true;
        requestHandle = BrokeDataManager.getInstance().getPlatformAskBar(currentActivity,
                accountId, null, 0, pageIndex, pageSize, new PlatformAskBarCallback() {
                    @Override
                    public void onFailure(String error) {
                        // Passing false leaves the stored refresh time unchanged.
                        finishLoading(false);
                        showError(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformAskBarEntity data) {
                        finishLoading(true);
                        if (data != null) {
                            bindData(data);
                            updatePaging(data);
                        }
                        // The footer text shows only if the list is still empty after the
                        // response.
                        updateFooter(getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }
                });
    }

    private void loadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestHandle = BrokeDataManager.getInstance().getPlatformAskBar(currentActivity,
                accountId, null, 0, pageIndex, pageSize, new PlatformAskBarCallback() {
                    @Override
                    public void onFailure(String error) {
                        finishLoading(false);
                        showError(R.string.load_fail, R.string.load_fail);
                    }

                    @Override
                    public void onSuccess(PlatformAskBarEntity data) {
                        // A successful load-more also updates the stored last-refresh time.
                        finishLoading(true);
                        if (data != null) {
                            appendItems(data);
                            updatePaging(data);
                        }
                        updateFooter(getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }
                });
    }

// endregion
//-----------------------------------------------------------------------------------
// region Private methods - async load callbacks

    private void appendItems(PlatformAskBarEntity data) {
        if (data != null) {
            ArrayList<PlatformQAEntity> answers = data.getData();
            if (answers != null) {
                // Entries are flagged before they are appended; a null list adds nothing.
                answers = markOwnAnswers(answers);
                adapter.appendList(answers);
            }
        }
    }

    private void bindData(PlatformAskBarEntity data) {
        if (data != null) {
            ArrayList<PlatformQAEntity> answers = data.getData();
            PlatformDetailEntity account = data.getAccount();

            if (account != null) {
                platformName.setText(account.getAccountName());
                platformDesc.setText(account.getFaqDes());
                AppImageUtils.setNewsItemImage(currentActivity, account.getAvatar(), platformAvatar, ImageOptionsUtils.getListOptions(1), R.drawable.platform_default_img);
            }

            if (answers != null) {
                // The list is replaced only when the response has a data list, so a null list
                // keeps the current rows.
                adapter.clear();
                answers = markOwnAnswers(answers);
                adapter.setList(answers);
                if (!answers.isEmpty()) {
                    // The badge follows the first entry only: type "0" selects the personal badge
                    // and any other type the organization badge, and either shows only when
                    // is_verify is "1". An empty list leaves the badge as it was.
                    if ("0".equals(answers.get(0).getType())) {
                        if ("1".equals(answers.get(0).getIs_verify())) {
                            authenticateBadge.setImageResource(R.drawable.personal_authenticate);
                            authenticateBadge.setVisibility(View.VISIBLE);
                        } else {
                            authenticateBadge.setVisibility(View.GONE);
                        }
                    } else {
                        if ("1".equals(answers.get(0).getIs_verify())) {
                            authenticateBadge.setImageResource(R.drawable.organization_authenticate);
                            authenticateBadge.setVisibility(View.VISIBLE);
                        } else {
                            authenticateBadge.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes the entries in place and returns the same list.
     */
    private ArrayList<PlatformQAEntity> markOwnAnswers(ArrayList<PlatformQAEntity> inputAnswers) {
        // keep hasAnswer only on entries of the current member
        for (int i = 0; i < inputAnswers.size(); i++) {
            PlatformQAEntity item = inputAnswers.get(i);
            // When no member id was loaded, memberId is null and the comparison is false, so every
            // entry loses hasAnswer.
            isSelfAnswer = item.getMemberId().equals(memberId);
            item.setHasAnswer(item.isHasAnswer() && isSelfAnswer);
            inputAnswers.set(i, item);
        }
        return inputAnswers;
    }

    private void updatePaging(PlatformAskBarEntity data) {
        // Without a next page, pageIndex, lastPage and totalPages stay as they were.
        if (data.isNextpage()) {
            refreshListView.setHasMoreData(true);
            pageIndex++;
            lastPage = pageIndex;
            int mod = data.getTotal() % pageSize;
            int base = data.getTotal() / pageSize;
            // Rounds up: a total of 40 gives 40 % 20 = 0 and 2 pages, while a total of 41 gives 2
            // + 1 = 3 pages.
            totalPages = (mod == 0) ? base : base + 1;
        } else {
            refreshListView.setHasMoreData(false);
        }
    }

    private void showError(int toast, int footer) {
        ToastUtils.show(currentActivity, getString(toast));
        updateFooter(getString(footer), R.drawable.comment_nodata);
        // For example, after pages 1 and 2 are loaded, pageIndex and lastPage are 3. A pull-down
        // refresh sets pageIndex to 1, and if it fails this puts it back to 3, so scrolling
        // continues from page 3.
        pageIndex = lastPage;
    }

    private void updateFooter(String infoText, int imageId) {
        if (hasItems()) {
            footerLayout.setVisibility(View.GONE);
        } else {
            footerLayout.setVisibility(View.VISIBLE);
            // R.drawable.loading selects the progress bar instead of an image.
            if (imageId == R.drawable.loading) {
                footerProgress.setVisibility(View.VISIBLE);
                footerImage.setVisibility(View.GONE);
            } else {
                footerImage.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.GONE);
                footerImage.setImageResource(imageId);
            }
            footerText.setText(infoText);
        }
    }

    private boolean hasItems() {
        if (adapter != null && adapter.getCount() > 0) {
            // This method never sets the flag to false; a true value lasts until finishLoading
            // resets it.
            hasItems = true;
        }
        return hasItems;
    }

    private void finishLoading(boolean success) {
        isLoading = false;
        // Reset here so that the next updateFooter call works hasItems out again from the adapter.
        hasItems = false;
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (success) {
            saveRefreshTime();
        }
    }

    private void saveRefreshTime() {
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds; afterViewInit converts it back to milliseconds for the label.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("PLATFORM_QA_HOME", lastUpdateTime);
        refreshListView.setLastUpdatedLabel(label);
    }

// endregion
//-----------------------------------------------------------------------------------
// region BaseFragment (inherited/overridden methods)

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last request started is cancelled, since each load overwrites requestHandle.
        cancleApiRequest(currentActivity, requestHandle);
    }

    /**
     * @return boolean - true if the logged-in account has a member id
     */
    private boolean loadMemberId() {
        AccountEntity account = AccountUtils.getAccountEntity(currentActivity);
        // Returns true only when an account is stored and its member id is not empty; otherwise
        // memberId stays null.
        if (account != null && !StringUtils.isEmpty(account.getMemberid())) {
            memberId = account.getMemberid();
            return true;
        }
        return false;
    }

// endregion
//-----------------------------------------------------------------------------------

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
