/*
 * Shows the personal information held for the signed-in member. The binding is inflated in
 * getLayoutId, and initProgressHUD sets the toolbar title and fills the avatar, nickname and
 * mobile views from the member entity.
 */
package com.ralrelin.newsclient.activity;

import android.view.View;

import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.UserInfoCollectBinding;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.GlideUtil;

/**
 * 个人信息收集清单
 */
public class UserCollectActivity extends BaseVbActivity {

    private UserInfoCollectBinding binding;

    @Override
    public View getLayoutId() {
        binding = UserInfoCollectBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(binding.topBar, UserCollectActivity.this, "\u4e2a\u4eba\u4fe1\u606f\u6536\u96c6\u6e05\u5355", true);
        MemberEntity entity = AccountHelperUtils.INSTANCE.getMemberEntity();
        // With no member entity, the avatar, name and phone views keep their layout defaults.
        if (entity != null) {
            // The avatar is loaded as a circular image from the member's thumb URL.
            GlideUtil.createGlideEngine().loadAsCircleImg(this, entity.getThumb(), binding.ivUserAvatar);
            binding.tvLoginName.setText(entity.getNickname());
            binding.tvLoginPhone.setText(entity.getMobile());
        }

    }
}
