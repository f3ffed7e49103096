/*
 * Shows a like icon and count for one item and toggles the like on the server when tapped.
 * setLikeData loads the id, the count, the text colour and the icon for the unliked state. It also
 * sets mStatus, which is the action the next tap will send. Each tap, throttled to one per second,
 * calls the comment-like API with the stored token. The liked flag in the reply then sets the
 * icon, the count and the next action. The request in flight is disposed when the view is
 * detached.
 */
package com.ralrelin.newsclient.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.LikeEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LikeView extends LinearLayout {
    private int mId; // id
    /**
     * Action sent with the next request: -1 while liked, to remove the like, and 1 while not
     * liked.
     */
    private int mStatus; // 状态
    private int mCount;
    /**
     * Holds the latest request. Each tap replaces it, so detaching disposes only the most recent
     * one.
     */
    private Disposable disposable;
    /**
     * Drawable resource shown while not liked; the liked state always uses ic_liked.
     */
    private int selectIv;

    private TextView mLikeNum, mTag;
    private ImageView mLikeIv;


    public LikeView(Context context) {
        super(context);
        initView(context);
    }

    @SuppressLint("CheckResult")
    private void initView(Context context) {
        @SuppressLint("InflateParams") View rootView = View.inflate(context, R.layout.view_like_layout, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout mSaveIfav = rootView.findViewById(R.id.ll_root);
        mLikeNum = rootView.findViewById(R.id.tv_like_count);
        mLikeIv = rootView.findViewById(R.id.iv_like);
        mTag = rootView.findViewById(R.id.tv_tag);

        // The whole root row is the tap target, and only the first tap in each second gets
        // through.
        RxView.clicks(mSaveIfav)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onClick());
        addView(rootView);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 点赞
     */
    @SuppressLint("CheckResult")
    public void onClick() {
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // setLikeData must run first; until then, mId and mStatus keep their default of 0.
        disposable = Network.getNewsApi()
                .setCommentLike(token, mId, mStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(likeEntity -> {
                    // 处理返回逻辑
                    if (likeEntity.getState() != 0) {
                        return;
                    }
                    // The reply's islike decides the new state, not the action that was sent. For
                    // example, count 5 with mStatus 1 and a reply of islike 1 gives mStatus -1,
                    // count 6 and the liked icon.
                    if (likeEntity.getData().getIslike() == 1) {  // 已点赞
                        mStatus = -1;
                        mCount = mCount + 1;
                        mLikeIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_liked, null));
                    } else { // 取消点赞
                        mStatus = 1;
                        mCount = mCount - 1;
                        mLikeIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), selectIv, null));
                    }

                    mLikeNum.setText(String.valueOf(mCount));
                    ToastUtil.show(likeEntity.getMessage());
                }, throwable -> {
                    Logger.d(throwable.getMessage());
                    ToastUtil.show(throwable.getMessage());
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * color is a colour resource id applied to both the tag and the count text, and tag shows or
     * hides the tag label. Only isLike 1 counts as liked.
     */
    public void setLikeData(int isLike, int count, int id, int color, boolean tag, int selectIv) {
        mCount = count;
        mId = id;
        this.selectIv = selectIv;

        mLikeIv.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (isLike == 1) {
            mStatus = -1;
            mLikeIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_liked, null));
        } else {
            mStatus = 1;
            mLikeIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), selectIv, null));
        }
        mLikeNum.setText(String.valueOf(count));

        mTag.setTextColor(getResources().getColor(color, null));
        mTag.setVisibility(tag ? View.VISIBLE : View.GONE);
        mLikeNum.setTextColor(getResources().getColor(color, null));
    }

}
