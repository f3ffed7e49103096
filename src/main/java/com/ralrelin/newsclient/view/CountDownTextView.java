package com.ralrelin.newsclient.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * "Get code" button that counts down after a code was sent. Idle it shows the normal text; while
 * counting it shows prefix + remaining time + suffix, e.g. "重新获取(59s)", and when the time is up
 * it shows the normal text again. The setters return the view, so a screen sets it up in one chain.
 */
public class CountDownTextView extends AppCompatTextView {

    /**
     * Called when a countdown starts.
     */
    public interface OnCountDownStartListener {
        void onStart();
    }

    /**
     * Called when a countdown ends, also when it is stopped early because the view was closed.
     */
    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String normalText = "";

    private String countDownPrefix = "";

    private String countDownSuffix = "";

    private boolean closeKeepCountDown;

    private boolean countDownClickable;

    private boolean showFormatTime;

    private TimeUnit intervalUnit = TimeUnit.SECONDS;

    private OnCountDownStartListener startListener;

    private OnCountDownFinishListener finishListener;

    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text shown while no countdown runs. It is shown at once unless a countdown is running.
     */
    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText == null ? "" : normalText;
        if (timer == null) {
            setText(this.normalText);
        }
        return this;
    }

    /**
     * Text before and after the remaining time while counting.
     */
    public CountDownTextView setCountDownText(String prefix, String suffix) {
        countDownPrefix = prefix == null ? "" : prefix;
        countDownSuffix = suffix == null ? "" : suffix;
        return this;
    }

    /**
     * Whether a running countdown goes on after the view leaves its window (the screen is
     * closed). When false, closing the screen stops it.
     */
    public CountDownTextView setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
        return this;
    }

    /**
     * Whether the view stays enabled, and so clickable, while counting. When false it is disabled
     * until the countdown ends.
     */
    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        if (timer != null) {
            setEnabled(countDownClickable);
        }
        return this;
    }

    /**
     * Whether the remaining time is shown as a clock ("mm:ss", or "HH:mm:ss" from one hour up)
     * rather than as a count of interval units.
     */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    /**
     * Unit of the time given to startCountDown; the text changes once per unit.
     */
    public CountDownTextView setIntervalUnit(TimeUnit intervalUnit) {
        if (intervalUnit != null) {
            this.intervalUnit = intervalUnit;
        }
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        this.startListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    /**
     * Starts counting down from the given time in the interval unit (seconds unless set
     * otherwise). A countdown already running is replaced. A time of 0 or less does nothing.
     */
    public void startCountDown(int time) {
        if (time <= 0) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        final long unitMillis = intervalUnit.toMillis(1);
        timer = new CountDownTimer(intervalUnit.toMillis(time), unitMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the first tick shows the full time and the last one 1.
                showRemaining((millisUntilFinished + unitMillis - 1) / unitMillis);
            }

            @Override
            public void onFinish() {
                finishCountDown();
            }
        };
        setEnabled(countDownClickable);
        showRemaining(time);
        if (startListener != null) {
            startListener.onStart();
        }
        timer.start();
    }

    private void showRemaining(long units) {
        String time;
        if (showFormatTime) {
            long seconds = intervalUnit.toSeconds(units);
            long hours = seconds / 3600;
            time = hours > 0
                    ? String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60)
                    : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            time = String.valueOf(units);
        }
        setText(countDownPrefix + time + countDownSuffix);
    }

    private void finishCountDown() {
        timer = null;
        setEnabled(true);
        setText(normalText);
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null && !closeKeepCountDown) {
            timer.cancel();
            finishCountDown();
        }
        super.onDetachedFromWindow();
    }
}
