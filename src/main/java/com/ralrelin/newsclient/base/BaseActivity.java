/*
 * Base for the app's activities. onCreate checks the intent extras, sets the layout from
 * getLayoutResId and, if shouldInitialize allows, runs initialize, which creates the progress HUD
 * and then calls the onInitialized hook. The show and dismiss helpers all share that HUD field:
 * showLoading, showMsgLoading, showError and dismissLoading skip a null HUD, while showSuccess and
 * showErrorWithMask need initialize to have run. attachBaseContext pins fontScale to 1, so the
 * system font size setting does not resize text. RxJava work added through addDisposable is
 * cleared in onDestroy, and permission requests with code 100 report their denied list to a
 * registered callback.
 */
package com.ralrelin.newsclient.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralrelin.newsclient.js.WebShareInfo;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.widget.SvProgress.SVProgressHUD;
import com.ralrelin.newsclient.widget.ToolBarLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until initProgressHud runs, which happens from onCreate only when checkArguments and
     * shouldInitialize both return true.
     */
    private SVProgressHUD mSVProgressHUD;
    public Activity activity;
    /**
     * The fragment that switchFragment showed last; the next switch hides it.
     */
    private Fragment mFragment;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set by setPermissionCallback and invoked from onRequestPermissionsResult; while it is null,
     * the denied list is dropped.
     */
    private PermissionCallback permissionCallback;//申请权限的回调
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    private long exitTime = 0;
    //webView 分享文章的参数
    public WebShareInfo webShareInfo;

    //禁用调整字体 fontScale
    private Context createConfigurationContext(Context context) {
        Resources resources = context.getResources();
        // The configuration is copied so that setting fontScale does not change the one held by
        // the incoming context's resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = 1;
        return context.createConfigurationContext(configuration);
    }

    public void showSuccess(String str) {
        mSVProgressHUD.showSuccessWithStatus(str);
    }

    public abstract int getLayoutResId();

    /**
     * 初始化
     */
    public void initialize() {
        initProgressHud();
        onInitialized();
    }

    /**
     * 禁用调整 fontScale
     */
    @Override
    public void attachBaseContext(Context newBase) {
        // This runs before onCreate, so every resource lookup in the activity already sees
        // fontScale 1.
        Context newContext = createConfigurationContext(newBase);
        super.attachBaseContext(newContext);
    }

    /**
     * 检查传递的argument
     *
     * @return true-is ok , false-not
     */
    public boolean checkArguments(Bundle savedInstanceState) {
        return true;
    }

    /**
     * 是否在 onCreate 中执行 initialize
     * @return default true
     */
    public boolean shouldInitialize() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity = this;
        // getExtras returns null when the intent has no extras, so overrides must accept null.
        // When this returns false, no layout is set and only a toast appears.
        if (checkArguments(getIntent().getExtras())) {
            setContentView(getLayoutResId());
            if (shouldInitialize()) {
                initialize();
            }
        } else {
            ToastUtil.show("缺少参数！");
        }
    }

    /**
     * 当Activity真实的执行到onInitialized()的时候UI已经加载完毕
     */
    public void onInitialized() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every added Disposable but leaves the container able to take new ones.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * 切换fragment
     *
     * @param id       需要添加的id
     * @param targetFg 目标Fragment
     */
    public void switchFragment(int id, Fragment targetFg) {
        if (targetFg != null) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            // An already added fragment is only shown again, which keeps its view and state; a new
            // one is added into container id. In both cases the previous fragment is hidden, not
            // removed.
            if (targetFg.isAdded()) {
                if (mFragment != null)
                    fm.hide(mFragment).show(targetFg);
                else
                    fm.show(targetFg);
            } else {
                if (mFragment != null)
                    fm.hide(mFragment).add(id, targetFg);
                else
                    fm.add(id, targetFg);
            }
            mFragment = targetFg;
            // commit is asynchronous and throws if it is called after the activity has saved its
            // state.
            fm.commit();
        }
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void setToolbarClickConfig(ToolBarLayout toolBarLayout, Activity context, String title, View.OnClickListener listener) {
        if (toolBarLayout == null) return;
        toolBarLayout.setConfig(context, title, listener);
    }

    public void setToolbarConfig(ToolBarLayout toolBarLayout, Activity context, String title, boolean isShow) {
        if (toolBarLayout == null) return;
        toolBarLayout.setConfig(context, title, isShow);
    }

    /**
     * 打开一个Activity，无需finish
     *
     * @param actClass 需要打开的activity
     */
    public void openActivity(Context context, Class<?> actClass, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(context, actClass);
        // A null bundle starts the activity with no extras.
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);

    }

    /**
     * 打开一个Activity，无需finish
     *
     * @param actClass 需要打开的activity
     * @param key      传递字段
     * @param value    值
     * @param <V>      要求必须为Serializable对象
     */
    public <V extends Serializable> void openActivityWithData(Context context, Class<?> actClass, String key,
                                                   V value) {
        Intent intent = new Intent(context, actClass);
        intent.putExtra(key, value);
        // The activity is started through the passed context rather than through this activity.
        context.startActivity(intent);
    }

    /**
     * 打开一个Activity，无需finish
     *
     * @param actClass 需要打开的activity
     * @param key      传递字段
     * @param value    值
     * @param <V>      要求必须为Serializable对象
     */
    public <V extends Serializable> void openActivityWithData(Class<?> actClass, String key, V value) {
        openActivityWithData(this, actClass, key, value);
    }

    /**
     * 初始化ProgressHud
     */
    public void initProgressHud() {
        mSVProgressHUD = new SVProgressHUD(this);
    }

    /**
     * 如何处理网络错误信息
     *
     * @param msg            错误信息
     */
    public void showError(String msg) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showErrorWithStatus(msg);
        }
    }

    /**
     * 带遮罩显示错误信息
     *
     * @param msg 错误信息
     */
    public void showErrorWithMask(String msg) {
        mSVProgressHUD.showErrorWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
    }

    /**
     * 显示Loading遮罩
     *
     */
    public void showLoading() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus("加载中...");
        }
    }

    /**
     * 显示带提示信息的Loading遮罩
     *
     * @param msg 提示信息
     */
    public void showMsgLoading(String msg) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus(msg);
        }
    }

    /**
     * 关闭Loading遮罩
     */
    public void dismissLoading() {
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }

    /*------------------------权限申请相关--------------------------*/
    public interface PermissionCallback {
        void noPermission(List<String> list);
    }

    /**
     * 设置权限申请回调
     *
     * @param permissionCallback 回调
     */
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * 多次点击退出
     */
    public void handleBackPressed() {
        // Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second one
        // finishes the activity. A second press at 12,500 ms would show the hint again and restart
        // the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show("点击两次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 申请需要给予的权限
     */
    public boolean checkPermissions(String[] permissions) {
        List<String> deniedPerms = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                deniedPerms.add(perm);
            }
        }
        if (deniedPerms.size() > 0) {
            // The whole array is requested, granted permissions included, with request code 100,
            // which onRequestPermissionsResult matches. Returning false means the answer arrives
            // later through the callback.
            ActivityCompat.requestPermissions(this, permissions, 100);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取没有权限的列表
     *
     * @param permissions 权限列表
     * @return List<String> 没有权限的列表
     */
    public List<String> getDeniedPermissions(String[] permissions) {
        //判空
        if (permissions == null || permissions.length == 0) return null;
        // Returns null for null or empty input but an empty list when every permission is granted,
        // so callers have to handle both.
        List<String> deniedList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {//拒绝则选择
                deniedList.add(perm);
            }
        }
        return deniedList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 100, the one checkPermissions uses, is handled here; other codes reach super
        // alone.
        if (requestCode == 100) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // permissions and grantResults are parallel arrays. An empty list reaches the
                // callback when all were granted, and also when the request was cancelled, since
                // the arrays are then empty.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) list.add(permissions[i]);
            }
            if (permissionCallback != null) permissionCallback.noPermission(list);
        }
    }

    //finish delayed 1s
    public void finishDelayed() {
        // The Runnable is posted to the main looper and calls finish after 1000 ms.
        new Handler(this.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    //Schedulers
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // Subscription and disposal run on the io scheduler and results arrive on the main thread;
        // the true flag holds an error back until the items already queued have been delivered.
        return observable -> observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread(), true);
    }

    /**
     * Stores the share parameters in the public webShareInfo field.
     */
    public void setWebShareInfo(WebShareInfo webShareInfo) {
        this.webShareInfo = webShareInfo;
    }
}
