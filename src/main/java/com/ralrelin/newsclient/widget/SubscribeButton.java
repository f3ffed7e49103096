/*
 * Renders a follow toggle for one channel and sends the follow or unfollow request when tapped.
 * initSate must run first to supply the channel id and the current follow code; until then a tap
 * does nothing. A tap sends the request through Network off the main thread and shows a disabled
 * loading state. On a success reply the button stores the returned follow value and posts it
 * through EventUtil. Buttons registered on attach receive that post in onFollowViewEvent and
 * redraw when their id matches, so several buttons for the same channel stay in step.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrelin.newsclient.entity.IsFollowEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义设置订阅按钮
 */
public class SubscribeButton extends AppCompatTextView implements View.OnClickListener {

    private final String subscribeText = "已订阅";

    private final String unSubscribeText = "+ 订阅";

    /**
     * Drives the text and background in updateButtonState; onNext, initSate and onFollowViewEvent
     * always set it together with followCode, as followCode == 1.
     */
    private boolean isSubscribed = false;

    /**
     * True while a request is in flight; onClick ignores taps then, and updateButtonState shows
     * the disabled loading look.
     */
    private boolean isLoading = false;

    private final int unSubscribeColor = Color.parseColor("#F5554D");

    private final int subscribeColor = Color.parseColor("#bdbdbd");
    private final int text_subColor = Color.WHITE;
    /**
     * Server follow value, where 1 means followed; toggleSubscription derives the request from
     * this field rather than from isSubscribed.
     */
    private int followCode;
    /**
     * Channel id set by initSate; -1 means unset and makes toggleSubscription return without
     * sending anything.
     */
    private int id = -1;

    /**
     * 设置关注码，1 表示已订阅
     *
     * @param followCode
     */
    public static void setFollowCode(SubscribeButton subscribeButton, int followCode) {
        // Sets only followCode and leaves isSubscribed unchanged, so callers pair it with
        // setSubscribed and then refreshButton to redraw.
        subscribeButton.followCode = followCode;
    }


    /**
     * 设置是否为加载状态
     *
     * @param loadingState
     */
    public static void setLoading(SubscribeButton button, boolean loadingState) {
        button.isLoading = loadingState;
    }

    /**
     * 设置是否已经订阅
     *
     * @param isSubscribed
     */
    public static void setSubscribed(SubscribeButton button, boolean isSubscribed) {
        button.isSubscribed = isSubscribed;
    }

    /**
     * The static setters change no view on their own; this is the call that redraws from the
     * current fields.
     */
    public static void refreshButton(SubscribeButton button) {
        button.updateButtonState();
    }

    public SubscribeButton(@NonNull Context context) {
        super(context);
        init();
    }

    public SubscribeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubscribeButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Registers the button as its own click handler and draws the idle, not-followed look before
     * initSate runs.
     */
    private void init() {
        setOnClickListener(this);
        updateButtonState();
    }

    private void toggleSubscription() {
        if (id == -1) return;

        // The token is read fresh from preferences on each tap; an absent key yields the empty
        // default, which is still sent.
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // 已订阅时传 -1 取消订阅，否则传 1 订阅
        final int state = this.followCode == 1 ? -1 : 1;


        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // view may be touched.
        Network.getNewsApi().addFollow(token, id, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsFollowEntity>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is set before the reply arrives, so onClick ignores a second tap
                        // made in between.
                        setLoading(SubscribeButton.this, true);
                        disposable = d;
                        refreshButton(SubscribeButton.this);
                    }

                    @Override
                    public void onNext(IsFollowEntity followEntity) {
                        setLoading(SubscribeButton.this, false);
                        // A state of 0 is the only reply treated as success; otherwise the follow
                        // fields keep their old values and only the message is shown.
                        if (followEntity.getState() == 0) {
                            IsFollowEntity.DataBean data = followEntity.getData();
                            setSubscribed(SubscribeButton.this, data.getFollow() == 1);
                            setFollowCode(SubscribeButton.this, data.getFollow());
                            // Posting the new data lets every registered button with the same
                            // channel id, this one included, redraw through onFollowViewEvent.
                            EventUtil.post(data);
                        }
                        // Redrawn either way, so a refused request does not leave it loading.
                        refreshButton(SubscribeButton.this);
                        ToastUtil.show(followEntity.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        // Clears loading and redraws with the unchanged follow fields, so the
                        // button returns to how it looked before the tap.
                        setLoading(SubscribeButton.this, false);
                        refreshButton(SubscribeButton.this);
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

    private void updateButtonState() {
        if (isLoading) {
            setText("订阅中");
            setTextColor(text_subColor);
            setBackgroundColor(unSubscribeColor);
            setEnabled(false);
        } else {
            setText(isSubscribed ? subscribeText : unSubscribeText);
            setTextColor(text_subColor);
            setBackgroundColor(isSubscribed ? subscribeColor : unSubscribeColor);
            setEnabled(true);
        }
    }

    /**
     * Seeds the id and follow state from list data and styles the button directly, matching the
     * idle branch of updateButtonState. For example, speedFollow 1 shows 已订阅 on subscribeColor,
     * and any other value shows + 订阅 on unSubscribeColor.
     */
    public void initSate(int id, int speedFollow) {
        this.id = id;
        this.followCode = speedFollow;
        this.isSubscribed = (speedFollow == 1);
        // 设置文本大小为 8sp
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        setMaxLines(1);
        setText(isSubscribed ? subscribeText : unSubscribeText);
        setTextColor(text_subColor);
        setBackgroundColor(isSubscribed ? subscribeColor : unSubscribeColor);
        setEnabled(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so detached or recycled buttons receive no follow
        // events.
        EventUtil.register(this);
    }

    @Override
    public void onClick(View v) {
        if (!isLoading) {
            toggleSubscription();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowViewEvent(IsFollowEntity.DataBean itemClickEntity) {
        if (itemClickEntity == null) return;
        // channel_id arrives as text and is parsed to compare with id; parseInt throws on
        // non-numeric text.
        int channelId = Integer.parseInt(itemClickEntity.getChannel_id());
        if (channelId == id) {
            // Clears loading as well, since a matching event means the request for this channel
            // has been answered.
            isLoading = false;
            isSubscribed = itemClickEntity.getFollow() == 1;
            followCode = itemClickEntity.getFollow();
            updateButtonState();
        }
    }


}
