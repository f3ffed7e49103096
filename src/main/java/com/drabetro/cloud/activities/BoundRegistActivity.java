package com.drabetro.cloud.activities;

import android.content.Intent;
import android.text.InputType;

import com.drabetro.cloud.api.BrokeDataManager;
import com.wondertek.cj_yun.R;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

/**
 * After a sign-in through another service ("platName") that no account knows yet, registers it
 * with a mobile number: the service's identity signs in again with the number, which binds it to
 * the account of that number (a new one when none has it). The member is kept and the screen
 * answers RESULT_OK; otherwise the server's message is shown.
 */
public class BoundRegistActivity extends FormScreen {

    @Override
    protected void afterViewInit() {
        input1.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    protected int titleId() {
        return R.string.bound_regist;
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
        String platName = getIntent().getStringExtra("platName");
        PlatformDb db = ShareSDK.getPlatform(platName).getDb();
        BrokeDataManager.getInstance().socialLogin(this, LoginActivity.toPlatformCode(platName), db.getUserName(),
                db.getUserId(), db.getToken(), null, db.getUserIcon(), null, mobile, null,
                LoginCloudActivity.keepMember(this, new Intent().putExtra("platName", platName)));
    }
}
