/*
 * Feedback and report form whose title and news id come from the launch bundle. The commit button
 * validates the content and contact before sending through the feedback API. When the title is the
 * report label, the content is prefixed with the news id and the type value changes from "android"
 * to a report label. The screen closes with a delay only when the request completes normally.
 */
package com.ralrelin.newsclient.activity.user;

import android.os.Bundle;
import android.view.View;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityFeedbackLayoutBinding;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;

public class FeedBackActivity extends BaseVbActivity {
    private ActivityFeedbackLayoutBinding binding;

    private String mTitle;

    private int id;

    @Override
    public View getLayoutId() {
        binding = ActivityFeedbackLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // mTitle is read later for the toolbar and by onViewClicked. A missing key yields null for
        // the title and 0 for the id.
        mTitle = bundle.getString("key_title");
        id = bundle.getInt("key_content");
    }


    public void onViewClicked() {
        String token = SpUtils.INSTANCE.getString("key_token", "");
        String content = binding.edFbContent.getText().toString();
        String phone = binding.edFbPhone.getText().toString();
        // Both fields are required; the check runs on the untrimmed text, while format validation
        // below trims it.
        if (StringUtil.isEmpty(content) || StringUtil.isEmpty(phone)) {
            ToastUtil.show("内容与联系方式不能为空");
            return;
        }
        // 联系方式可以是邮箱或手机号
        if (!StringUtil.isEmail(phone.trim()) && !StringUtil.isPhone(phone.trim())) {
            ToastUtil.show("联系方式格式错误");
            return;
        }
        // Type value sent for ordinary feedback; reports replace it.
        String android = "android";
        if (mTitle.equals("举报")) {
            // With id 42 and content "x", the sent text becomes the news-id label, 42, a comma,
            // the report label and x.
            content = "新闻Id:" + id + "," + "举报内容:" + content;
            android = "新闻举报";
        }
        // finishDelayed is attached with doOnComplete, so it runs after success or a non-zero
        // state, but not after an error, which leaves the form open to retry.
        addSubscription(Network.getNewsApi().sendFeedback(token, content, android, phone)
                .compose(applySchedulers())
                .doOnComplete(() -> finishDelayed())
                .subscribe(
                        data -> {
                            if (data.getState() == 0) {
                                showSuccessWithStatus("提交成功");
                            } else {
                                showErrorWithStatus("提交失败。请稍后重试");
                            }
                        },
                        throwable -> {
                            ToastUtil.show(R.string.network_error);
                        }
                ));
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(binding.viewTop, this, mTitle, true);
        binding.btnFbCommit.setOnClickListener(view -> onViewClicked());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
