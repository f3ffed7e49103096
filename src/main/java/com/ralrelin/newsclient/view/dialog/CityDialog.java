/*
 * Shows a bottom dialog that lists a fixed set of city names as tags. Tapping a tag remembers that
 * city, and the OK button asks the launcher to pin a home-screen shortcut that opens
 * TargetActivity with the city. selectorCity carries the choice from the tag listener to the OK
 * handler. Pinning needs Android 8.0 (API 26) or later and a launcher that accepts pin requests; a
 * refused request or an older system is reported through a TipDialog.
 */
package com.ralrelin.newsclient.view.dialog;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.TargetActivity;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.widget.flowlayout.FlowLayout;
import com.ralrelin.newsclient.widget.flowlayout.TagAdapter;
import com.ralrelin.newsclient.widget.flowlayout.TagFlowLayout;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 更换城市，城市名
 */
public class CityDialog {

    private final FragmentActivity mContext;

    private final DialogLayer mDialogLayer;

    /**
     * Tag positions from the flow layout index straight into this array, so its order is the
     * display order.
     */
    public String[] city = new String[]{
            "合肥",
            "淮北",
            "亳州",
            "宿州",
            "蚌埠",
            "阜阳",
            "淮南",
            "滁州",
            "六安",
            "马鞍山",
            "芜湖",
            "宣城",
            "铜陵",
            "池州",
            "安庆",
            "黄山",
    };
    /**
     * Stays null until a tag is tapped. Tapping another tag overwrites it, and tapping the same
     * tag again does not clear it.
     */
    private String selectorCity;

    @SuppressLint("CheckResult")
    private CityDialog(FragmentActivity context) {
        mContext = context;
        mDialogLayer = AnyLayer.dialog(context);
        mDialogLayer.contentView(R.layout.view_city_dialog)
                .gravity(Gravity.BOTTOM)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .bindData(layer -> {
                    TagFlowLayout tagFlowLayout = layer.getView(R.id.id_flowlayout);
                    tagFlowLayout.setAdapter(new TagAdapter<String>(city) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            // Inflated with the flow layout as parent so layout params apply, but
                            // with attachToRoot false so it is not added here.
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_city_item,
                                    tagFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }
                    });

                    tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                        selectorCity = city[position];
                    });
                })
                .onClickToDismiss((layer, view) -> {
                    // OK is registered with onClickToDismiss, so the dialog closes in both
                    // branches; with no city chosen, the toast shows and the dialog still closes.
                    if (!TextUtils.isEmpty(selectorCity)) {
                        // 为所选城市创建桌面快捷方式
                        shortCut(selectorCity);
                    } else {
                        ToastUtil.show("请选择城市");
                    }
                }, R.id.btn_ok);
    }

    public static CityDialog with(FragmentActivity context) {
        return new CityDialog(context);
    }

    /**
     * 弹框显示
     */
    public void show() {
        if (mDialogLayer != null) {
            mDialogLayer.show();
        }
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
     * 创建城市的桌面快捷方式
     *
     * @param city 城市
     */
    private void shortCut(String city) {
        // 如果手机系统版本不低于8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 获取Android系统服务ShortcutManager快捷方式管理器
            ShortcutManager shortcutManager = mContext.getSystemService(ShortcutManager.class);
            // When the service is missing or the launcher cannot pin shortcuts, the method returns
            // without any message.
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                // 用于接收点击快捷方式后打开的Activity
                Intent intent1 = new Intent(mContext, TargetActivity.class);
                intent1.setAction(Intent.ACTION_VIEW);
                // TargetActivity gets the city through this extra when the shortcut is launched.
                // The builder below uses the city name as the shortcut ID, so requesting the same
                // city again refers to the same shortcut.
                intent1.putExtra("city_from_cut", city);

                // 创建快捷方式
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(mContext, city)
                        .setShortLabel(city)
                        .setLongLabel(city)
                        .setIcon(Icon.createWithResource(mContext, R.mipmap.ic_launcher))
                        .setIntent(intent1)
                        .build();
                Intent shortcut = shortcutManager.createShortcutResultIntent(shortcutInfo);

                // The result intent becomes the broadcast sent once the launcher pins the
                // shortcut. A mutability flag is mandatory for apps targeting Android 12 and
                // later, and FLAG_IMMUTABLE meets that.
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(mContext, 0, shortcut, PendingIntent.FLAG_IMMUTABLE);
                // A false result means the pin request was not made; the TipDialog's button opens
                // the app management screen through ActivityUtils.
                boolean success = shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
                if (!success) {
                    // 添加失败时提示去授权
                    TipDialog.with(mContext)
                            .title("添加失败")
                            .message("此操作需要 创建桌面快捷方式 权限")
                            .e()
                            .yesText("去授权")
                            .onYes(view -> ActivityUtils.startApplicationManager(mContext))
                            .show();
                }
            }
        } else {
            // 否则提示系统版本不支持
            TipDialog.with(mContext)
                    .message("您的系统暂不支持添加快捷方式(系统版本需要高于Android8.0)")
                    .e()
                    .yesText("确定")
                    .show();
        }
    }
}
