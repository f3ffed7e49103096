/*
 * Play button that reads an article aloud through VoiceReadService and uses EventBus to stay in
 * step with playback. bindData stores the text and info. The first tap starts the service with
 * both as extras; later taps post an EBAudioVoiceActionEntity tagged with type instead. Status
 * events switch the icon between a running frame animation and the still icon. updateVoiceReadUI
 * lets a newly bound view adopt a reading already in progress for the same info.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceActionEntity;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceStatusEntity;
import com.ralrelin.newsclient.service.VoiceReadService;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceReadPlayView extends RelativeLayout implements View.OnClickListener {
    /**
     * Tag carried by every action event and status entity this view builds.
     */
    private static final int type = 102;
    private Context context;
    private AppCompatImageView voiceReadPlayBtn;
    private String content;
    private String info;
    /**
     * Chooses what a tap does: false starts the service, true posts an action event.
     */
    private boolean hasStartVoiceReadService = false;

    public VoiceReadPlayView(Context context) {
        super(context);
        init(context);
    }

    public VoiceReadPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceReadPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(getContext(), R.layout.voice_read_play_view, this);
        voiceReadPlayBtn = findViewById(R.id.voice_read_play_btn);
        // Starts on the still icon, which is the same icon shown after a pause or finish.
        voiceReadPlayBtn.setImageResource(R.mipmap.voice_read_play_anim4);
        RelativeLayout voicePlay = findViewById(R.id.voice_play);
        voicePlay.setOnClickListener(this);
        hasStartVoiceReadService = false;
    }

    private void startVoiceReadService() {
        // content and info travel as extras; the service is started only when content is
        // non-empty, and otherwise a toast says the article cannot be read.
        Intent intent = new Intent(context, VoiceReadService.class);
        intent.putExtra("content", content);
        intent.putExtra("info", info);
        hasStartVoiceReadService = true;
        if (StringUtil.isEmpty(content)) {
            ToastUtil.show("此篇文章不支持播报");
        } else {
            context.startService(intent);
        }
    }

    public void bindData(String content, String info) {
        this.content = content;
        this.info = info;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Status events reach this view only while it is attached.
        EventUtil.register(this);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (hasStartVoiceReadService) {
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(2, type));
        } else {
            startVoiceReadService();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceReadStateChanged(EBAudioVoiceStatusEntity eb) {
        switch (eb.status) {
            case 1:
                voiceReadPlayBtn.setImageResource(R.drawable.voice_read_play_anim);
                // The cast relies on the animation resource being an animation-list drawable;
                // start then runs its frames.
                AnimationDrawable animationDrawable = (AnimationDrawable) voiceReadPlayBtn.getDrawable();
                animationDrawable.start();
                break;
            case 2:
            case 3:
                //语音暂停或完成后重新设置播放图标
                voiceReadPlayBtn.setImageResource(R.mipmap.voice_read_play_anim4);
                break;
        }
    }

    /**
     * 更新按钮状态
     */
    public void updateVoiceReadUI() {
        // Requires bindData with non-null info first. When the service's static info matches, this
        // view treats the service as started, so taps send action events. If the service is also
        // speaking, the handler is called directly to start the animation.
        if (info.equals(VoiceReadService.info)) {
            hasStartVoiceReadService = true;
            if (VoiceReadService.isSpeaking) {
                onVoiceReadStateChanged(new EBAudioVoiceStatusEntity(1, type));
            }
        }
    }
}
