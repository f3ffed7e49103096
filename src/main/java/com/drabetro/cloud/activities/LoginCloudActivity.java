package com.drabetro.cloud.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import com.cytero.librarys.utils.ToastUtils;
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
        BrokeDataManager.getInstance().cloudLogin(this, account, password, keepMember(this, null));
    }

    /**
     * The answer of a sign-in on the screen: its member is kept and the screen closes with
     * RESULT_OK and the result; otherwise the server's message is shown.
     */
    static ApiCallbacks.SocialLoginCallback keepMember(final Activity screen, final Intent result) {
        return new ApiCallbacks.SocialLoginCallback() {
            @Override
            public void onSuccess(SocialLoginEntity answer) {
                if (answer != null && "success".equals(answer.getMessage())) {
                    AccountUtils.setAccountEntity(screen, answer.getInfo());
                    screen.setResult(RESULT_OK, result);
                    screen.finish();
                } else {
                    ToastUtils.show(screen, answer == null ? screen.getString(R.string.login_fail) : answer.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(screen, error);
            }
        };
    }
}
