/*
 * Settings screen that sends taps on its rows to web pages, other screens, a version check,
 * account logoff or logout, and an interest-tag dialog. initWidget registers with EventBus, ties
 * the recommend switch to the "select_recommend" preference, makes this activity the click
 * listener for the rows, and shows the account actions only when logged in. onDestroy unregisters
 * from EventBus. Network calls pass through applySchedulers and are tracked with addSubscription;
 * their results appear as toasts, status messages or dialogs.
 */
package com.ralrelin.newsclient.activity

import android.view.View
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.activity.user.AboutUsActivity
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivitySettingLayoutBinding
import com.ralrelin.newsclient.entity.VersionEntity
import com.ralrelin.newsclient.event.TagSelectionEvent
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.service.RalreLinService
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.ActivityUtils
import com.ralrelin.newsclient.util.AppUtil
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.view.dialog.BottomDialog
import com.ralrelin.newsclient.view.dialog.TipDialog
import com.ralrelin.newsclient.view.dialog.UpdateDialog
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseVbActivity(),View.OnClickListener {
    /**
     * Inflated on first use; getLayoutId returns its root as the screen content.
     */
    private val binding: ActivitySettingLayoutBinding by lazy {
        ActivitySettingLayoutBinding.inflate(layoutInflater)
    }
    private fun checkUpdate() {
        addSubscription(Network.getNewsApi().version()
            .compose(applySchedulers())
            .subscribe({ entity: VersionEntity? ->
                if (entity!!.data != null) {
                    // Nothing is shown when data is null or state is non-zero. Otherwise, a
                    // positive compareVersion of server against installed version opens the update
                    // dialog, and any other result shows the up-to-date toast.
                    if (entity.state == 0) {
                        if (AppUtil.compareVersion(entity.data.appversion, AppUtil.getVersion(this)) > 0) {
                            UpdateDialog.with(this)
                                .downloadUrl(entity.data.download)
                                .downloadWebUrl(entity.data.android_url)
                                .infoText(entity.data.summary)
                                .versionText(entity.data.version)
                                .show()
                        } else {
                            ToastUtil.show("已经是最新版本")
                        }
                    }
                }
            }) { throwable: Throwable ->
                Logger.e(throwable.toString())
                // A request failure is logged and reported with a retry toast.
                ToastUtil.show("检查更新失败,请稍后重试")
            })
    }

    override fun getLayoutId(): View {
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_clear_cache -> {}
            R.id.tv_user_update -> checkUpdate()
            R.id.tv_user_agreement -> ActivityUtils.startWebActivity(this,
                "用户协议",
                Constants.PRIVATE_USER_AGREEMENT,
                false,
                false)

            R.id.tv_user_point_rule -> {
                // Logged in, it starts the user-info service action with the application context,
                // then opens the point-rules page with the stored token appended (empty if none).
                // Logged out, it opens login instead.
                if (AccountHelperUtils.isLogin) {
                    RalreLinService.startActionUserInfo(MyApplication.getInstance())
                    ActivityUtils.startWebActivity(this,
                        -1,
                        Network.url("https://api.newsportal.example/point?token=" + SpUtils.getString("key_token", "")),
                        "",
                        false,
                        "积分规则",
                        "积分规则")
                } else {
                    ActivityUtils.startLoginActivity(this)
                }
            }

            R.id.tv_logoff -> {
                // The dialog cannot be dismissed by cancel, and the logoff request is sent only
                // from the yes action.
                TipDialog.with(this)
                    .message("确定要注销账号吗?")
                    .cancelable(false)
                    .onYes {
                        addSubscription(Network.getNewsApi().loggoff(AccountHelperUtils.mobile, SpUtils.getString("key_token", ""))
                                .compose(applySchedulers())
                                .subscribe({ loginOutBean ->
                                    if (loginOutBean!!.state == 0) {
                                        AccountHelperUtils.loginOut
                                        showSuccessWithStatus(loginOutBean.message)
                                        finishDelayed()
                                    } else {
                                        showErrorWithStatus(loginOutBean.message)
                                    }
                                }) { throwable ->
                                    Logger.e(throwable.toString())
                                    showErrorWithStatus("注销失败,请稍后重试")
                                })
                    }
                    .show()
            }

            R.id.btn_login_out -> {
                // Logout is local only, with no request, unlike logoff above.
                AccountHelperUtils.loginOut
                ToastUtil.show("正在退出登录...")
                finishDelayed()
            }

            R.id.sdk_collect -> ActivityUtils.startWebActivity(this,
                "第三方隐私信息共享清单",
                Constants.SDK_SELECT,
                false,
                false)

            R.id.user_info_collect -> ActivityUtils.startWebActivity(this,
                "个人用户信息收集清单",
                Constants.PRIVATE_USER_INFO,
                false,
                false)

            R.id.rl_my_police -> ActivityUtils.startWebActivity(this,
                "用户隐私",
                Constants.PRIVATE_POLICY,
                false,
                false)

            // Opens the about screen with no extras.
            R.id.rl_my_about_as -> openActivity(this, AboutUsActivity::class.java, null)
            R.id.rl_my_feedback -> ActivityUtils.startFeedBackActivity(this,
                "意见反馈",
                0)

            R.id.rl_my_select_tag -> getTag()
        }
    }

    private fun getTag() {
        val observable = Network.getNewsApi().getTag().compose(applySchedulers())
        // On success the tags are shown in a bottom dialog; a failure is only logged.
        val disposable = observable.subscribe(
            Consumer {
                Logger.d("兴趣标签成功")
                BottomDialog.with(this@SettingActivity)
                    .setData(it.data)
                    .show()
            },
            Consumer { throwable: Throwable? -> Logger.d("兴趣标签失败") })
        // The disposable is tracked with the activity's other subscriptions.
        addSubscription(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initWidget.
        EventBus.getDefault().unregister(this)
    }


    /**
     * Events from any thread are delivered on the main thread. Setting isChecked here fires the
     * switch listener, so a changed value is also written to "select_recommend".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTagSelectionEvent(event: TagSelectionEvent) {
        binding.swithTag.isChecked = event.isSelected
    }

    override fun initWidget() {
        super.initWidget()
        // Registration must happen before tag events can reach onTagSelectionEvent.
        EventBus.getDefault().register(this)
        setToolBarConfig(binding.topBar, this, "设置", true)
        // The initial state is set before the listener is attached, so loading it does not write
        // back to preferences; the default is false.
        binding.swithTag.isChecked = SpUtils.getBoolean("select_recommend", false)
        binding.swithTag.setOnCheckedChangeListener { buttonView, isChecked ->
            SpUtils.put("select_recommend",isChecked)
        }
        binding.tvClearCache.setOnClickListener(this)
        binding.tvUserAgreement.setOnClickListener(this)
        binding.tvLogoff.setOnClickListener(this)
        binding.tvUserUpdate.setOnClickListener(this)
        binding.tvUserAgreement.setOnClickListener(this)
        binding.userInfoCollect.setOnClickListener(this)
        binding.btnLoginOut.setOnClickListener(this)
        binding.tvUserPhone.setOnClickListener(this)
        binding.rlMySelectTag.setOnClickListener(this)
        binding.rlMyFeedback.setOnClickListener(this)
        binding.rlMyAboutAs.setOnClickListener(this)
        binding.rlMyPolice.setOnClickListener(this)
        binding.sdkCollect.setOnClickListener(this)
        binding.tvUserPointRule.setOnClickListener(this)
        binding.rlMySelectTag.setOnClickListener(this)

        // Login state is read once here, so the logoff and logout entries reflect it as of screen
        // setup.
        if (AccountHelperUtils.isLogin) {
            binding.tvLogoff.visibility = View.VISIBLE
            binding.btnLoginOut.visibility = View.VISIBLE
        } else {
            binding.tvLogoff.visibility = View.GONE
            binding.btnLoginOut.visibility = View.GONE
        }
    }
}
