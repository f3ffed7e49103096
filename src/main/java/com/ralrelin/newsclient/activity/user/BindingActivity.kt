/*
 * Binds a phone number to the account named by a bundled token. The user types a number and asks
 * for an SMS code; once the server accepts, a 60-second countdown starts. On commit, the input is
 * checked and sent with the code to the bind API, and the account that comes back is stored. Both
 * buttons do nothing unless the consent checkbox is ticked. In phone mode (`isPhone`), the toolbar
 * back, the back key and `onDestroy` each check for a stored mobile. If none is stored, they ask
 * the user to confirm or they clear the account.
 */
package com.ralrelin.newsclient.activity.user

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ralrelin.newsclient.MyApplication
import com.ralrelin.newsclient.R
import com.ralrelin.newsclient.base.BaseEntity
import com.ralrelin.newsclient.base.BaseVbActivity
import com.ralrelin.newsclient.databinding.ActivityBindingBinding
import com.ralrelin.newsclient.entity.MemberEntity
import com.ralrelin.newsclient.entity.UserBindEntity
import com.ralrelin.newsclient.event.LoginEvent
import com.ralrelin.newsclient.net.Network
import com.ralrelin.newsclient.service.RalreLinService
import com.ralrelin.newsclient.util.AccountHelperUtils
import com.ralrelin.newsclient.util.Constants
import com.ralrelin.newsclient.util.EventUtil
import com.ralrelin.newsclient.util.GlideUtil
import com.ralrelin.newsclient.util.SpUtils
import com.ralrelin.newsclient.util.StringUtil
import com.ralrelin.newsclient.util.ToastUtil
import com.ralrelin.newsclient.util.ext.orElse
import com.ralrelin.newsclient.view.CountDownTextView
import com.ralrelin.newsclient.view.dialog.TipDialog
import com.ralrelin.newsclient.widget.SmoothCheckBox
import com.orhanobut.logger.Logger
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BindingActivity : BaseVbActivity(), View.OnClickListener {
    private var mCheck: SmoothCheckBox? = null
    private var mVerCodeEd: EditText? = null
    private var mImgverCodeEd: EditText? = null
    private var mBindingEd: EditText? = null
    private var mCountDownTv: CountDownTextView? = null
    private var mCommitBtn: Button? = null
    private var hint: String? = null
    private var token: String? = null
    /**
     * Tracks whether the countdown is running; the listeners set in count() keep it up to date,
     * and initData sets up the countdown view only when it is false.
     */
    private var ifStartTime = false
    /**
     * Length of the countdown in seconds, passed to startCountDown after a code request succeeds.
     */
    private val maxTime = 60
    private var title: String? = null
    private var isPhone = false
    /**
     * Member passed in through the bundle; it becomes the stored account when the bind reply has
     * user_code 0.
     */
    private var memberEntity: MemberEntity? = null
    private var phone: String? = null

    private val binding by lazy { ActivityBindingBinding.inflate(layoutInflater) }

    /**
     * Sets up the code button's idle text and its countdown text, which shows "重新获取(" + seconds
     * left + "s)" with a one-second step. Its start and finish listeners flip ifStartTime.
     */
    private fun count() {
        mCountDownTv?.setNormalText("获取验证码")
            ?.setCountDownText("重新获取(", "s)")
            ?.setCloseKeepCountDown(false)
            ?.setCountDownClickable(false)
            ?.setShowFormatTime(false)
            ?.setIntervalUnit(TimeUnit.SECONDS)
            ?.setOnCountDownStartListener {
                ifStartTime = true
            }
            ?.setOnCountDownFinishListener {
                ifStartTime = false
            }
    }


    override fun onClick(v: View) {
        val id = v.id
        // Consent gate: with the checkbox unticked, neither commit nor code request runs, and only
        // a toast is shown.
        if (mCheck?.isChecked == true) {
            when (id) {
                R.id.btn_finish -> {
                    toCommit()
                }
                R.id.tv_get_code_number -> {
                    toGetVerCode()
                }
                else -> {
                }
            }
        } else {
            ToastUtil.show("请先同意并阅读隐私政策")
        }
    }

    override fun getLayoutId(): View = binding.root

    override fun initBundle(bundle: Bundle) {
        super.initBundle(bundle)
        title = bundle.getString("key_title", "")
        hint = bundle.getString("key_hint", "")
        token = bundle.getString("key_token", "")
        isPhone = bundle.getBoolean("key_is_phone", false)
        memberEntity = bundle.getSerializable("key_member_entity") as MemberEntity
    }

    public override fun initData() {
        super.initData()
        if (!ifStartTime) {
            count()
        }
    }

    /**
     * In phone mode, leaving without a stored mobile clears the account, so a login without a
     * bound number is not kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isPhone) {
            if (TextUtils.isEmpty(AccountHelperUtils.mobile)) {
                AccountHelperUtils.clearAccount()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Applies the same rule as the toolbar back button; returning true consumes the key, so
        // the screen stays open while the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPhone) {
            if (TextUtils.isEmpty(AccountHelperUtils.mobile)) {
                showTips()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("CheckResult")
    override fun initWidget() {
        super.initWidget()
        mCheck = binding.ckNotice
        mBindingEd = binding.edBinding
        mVerCodeEd = binding.etCodeNumber
        mImgverCodeEd = binding.edVerCode
        mCountDownTv = binding.tvGetCodeNumber
        mCommitBtn = binding.btnFinish
        mCommitBtn?.setOnClickListener(this)
        mCountDownTv?.setOnClickListener(this)
        binding.tvMyNotice.movementMethod = LinkMovementMethod.getInstance()
        // The toolbar back closes at once unless this is phone mode and no mobile is stored yet;
        // in that case it asks first.
        setToolBarConfig(binding.viewTop, this, title) {
            if (isPhone) {
                if (TextUtils.isEmpty(AccountHelperUtils.mobile)) {
                    showTips()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }

        GlideUtil.createGlideEngine().loadWithNoCaChe(this, Network.url("https://api.newsapp.example/" + "auth/captcha"), binding.ivVerImg)
        // Smallest gap in milliseconds between two captcha reloads; zero or less turns the
        // throttle off.
        val longValue = Constants.DEFAULT_CLICK_THROTTLE_MS.toLong()
        // Reload the captcha image, throttled by the last click time kept in the view tag
        binding.ivVerImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (longValue > 0) {
                    // The view tag holds the time of the last accepted reload; with no tag it
                    // counts as 0, so the first tap always reloads. With a gap of 1000 ms, taps at
                    // t and t+400 reload only once, because the tag changes only when a reload
                    // happens.
                    val lastClickTime = view.getTag(R.id.base_view_click_tag) as? Long ?: 0L
                    val time = System.currentTimeMillis()
                    if (time - lastClickTime > longValue) {
                        GlideUtil.createGlideEngine().loadWithNoCaChe(this@BindingActivity, Network.url("https://api.newsapp.example/" + "auth/captcha"), binding.ivVerImg)
                        view.setTag(R.id.base_view_click_tag, time)
                    }
                } else {
                    GlideUtil.createGlideEngine().loadWithNoCaChe(this@BindingActivity, Network.url("https://api.newsapp.example/" + "auth/captcha"), binding.ivVerImg)
                }
            }
        })
        mBindingEd?.hint = hint
        // Phone mode shows the extra row and switches the input field to a phone keypad.
        if (isPhone) {
            binding.llPhone.visibility = View.VISIBLE
            mBindingEd?.inputType = InputType.TYPE_CLASS_PHONE
        }
    }

    /**
     * A dialog that cannot be cancelled; "放弃绑定" clears the account and closes the screen. No
     * handler is set here for "继续绑定".
     */
    private fun showTips() {
        TipDialog.with(this)
                .title("确认放弃登录?")
                .message("必须绑定手机号才能登录,为了您的账号安全，建议您绑定手机号")
                .cancelable(false)
                .noText("放弃绑定")
                .yesText("继续绑定")
                .onNo {
                    AccountHelperUtils.clearAccount()
                    finish()
                }.show()
    }


    private fun toCommit() {
        phone = mBindingEd?.text.toString()
        val code = mVerCodeEd?.text.toString()
        // isValid needs a non-empty number and code, and the number must pass StringUtil.isPhone;
        // on failure nothing is sent.
        if (!isValid(phone, code)) {
            ToastUtil.show("请检查手机号或验证码是否填写正确")
            return
        }
        val deviceToken: String? = UMConfigure.getUMIDString(this@BindingActivity).orElse("null")
        Logger.d("友盟Id===========$deviceToken")
        // Sends the token, the phone, the bind type "mobile", the SMS code and the device id.
        addSubscription(Network.getNewsApi().addBind(token, phone, "mobile", code, deviceToken)
            .compose(applySchedulers())
            .subscribe({ entity: UserBindEntity? ->
                if (entity != null && entity.state == 0 && entity.data != null) {
                    showSuccessWithStatus(entity.message)
                    var memberEntity: MemberEntity? = null
                    var token: String? = null
                    // These local variables hide the fields of the same names. user_code 0 keeps
                    // the bundled member, with the new mobile, and the original token. user_code 1
                    // takes the member and token from the reply's login. Any other code leaves
                    // both null.
                    if (entity.data.user_code == 0) {
                        this.memberEntity?.mobile = phone
                        memberEntity = this.memberEntity
                        token = this.token
                        Logger.d("新用户信息=====$memberEntity")
                    } else if (entity.data.user_code == 1) {
                        memberEntity = AccountHelperUtils.decodeMemberEntity(entity.data.login.member)
                        token = entity.data.login.token
                        Logger.d("合并用户信息=====$memberEntity")
                    }

                    // Stores the account, saves the token under "key_token", posts a LoginEvent,
                    // records the sign-in with the member id, then starts the score service with
                    // "OPEN".
                    if (memberEntity != null) {
                        AccountHelperUtils.setAccountEntity(memberEntity)
                        SpUtils.put("key_token", token)
                        EventUtil.post(LoginEvent(true, memberEntity))
                        MobclickAgent.onProfileSignIn("" + memberEntity.id)
                        RalreLinService.startAddScore(MyApplication.getInstance(), "OPEN", -1)
                    } else {
                        // Reached for a user_code other than 0 or 1: the account is cleared, so no
                        // half-bound login stays.
                        ToastUtil.show("绑定失败")
                        AccountHelperUtils.clearAccount()
                    }
                    // The screen closes after a successful reply whether or not an account was
                    // stored.
                    finishDelayed()
                } else {
                    // A non-zero state or missing data shows the server message, and the screen
                    // stays open for another try.
                    showError(entity?.message)
                }
            }) { throwable: Throwable? ->
                showError(throwable?.message)
            })
    }

    private fun isValid(phone: String?, code: String?): Boolean {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && StringUtil.isPhone(phone)
    }

    private fun toGetVerCode() {
        // The number is sent without the isValid check that commit uses.
        phone = mBindingEd?.text.toString()
        addSubscription(Network.getNewsApi()
            .getVerCode("1111", phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ entity: BaseEntity? ->
                entity ?: return@subscribe
                if (entity.state == 0) {
                    // The countdown starts only on state 0; a non-zero state gives no message, and
                    // a network error shows a toast instead.
                    mCountDownTv?.startCountDown(maxTime)
                }
            }) { throwable: Throwable? ->
                ToastUtil.show("手机验证码获取失败")
            })
    }
}
