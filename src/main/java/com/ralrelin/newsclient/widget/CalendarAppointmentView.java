package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.CalendarReminderUtils;
import com.ralrelin.newsclient.util.ToastUtil;

import kotlin.Unit;

/**
 * Appointment button of a live show. The appointment is an event in the system calendar (see
 * CalendarReminderUtils: from the show's start to its end, with a reminder 10 minutes before), so
 * the button shows "已预约" when the calendar holds the show's event and "预约" when not. A tap
 * asks for the calendar permissions, then adds or removes the event and reports the result to the
 * update listener.
 */
public class CalendarAppointmentView extends AppCompatTextView implements View.OnClickListener {
    private NewsListBean mBean;
    private boolean isAppointed = false;
    private OnUpdateListener mOnUpdateListener;

    public CalendarAppointmentView(Context context) {
        super(context);
        initView();
    }

    public CalendarAppointmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarAppointmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int horizontal = getResources().getDimensionPixelSize(R.dimen.appointment_padding_horizontal);
        int vertical = getResources().getDimensionPixelSize(R.dimen.appointment_padding_vertical);
        setPadding(horizontal, vertical, horizontal, vertical);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.appointment_text_size));
        setOnClickListener(this);
        updateState();
    }

    /**
     * Binds the live item; the state is read from the calendar (an appointment made earlier shows
     * as made).
     */
    public void setData(NewsListBean bean) {
        mBean = bean;
        isAppointed = CalendarReminderUtils.queryEventsByCustomId(getContext(), String.valueOf(bean.getMetadataid()));
        updateState();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        mOnUpdateListener = listener;
    }

    private void updateState() {
        setText(isAppointed ? "已预约" : "预约");
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getResources().getDimension(R.dimen.DIMEN_4DP));
        background.setColor(ContextCompat.getColor(getContext(), isAppointed ? R.color.grey_400 : R.color.colorAccent));
        setBackground(background);
    }

    @Override
    public void onClick(View v) {
        // Nothing to appoint before setData.
        if (mBean == null) {
            return;
        }
        final NewsListBean bean = mBean;
        CalendarReminderUtils.INSTANCE.checkPermissionAndTodo(getContext(), () -> {
            if (isAppointed) {
                cancelAppointment(bean);
            } else {
                addAppointment(bean);
            }
            return Unit.INSTANCE;
        });
    }

    private void addAppointment(NewsListBean bean) {
        CalendarReminderUtils.addCalendarEvent(getContext(), bean, new CalendarReminderUtils.CalendarOperationCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show("预约成功，开播前10分钟提醒");
                onChanged(bean, true);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.show("预约失败，请稍后重试");
                notifyUpdate(bean, false);
            }
        });
    }

    private void cancelAppointment(NewsListBean bean) {
        CalendarReminderUtils.deleteCalendarEvent(getContext(), String.valueOf(bean.getMetadataid()),
                new CalendarReminderUtils.CalendarOperationCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show("已取消预约");
                        onChanged(bean, false);
                    }

                    @Override
                    public void onFailure(String error) {
                        ToastUtil.show("取消预约失败，请稍后重试");
                        notifyUpdate(bean, false);
                    }
                });
    }

    private void onChanged(NewsListBean bean, boolean appointed) {
        // The view may have been bound to another item meanwhile (banner pages are recycled).
        if (bean == mBean) {
            isAppointed = appointed;
            updateState();
        }
        notifyUpdate(bean, true);
    }

    private void notifyUpdate(NewsListBean bean, boolean isChange) {
        if (mOnUpdateListener != null) {
            mOnUpdateListener.onUpdate(this, bean, isChange);
        }
    }

    public interface OnUpdateListener {
        /**
         * @param view     the button
         * @param bean     the live item the tap was for
         * @param isChange true when the appointment was added or removed, false when the
         *                 calendar could not be changed
         */
        void onUpdate(CalendarAppointmentView view, NewsListBean bean, boolean isChange);
    }
}
