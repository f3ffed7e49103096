/*
 * Shows a centered notice that cannot be cancelled; its text holds tappable links to the user
 * agreement and privacy policy pages, and the user must choose agree or disagree. Agreeing records
 * in SpUtils that the notice was read and posts a NoticeEvent. Disagreeing kills the app process.
 * Create it with with() or the constructor, then call show().
 */
package com.ralrelin.newsclient.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.entity.evenbus.NoticeEvent;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.ResUtils;
import com.ralrelin.newsclient.util.SpUtils;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

public class NoticeDialog {

    private final Context context;

    private final boolean cancelable;

    private final DialogLayer mDialogLayer;

    @SuppressLint("CheckResult")
    public NoticeDialog(Context context) {
        this.cancelable = true;
        this.context = context;
        mDialogLayer = AnyLayer.dialog(context);
        // Outside touch and the back key are both disabled, so only the two buttons close the
        // dialog.
        mDialogLayer.contentView(R.layout.view_notice_layout)
                .gravity(Gravity.CENTER)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(layer -> {
                    TextView textMyNotice = layer.getView(R.id.tv_my_notice);
                    String myNoticeStr = ResUtils.getString(R.string.agreement);
                    SpannableString spannableString = new SpannableString(myNoticeStr);
                    ClickableSpan clickableSpanUserAgreement = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            ActivityUtils.startWebActivity(context, -1, Constants.PRIVATE_USER_AGREEMENT
                                    , "", false, "用户协议", "用户协议");
                        }
                    };
                    ClickableSpan clickableSpanPrivatePolicy = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            ActivityUtils.startWebActivity(context, -1, Constants.PRIVATE_POLICY
                                    , "", false, "隐私协议", "隐私协议");
                        }
                    };
                    // The link covers the first occurrence of this phrase. The agreement string
                    // must contain the phrase, because otherwise indexOf returns -1 and setSpan
                    // rejects a negative start.
                    int userAgreementIndex = myNoticeStr.indexOf("用户协议");
                    spannableString.setSpan(clickableSpanUserAgreement, userAgreementIndex, userAgreementIndex + "用户协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search starts just past the first occurrence of the phrase, so the link
                    // lands on its second occurrence; the string must contain the phrase at least
                    // twice.
                    int privatePolicyIndex = myNoticeStr.indexOf("隐私政策", (myNoticeStr.indexOf("隐私政策") + "隐私政策".length()));
                    spannableString.setSpan(clickableSpanPrivatePolicy, privatePolicyIndex, privatePolicyIndex + "隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod, the ClickableSpans never receive taps.
                    textMyNotice.setText(spannableString);
                    //将TextView中的内容转变为超链接形式是必须的（否则点击没有反应）。
                    textMyNotice.setMovementMethod(LinkMovementMethod.getInstance());
                }).onClickToDismiss((layer, view) -> {
                    SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
                    EventUtil.post(new NoticeEvent(true));
                }, R.id.btn_notice_agree)
                .onClickToDismiss((layer, view) ->
                                android.os.Process.killProcess(android.os.Process.myPid())
                        , R.id.btn_notice_no);
    }

    /**
     * 构造方法
     *
     * @param context Activity
     * @return NoticeDialog
     */
    public static NoticeDialog with(Context context) {
        return new NoticeDialog(context);
    }

    /**
     * 弹框消失
     */
    public void dismiss() {
        if (mDialogLayer != null) {
            mDialogLayer.dismiss();
        }
    }

    /**
     * 弹框显示
     */
    public void show() {
        if (mDialogLayer != null) {
            mDialogLayer.show();
        }
    }

}
