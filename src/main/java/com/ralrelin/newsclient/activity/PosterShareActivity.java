/*
 * Turns the poster layout into a bitmap and shares it as an image through the Umeng ShareAction to
 * the target of the tapped icon. initProgressHUD routes the three share icons and the cancel
 * button to onClick. Cancel closes the screen, and each share icon takes a drawing-cache snapshot
 * of llPoster and sends it to the WEIXIN, QQ or WEIXIN_CIRCLE target.
 */
package com.ralrelin.newsclient.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityPostershareBinding;
import com.ralrelin.newsclient.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享海报Activity
 */
public class PosterShareActivity extends BaseVbActivity implements View.OnClickListener {

    private ActivityPostershareBinding binding;

    private ShareAction shareAction;

    @Override
    public View getLayoutId() {
        binding = ActivityPostershareBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");
        String summary = getIntent().getStringExtra("summary");
        // A single ShareAction is created here and reused on each click with the platform that
        // click selects.
        shareAction = new ShareAction(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Cancel is handled first, so closing the screen never builds a bitmap.
        if (view.getId() == R.id.tv_cancel) {
            finish();
            return;
        }
        View ll = binding.llPoster;
        //打开图片缓存
        ll.setDrawingCacheEnabled(true);
        ll.buildDrawingCache();
        Bitmap shareBitmap = ll.getDrawingCache();
        if (shareBitmap == null) {
            ToastUtil.show("暂不支持分享");
            return;
        }
        UMImage shareImage = new UMImage(this, shareBitmap);
        // SCALE tells the share library to scale the bitmap down when it must be reduced, instead
        // of using another compression style.
        shareImage.compressStyle = UMImage.CompressStyle.SCALE;
        int id = view.getId();
        if (id == R.id.iv_wechat) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(shareImage)
                    .share();
        } else if (id == R.id.iv_qq) {
            shareAction.setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(shareImage)
                    .share();
        } else if (id == R.id.iv_wechatmoments) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(shareImage)
                    .share();
        } else if (id == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        binding.ivWechat.setOnClickListener(this);
        binding.ivQq.setOnClickListener(this);
        binding.ivWechatmoments.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
    }
}
