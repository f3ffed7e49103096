/*
 * Shows a screen with a five-second countdown and closes it when the count runs out. initView
 * binds the views and styles the title bar, afterViewInit wires the four click targets and starts
 * the Timer, and onDestroy cancels it. The timer task runs on the Timer's own thread, so it
 * updates the countdown label only through runOnUiThread.
 */
package com.drabetro.cloud.activities.consult;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.cytero.librarys.utils.AnimationUtil;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class ConsultCompleteActivity extends BaseActivity
{
    private TextView countDownText;
    
    private TextView toConsultHomeText;

    private Button backButton;
    
    private LinearLayout continueLayout;
    
    private LinearLayout lookRankingLayout;
    
    /**
     * Written by the timer thread; the posted Runnable reads it later, so the label shows whatever
     * value it has when the Runnable runs.
     */
    private int secondsLeft = 5;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.consult_complete_activity;
    }
    @Override
    protected void initData(Bundle savedInstanceState)
    {
    }

    Timer timer = new Timer();
    
    /**
     * Starting from 5, the tick at 1 s shows 4 and the tick at 5 s shows 0. The tick at 6 s finds
     * zero and takes the else branch.
     */
    TimerTask timerTask = new TimerTask()
    {
        @Override
        public void run()
        {
            if (secondsLeft > 0)
            {
                secondsLeft--;
                // TextView may only be changed on the main thread, so the update is posted there.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        countDownText.setText("" + secondsLeft);
                    }
                });
            }
            else
            {
                finishActi(activity, 1);
            }
        }
    };
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Back and the home link behave the same: both just close this screen.
            case R.id.back_consult_complete:
                finishActi(this, 1);
                break;
            case R.id.to_consult_home:
                finishActi(this, 1);
                break;
            case R.id.continue_consult:
                // The editor opens on top without finishing this activity, so its timer keeps
                // ticking behind the new screen.
                startActivity(new Intent(this, ConsultEditActivityTwo.class));
                AnimationUtil.setAcitiityAnimation(ConsultCompleteActivity.this, 0);
                break;
            case R.id.look_ranking:
                // A plain String event goes to the default EventBus before the screen closes; any
                // subscriber taking a String receives it.
                EventBus.getDefault().post("toRank");
                finishActi(this, 1);
                break;
            default:
                break;
        }
    }
    
    private TextView rightIndicatorText;
    
    private TextView centerTitleText;
    
    private TextView leftIndicatorText;
    
    private RelativeLayout titleLayout;

    @Override
    protected void initView()
    {
        countDownText = (TextView)findView(R.id.count_down);
        toConsultHomeText = (TextView)findView(R.id.to_consult_home);
        continueLayout = (LinearLayout)findView(R.id.continue_consult);
        lookRankingLayout = (LinearLayout)findView(R.id.look_ranking);
        backButton = (Button)findView(R.id.back_consult_complete);
        
        titleLayout = (RelativeLayout)findView(R.id.title_layout);
        rightIndicatorText = (TextView)findView(R.id.tx_indicatorright);
        centerTitleText = (TextView)findView(R.id.tx_indicatorcentra);
        leftIndicatorText = (TextView)findView(R.id.tv_indicatorleft);
        
        centerTitleText.setText(R.string.consult);
        centerTitleText.setTextColor(Color.WHITE);
        rightIndicatorText.setVisibility(View.INVISIBLE);
        leftIndicatorText.setVisibility(View.INVISIBLE);
        
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
    }
    
    @Override
    protected void afterViewInit()
    {
        toConsultHomeText.setOnClickListener(this);
        continueLayout.setOnClickListener(this);
        lookRankingLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // The first tick comes after 1000 ms and then every 1000 ms. A TimerTask can be scheduled
        // only once, so a second call would throw IllegalStateException.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Cancelling stops later ticks from touching views or finishing an activity that is
        // already destroyed.
        timer.cancel();
        timerTask.cancel();
    }
    

}
