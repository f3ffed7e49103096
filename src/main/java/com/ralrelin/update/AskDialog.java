/*
 * Inflates the layout and sets all texts in the constructor, then sends both buttons to one click
 * handler. That handler closes the dialog first and then tells the listener which button it was,
 * judged by the view id. The listener may be set after construction or never set at all.
 */
package com.ralrelin.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelin.newsclient.R;

/**
 * A question with a title, a message and two buttons (confirm, cancel); either button closes it
 * and tells the listener.
 */
public class AskDialog extends Dialog implements View.OnClickListener {

    /**
     * Told which button closed the dialog.
     */
    public interface OnAskDialogClickListener {
        void onAskDialogConfirm();

        void onAskDialogCancel();
    }

    private OnAskDialogClickListener mListener;

    public AskDialog(Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        setContentView(R.layout.b_dialog_ask);
        setTitle(title);
        ((TextView) findViewById(R.id.b_ask_message)).setText(message);
        Button confirm = (Button) findViewById(R.id.b_ask_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(this);
        Button cancel = (Button) findViewById(R.id.b_ask_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(this);
    }

    public void setListener(OnAskDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is already closed when the listener runs; with no
        // listener, a click only closes it.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Only the two buttons have this click listener, so any id other than confirm is the
        // cancel button.
        if (v.getId() == R.id.b_ask_confirm) {
            mListener.onAskDialogConfirm();
        } else {
            mListener.onAskDialogCancel();
        }
    }
}
