/*
 * Edits one user field chosen by the "modifiedItemId" extra: 1 for the user name (which also asks
 * for the password), 2 for the nickname and 8 for the password. initView reads that type and the
 * "user_id" extra, then reshapes the shared title, tip and two input fields to suit it. The title
 * bar button passes the current field texts to commit. commit validates them, builds a signed form
 * for the matching endpoint and posts it. The response then either returns RESULT_OK to the caller
 * and finishes, or shows the server's message in a toast.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.util.TextCheck;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private EditText mContentEditText;
    private EditText mPwdEditText;
    /**
     * Set once from the intent in initView and read again by commit and by the success result. It
     * is 0 when the extra is absent, and 0 matches none of the cases.
     */
    private int modifyType;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);

        initView();
    }

    private void initView() {
        TextView titleTextView =  (TextView) findViewById(R.id.tv_top_title_bar_title);
        Button rightBtn = (Button) findViewById(R.id.btn_top_title_bar_right);
        mContentEditText = (EditText) findViewById(R.id.et_modify_text);
        mPwdEditText = (EditText) findViewById(R.id.et_user_password);
        TextView tipTextView = (TextView) findViewById(R.id.tv_modify_tip);

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText(R.string.finish);
        rightBtn.setOnClickListener(this);

        Intent intent = getIntent();
        modifyType = intent.getIntExtra("modifiedItemId", 0);
        mUserId = intent.getStringExtra("user_id");

        // Every case reuses the same two EditTexts. For type 8 the content field holds the old
        // password and the password field the new one, while type 2 leaves the password field at
        // its layout visibility.
        switch (modifyType) {
            case 1:
                titleTextView.setText(R.string.modify_user_name);
                tipTextView.setText(R.string.modify_user_name_tip);
                // Caps the name at 12 characters as it is typed, so longer input is cut off rather
                // than rejected later.
                InputFilter[] nameFilters = {new InputFilter.LengthFilter(12)};
                mContentEditText.setFilters(nameFilters);
                mContentEditText.setHint(R.string.input_name_hint);
                mPwdEditText.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleTextView.setText(R.string.modify_user_nick_name);
                InputFilter[] nickFilters = {new InputFilter.LengthFilter(16)};
                mContentEditText.setFilters(nickFilters);
                mContentEditText.setHint(R.string.input_nick_name_hint);
                // Prefills the current nickname only when the caller passed a non-empty one, so a
                // missing extra leaves the hint showing.
                String nickName = intent.getStringExtra("nickname");
                if (!TextUtils.isEmpty(nickName)) {
                    mContentEditText.setText(nickName);
                }
                break;
            case 8:
                titleTextView.setText(R.string.modify_user_password);
                // Fills the two placeholders of password_hint with 6 and 18.
                String tip = String.format(getString(R.string.password_hint), 6, 18);
                tipTextView.setText(tip);
                mContentEditText.setHint(R.string.old_password);
                mContentEditText.setCompoundDrawablePadding(5);
                mContentEditText.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_user_password, 0, 0, 0);
                mPwdEditText.setHint(R.string.new_password);
                mPwdEditText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top_title_bar_right:
                // Both fields are read even when the password field is hidden; commit decides for
                // each type which of them it uses.
                String name = mContentEditText.getText().toString();
                String pwd = mPwdEditText.getText().toString();
                commit(mUserId, name, pwd, modifyType);
                break;
        }
    }

    /**
     * name is the content field text and pwd the password field text. When TextCheck rejects a
     * required value, the method returns before any request is made or progress dialog is shown.
     */
    private void commit(String userId, final String name, final String pwd, final int type) {
        HttpRequest request = new HttpRequest();

        // The map keeps parameters sorted by key. user_id is the only field that every type sends.
        TreeMap<String, String> data = new TreeMap<>();
        data.put("user_id", userId);

        switch(type) {
            case 1:
                if (TextCheck.isNameCorrect(this, name) && TextCheck.isPasswordCorrect(this, pwd)) {
                    // The signature is computed while the map holds only user_id and user_date
                    // (seconds since the epoch). Fields put in after it, such as user_name and the
                    // hashed password, are sent but are not part of the signed string.
                    data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000));
                    String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER", request.getParamsStringDesc(data));
                    data.put("user_sign", sign);
                    data.put("user_name", name);
                    data.put("user_pwd", Util.md5(pwd));
                    request.post("https://m.data.example/v2/user/setuser.html", data);
                }else {
                    return;
                }
                break;
            case 2:
                if (TextCheck.isNickNameCorrect(this, name)) {
                    data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000));
                    String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER", request.getParamsStringDesc(data));
                    data.put("user_sign", sign);
                    data.put("user_nick_name", name);
                    request.post("http://m.data.example/v2/user/modnick.html", data);
                }else {
                    return;
                }
                break;
            case 8:
                // Here name is the old password from the first field, so both values go through
                // the password check.
                if (TextCheck.isPasswordCorrect(this, name) &&
                        TextCheck.isPasswordCorrect(this, pwd)) {
                    data.put("user_date", String.valueOf(System.currentTimeMillis() / 1000));
                    String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER", request.getParamsStringDesc(data));
                    data.put("user_sign", sign);
                    // The old and new passwords both leave the device as MD5 digests from
                    // Util.md5, under user_old_pwd and user_pwd.
                    data.put("user_old_pwd", Util.md5(name));
                    data.put("user_pwd", Util.md5(pwd));
                    request.post("https://m.data.example/v2/user/modpwd.html", data);
                }else {
                    return;
                }
                break;
        }

        request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String result) {
                dismissProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // getString throws JSONException when code is missing, and the catch turns
                    // that into the JSON error toast. A code of 0 means success; any other value
                    // shows the server's message.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.optString("message");
                    switch (Integer.parseInt(code)) {
                        case 0:
                            ToastHelper.showToast(R.string.modify_success);
                            // The result carries the content field text under "name" and the type
                            // under "modifiedItemId", so the caller can tell which field changed.
                            Intent intent = new Intent();
                            intent.putExtra("name", name);
                            intent.putExtra("modifiedItemId", modifyType);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        default:
                            ToastHelper.showToast(msg, 1);
                            break;
                    }
                } catch (JSONException e) {
                    jsonExceptionToast();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                dismissProgressDialog();
                requestFailureToast();

            }
        });

        showProgressDialog(R.string.doing_modify);
    }
}
