/*
 * A form screen that takes one phone number, saves it on an account, and returns it to the caller
 * before closing.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.text.InputType;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.wondertek.cj_yun.R;

/**
 * Binds a mobile number to the signed-in account ("accountEntity"): the number is kept on the
 * account and handed back as "mobile".
 */
public class BoundMobileActivity extends FormScreen {

    @Override
    protected void afterViewInit() {
        // Phone keyboard for the only field used.
        input1.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected int titleId() {
        return R.string.bound_mobile;
    }

    @Override
    protected int hint1Id() {
        return R.string.input_mobile;
    }

    @Override
    protected int hint2Id() {
        return 0;
    }

    @Override
    protected void submit(String mobile, String unused) {
        AccountEntity account = (AccountEntity) getIntent().getSerializableExtra("accountEntity");
        // Falls back to the stored account when the caller passed none. If neither exists, the
        // number is still returned but saved nowhere.
        if (account == null) {
            account = AccountUtils.getAccountEntity(this);
        }
        if (account != null) {
            account.setMobile(mobile);
            AccountUtils.setAccountEntity(this, account);
        }
        // The number goes back whether or not an account was updated.
        setResult(RESULT_OK, new Intent().putExtra("mobile", mobile));
        finish();
    }
}
