/*
 * Shows the volunteer code stored in preferences as text and, when it is non-empty, as a QR bitmap
 * made by QRUtils. An empty code shows a toast and leaves the image unset, and an encoding failure
 * is only logged.
 */
package com.ralrelin.volunteer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.ralrelin.BaseActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.QRUtils;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

/**
 * The signed-in volunteer's code as a QR image, for an organiser to scan (sign-up check, sign-in
 * at an activity).
 */
public class QRCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_qr_code);

        String volunteerCode = Util.readPreferences(this, "volunteerCode", "");
        ((TextView) findViewById(R.id.b_qr_code_text)).setText(volunteerCode);
        // The text view is filled before this check, so for a missing code it shows empty text
        // before the early return.
        if (TextUtils.isEmpty(volunteerCode)) {
            ToastHelper.showToast("你还没有成为志愿者");
            return;
        }
        try {
            ((ImageView) findViewById(R.id.b_qr_code_image)).setImageBitmap(QRUtils.create2DCode(volunteerCode));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
