/*
 * Base for form screens. initView takes the title, hints and button text from the subclass's
 * resource ids. A tap on the send button trims both fields, checks them and hands them to submit.
 * A subclass that returns 0 from hint2Id gets a single field: the second field is hidden and never
 * checked, but its trimmed text is still passed to submit.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drabetro.cloud.base.BaseActivity;
import com.wondertek.cj_yun.R;

/**
 * A screen of one or two text fields and a send button. Sending with an empty required field
 * says so and sends nothing.
 */
public abstract class FormScreen extends BaseActivity {

    protected EditText input1;
    protected EditText input2;

    @Override
    protected int getLayoutId() {
        return R.layout.c_activity_form;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        ScreenBar.setUp(this, getString(titleId()));
        input1 = findView(R.id.c_input1);
        input2 = findView(R.id.c_input2);
        input1.setHint(hint1Id());
        // 0 marks a one-field form, so the second field is hidden instead of given a hint.
        if (hint2Id() == 0) {
            input2.setVisibility(View.GONE);
        } else {
            input2.setHint(hint2Id());
        }
        Button submit = findView(R.id.c_submit);
        submit.setText(submitTextId());
        // The screen itself is the listener, so taps arrive in onClick below.
        submit.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled here.
        if (v.getId() != R.id.c_submit) {
            return;
        }
        String first = input1.getText().toString().trim();
        String second = input2.getText().toString().trim();
        // The second field counts only when it is shown. With hint2Id 0, an empty second field
        // never blocks sending.
        if (TextUtils.isEmpty(first) || (hint2Id() != 0 && TextUtils.isEmpty(second))) {
            showToast(R.string.input_empty);
            return;
        }
        submit(first, second);
    }

    protected abstract int titleId();

    protected abstract int hint1Id();

    /** 0 for a screen with one field. */
    protected abstract int hint2Id();

    /**
     * The button text defaults to the generic submit string; subclasses may override it.
     */
    protected int submitTextId() {
        return R.string.submit;
    }

    protected abstract void submit(String first, String second);
}
