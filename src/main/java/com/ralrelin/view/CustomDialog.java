package com.ralrelin.view;

import android.app.Dialog;
import android.content.Context;

import com.ralrelin.newsclient.R;

/**
 * A confirm dialog: a text (layout_content) and two buttons (positive, negative). Callers show
 * it, then fill the text and set the buttons' listeners through findViewById.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.b_dialog_custom);
    }
}
