/*
 * Shows a notice dialog that must be answered: agreeing stores a flag in preferences and dismisses
 * the dialog, and declining ends the app's process. getInstance keeps one shared instance, and
 * showDialog always shows that instance. Once the dialog starts, it cannot be cancelled and is
 * sized to three quarters of the screen width.
 */
package com.ralrelin.newsclient.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.util.SpUtils;

import io.reactivex.annotations.Nullable;

import java.util.Objects;

public class NoticeLayout extends DialogFragment implements View.OnClickListener {

    /**
     * Created lazily by getInstance. showDialog reads this field, so getInstance must run before
     * showDialog.
     */
    private static NoticeLayout mInstance;

    private Dialog mDialog;

    public static NoticeLayout getInstance() {
        if (mInstance == null) {
            mInstance = new NoticeLayout();
        }
        return mInstance;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_notice_no: // 不同意按钮
                // Kills the current process at once, so no further app code runs.
                Process.killProcess(Process.myPid());
                break;
            case R.id.btn_notice_agree:  // 同意按钮
                // Stores true under this key, then dismisses. mDialog is set in onStart, before
                // the buttons are on screen.
                SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //去掉头部
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.transparent_dialog);

    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.view_notice_layout, container);
        TextView notice_data_tv = mView.findViewById(R.id.tv_my_notice);
        // LinkMovementMethod makes the links in the notice text tappable.
        notice_data_tv.setMovementMethod(LinkMovementMethod.getInstance());
        TextView btn_no = mView.findViewById(R.id.btn_notice_no);
        TextView btn_agree = mView.findViewById(R.id.btn_notice_agree);

        btn_no.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog = getDialog();
        if (mDialog != null) {
            // Back presses and outside taps do not close the dialog, so one of the two buttons has
            // to be chosen.
            mDialog.setCancelable(false);
            DisplayMetrics dm = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a 1080 px wide screen gives an 810 px wide dialog, and the height wraps the
            // content.
            Objects.requireNonNull(mDialog.getWindow()).setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        mInstance.show(fragmentManager, tag);
    }

}
