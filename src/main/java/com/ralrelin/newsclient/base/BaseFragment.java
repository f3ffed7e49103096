/*
 * Base for the app's fragments. onCreate reads the arguments and the host activity and hands the
 * arguments to initBundle. onCreateView inflates getLayoutResId once, then runs initWidget, which
 * creates the progress HUD, then initData, and onRestartInstance when there is saved state. The
 * inflated view is cached in a field and returned again on later onCreateView calls, so the widget
 * and data hooks run once per fragment instance. Permission requests go through the fragment with
 * code 200 and report denied permissions to a registered callback, and RxJava subscriptions are
 * cleared in onDestroy.
 */
package com.ralrelin.newsclient.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralrelin.newsclient.widget.SvProgress.SVProgressHUD;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 介绍：Fragment 基类
 */
public abstract class BaseFragment extends Fragment {
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while the fragment is detached.
     */
    public Context context;
    private LayoutInflater mInflater;
    private Bundle mBundle;
    /**
     * Captured in onCreate; checkPerms uses it, so permission checks must not run before onCreate.
     */
    private Activity currentActivity;
    /*------------------------权限申请相关--------------------------*/
    private final int ASK_FOR_PERMISSION_FRAGMENT = 200;
    private PermissionCallback permissionCallback;
    //RxJava 观察者容器
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    //Fragment view
    public View view;
    /**
     * Subscriptions are cleared in onDestroy, not when the view is destroyed, because the view
     * itself is kept.
     */
    public void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    //Schedulers
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // Subscription and disposal run on io and results are delivered on the main thread; no
        // delayError flag is passed, so an error can arrive before items already queued.
        return observable -> observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 初始化UI布局
     * @param layoutResID 布局资源id
     * @return             view
     */
    public View inflateView(int layoutResID) {
        // mInflater is set only in the first onCreateView, so this cannot run before it. Inflating
        // with a null parent means root layout_ attributes from the XML are not applied.
        return mInflater.inflate(layoutResID, null);
    }

    /**
     * 执行在initWidget方法之后，在此方法中进行一些数据加载操作
     */
    public void initData(){}

    //在 onCreate 中调用，处理传入的 arguments
    public void initBundle(Bundle bundle) {

    }

    /*------------------------权限申请相关--------------------------*/
    public interface PermissionCallback {
        void noPermission(List<String> list);
    }

    /**
     * 设置权限申请回调
     * @param permissionCallback    回调
     */
    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * 申请需要给予的权限
     */
    public boolean checkPerms(String[] permissions) {
        List<String> deniedPerms = new ArrayList<>();
        for (String perm : permissions) {
            // A permission counts as denied when its check returns anything other than
            // PERMISSION_GRANTED.
            if (ContextCompat.checkSelfPermission(currentActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                deniedPerms.add(perm);
            }
        }
        if (deniedPerms.size() > 0) {
            // The request goes through this fragment with code 200, and
            // onRequestPermissionsResult below only handles that code.
            requestPermissions(permissions, ASK_FOR_PERMISSION_FRAGMENT);
            return false;
        } else {
            return true;
        }
    }

    //初始化widget操作
    public void initWidget(View root){
        // Overrides that skip super leave mSVProgressHUD null. The null-checked helpers then do
        // nothing and the others throw.
        mSVProgressHUD = new SVProgressHUD(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 当Fragment创建时调用
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was created without setArguments, so initBundle must accept null.
        mBundle = getArguments();
        currentActivity = getActivity();
        initBundle(mBundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cached view may still be attached to the container from the previous onCreateView.
        // It is detached first because a view cannot have two parents.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            mInflater = inflater;
            // Inflated against container with attachToRoot false, so the layout params fit the
            // container while the fragment manager does the attaching.
            view = inflater.inflate(getLayoutResId(), container, false);
            // initWidget runs before initData, so the HUD and widgets already exist when data
            // loading starts.
            initWidget(view);
            initData();
            // Saved state is checked only on first inflation; once the view is cached, a later
            // saved state does not reach onRestartInstance.
            if (savedInstanceState != null) {
                onRestartInstance(savedInstanceState);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        // Only this field reference is dropped; the Bundle is still reachable through
        // getArguments.
        this.mBundle = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only code 200 from checkPerms is handled here, and super is not called.
        if (requestCode == ASK_FOR_PERMISSION_FRAGMENT) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // Matches permissions to grantResults by index; an empty list reaches the callback
                // when all were granted.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) list.add(permissions[i]);
            }
            if (permissionCallback != null) permissionCallback.noPermission(list);
        }
    }

    /**
     * 当view创建时调用
     */
    public abstract int getLayoutResId();

    /**
     * 在 onCreateView 时并且拥有缓存时调用
     *
     * @param savedInstanceState 缓存
     */
    public void onRestartInstance(Bundle savedInstanceState) {

    }

    /**
     * 打开一个Activity，无需finish
     *
     * @param actClass 需要打开的activity
     */
    public void openActivity(Context context, Class<?> actClass, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(context, actClass);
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
    public <V extends Serializable> void openActivity(Class<?> actClass, String key, V value) {
        // getActivity is null while the fragment is detached, so this should be called only while
        // it is attached.
        openActivity(getActivity(),actClass, key, value);
    }

    /**
     * 打开一个Activity，无需finish
     *
     * @param actClass 需要打开的activity
     * @param key      传递字段
     * @param value    值
     * @param <V>      要求必须为Serializable对象
     */
    public <V extends Serializable> void openActivity(Context context, Class<?> actClass, String key, V value) {
        Intent intent = new Intent(context, actClass);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    /**
     * 显示Loading遮罩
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
     * 显示成功的提示信息
     *
     * @param msg            提示信息
     */
    public void showSuccessWithStatus(String msg) {
        // Needs initWidget to have run, because the HUD is dereferenced without a null check.
        mSVProgressHUD.showSuccessWithStatus(msg);
    }

    public void showErrorWithStatus(String msg) {
        // Shows the error over the GradientCancel mask, unlike showError, which uses no mask.
        mSVProgressHUD.showErrorWithStatus(msg, SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
    }


    /**
     * 显示失败的提示信息
     * @param msg   提示信息
     */
    public void showError(String msg) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.showErrorWithStatus(msg);
        }
    }

    /**
     * 关闭Loading遮罩
     */
    public void dismissLoading() {
        // Relies on initWidget having created the HUD, since mSVProgressHUD is dereferenced
        // directly.
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }


}
