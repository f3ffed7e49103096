/*
 * One-field form that submits a comment with the topic, content, app and reply ids read from the
 * intent. Only a result whose data is "1" counts as taken; the screen then answers RESULT_OK and
 * closes.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.api.callback.PlatformCommonCallback;
import com.drabetro.cloud.entities.PlatformCommon;
import com.wondertek.cj_yun.R;

/**
 * Writes a comment on an item ("topic_id", "content_id", "app_id"), or a reply to one of its
 * comments ("reply_id"). Answers RESULT_OK once it was taken.
 */
public class ReplyCommentActivity extends FormScreen {

    @Override
    protected int titleId() {
        return R.string.comment;
    }

    @Override
    protected int hint1Id() {
        return R.string.input_comment;
    }

    @Override
    protected int hint2Id() {
        return 0;
    }

    @Override
    protected void submit(String text, String unused) {
        // Numeric ids missing from the intent are sent as 0, so a comment without reply_id goes
        // out with reply id 0.
        BrokeDataManager.getInstance().submitComment(this, getIntent().getLongExtra("topic_id", 0),
                getIntent().getStringExtra("content_id"), getIntent().getIntExtra("app_id", 0), text,
                getIntent().getLongExtra("reply_id", 0), new PlatformCommonCallback() {
                    @Override
                    public void onSuccess(PlatformCommon result) {
                        // A null result, or any data other than "1", shows the failure message and
                        // keeps the screen open with the text.
                        if (result == null || !"1".equals(result.getData())) {
                            showToast(R.string.news_comment_failed);
                            return;
                        }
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
