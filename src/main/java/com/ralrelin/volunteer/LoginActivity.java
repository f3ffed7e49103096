/*
 * Signs a volunteer in, or leads to registration. The sign-in button is enabled only while both
 * the name and password fields hold text. login() builds a sorted parameter map, signs it, posts
 * it and hands the reply to Utils.handleLogin, finishing with RESULT_OK when that returns true.
 * The title bar's register button starts RegisterStepOneActivity for a result, and a successful
 * registration also finishes this screen with RESULT_OK.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.Utils;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;

import java.util.TreeMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the registration screen, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_RESISTER = 1;

    private EditText mNameEditText;
    private EditText mPasswordEditText;

    private Button mSignInBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_login);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the registration request is acted on; a cancelled registration
        // leaves the login form open.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_RESISTER:
                        // 注册完，返回结果
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_top_title_bar_title);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        titleTextView.setText(R.string.login);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.register);
        rightBtn.setOnClickListener(this);

        mNameEditText = (EditText) findViewById(R.id.et_user_sign_in_name);
        mPasswordEditText = (EditText) findViewById(R.id.et_user_sign_in_password);

        mSignInBtn = (Button) findViewById(R.id.btn_user_login);
        // Starts disabled because both fields start empty. The two watchers below keep the button
        // enabled exactly when both fields hold text.
        mSignInBtn.setEnabled(false);
        mSignInBtn.setOnClickListener(this);


        mNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Clearing this field always disables the button. Filling it enables the button
                // only if the password field also has text; for example, typing a name while the
                // password is blank leaves the button disabled.
                if (TextUtils.isEmpty(string)) {
                    mSignInBtn.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(mPasswordEditText.getEditableText().toString())) {
                        mSignInBtn.setEnabled(true);
                    }
                }
            }
        });

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // Mirrors the name watcher: the button turns on only when the name field also has
                // text.
                if (TextUtils.isEmpty(string)) {
                    mSignInBtn.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(mNameEditText.getEditableText().toString())) {
                        mSignInBtn.setEnabled(true);
                    }
                }
            }
        });
    }

    private void login() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

            @Override
            public void onSuccess(String url, String result) {
                dismissProgressDialog();
                // The dialog is dismissed first in both callbacks; when handleLogin returns false
                // the screen stays open for another attempt.
                if (Utils.handleLogin(getApplicationContext(), result)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                requestFailureToast();
                dismissProgressDialog();
            }
        });
        String name = mNameEditText.getEditableText().toString();
        String password = mPasswordEditText.getEditableText().toString();
        // The map is a TreeMap, so its keys iterate in sorted order whatever order they are put
        // in.
        TreeMap<String, String> data = new TreeMap<>();
        data.put("user_name", Util.rsaWithBase64(this, name));
        data.put("user_pwd", Util.md5(password));
        // The timestamp is in whole seconds; a clock reading of 12345678 ms gives "12345".
        data.put("date", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("user_type", "0");
        // The signature is built from the four entries present at this point; "sign" and the
        // optional "user_id" are added afterward, so they are not part of the signed string.
        String sign = Util.hmacSHA1WithBase64("YOUR_HMAC_SECRET", request.getParamsStringDesc(data));
        data.put("sign", sign);
        String userId = Util.readPreferences(this, "user_id", null);
        // user_id is sent only when a non-empty value is stored in preferences.
        if (!TextUtils.isEmpty(userId)) {
            data.put("user_id", userId);
        }
        showProgressDialog(R.string.doing_sign_in);
        request.post("https://m.volunteer-news.example/ahzyz/volunteer/login.html", data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_login:
                login();
                break;
            case R.id.btn_top_title_bar_right:
                gotoRegister();
                break;
        }
    }

    private void gotoRegister() {
        Intent intent = new Intent(this, RegisterStepOneActivity.class);
        startActivityForResult(intent, REQUEST_CODE_RESISTER);
    }
}
