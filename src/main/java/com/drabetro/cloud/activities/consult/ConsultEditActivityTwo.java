/*
 * Supplies the title and the two field hints for a two-field form, and sends the entered title and
 * content through BrokeDataManager.submitConsult with the signed-in member's id. Only a successful
 * reply sets RESULT_OK and closes the screen. A failure shows the returned message and leaves the
 * form open for another try.
 */
package com.drabetro.cloud.activities.consult;

import com.drabetro.cloud.activities.FormScreen;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.callback.PlatformCommonCallback;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.PlatformCommon;
import com.wondertek.cj_yun.R;

/**
 * Writes a consult question (title and text). Answers RESULT_OK once it was taken.
 */
public class ConsultEditActivityTwo extends FormScreen {

    @Override
    protected int titleId() {
        return R.string.consult_ask;
    }

    @Override
    protected int hint1Id() {
        return R.string.input_title;
    }

    @Override
    protected int hint2Id() {
        return R.string.input_content;
    }

    @Override
    protected void submit(String title, String content) {
        // The result is set inside the callback, after the request answers, so the caller sees
        // RESULT_OK only for a question that was taken.
        BrokeDataManager.getInstance().submitConsult(this, AccountUtils.getMemberId(this), title, content,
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
