/*
 * Runs each screen through a fixed start-up: onCreate drops the title bar, registers the activity
 * with AppManager and sets the layout from getLayoutId. It then prepares the image loader and
 * calls initData, initView and afterViewInit in that order. The back key finishes through
 * finishActi with animation 1. Permission checks use request code 100, and the Umeng agent is told
 * of every resume and pause.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppManager;
import com.cytero.librarys.utils.ToastUtils;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 承载Fragment的Activity基类: the support FragmentActivity variant of {@link BaseActivity}, with the
 * same template (getLayoutId, initData, initView, afterViewInit).
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned before initData, so every init hook can already use it.
     */
    protected ImageLoader imageLoader;

    /**
     * Set by a subclass before checkPerms; while null, the refused permissions are dropped.
     */
    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, otherwise Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before initView, since findView looks views up in it.
        setContentView(getLayoutId());
        imageLoader = AppImageUtils.imageLoader(this);
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void afterViewInit();

    /**
     * The cast is unchecked: asking for the wrong type fails with ClassCastException where the
     * caller assigns the result, and a missing id gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 结束页面并设置页面动画
     *
     * @param into -1 不设置
     */
    protected void finishActi(Activity activity, int into) {
        AppManager.getAppManager().finishActivity(activity);
        if (into != -1) {
            // The animation is applied to this activity even when another activity was passed in
            // and finished.
            AnimationUtil.setAcitiityAnimation(this, into);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after finishActi has already handed this activity to
        // AppManager.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 隐藏键盘
     */
    protected void closeKeyboard() {
        View focus = getCurrentFocus();
        // Hides only when some view has focus and the window's keyboard state is unspecified; a
        // window set to SOFT_INPUT_STATE_ALWAYS_VISIBLE keeps its keyboard.
        if (focus != null && (getWindow().getAttributes().softInputMode & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showToast(int resId) {
        ToastUtils.show(this, getString(resId));
    }

    protected void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs the close animation, then still lets super apply the default back handling.
            finishActi(this, 1);
        }
        // Returning super's result lets the default back handling run after finishActi.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消 android-async-http 的请求
     */
    protected void cancleApiRequest(Context context, RequestHandle requestHandle) {
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
    }

    /**
     * 取消 OpenCmsClient 的请求
     */
    protected void cancelApiRequest(OpenCmsClient cmsClient) {
        if (cmsClient != null) {
            cmsClient.cancelRequests();
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * True when every permission is granted; otherwise asks for all of them and returns false,
     * and the callback later gets the ones refused.
     */
    protected boolean checkPerms(String[] permissions) {
        // Before API 23, permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The whole array is requested, not only the first missing permission; the answer
                // comes to onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, ASK_FOR_PERMISSION);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ASK_FOR_PERMISSION) {
            List<String> noPerms = new ArrayList<>();
            // grantResults pairs with permissions by index; an empty answer, as from an
            // interrupted request, still calls the callback with an empty list.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    noPerms.add(permissions[i]);
                }
            }
            if (permissionCallback != null) {
                permissionCallback.noPermission(noPerms);
            }
        }
    }

    /**
     * Differs from the 200 that BaseFragment uses, so the two kinds of answer can be told apart.
     */
    private static final int ASK_FOR_PERMISSION = 100;// 权限请求码

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause so the analytics session covers just the visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Receives the permissions refused in the answer to request 100.
     */
    public interface PermissionCallback {
        void noPermission(List<String> noPermission);
    }
}
