package com.tallalix.zbar.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralrelin.newsclient.R;

/**
 * The QR scanner screen. There is no camera to decode from here: the code's text is typed in
 * instead. OK returns RESULT_OK with the text as SCAN_RESULT; cancel (or back) returns
 * RESULT_CANCELED, with ERROR_INFO when nothing was given.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

    private EditText mTextEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_capture);
        mTextEditText = (EditText) findViewById(R.id.b_capture_text);
        findViewById(R.id.b_capture_ok).setOnClickListener(this);
        findViewById(R.id.b_capture_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.b_capture_ok) {
            String text = mTextEditText.getText().toString().trim();
            Intent data = new Intent();
            if (TextUtils.isEmpty(text)) {
                data.putExtra(ZBarConstants.ERROR_INFO, "没有识别到二维码");
                setResult(RESULT_CANCELED, data);
            } else {
                data.putExtra(ZBarConstants.SCAN_RESULT, text);
                setResult(RESULT_OK, data);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
