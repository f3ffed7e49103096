/*
 * Shows a dialog built from a given layout, by default a photo choice layout, with an entry
 * animation, full width and its content's height. It is pushed down by one screen height and
 * closes on a tap outside.
 */
package com.ralrelin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ralrelin.newsclient.R;

public class PickDialog extends Dialog {

    private Context mContext;
    private int mLayoutId;

    public PickDialog(Context context) {
        // Falls back to the dialog theme and then to the default layout through the chained
        // constructors.
        this(context, R.style.DialogTheme);
    }

    public PickDialog(Context context, int theme) {
        this(context, theme, R.layout.photo_choose_dialog);
    }

    public PickDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        // Context is kept so onCreate can read the display height.
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        Window window = this.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // Vertical offset equals the display height in pixels, for example 1920 on a
        // 1920-pixel-tall screen, pushing the dialog downward.
        wl.y = mContext.getResources().getDisplayMetrics().heightPixels;
        // 设置显示大小
        wl.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // Tells the dialog that its window attributes were changed, so the new position and size
        // are applied.
        this.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        setCanceledOnTouchOutside(true);
    }
}
