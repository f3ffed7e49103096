/*
 * One-field form that sends a question to a platform through the data manager. It passes the
 * platform id and optional parent id from the intent and the signed-in member id. Success answers
 * RESULT_OK and closes; failure shows the error and keeps the text for another try.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.callback.PlatformCommonCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.PlatformCommon;
import com.wondertek.cj_yun.R;

/**
 * Asks a platform ("accountid") a question ("type" ASK), or asks on under a question
 * ("CONTINUE_ASK", "parentid"). Answers RESULT_OK once the platform took it.
 */
public class PlatformQaEditActivity extends FormScreen {

    @Override
    protected int titleId() {
        // Any type other than CONTINUE_ASK, including none, gets the plain ask title.
        return "CONTINUE_ASK".equals(getIntent().getStringExtra("type")) ? R.string.platform_continue_ask : R.string.platform_ask;
    }

    @Override
    protected int hint1Id() {
        return R.string.input_question;
    }

    @Override
    protected int hint2Id() {
        // 0 makes this a one-field form.
        return 0;
    }

    @Override
    protected void submit(String question, String unused) {
        BrokeDataManager.getInstance().askPlatformQuestion(this, getIntent().getStringExtra("accountid"),
                AccountUtils.getMemberId(this), getIntent().getStringExtra("parentid"), question,
                new PlatformCommonCallback() {
                    @Override
                    public void onSuccess(PlatformCommon result) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String error) {
                        showToast(error);
                    }
                });
    }
}
