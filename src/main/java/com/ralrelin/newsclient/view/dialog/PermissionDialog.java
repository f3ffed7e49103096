package com.ralrelin.newsclient.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.databinding.BasicUiDialogPermissionBinding;

/**
 * Explains why a permission is about to be asked for, before the system prompt: an icon and title
 * for the permission group, the reason given by the caller, and a close and a next button. The
 * caller asks for the permission in the next listener.
 * <p>
 * Only the two buttons close it (not the back key or a touch outside), so exactly one of the
 * two listeners runs once it was shown.
 */
public class PermissionDialog {

    /**
     * The permission group the dialog is about; it sets the icon and the title.
     */
    public enum GroupType {
        STORAGE(R.drawable.views_ic_permission_storage, "存储权限申请"),
        CAMERA(R.drawable.views_ic_permission_camera, "相机权限申请");

        private final int iconRes;

        private final String title;

        GroupType(int iconRes, String title) {
            this.iconRes = iconRes;
            this.title = title;
        }
    }

    private final Dialog dialog;

    private final BasicUiDialogPermissionBinding binding;

    private View.OnClickListener nextListener;

    private View.OnClickListener closeListener;

    private PermissionDialog(Context context) {
        dialog = new Dialog(context, R.style.transparent_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        binding = BasicUiDialogPermissionBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        binding.basicUiTvDialogPermissionNext.setOnClickListener(v -> {
            dialog.dismiss();
            if (nextListener != null) {
                nextListener.onClick(v);
            }
        });
        binding.basicUiTvDialogPermissionClose.setOnClickListener(v -> {
            dialog.dismiss();
            if (closeListener != null) {
                closeListener.onClick(v);
            }
        });
    }

    /**
     * 构造方法
     *
     * @param context Activity
     * @return PermissionDialog
     */
    public static PermissionDialog with(Context context) {
        return new PermissionDialog(context);
    }

    public PermissionDialog setGroupType(GroupType groupType) {
        binding.basicUiIvDialogPermission.setImageResource(groupType.iconRes);
        binding.basicUiTvDialogPermissionTitle.setText(groupType.title);
        return this;
    }

    /**
     * Why the app needs the permission.
     */
    public PermissionDialog setText(String text) {
        binding.basicUiTvDialogPermissionDescription.setText(text);
        return this;
    }

    /**
     * Runs after the next button closed the dialog; the caller asks for the permission here.
     */
    public PermissionDialog setOnNextListener(View.OnClickListener listener) {
        nextListener = listener;
        return this;
    }

    /**
     * Runs after the close button closed the dialog, when the user declines.
     */
    public PermissionDialog setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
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
