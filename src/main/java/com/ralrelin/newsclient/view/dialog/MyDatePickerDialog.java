/*
 * Wraps a plain Dialog around an inflated DatePicker with cancel and confirm buttons. show() seeds
 * the picker with a date, and the confirm button hands both the dialog and the picker to a
 * listener. The dialog is built once in the constructor and reused across every show() and
 * dismiss().
 */
package com.ralrelin.newsclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.ralrelin.newsclient.R;

public class MyDatePickerDialog {

    /**
     * datepicker
     */
    private DatePicker datePicker;
    /**
     * 构建显示datepicker的对话框
     */
    private Dialog dialog;

    /**
     * 日期选择监听接口
     */
    private OnDatePickerSelectListener onDatePickerSelectListener = new OnDatePickerSelectListener() {
        // The default listener does nothing, so confirm has no effect until
        // setOnDatePickerSelectListener supplies one.
        @Override
        public void onSelected(Dialog dialog, DatePicker datePicker) {

        }
    };

    public MyDatePickerDialog(Context context) {
        createDialog(context);
    }

    private void createDialog(Context context) {
        // 用来填充布局文件中的视图，使该布局文件可作为主布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog_datepicker, null);

        dialog = new Dialog(context, R.style.custom_dialog);
        datePicker = (DatePicker) view.findViewById(R.id.alertdialog_datepicker);
        // The view was inflated without a parent; setContentView attaches it to the dialog.
        dialog.setContentView(view);

        view.findViewById(R.id.alertdialog_datepicker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.alertdialog_datepicker_certain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not close the dialog itself; the listener gets the dialog so it can
                // dismiss it after reading the picker. Setting a null listener makes confirm do
                // nothing.
                if (onDatePickerSelectListener != null) {
                    onDatePickerSelectListener.onSelected(dialog, datePicker);
                }
            }
        });
    }

    /**
     * 对话框是否在显示，是返回true，否则返回false
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * 日期选择监听接口类
     */
    public interface OnDatePickerSelectListener {

        public void onSelected(Dialog dialog, DatePicker datePicker);

    }

    /**
     * 日期选择监听
     */
    public void setOnDatePickerSelectListener(OnDatePickerSelectListener onDatePickerSelectListener) {
        this.onDatePickerSelectListener = onDatePickerSelectListener;
    }

    /**
     * 显示对话框
     *
     * @param currentYear  当前年
     * @param currentMonth 当前月
     * @param currentDay   当前日
     */
    public void show(int currentYear, int currentMonth, int currentDay) {
        // Takes a 1-based month and converts it to the picker's 0-based month, so 12 becomes 11;
        // no date-change listener is attached.
        datePicker.init(currentYear, currentMonth - 1, currentDay, null);
        // Calling show() while the dialog is visible only resets the picker's date.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消显示对话框
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}
