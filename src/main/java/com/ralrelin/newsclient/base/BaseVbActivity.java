/*
 * Provides the shared base for screens built from a view that subclasses supply. onCreate passes
 * intent extras to initBundle, sets the view from getLayoutId, then runs initViews, which creates
 * the progress HUD before initWidget and initData. attachBaseContext pins the font scale to 1, so
 * text size ignores the system setting. Rx subscriptions registered through addSubscription are
 * cleared in onDestroy, and applySchedulers runs work on the io scheduler and delivers results on
 * the main thread. Helpers cover fragment switching by hide and show, permission checks with a
 * callback for denials on request code 100, intent launching, HUD messages and a two-press exit.
 */
package com.ralrelin.newsclient.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrelin.newsclient.js.WebShareInfo;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.widget.SvProgress.SVProgressHUD;
import com.ralrelin.newsclient.widget.ToolBarLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseVbActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; enableEdgeToEdge reads it, so that method must be called after
     * onCreate has run.
     */
    public Activity activity;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Fragment last passed to switchFragment2; the next switch hides it.
     */
    private Fragment mFragment;
    private PermissionCallback permissionCallback;
    /**
     * Time in ms of the last back press that showed the exit toast; because it starts at 0, the
     * first press always shows the toast.
     */
    private long exitTime = 0;
    /**
     * Created by initProgressHUD during initViews; the show methods that check for null do nothing
     * before then.
     */
    private SVProgressHUD mSVProgressHUD;
    public WebShareInfo webShareInfo;

    /**
     * 将当前资源的字体缩放重置为 1
     */
    private void adjustFontScale() {
        // Rewrites the configuration only when scaling is active. scaledDensity is recomputed from
        // the reset scale: with density 3.0 and fontScale 1.3 it goes from 3.9 to 3.0, so sp sizes
        // match dp sizes.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
        }
    }

    /**
     * 创建字体缩放固定为 1 的 Context
     */
    private Context createConfigurationContext(Context context) {
        Resources resources = context.getResources();
        // Copies the configuration so the resources' own object is left unchanged, then builds a
        // new Context from the copy with fontScale 1.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = 1.0f;
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before anything is inflated, makes resource lookups in
        // this activity use font scale 1.
        super.attachBaseContext(createConfigurationContext(newBase));
    }

    /**
     * 切换fragment显示
     *
     * @param contentId
     * @param to        要显示的页面
     */
    public void switchFragment2(int contentId, Fragment to) {
        if (to == null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Fragments are hidden and shown rather than replaced, so each keeps its view and state.
        // For example, switching to A, then B, then A adds A, then hides A and adds B, then hides
        // B and shows the already added A.
        if (!to.isAdded()) { // 先判断是否被add过
            if (mFragment != null) {
                transaction.hide(mFragment).add(contentId, to); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.add(contentId, to);
            }
        } else {
            if (mFragment != null) {
                transaction.hide(mFragment).show(to); // 隐藏当前的fragment，显示下一个
            } else {
                transaction.show(to);
            }
        }

        // Recorded before commit so the next call hides this fragment; the commit itself is
        // scheduled, not run immediately.
        mFragment = to;
        transaction.commit();
    }

    /**
     * Returns the root View itself, not a layout resource id; onCreate passes it to
     * setContentView.
     */
    public abstract View getLayoutId();

    //添加订阅方法
    public void addSubscription(Disposable disposable) {
        // Disposables added here are cleared in onDestroy.
        this.compositeDisposable.add(disposable);
    }

    //设置状态栏、虚拟按键透明
    public void enableEdgeToEdge() {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // From Android R the window API replaces the system UI flags; older versions use the flags
        // below to lay content out behind the status and navigation bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.getWindow().setDecorFitsSystemWindows(false);
        } else {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void finishDelayed() {
        // Posts finish to the main looper to run one second later.
        new Handler(getMainLooper()).postDelayed(this::finish, 1000);
    }

    /**
     * 设置ToolBar，ToolBar为空时不做处理
     *
     * @param toolBarLayout ToolBar对象
     * @param activity      activity
     * @param title         ToolBar title
     */
    public void setToolBarConfig(ToolBarLayout toolBarLayout, Activity activity, String title, View.OnClickListener onClickListener) {
        if (toolBarLayout == null) {
            return;
        }
        toolBarLayout.setConfig(activity, title, onClickListener);
    }

    /**
     * 设置ToolBar，ToolBar为空时不做处理
     *
     * @param toolBarLayout ToolBar对象
     * @param activity      activity
     * @param title         ToolBar title
     */
    public void setToolBarConfig(ToolBarLayout toolBarLayout, Activity activity, String title, boolean defColor) {
        if (toolBarLayout == null) {
            return;
        }
        toolBarLayout.setConfig(activity, title, defColor);
    }

    // 参数初始化
    public void initBundle(Bundle bundle) {
    }

    //初始化加载框和数据
    public void initViews() {
        // The HUD is created first so that initWidget and initData can already show loading or
        // messages.
        initProgressHUD();
        initWidget();
        initData();
    }

    //初始化控件
    public void initWidget() {
    }

    //初始化数据
    public void initData() {
    }

    //rxjava通用的线程调度方法
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // observeOn with delayError set to true lets items already queued reach the main thread
        // before an error is delivered.
        return upstream -> upstream
                //网络请求的现场为子现场
                .subscribeOn(Schedulers.io())
                //取消订阅也放在子线程操作
                .unsubscribeOn(Schedulers.io())
                //观察的在主线程
                .observeOn(AndroidSchedulers.mainThread(), true);
    }

    /**
     * Checks only and never requests. Returns true when every permission is granted, including for
     * an empty array, and false if any is missing.
     */
    public boolean checkPerms(String[] perms) {
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(BaseVbActivity.this, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }
        return mPermissionList.isEmpty();
    }

    public void dismissLoading() {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }

    public void exitByDoubleClick() {
        // A second press within 2000 ms of the last toast finishes the activity. For example,
        // presses at t and t+1500 exit, while a press at t+2500 shows the toast again and restarts
        // the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.show("点击两次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the light status bar flag alone, replacing any other system UI flags on the decor
        // view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity = this;
        // Extras reach initBundle before the view is built, so subclasses can use them in
        // getLayoutId and initViews.
        if (this.getIntent().getExtras() != null) {
            initBundle(this.getIntent().getExtras());
        }
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every added subscription but leaves the container usable.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled. The callback receives the denied permissions, which is
        // an empty list when all were granted.
        if (requestCode != 100) {
            return;
        }
        List<String> denyPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permissions[i]);
            }
        }
        if (permissionCallback != null) {
            permissionCallback.noPermission(denyPermissions);
        }
    }

    /**
     * 初始化加载状态
     */
    public void initProgressHUD() {
        mSVProgressHUD = new SVProgressHUD(this);
    }

    public void openActivity(Context mContext, Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        // mContext only resolves the target class; the launch goes through this activity.
        intent.setClass(mContext, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public <V extends Serializable> void openActivity(Context mContext, Class<?> target, String key, V value) {
        Intent intent = new Intent(mContext, target);
        intent.putExtra(key, value);
        // Unlike the Bundle variant, this launches through the given context.
        mContext.startActivity(intent);
    }

    public <V extends Serializable> void openActivity(Class<?> target, String key, V value) {
        openActivity(this, target, key, value);
    }


    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    public void setWebShareInfo(WebShareInfo webShareInfo) {
        this.webShareInfo = webShareInfo;
    }

    public void showError(String msg) {
        // Does nothing when the HUD has not been created yet; showLoading and showMsgLoading use
        // the same guard.
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showErrorWithStatus(msg);
        }
    }

    public void showErrorWithStatus(String msg) {
        mSVProgressHUD.showErrorWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
    }

    public void showLoading() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus("加载中...");
        }
    }

    public void showMsgLoading(String msg) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showWithStatus(msg);
        }
    }

    public void showSuccessWithStatus(String msg) {
        mSVProgressHUD.showSuccessWithStatus(msg);
    }

    /**
     * Receives the permissions denied in a request-code-100 result.
     */
    public interface PermissionCallback {
        void noPermission(List<String> denyPermission);
    }
}
