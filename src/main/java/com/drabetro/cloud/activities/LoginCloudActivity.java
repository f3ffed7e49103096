package com.drabetro.cloud.activities;

import android.text.InputType;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.SocialLoginEntity;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.wondertek.cj_yun.R;

/**
 * Sign-in with the cloud account (number and password). On success the member is kept and the
 * screen answers RESULT_OK; otherwise the server's message is shown.
 */
public class LoginCloudActivity extends FormScreen {

    @Override
    protected void afterViewInit() {
        input2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected int titleId() {
        return R.string.login;
    }

    @Override
    protected int hint1Id() {
        return R.string.input_account;
    }

    @Override
    protected int hint2Id() {
        return R.string.input_password;
    }

    @Override
    protected int submitTextId() {
        return R.string.login;
    }

    @Override
    protected void submit(String account, String password) {
        BrokeDataManager.getInstance().cloudLogin(this, account, password, new ApiCallbacks.SocialLoginCallback() {
            @Override
            public void onSuccess(SocialLoginEntity result) {
                if (result != null && "success".equals(result.getMessage())) {
                    AccountUtils.setAccountEntity(LoginCloudActivity.this, result.getInfo());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result == null ? getString(R.string.login_fail) : result.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                showToast(error);
            }
        });
    }
}
