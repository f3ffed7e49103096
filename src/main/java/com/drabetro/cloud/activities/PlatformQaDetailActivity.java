/*
 * Shows one question-and-answer thread from a public platform. It fetches the thread by the faqid
 * extra, lists the root question followed by its replies, and offers a continue-asking button to
 * the question's author once it has an answer. The loading overlay, the retry image and the list
 * share state through hasListData, which decides after each response whether the overlay shows.
 * Returning from any started activity reloads the thread, so a follow-up posted in the edit screen
 * appears on return.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.QaAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformQADetailEntity;
import com.drabetro.cloud.entities.PlatformQAEntity;
import com.drabetro.cloud.utils.ScreenUtils;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动详情
 */
public class PlatformQaDetailActivity extends BaseActivity {
    private RelativeLayout titleLayout, bigImageLayout;
    private ProgressBar loadProgress;
    private ImageView loadImage;
    private TextView loadText, continueAskText;
    private TextView titleText, backText;
    private PullToRefreshListView qaListView;
    private ListView listView;
    /**
     * faqId comes from the intent; parentId and accountId are taken from the loaded root question
     * for the edit screen; memberId stays null when logged out.
     */
    private String faqId, parentId, memberId, accountId;
    private List<PlatformQAEntity> qaList;
    private QaAdapter qaAdapter;
    private int screenWidth;
    private RequestHandle request;
    /**
     * Once hasListData sets this to true it is never reset, so after the first non-empty load the
     * overlay stays hidden even if later loads fail.
     */
    private boolean hasData;

    @Override
    protected void initData(Bundle savedInstanceState) {
        faqId = getIntent().getStringExtra("faqid");
        qaList = new ArrayList<PlatformQAEntity>();
        AccountEntity account = AccountUtils.getAccountEntity(this);
        if (account != null) {
            memberId = account.getMemberid();
        }
        screenWidth = ScreenUtils.getScreenWidth(this);
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        backText = (TextView) findView(R.id.tx_indicatorright);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        continueAskText = (TextView) findView(R.id.platform_continue_ask_tv);
        continueAskText.setOnClickListener(this);
        titleText.setText(getString(R.string.platfom_qa_detail));
        BgTool.setTextBgIcon(this, backText, R.string.txicon_top_back_48);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backText.setOnClickListener(this);
        bigImageLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadText = (TextView) findView(R.id.add_load_text);
        qaListView = (PullToRefreshListView) findView(R.id.lv_platform_qa_detail);
        // Pull-to-refresh and load-more are all disabled, so the list changes only through
        // loadQaDetail.
        qaListView.setPullRefreshEnabled(false);
        qaListView.setScrollLoadEnabled(false);
        qaListView.setPullLoadEnabled(false);
        listView = qaListView.getRefreshableView();
        qaAdapter = new QaAdapter(this, qaList, screenWidth);
        listView.setAdapter(qaAdapter);
    }

    @Override
    protected void afterViewInit() {
        loadQaDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(this, 1);
                break;
            case R.id.add_load_image:
                // The spinner and ongoing text appear only while the list is empty, since
                // showLoadState hides the overlay otherwise.
                showLoadState(getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                loadQaDetail();
                break;
            case R.id.platform_continue_ask_tv:
                // Opens the edit screen in CONTINUE_ASK mode with the root question's account id
                // and faq id as parent; both are null until a load has succeeded.
                Intent intent = new Intent(this, PlatformQaEditActivity.class);
                intent.putExtra("accountid", accountId);
                intent.putExtra("parentid", parentId);
                intent.putExtra("type", "CONTINUE_ASK");
                startActivityForResult(intent, 0);
                AnimationUtil.setAcitiityAnimation(this, 0);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, with any codes, shows the overlay and reloads; the next response hides the
        // overlay again if the list has entries.
        bigImageLayout.setVisibility(View.VISIBLE);
        loadQaDetail();
    }

    /**
     * 获取互动详情
     */
    private void loadQaDetail() {
        request = BrokeDataManager.getInstance().getPlatformQaDetail(this, memberId, faqId,
                new ApiCallbacks.PlatformQaDetailCallback() {

            @Override
            public void onFailure(String msg) {
                // Toast and overlay text both use load_fail; the overlay appears only when the
                // list is empty.
                showToastAndLoadState(R.string.load_fail, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformQADetailEntity entity) {
                if (entity != null) {
                    showQaEntity(entity.getData());
                }
                // Runs after every successful response. showLoadState hides the overlay when the
                // list has rows, so the no-data image shows only when nothing was loaded.
                showLoadState(getString(R.string.load_fail_null), R.drawable.comment_nodata);
            }
        });
    }

    /**
     * 弹出Toast并展示网络加载状态
     */
    private void showToastAndLoadState(int toastId, int textId) {
        ToastUtils.show(this, getString(toastId));
        showLoadState(getString(textId), R.drawable.loading_cup);
    }

    /**
     * 展示网络加载状态
     */
    private void showLoadState(String textStr, int id) {
        // With rows present the overlay is hidden and the text and image arguments are ignored.
        if (hasListData()) {
            bigImageLayout.setVisibility(View.GONE);
        } else {
            bigImageLayout.setVisibility(View.VISIBLE);
            if (id == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(id);
            }
            loadText.setText(textStr);
        }
    }

    /**
     * 检查是否有数据
     */
    private boolean hasListData() {
        // A count above zero sets hasData, but a count of zero never clears it.
        if (qaAdapter != null && qaAdapter.getCount() > 0) {
            hasData = true;
        }
        return hasData;
    }

    private void showQaEntity(PlatformQAEntity entity) {
        if (entity != null) {
            // Replaces the list with the root question first, then its children in the server's
            // order, so index 0 is always the root.
            qaList.clear();
            accountId = entity.getAccountId();
            parentId = entity.getFaqid();
            qaList.add(entity);
            if (entity.getChildren() != null) {
                qaList.addAll(entity.getChildren());
            }
            qaAdapter.notifyDataSetChanged();
            // Shown only when the root question was asked by the current member and has an answer;
            // with no stored account memberId is null and equals fails, so the button stays
            // hidden.
            if (entity.getMemberId() != null && entity.getMemberId().equals(memberId)
                    && entity.isHasAnswer()) {
                continueAskText.setVisibility(View.VISIBLE); //显示继续提问
            } else {
                continueAskText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending detail request when the screen is destroyed.
        cancleApiRequest(this, request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_qa_detail;
    }
}
