/*
 * Edits a single text value for another screen. The caller passes the extras "title" and "value",
 * and optionally "edit_type". The finish button returns the edited text under "value" with
 * RESULT_OK, or shows a toast naming the field when the text is empty.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;

/**
 * 用户微观修改界面
 */
public class InputActivity extends BaseActivity implements View.OnClickListener {
    private EditText mContentEditText;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        initView();
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        mContentEditText = (EditText) findViewById(R.id.et_modify_text);

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.finish);
        rightBtn.setOnClickListener(this);

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        titleTextView.setText(mTitle);
        String editType = getIntent().getStringExtra("edit_type");
        // Only the exact edit_type "inputMore" switches to a taller multi-line box; any other or
        // missing type keeps the layout's default.
        if ("inputMore".equals(editType)) {
            mContentEditText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.size_huge));
            mContentEditText.setSingleLine(false);
        }
        mContentEditText.setText(intent.getStringExtra("value"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                String value = mContentEditText.getText().toString();
                // The empty check runs on the raw text, so whitespace-only input such as a single
                // space passes and is returned.
                if (TextUtils.isEmpty(value)) {
                    // The field title is substituted into the input_can_not_be_empty format
                    // string, so the message names the field being edited.
                    ToastHelper.showToast(String.format(getString(R.string.input_can_not_be_empty), mTitle));
                } else {
                    Intent data = new Intent();
                    data.putExtra("value", value);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
