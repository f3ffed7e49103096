package com.ralrelin.newsclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.BasicUiDialogTipBinding;

/**
 * Confirm dialog: an optional title, a message and a yes and a no button ("确定" and "取消" unless
 * set otherwise). Either button closes the dialog and then runs its listener, if one was set.
 * <p>
 * Built in one chain: {@code TipDialog.with(context).message("...").onYes(v -> ...).show()}.
 */
public class TipDialog {

    private final Dialog dialog;

    private final BasicUiDialogTipBinding binding;

    private View.OnClickListener yesListener;

    private View.OnClickListener noListener;

    private TipDialog(Context context) {
        dialog = new Dialog(context, R.style.transparent_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = BasicUiDialogTipBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        binding.basicUiTvDialogTipYes.setOnClickListener(v -> {
            dialog.dismiss();
            if (yesListener != null) {
                yesListener.onClick(v);
            }
        });
        binding.basicUiTvDialogTipNo.setOnClickListener(v -> {
            dialog.dismiss();
            if (noListener != null) {
                noListener.onClick(v);
            }
        });
        cancelable(true);
    }

    /**
     * 构造方法
     *
     * @param context Activity
     * @return TipDialog
     */
    public static TipDialog with(Context context) {
        return new TipDialog(context);
    }

    /**
     * Title above the message; without one no title line is shown.
     */
    public TipDialog title(String title) {
        binding.basicUiTvDialogTipTitle.setText(title);
        binding.basicUiTvDialogTipTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public TipDialog message(String message) {
        binding.basicUiTvDialogTipContent.setText(message);
        return this;
    }

    /**
     * Whether the back key and a touch outside close the dialog (without running a listener).
     * True by default; when false only the buttons close it.
     */
    public TipDialog cancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public TipDialog yesText(String text) {
        binding.basicUiTvDialogTipYes.setText(text);
        return this;
    }

    public TipDialog noText(String text) {
        binding.basicUiTvDialogTipNo.setText(text);
        return this;
    }

    /**
     * Runs after the yes button closed the dialog; gets the button.
     */
    public TipDialog onYes(View.OnClickListener listener) {
        yesListener = listener;
        return this;
    }

    /**
     * Runs after the no button closed the dialog; gets the button.
     */
    public TipDialog onNo(View.OnClickListener listener) {
        noListener = listener;
        return this;
    }

    /**
     * Makes it a single-button notice, as for an error or an unsupported action: the no button is
     * hidden and only the yes button is left.
     */
    public TipDialog e() {
        binding.basicUiTvDialogTipNo.setVisibility(View.GONE);
        return this;
    }

    /**
     * 弹框显示, 宽度为屏幕的 4/5
     */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
