/*
 * Shows a floating voice-reading control with a title, play/pause and close buttons and an
 * animated icon, and reports button presses over the event bus. Status events reach onUpdateUI
 * while the view is attached to a window; they switch the play label and icon and record the
 * event's type, which later action posts carry back. Pressing close runs
 * expandCollopsedAnima(true), which slides the panel into its collapsed form; postCloseAnima then
 * shrinks the icon, posts a close action, restores the views through resetView and hides the
 * control. showAndBind makes it visible again.
 */
package com.ralrelin.newsclient.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceActionEntity;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceStatusEntity;
import com.ralrelin.newsclient.service.VoiceReadService;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioVoiceControlView extends RelativeLayout implements View.OnClickListener {

    private View voiceReadRoot;
    private AppCompatTextView audioVoicePlay;
    private AppCompatTextView audioVoiceClear;
    private AppCompatImageView audioVoiceAnimView;
    private AppCompatTextView audioVoiceTitle;
    /**
     * 悬浮控制是否缩小化
     */
    private boolean isCollopsed = false;
    /**
     * Last type received with a status event; it is sent back in each EBAudioVoiceActionEntity
     * this view posts, and it becomes 102 whenever showAndBind runs.
     */
    private int type;
    private final Context context;

    public AudioVoiceControlView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public AudioVoiceControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    public AudioVoiceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.context = context;
    }

    /**
     * Inflates the layout into this view itself and routes the play and clear buttons to onClick;
     * the title and the animation icon get no listener.
     */
    private void init(Context context) {
        inflate(context, R.layout.audio_voice_control_view, this);
        voiceReadRoot = findViewById(R.id.voice_root_layout);
        audioVoicePlay = findViewById(R.id.audio_voice_play);
        audioVoicePlay.setOnClickListener(this);
        audioVoiceClear = findViewById(R.id.audio_voice_clear);
        audioVoiceClear.setOnClickListener(this);
        audioVoiceAnimView = findViewById(R.id.audio_voice_anim);
        audioVoiceTitle = findViewById(R.id.audio_voice_title);
    }

    /**
     * 展开/缩小动画效果
     */
    public void expandCollopsedAnima(final boolean postClose) {
        // These widths come from the last measure pass, so the view must already have been laid
        // out for the slide distance to be nonzero.
        final int viewWidth = getMeasuredWidth();
        final int animViewWidth = audioVoiceAnimView.getMeasuredWidth();
        final int marginPx = getResources().getDimensionPixelSize(R.dimen.DIMEN_4DP);
        final ValueAnimator slide;
        // The assignment inside the condition flips the collapsed flag first, so the branch picks
        // the direction for the new state: collapsing slides the root's left margin from 0 out to
        // the full width minus the icon and one margin, and expanding slides it back to 0.
        if (isCollopsed = !isCollopsed) {
            slide = ValueAnimator.ofInt(0, viewWidth - animViewWidth - marginPx);
        } else {
            slide = ValueAnimator.ofInt(viewWidth - animViewWidth - marginPx, 0);
        }
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isCollopsed) {
                    // Controls vanish only during the last marginPx of the slide. For example,
                    // viewWidth 300, icon 40 and margin 8 give an end value of 252 and a threshold
                    // of 244, so the buttons, title and background go once the margin passes 244,
                    // and the panel stops taking clicks.
                    if (value > viewWidth - animViewWidth - marginPx * 2) {
                        audioVoicePlay.setVisibility(GONE);
                        audioVoiceClear.setVisibility(GONE);
                        audioVoiceTitle.setVisibility(GONE);
                        voiceReadRoot.setBackgroundColor(0x00000000);
                        setClickable(false);
                    }
                } else {
                    // Mirror of the collapse check: with the same numbers, the controls and
                    // background come back as soon as the margin drops below 244 on the way back
                    // to 0.
                    if (value < viewWidth - animViewWidth - marginPx * 2) {
                        audioVoicePlay.setVisibility(VISIBLE);
                        audioVoiceClear.setVisibility(VISIBLE);
                        audioVoiceTitle.setVisibility(VISIBLE);
                        voiceReadRoot.setBackgroundResource(R.drawable.voice_read_control_shape);
                        setClickable(true);
                    }
                }
                // The root's params are changed in place and then requestLayout is called, so the
                // new margin takes effect on the next layout pass without a setLayoutParams call.
                RelativeLayout.LayoutParams params = (LayoutParams) voiceReadRoot.getLayoutParams();
                params.setMargins(value, 0, 0, 0);
                requestLayout();
            }
        });
        slide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs at the end of both directions; postCloseAnima returns at once unless this
                // slide was started with postClose true.
                postCloseAnima(postClose);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slide.setDuration(500);
        slide.start();
    }

    /**
     * 关闭动画效果
     */
    private void postCloseAnima(boolean postClose) {
        if (!postClose) {
            return;
        }
        // Shrinks the icon from 38dp to 0 while moving its left margin by half the shrink, so it
        // closes toward its own center; for example, at value 10 the icon is 28 wide and 28 tall
        // with a left margin of 5.
        int animViewWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP);
        ValueAnimator slide = ValueAnimator.ofInt(0, animViewWidth);
        final int finalAnimViewWidth = animViewWidth;
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) audioVoiceAnimView.getLayoutParams();
                layoutParams.setMargins(value / 2, 0, 0, 0);
                layoutParams.width = layoutParams.height = finalAnimViewWidth - value;
                audioVoiceAnimView.setLayoutParams(layoutParams);
                audioVoiceAnimView.requestLayout();
            }
        });
        slide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 上报事件，业务类接收
                EventUtil.post(new EBAudioVoiceActionEntity(4, type));
                // The reset happens before hiding, so the next showAndBind finds an expanded,
                // full-size control with isCollopsed false and does not need to expand it.
                resetView();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        slide.setDuration(500);
        slide.start();
    }

    /**
     * 重置view
     */
    private void resetView() {
        // Undoes what collapse and close left behind: clears the flag, returns the icon to 38dp
        // with no margin, shows the buttons and title, restores the background and clickability,
        // and sets the root's margin back to 0.
        isCollopsed = false;
        final RelativeLayout.LayoutParams lp = (LayoutParams) audioVoiceAnimView.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lp.height = lp.width = getResources().getDimensionPixelSize(R.dimen.DIMEN_38DP);
        audioVoiceAnimView.setLayoutParams(lp);

        audioVoicePlay.setVisibility(VISIBLE);
        audioVoiceClear.setVisibility(VISIBLE);
        audioVoiceTitle.setVisibility(VISIBLE);

        voiceReadRoot.setBackgroundResource(R.drawable.voice_read_control_shape);
        setClickable(true);
        RelativeLayout.LayoutParams params = (LayoutParams) voiceReadRoot.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        voiceReadRoot.setLayoutParams(params);
        requestLayout();
    }

    private void startVoiceReadService(String content, String info) {
        Intent intent = new Intent(context, VoiceReadService.class);
        intent.putExtra("content", content);
        intent.putExtra("info", info);
        context.startService(intent);
    }

    /**
     * Shows the control, first expanding it if it was collapsed (this expand does not run the
     * close step), then sets the title and applies the status as if a status event with type 102
     * had arrived, so type becomes 102.
     */
    public void showAndBind(String info, int status) {
        setVisibility(VISIBLE);
        if (isCollopsed) {
            expandCollopsedAnima(false);
        }
        bindData(info);
        onUpdateUI(new EBAudioVoiceStatusEntity(status, 102));
    }

    public void bindData(String info) {
        Log.d("AudioVoiceControlView" , "bindData info=" + info);
        audioVoiceTitle.setText(info);
        ViewUtil.setMarqueeText(audioVoiceTitle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lasts only while the view is attached, so status events posted while it
        // is detached do not update it.
        EventUtil.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_voice_play:
                // Play posts action 2 with the last type and changes no UI itself; the label and
                // icon change only when a status event comes back through onUpdateUI.
                EventUtil.post(new EBAudioVoiceActionEntity(2, type));
                break;

            case R.id.audio_voice_clear:
                // Close collapses the expanded panel and, because postClose is true, then runs the
                // shrink-and-hide step.
                expandCollopsedAnima(true);
                break;
        }
    }

    /**
     * Called on the main thread for posted status events, and also directly from showAndBind. The
     * type is stored for every status, including ones the switch ignores, which leave the label
     * and icon as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUI(EBAudioVoiceStatusEntity entity) {
        //更新ui
        type = entity.type;
        switch (entity.status) {
            case 2:
            case 3:
                audioVoicePlay.setText("开始");
                audioVoiceAnimView.setImageResource(R.mipmap.voice_read_play_anim4);
                break;
            case 1:
                // The cast requires this drawable resource to be an AnimationDrawable; statuses 2
                // and 3 replace it with a still frame, so the frame animation stops showing.
                audioVoiceAnimView.setImageResource(R.drawable.voice_read_play_anim);
                AnimationDrawable animationDrawable = (AnimationDrawable) audioVoiceAnimView.getDrawable();
                animationDrawable.start();
                audioVoicePlay.setText("暂停");
                break;
        }
    }

    public boolean isCollopsed() {
        return isCollopsed;
    }
}
