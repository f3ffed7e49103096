/*
 * Builds the user-centre screen. It shows either a login prompt or the signed-in member's avatar,
 * nickname and points, lists up to five featured activity images, and routes taps on the menu
 * entries to login, profile, web pages or native screens. getLayoutId inflates the view binding,
 * and initWidget then caches views, wires clicks and styles and paints the stored member. Login,
 * points and member updates arrive through EventBus subscribers on the main thread, while onResume
 * replays the sticky login event and fetches activities the first time. Every tap passes through
 * onClick, which drops rapid repeats before onItemClick dispatches on the view id.
 */
package com.ralrelin.newsclient.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.channel.ChannelActivity;
import com.ralrelin.newsclient.activity.user.InvitationFriendActivity;
import com.ralrelin.newsclient.activity.user.MyNewsRecordActivity;
import com.ralrelin.newsclient.base.BaseEntity;
import com.ralrelin.newsclient.base.BaseVbFragment;
import com.ralrelin.newsclient.databinding.FragmentUserBinding;
import com.ralrelin.newsclient.entity.ActivityEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.UserPoint;
import com.ralrelin.newsclient.event.LoginEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.ImmersiveModeUtil;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseVbFragment implements View.OnClickListener {

    /**
     * These view fields alias children of binding and stay null until initViews runs, so nothing
     * may touch them earlier.
     */
    private ImageView mAvatarIv;
    private TextView mLoginBeforeTv;
    private TextView mNickNameTv;
    private TextView mScoreTv;
    private ConstraintLayout rlMyLoginAfter;

    public static String tag = UserFragment.class.getSimpleName();
    /**
     * Set to true as soon as the request is subscribed, not when it succeeds, so onResume fetches
     * activities only once; after a failure, only a tap on the empty view retries.
     */
    private boolean isGetActivity = false;

    public static UserFragment getInstance() {
        return new UserFragment();
    }

    @SuppressLint("CheckResult")
    private void getLive() {
        // The request runs on the io scheduler and its disposable goes to addSubscription from the
        // base class, which owns its lifetime.
        addSubscription(Network.getNewsApi().getActivity("", 1)
                .subscribeOn(Schedulers.io())
                .compose(applySchedulers())
                .subscribe(entity -> {
                    // Success needs non-null data, state 0 and a non-empty list; any other
                    // response, such as state 1 or an empty list, falls to the empty view.
                    if (entity.getData() != null && entity.getState() == 0 && !entity.getData().isEmpty()) {
                        binding.icEmpty.setVisibility(View.GONE);
                        binding.llActivity.setVisibility(View.VISIBLE);
                        // Caps the images at five: 8 items give 5 images, 3 items give 3.
                        int limit = Math.min(entity.getData().size(), 5);
                        for (int i = 0; i < limit; i++) {
                            ImageView imageView = new ImageView(mContext);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // A bottom margin of 16 dp, converted to pixels, separates stacked
                            // images.
                            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(mContext, 16));
                            imageView.setLayoutParams(layoutParams);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The lambda needs an effectively final copy of the index, so each
                            // image opens the item at its own position.
                            final int finalI = i;
                            imageView.setOnClickListener(v ->
                                    NewsOnItemClickUtil.onItemClick(mContext, entity.getData().get(finalI))
                            );
                            GlideUtil.createGlideEngine()
                                    .loadImg(mContext, entity.getData().get(i).getListpics().get(0), imageView);
                            binding.llActivity.addView(imageView);
                        }
                    } else {
                        setEmpty();
                    }
                }, throwable -> {
                    // A network or parsing error takes the same empty-view path as a bad response,
                    // and the message is logged.
                    setEmpty();
                    Logger.e(throwable.getMessage());
                })
        );
        isGetActivity = true;
    }

    /**
     * A null or empty URL shows a toast and opens nothing. Otherwise a logged-in user gets the web
     * page with the given title, and a guest is sent to the login screen instead.
     */
    private void goWebLogin(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("请稍后访问");
            return;
        }
        if (AccountHelperUtils.INSTANCE.isLogin()) {
            ActivityUtils.startWebActivity(mContext, title, url, false, false);
        } else {
            ActivityUtils.startLoginActivity(getActivity());
        }
    }

    /**
     * Sends the push SDK's device id together with the token stored under key_token (an empty
     * string when absent) to the server. The outcome is only logged, and no view is touched, so
     * there is no switch back to the main thread.
     */
    private void initAliPush() {
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        String jwt = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().setJpush(deviceId, jwt)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> Logger.d("阿里初始化设备号"), throwable -> Logger.d(throwable.getMessage())));
    }

    /**
     * A non-null member hides the login prompt, shows the logged-in block and fills avatar,
     * nickname and points; null does the reverse and resets the avatar to the default drawable.
     */
    private void initView(MemberEntity userInfo) {
        if (null != userInfo) {
            mLoginBeforeTv.setVisibility(View.GONE);
            rlMyLoginAfter.setVisibility(View.VISIBLE);

            // A missing thumb is passed as an empty string; the default avatar serves as both
            // placeholder and error image, and the result is cropped to a circle.
            Glide.with(this).load(StringUtil.isEmpty(userInfo.getThumb()) ? "" : userInfo.getThumb())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_user_avatar_default)
                            .error(R.mipmap.ic_user_avatar_default)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mAvatarIv);
            mNickNameTv.setText(userInfo.getNickname());
            // The points value is written as decimal text; onScoreEvent may later replace just
            // this field.
            mScoreTv.setText(String.valueOf(userInfo.getPoint()));
        } else {
            mLoginBeforeTv.setVisibility(View.VISIBLE);
            rlMyLoginAfter.setVisibility(View.GONE);
            mAvatarIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_user_avatar_default, null));
        }
    }

    /**
     * Must run before setupClickListeners and initView, which use these fields.
     */
    private void initViews() {
        mAvatarIv = binding.userIcon;
        mLoginBeforeTv = binding.tvMyLoginBefore;
        mNickNameTv = binding.tvMyUserName;
        mScoreTv = binding.tvMyScore;
        rlMyLoginAfter = binding.rlMyLoginAfter;
        // The AI block is shown unless key_show_ai is stored as false, because an absent flag
        // defaults to true.
        boolean showAI = SpUtils.INSTANCE.getBoolean("key_show_ai", true);
        binding.llAi.setVisibility(showAI ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the clicked view's id. Several entries check login first and send guests to
     * the login screen. Where two ids share a case, the row and its icon lead to the same target.
     * Registered views with no case here, such as the nickname, the logged-in block and the
     * invite-friends row, fall to default and do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    private void onItemClick(int id) {
        switch (id) {
            case R.id.user_icon: {
                if (AccountHelperUtils.INSTANCE.isLogin()) {
                    ActivityUtils.startUserModifyActivity(getActivity());
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;
            }
            case R.id.tv_my_login_before:
                ActivityUtils.startLoginActivity(getActivity());
                break;

            case R.id.tv_invite_friend:
                if (AccountHelperUtils.INSTANCE.isLogin()) {
                    openActivity(mContext, InvitationFriendActivity.class, null);
                } else {
                    ActivityUtils.startLoginActivity(mContext);
                }
                break;

            case R.id.tv_read_cord:
                openActivity(mContext, MyNewsRecordActivity.class, null);
                break;

            case R.id.tv_my_collection:
                if (AccountHelperUtils.INSTANCE.isLogin()) {
                    ActivityUtils.startCollectActivity(mContext);
                } else {
                    ActivityUtils.startLoginActivity(mContext);
                }
                break;

            case R.id.tv_my_edit:
                // Unlike the avatar, this entry opens the profile editor without a login check.
                ActivityUtils.startUserModifyActivity(mContext);
                break;

            case R.id.ll_my_score:
                if (AccountHelperUtils.INSTANCE.isLogin()) {
                    // Before opening the points-rules page, asks the service to refresh user info;
                    // the stored token is appended as a query parameter.
                    RalreLinService.startActionUserInfo(MyApplication.getInstance());
                    String url = Network.url("https://api.app.media-portal.example/point" + "?token=" + SpUtils.INSTANCE.getString("key_token", ""));
                    ActivityUtils.startWebActivity(mContext, -1, url, "", false, "积分规则", "积分规则");
                } else {
                    ActivityUtils.startLoginActivity(getActivity());
                }
                break;

            case R.id.rl_my_system_settings: {
                ActivityUtils.startSettingActivity(mContext, "用户设置");
                break;
            }

            case R.id.rl_my_knock_out:
                // The current time in milliseconds makes each tap's URL differ, and Uri.decode
                // runs on the whole string before Network.url receives it.
                goWebLogin("", Network.url(Uri.decode("https://aigc.media-hub.example/i-app/ugc?type=投稿&" + System.currentTimeMillis())));
                break;

            case R.id.rl_my_integral_zabnm:
            case R.id.iv_integral_zabnm:
                goWebLogin("", Network.url(Uri.decode("https://aigc.media-hub.example/i-app/ugc?type=记者帮你忙&" + System.currentTimeMillis())));
                break;

            case R.id.rl_my_integral_mall:
            case R.id.iv_integral_mall:
                // The shop address is a constant; if it is empty, goWebLogin shows the toast
                // instead of opening a page.
                goWebLogin(ResUtils.getString(R.string.integral_mall), Constants.KEY_SHOP_URL);
                break;

            case R.id.ai_photo:
                goWebLogin(ResUtils.getString(R.string.ai_photo_edit), Network.url("https://aigc.media-hub.example/i-app/modify/picture?" + System.currentTimeMillis()));
                break;

            case R.id.ai_carton:
                goWebLogin(ResUtils.getString(R.string.ai_carton), Network.url("https://aigc.media-hub.example/i-app/people/anime?" + System.currentTimeMillis()));
                break;

            case R.id.ai_scan:
                goWebLogin(ResUtils.getString(R.string.ai_scan), Network.url("https://aigc.media-hub.example/i-app/orc?" + System.currentTimeMillis()));
                break;

            case R.id.ai_id:
                goWebLogin(ResUtils.getString(R.string.ai_bg_change), Network.url("https://aigc.media-hub.example/i-app/card/photo?" + System.currentTimeMillis()));
                break;

            case R.id.tv_my_follow:
                // The follow and home-page constants are decoded before use; the game constant at
                // the next entry is used as is.
                goWebLogin("我的关注", Uri.decode(Constants.KEY_UGC_FOLLOW_URL));
                break;

            case R.id.iv_game:
                goWebLogin("休闲一刻", Constants.xxyx);
                break;

            case R.id.tv_my_center:
                goWebLogin("个人主页", Uri.decode(Constants.KEY_UGC_URL_USER_HOME));
                break;


            case R.id.iv_jh_shop:
                AppUtil.toWX(mContext, "YOUR_WX_MINI_PROGRAM_ID", null);
                break;

            case R.id.rl_my_police:
            default:
                break;
        }
    }

    /**
     * Swaps the list for the empty view and makes that view a tap target that calls getLive again.
     */
    private void setEmpty() {
        binding.llActivity.setVisibility(View.GONE);
        binding.icEmpty.setVisibility(View.VISIBLE);
        binding.icEmpty.setOnClickListener(v -> getLive());
    }

    /**
     * The title row opens ChannelActivity with a title and a boolean flag set to true in its
     * bundle.
     */
    private void setupActivityTitleClickListener() {
        binding.llActivityTitle.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("key_title", "精选活动");
            args.putBoolean("KEY_TYPE_ACTIVITY", true);
            openActivity(getContext(), ChannelActivity.class, args);
        });
    }

    /**
     * All of these send their clicks to this fragment's onClick, so each id's behaviour lives in
     * onItemClick's switch.
     */
    private void setupClickListeners() {
        mAvatarIv.setOnClickListener(this);
        mLoginBeforeTv.setOnClickListener(this);
        mNickNameTv.setOnClickListener(this);
        rlMyLoginAfter.setOnClickListener(this);
        binding.tvInviteFriend.setOnClickListener(this);
        binding.tvReadCord.setOnClickListener(this);
        binding.tvMyCollection.setOnClickListener(this);
        binding.tvMyEdit.setOnClickListener(this);
        binding.llMyScore.setOnClickListener(this);
        binding.rlMySystemSettings.setOnClickListener(this);
        binding.rlMyPolice.setOnClickListener(this);
        binding.rlMyInviteGoodFriends.setOnClickListener(this);
        binding.rlMyIntegralZabnm.setOnClickListener(this);
        binding.rlMyIntegralMall.setOnClickListener(this);
        binding.rlMyKnockOut.setOnClickListener(this);
        binding.aiCarton.setOnClickListener(this);
        binding.aiId.setOnClickListener(this);
        binding.aiPhoto.setOnClickListener(this);
        binding.aiScan.setOnClickListener(this);
        binding.ivGame.setOnClickListener(this);
        binding.tvMyCenter.setOnClickListener(this);
        binding.ivIntegralMall.setOnClickListener(this);
        binding.ivIntegralZabnm.setOnClickListener(this);
        binding.tvMyFollow.setOnClickListener(this);
        binding.ivJhShop.setOnClickListener(this);
    }

    /**
     * Span ranges are hard-coded char offsets. In the first text the 5-char title is 0..5, the
     * newline sits at 5 and the 6-char subtitle is 6..12; in the second the title is 0..4, the
     * newline sits at 4 and the subtitle is 5..10. Changing either string means recounting, since
     * out-of-range spans throw. Sizes are 16 and 12 dp, since true means dip.
     */
    private void setupTextStyles() {
        // Handle "本地帮你忙/有困难找记者" text
        String text1 = "本地帮你忙\n有困难找记者";
        SpannableString ss1 = new SpannableString(text1);
        ss1.setSpan(new AbsoluteSizeSpan(16, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new AbsoluteSizeSpan(12, true), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.grey_400)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.rlMyIntegralZabnm.setText(ss1);
        // Adds 5 dp of extra spacing between the two lines, keeping the multiplier at 1.
        binding.rlMyIntegralZabnm.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1);

        // Handle "积分商城/积分兑好礼" text
        String text2 = "积分商城\n积分兑好礼";
        SpannableString ss2 = new SpannableString(text2);
        ss2.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new AbsoluteSizeSpan(12, true), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.grey_400)), 5, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.rlMyIntegralMall.setText(ss2);
        binding.rlMyIntegralMall.setLineSpacing(DisplayUtil.dip2px(mContext, 5), 1);
    }
    /**
     * Assigned in getLayoutId and set back to null in onDestroy.
     */
    private FragmentUserBinding binding;

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup layoutContainer) {
        binding = FragmentUserBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // Each step after registration depends on binding, which getLayoutId has already set.
        ImmersiveModeUtil.handleStatusBarInsetsWithMargin(binding.getRoot());
        EventUtil.register(this);
        // View initialization
        initViews();
        setupClickListeners();
        setupTextStyles();

        // A stored member is painted at once from local data, and the service is then asked to
        // refresh it; a guest gets the login prompt and no refresh.
        MemberEntity userInfo = AccountHelperUtils.INSTANCE.getMemberEntity();
        initView(userInfo);
        if (userInfo != null) {
            RalreLinService.startActionUserInfo(MyApplication.getInstance());
        }
        setupActivityTitleClickListener();
    }


    @Override
    public void onClick(View v) {
        // Taps that AppUtil.isFastClick reports as too quick are dropped.
        if (!AppUtil.isFastClick()) onItemClick(v.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        binding=null;
    }

    /**
     * A login event with a member repaints the view and registers the push device; a login event
     * without a member changes nothing; a logout event shows the guest state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isLogin()) {
            if (event.getMemberEntity() != null) {
                initView(event.getMemberEntity());
                initAliPush();
            }
        } else {
            initView(null);
        }
        Logger.d("onLoginEvent=====================");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume triggers the activity fetch.
        if (!isGetActivity) getLive();
        // The sticky login event is applied again on every resume, with the stored member (which
        // the points and user-info refreshes keep current): initView and the push-device
        // registration run again each time.
        LoginEvent event = EventBus.getDefault().getStickyEvent(LoginEvent.class);
        if (event != null) {
            // A new event is built with the current stored member instead of the sticky event's
            // own payload.
            onLoginEvent(new LoginEvent(event.isLogin(), AccountHelperUtils.INSTANCE.getMemberEntity()));
            Logger.d("接收粘性事件：" + event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreEvent(UserPoint point) {
        if (point != null) {
            mScoreTv.setText(String.valueOf(point.getScore()));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(MemberEntity userInfo) {
        if (userInfo != null) {
            initView(userInfo);
            Logger.d("onUserInfoEvent开始更新用户数据");
        }

    }
}
