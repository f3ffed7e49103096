/*
 * Shows the comment list for one article, fetched through CommentLoader from the Cyan comment SDK.
 * A pull-down, the first automatic refresh, a tap on the loading panel, or a return from the reply
 * screen all call loadFirstPage, which rebuilds the list as hot comments and then new comments,
 * each behind a label row. Scrolling to the bottom calls loadMore, which appends the next page
 * until totalPages is reached. The loading flag, currentPage, savedPage and totalPages are shared
 * by the load, success and failure paths, and the loading panel covers the list until a first load
 * succeeds.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.helper.CommentLoader;
import com.drabetro.cloud.adapters.CommentAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.cytero.librarys.utils.BgTool;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

public class CommentFloorListActivity extends BaseActivity implements PullToRefreshBases.OnRefreshListener<ListView>
{
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;
    private TextView writeCommentText;
    private PullToRefreshListView listView;
    private CommentAdapter adapter;
    private ArrayList<Comment> comments;
    private RelativeLayout loadingLayout;
    private ImageView loadImage;
    private TextView loadText;
    private ProgressBar loadProgress;
    /**
     * Number of the next page to request. It is 1 for a refresh and becomes 2 once the first page
     * has loaded.
     */
    private int currentPage = 1;
    /**
     * The last currentPage value reached by a successful load, copied back into currentPage when a
     * load-more fails.
     */
    private int savedPage = 1;
    private int pageSize = 10;
    /**
     * Ceiling of cmt_sum / pageSize from the last refresh, and 0 until one succeeds.
     */
    private int totalPages;
    private boolean canComment;
    /**
     * Set while a request is running so that pull, scroll and tap handlers do not start a second
     * one.
     */
    private boolean loading = false;
    private String contentId;
    /**
     * Stays 0 until the first response supplies topic_id, so the first request is sent with 0.
     */
    private long topicId;
    private int appId;


    @Override
    protected int getLayoutId()
    {
        return R.layout.aty_comments_floor;
    }


    @Override
    protected void initData(Bundle savedInstanceState)
    {
        contentId = getIntent().getStringExtra("topicSourceId");
        appId = getIntent().getIntExtra("app_id", 0);
        // Read once here, and checked later when the write box is tapped.
        canComment = ActivityUtils.isCanComment(this);
        // 初始化畅言，是否已经初始化过了。
        if (ActivityUtils.isOpenChangYan(this))
        {
            CyanSdk cyan = CyanSdk.getInstance(this);
            // Log in to the SDK only when there is no access token yet. Both callbacks ignore the
            // result, so a failed login does not block this screen.
            if (cyan.getAccessToken() == null)
            {
                ActivityUtils.loginCyanSDK(this, new CallBack()
                {
                    @Override
                    public void error(CyanException e)
                    {
                    }


                    @Override
                    public void success()
                    {
                    }
                });
            }
        }
    }


    @Override
    protected void initView()
    {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
        backButton = (TextView) findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48, R.color.color_999999);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setText(R.string.comment_list);
        titleText.setTextColor(getResources().getColor(R.color.color_262626));
        findView(R.id.comment_floor_write_layout).setOnClickListener(this);
        listView = (PullToRefreshListView) findView(R.id.comment_floor_listview);
        // Pull-up loading is off and scroll loading is on, so reaching the end of the list is what
        // triggers onPullUpToRefresh.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setOnRefreshListener(this);
        writeCommentText = (TextView) findView(R.id.comment_floor_write);
        BgTool.setTextColorAndIcon(this, writeCommentText, R.string.text_icon_comment_microphone, R.color.color_999999, true);
        loadingLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        loadingLayout.setOnClickListener(this);
        loadImage = (ImageView) findView(R.id.add_load_image);
        loadText = (TextView) findView(R.id.add_load_text);
        loadProgress = (ProgressBar) findView(R.id.add_load_progress);
    }

    /**
     * Completes both refresh directions, because this one method ends every kind of load and
     * either indicator may be showing.
     */
    private void finishRefresh()
    {
        loading = false;
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
    }


    @Override
    protected void afterViewInit()
    {
        adapter = new CommentAdapter(this, contentId, appId);
        comments = new ArrayList<Comment>();
        // Label rows use comment_id 0 and carry the section title as their content, in the same
        // list as real comments.
        comments.add(createComment(0, getResources().getString(R.string.hots_comment)));
        comments.add(createComment(0, getResources().getString(R.string.new_comment)));
        adapter.setComments(comments);
        currentPage = 1;
        savedPage = 1;
        listView.setVisibility(View.INVISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        showLoadState(R.drawable.loading, R.string.loading);
        listView.getRefreshableView().setAdapter(adapter);
        // Starts the pull-down refresh that normally leads to onPullDownToRefresh and the first
        // page load, while the loading panel is still covering the list.
        listView.doPullRefreshing(true, 50);
        // An empty drawable as the selector means rows show no pressed highlight.
        listView.getRefreshableView().setSelector(new BitmapDrawable());

    }

    private Comment createComment(int id, String content)
    {
        Comment comment = new Comment();
        comment.content = content;
        comment.comment_id = id;
        return comment;
    }

    private void loadFirstPage()
    {
        // With no article id there is nothing to request, so the refresh indicator is stopped and
        // a toast is shown instead.
        if (contentId == null || contentId.trim().equals(""))
        {
            showToast(R.string.article_parameter_wrong);
            finishRefresh();
            return;
        }
        loading = true;
        currentPage = 1;

        CommentLoader.loadComments(this, true, topicId, contentId, currentPage, pageSize, appId, new CommentLoader.CommentLoadCallback()
        {
            @Override
            public void onSuccess(boolean refresh, TopicLoadResp topicLoadResp)
            {
                // A null response is treated the same as a failure.
                if (topicLoadResp == null)
                {
                    handleLoadFailure(true);
                } else
                {
                    handleCommentsLoaded(true, topicLoadResp);
                }
            }


            @Override
            public void onFailure(String msg)
            {
                handleLoadFailure(true);
            }
        });
    }

    private void handleCommentsLoaded(boolean refresh, TopicLoadResp result)
    {
        if (refresh)
        {
            loading = false;
            finishRefresh();

            String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
            listView.setLastUpdatedLabel(label);
            // 更新与这条新闻相关的topicId
            topicId = result.topic_id;
            adapter.setTopicId(topicId);
            // The same list instance the adapter already holds is cleared and refilled. The label
            // rows added in afterViewInit are dropped here and re-added only for sections that
            // have entries.
            comments.clear();
            // 获取网络评论，先构建热门评论
            if (result.hots != null && !result.hots.isEmpty() && result.hots.size() != 0)
            {
                comments.add(createComment(0, getResources().getString(R.string.hots_comment)));
                comments.addAll(result.hots);
            }
            // 构成新评论
            if (result.comments != null && !result.comments.isEmpty() && result.comments.size() != 0)
            {
                comments.add(createComment(0, getResources().getString(R.string.new_comment)));
                comments.addAll(result.comments);
            }
            // Example: cmt_sum 25 with pageSize 10 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages.
            // cmt_sum 20 gives exactly 2, and cmt_sum 0 gives 0.
            int topicCount = result.cmt_sum;
            totalPages = topicCount % pageSize == 0 ? topicCount / pageSize
                    : (topicCount / pageSize + 1);
            // Page 1 has just been shown, so the next load-more asks for page 2.
            currentPage = 2;
            savedPage = 2;
            // 刷新adpater
            adapter.setComments(comments);

            // Both sections were empty, so the panel stays over the list and shows the
            // empty-comments message instead of a blank list.
            if (comments.isEmpty() || comments.size() == 0)
            {
                loadingLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);
                showLoadState(R.drawable.loading_sofa, R.string.load_fail_null);
            } else
            {
                loadingLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

        } else
        {
            // A page appended successfully: the next request moves on one page, and savedPage is
            // updated as the new fallback.
            currentPage = currentPage + 1;
            savedPage = currentPage;
            adapter.appendComments(result.comments);
            finishRefresh();
        }
    }

    private void handleLoadFailure(boolean refresh)
    {
        finishRefresh();
        if (refresh)
        {
            // The message changes only while the panel is still up, that is, before any successful
            // load. After that, a failed refresh leaves the current list visible.
            if (loadingLayout.getVisibility() == View.VISIBLE)
            {
                showLoadState(R.drawable.loading_cup, R.string.load_fail);
            }
        } else
        {
            // currentPage is not advanced before a load-more, so this keeps the page that just
            // failed as the next one to request.
            currentPage = savedPage;
        }
    }

    private void loadMore()
    {
        loading = true;
        CommentLoader.loadComments(this, false, topicId, contentId, currentPage, pageSize, appId, new CommentLoader.CommentLoadCallback()
        {
            @Override
            public void onSuccess(boolean refresh, TopicLoadResp topicLoadResp)
            {
                if (topicLoadResp == null)
                {
                    handleLoadFailure(false);
                } else
                {
                    handleCommentsLoaded(false, topicLoadResp);
                }
            }


            @Override
            public void onFailure(String msg)
            {
                handleLoadFailure(false);
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView)
    {
        if (loading)
        {
            return;
        }
        loadFirstPage();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView)
    {
        if (loading)
        {
            return;
        }
        // currentPage - 1 is the number of pages already shown. With totalPages 3: page 2 loads at
        // 1 < 3, page 3 loads at 2 < 3, and at 3 < 3 the list is marked as having no more data.
        if (currentPage - 1 < totalPages)
        {
            loadMore();
        } else
        {
            finishRefresh();
            listView.setHasMoreData(false);
            showToast(R.string.dataisover);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // 500 is the request code used when ReplyCommentActivity is opened below. After a
            // successful reply, the list is reloaded from page 1.
            if (requestCode == 500)
            {
                loadFirstPage();
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tx_indicatorright:
                finishActi(this, 1);
                break;
            case R.id.comment_floor_write_layout:
                if (canComment)
                {
                    if (contentId == null || contentId.trim().equals(""))
                    {
                        showToast(R.string.article_parameter_wrong);
                        return;
                    }
                    Intent intent = new Intent(this, ReplyCommentActivity.class);
                    // topicId may still be 0 if no load has succeeded yet.
                    intent.putExtra("topic_id", topicId);
                    intent.putExtra("content_id", contentId);
                    intent.putExtra("app_id", appId);
                    startActivityForResult(intent, 500);
                } else
                {
                    showToast(getString(R.string.notcomment));
                }
                break;
            // Tapping the loading panel retries the first page, unless a request is already
            // running.
            case R.id.news_content_BigImageView:
                if (loading)
                {
                    return;
                }
                showLoadState(R.drawable.loading, R.string.loading);
                loadFirstPage();
                break;
        }
    }

    private void showLoadState(int imgId, int textId)
    {
        loadText.setText(textId);
        // The generic loading drawable is shown as a spinner. Any other id is shown as a still
        // image, for the failure and empty states.
        if (imgId == R.drawable.loading)
        {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else
        {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(imgId);
        }
    }
}
