/*
 * Shows a follow toggle button for one channel and keeps it in step with the server. setAddSub
 * supplies the channel id and the entity that holds its follow state, and paints the button to
 * match. A click, throttled to one per second, sends the opposite state to the news API along with
 * the stored token. A successful reply is not applied here: it is posted on the event bus, and
 * onFollowViewEvent, which every attached FollowView receives, repaints only the view whose
 * channel matches. The view listens for these events only between onAttachedToWindow and
 * onDetachedFromWindow.
 */
package com.ralrelin.newsclient.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.entity.IsFollowEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class FollowView extends LinearLayout {
    /**
     * Channel id copied from the entity in setAddSub; each incoming bus event is compared against
     * it.
     */
    private int mId;
    private Context mContext;

    /**
     * Its is_follow value decides which action a click sends. A matching event updates it, so the
     * object the caller passed in carries the new state too.
     */
    private AccountsInfoEntity infoEntity;

    private TextView mAddSub;

    public FollowView(Context context) {
        super(context);
        initView(context);
        mContext = context;
    }

    @SuppressLint("CheckResult")
    private void initView(Context context) {
        @SuppressLint("InflateParams") View rootView = View.inflate(context, R.layout.view_add_sub, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAddSub = rootView.findViewById(R.id.tv_add_sub);

        // throttleFirst lets the first click through and drops any others within one second, so a
        // quick double tap sends only one request.
        RxView.clicks(mAddSub)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onClick());
        addView(rootView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is what lets onFollowViewEvent receive the data posted after a successful
        // request, including this view's own request.
        EventUtil.register(this);
    }

    public FollowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public FollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        mContext = context;
    }

    /**
     * 订阅点击
     */
    public void onClick() {
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // setAddSub must run before a click, because the action is read from infoEntity. It sends
        // -1 when is_follow is 1 and 1 otherwise; for example, is_follow 1 sends -1 to unfollow.
        Network.getNewsApi()
                .addFollow(token, mId, infoEntity.getIs_follow() == 1 ? -1 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsFollowEntity>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(IsFollowEntity entity) {
                        // Only state 0 counts as success; any other state leaves the button as it
                        // was and shows no message.
                        if (entity.getState() == 0) {
                            // The button is repainted in onFollowViewEvent, not here, so this view
                            // and any other attached view for the same channel update together.
                            EventUtil.post(entity.getData());
                            ToastUtil.show(entity.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        ToastUtil.show("订阅失败,请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowViewEvent(IsFollowEntity.DataBean entity) {
        if (entity == null) {
            return;
        }
        // The event carries the channel id as a string, so it is parsed before being compared with
        // mId; events for other channels are ignored.
        if (Integer.parseInt(entity.getChannel_id()) == mId) {
            // follow 1 shows the grey followed style. Any other value shows red and sets is_follow
            // to -1, so the next click sends 1.
            if (entity.getFollow() == 1) {
                mAddSub.setText("已订阅");
                mAddSub.setSelected(true);
                mAddSub.setBackground(ResUtils.getDrawable(R.drawable.shape_grey));
                infoEntity.setIs_follow(1);
            } else {
                mAddSub.setText("+ 订阅");
                mAddSub.setSelected(false);
                infoEntity.setIs_follow(-1);
                mAddSub.setBackground(ResUtils.getDrawable(R.drawable.shape_red));
            }
        }
    }

    /**
     * 传递数据
     */
    public void setAddSub(Context context, AccountsInfoEntity entity) {
        mContext = context;
        mId = entity.getChannel_id();
        infoEntity = entity;
        // Only is_follow 1 counts as followed; any other value gets the red unfollowed style.
        if (entity.getIs_follow() == 1) {
            mAddSub.setText("已订阅");
            mAddSub.setSelected(true);
            mAddSub.setBackground(ResUtils.getDrawable(R.drawable.shape_grey));
        } else {
            mAddSub.setText("订阅");
            mAddSub.setSelected(false);
            mAddSub.setBackground(ResUtils.getDrawable(R.drawable.shape_red));
        }
    }
}
