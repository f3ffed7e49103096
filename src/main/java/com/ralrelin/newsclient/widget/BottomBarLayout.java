/*
 * Builds the bottom bar of an article screen, with a comment entry, a comment-count badge, a
 * collect view and a share button. bindData or bindDataWithLive copies the article's id, share
 * fields and comment setting into fields and sets the badge and collect state. onClick does
 * nothing useful until one of them has run, drops rapid repeat taps, and then opens the comment
 * box, the comment list or the share dialog using those fields. The host context must be a
 * FragmentActivity, since every constructor casts it.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.ArticleEntity;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.CommentBadgeView;
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog;

public class BottomBarLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * 内容Id
     */
    private int contentId;
    /**
     * 是否显示评论
     */
    private int isNeedComment = 0;
    /**
     * 数据是否已绑定
     */
    private boolean isInit = false;
    /**
     * 资讯分享图
     */
    private String shareImg;
    /**
     * 资讯分享内容
     */
    private String shareContent;
    private String title;
    /**
     * 资讯分享Url
     */
    private String shareUrl;
    /**
     * 点击去评论
     */
    private TextView mCommentTv;
    private ImageView mShareIv;
    protected CollectView mCollectIv;
    private CommentBadgeView mCommentList;

    /**
     * Cast from the constructor's context; toComment uses its support fragment manager to show the
     * comment dialog.
     */
    private final FragmentActivity context;
    private LinearLayout mRoot;

    public BottomBarLayout(Context context) {
        super(context);
        initView(context);
        this.context = (FragmentActivity) context;
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = (FragmentActivity) context;
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = (FragmentActivity) context;
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's params are replaced with MATCH_PARENT ones before
        // it is added as this view's only child.
        View view = View.inflate(context, R.layout.view_bottom_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        mCommentTv = view.findViewById(R.id.tv_comment);
        mRoot = view.findViewById(R.id.ll_bottom_layout);
        // Only the comment text, the comment badge and the share icon send clicks here; the
        // collect view is not given this listener.
        mCommentTv.setOnClickListener(this);
        mCollectIv = view.findViewById(R.id.view_collect);
        mCommentList = view.findViewById(R.id.comment_list);
        mCommentList.setOnClickListener(this);
        mShareIv = view.findViewById(R.id.iv_comment_share);
        mShareIv.setOnClickListener(this);

        addView(view);
    }

    /**
     * 去评论
     */
    private void toComment() {
        // When the article's comment setting is 0, the comment box and the comment list both show
        // only a closed toast.
        if (isNeedComment == 0) {
            ToastUtil.show("文章评论已关闭");
        } else {
            // Logged-in users get the comment dialog for the article id; everyone else is sent to
            // login, started from the application instance, and shown a toast.
            if (AccountHelperUtils.INSTANCE.isLogin()) {
                CommentLayout.getInstance(contentId, "", "")
                        .show(context.getSupportFragmentManager(), "Article_CommentLayout");
            } else {
                ActivityUtils.startLoginActivity(MyApplication.getInstance());
                ToastUtil.show("请先登录");
            }
        }
    }

    /**
     * 去评论列表
     */
    private void toCommentList() {
        if (isNeedComment == 0) {
            ToastUtil.show("文章评论已关闭");
        } else {
            // Passes the comment setting along with the article id to the list screen.
            ActivityUtils.startCommentList(context, contentId, isNeedComment);
        }
    }

    /**
     * Set only by bindData, so after bindDataWithLive the share dialog gets whatever these held
     * before, or 0 and null if bindData never ran.
     */
    private int channelId;
    private String channelName;

    /**
     * 去分享
     */
    private void toShare() {
        // Every value comes from the most recent bind, and needShare is always true here.
        ShareBottomDialog.with(context)
                .needShare(true)
                .articleId(contentId)
                .title(title)
                .content(shareContent)
                .shareImg(shareImg)
                .shareUrl(shareUrl)
                .channelId(channelId)
                .channelName(channelName)
                .show();
    }

    /**
     * A null bean leaves the bar unbound. getShare() is used without a null check, so the bean
     * must carry share data.
     */
    public void bindData(ArticleEntity.DataBean bean) {
        if (bean == null) {
            return;
        }
        isInit = true;
        contentId = bean.getMetadataid();
        shareContent = bean.getAbstractX();
        title = bean.getTitle();
        shareImg = bean.getShare().getShareimg();
        shareUrl = bean.getShare().getLink();
        isNeedComment = bean.getCommentset();
        channelId = bean.getChannelid();
        channelName = bean.getChannelname();
        mCommentList.setCommentCount(bean.getCommentnum());
        mCollectIv.setCollectData(context, bean.getIscollection(), contentId);
    }

    public void bindDataWithLive(ArticleEntity.DataBean bean) {
        if (bean == null) {
            return;
        }
        isInit = true;
        contentId = bean.getMetadataid();
        shareContent = bean.getAbstractX();
        title = bean.getTitle();
        shareImg = bean.getShare().getShareimg();
        shareUrl = bean.getShare().getLink();
        isNeedComment = bean.getCommentset();
        // Unlike bindData, this forces the share icon, badge and collect view visible and leaves
        // the channel fields untouched.
        mShareIv.setVisibility(VISIBLE);
        mCommentList.setVisibility(VISIBLE);
        mCollectIv.setVisibility(VISIBLE);
        mCommentList.setCommentCount(bean.getCommentnum());
        mCollectIv.setCollectData(context, bean.getIscollection(), contentId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 没有点击跳转
        if (!isInit) {
            // Until a bind has set isInit, every tap only shows a loading toast.
            ToastUtil.show("分享数据正在加载请稍后");
            return;
        }
        // Taps that AppUtil.isFastClick reports as too quick are dropped before any action runs.
        if (AppUtil.isFastClick()) {
            return;
        }
        if (id == R.id.tv_comment) {
            toComment();
        } else if (id == R.id.comment_list) {
            toCommentList();
        } else if (id == R.id.iv_comment_share) {
            //分享
            toShare();
        }
    }

    /**
     * Swaps the root background for a dark top-line drawable and gives the comment entry a grey
     * background; nothing in this class switches them back.
     */
    public void setDarkUi() {
        mRoot.setBackground(ContextCompat.getDrawable(context, R.drawable.tv_line_black_top));
        mCommentTv.setBackgroundColor(getResources().getColor(R.color.grey_400,null));
    }
}
