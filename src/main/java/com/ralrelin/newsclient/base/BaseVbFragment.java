/*
 * Provides the shared base for fragments whose root view comes from subclasses. onCreate passes
 * the arguments to initBundle, and onCreateView inflates the root, then runs initWidget, initData
 * and, when there is saved state, onRestartInstance. The root is cached in mRoot and reused on
 * later view creations, so this setup does not repeat. Rx subscriptions registered through
 * addSubscription are cleared in onDestroy. checkPerms requests missing permissions with code 200,
 * and onRequestPermissionsResult reports denials to the registered callback.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseVbFragment extends Fragment {
    protected Context mContext;
    protected View mRoot;
    /**
     * Request code for permissions asked from this fragment, distinct from the activity's 100.
     */
    private final int ASK_FOR_PERMISSION_FRAGMENT = 200;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PermissionCallback permissionCallback;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Captured in onCreate and used by checkPerms for the permission checks.
     */
    private Activity currentActivity;

    //添加订阅方法
    public void addSubscription(Disposable disposable) {
        this.compositeDisposable.add(disposable);
    }

    public abstract View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup container);

    //初始化view
    public void initWidget(View root) {
        // The HUD is created here, so a subclass that overrides initWidget must call super for the
        // HUD methods to show anything.
        mSVProgressHUD = new SVProgressHUD(getActivity());
    }

    //参数初始化 for fragment 参数传递
    public void initBundle(Bundle bundle) {

    }

    //初始化数据
    public void initData() {
    }

    /**
     * fragment即将对用户可见
     */
    public boolean isViewPagerFragmentVisible() {
        // True only when the fragment is added, marked visible to the user and resumed, all at
        // once.
        return isAdded() && getUserVisibleHint() && isResumed();
    }

    //rxjava通用的线程调度方法
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // Without delayError, an error can reach the main thread ahead of items that are still
        // queued.
        return upstream -> upstream
                //网络请求的现场为子现场
                .subscribeOn(Schedulers.io())
                //取消订阅也放在子线程操作
                .unsubscribeOn(Schedulers.io())
                //观察的在主线程
                .observeOn(AndroidSchedulers.mainThread());
    }

    public boolean checkPerms(String[] perms) {
        List<String> mPermissionList = new ArrayList<>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(currentActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }
        // When any permission is missing, the whole array is requested, not just the missing ones,
        // and the answer arrives later in onRequestPermissionsResult.
        if (mPermissionList.size() > 0) {
            requestPermissions(perms, ASK_FOR_PERMISSION_FRAGMENT);
            return false;
        } else {
            return true;
        }
    }

    public void dismissLoading() {
        if (mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }

    /**
     * fragment与activity产生关联是过调用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = getActivity();
        if (getArguments() != null) {
            initBundle(getArguments());
        }
    }

    /**
     * 当fragment创建视图时调用
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is reused; it is first removed from its old parent because a View can
        // have only one parent.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            // Runs on first inflation only, so initWidget, initData and onRestartInstance run once
            // per fragment instance.
            mRoot = getLayoutId(inflater, container);
            initWidget(mRoot);
            initData();
            if (savedInstanceState != null) {
                onRestartInstance(savedInstanceState);
            }
        }
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * fragment与activity接触联系时调用
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // mContext is non-null only between onAttach and onDetach.
        mContext = null;
    }

    @SuppressLint("Override") // 跳过版本检查
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != ASK_FOR_PERMISSION_FRAGMENT) {
            return;
        }
        List<String> denyPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permissions[i]);
            }
        }
        // The callback receives the denied permissions, an empty list when all were granted.
        if (permissionCallback != null) {
            permissionCallback.noPermission(denyPermissions);
        }
    }

    /**
     * 重新启动fragment
     */
    public void onRestartInstance(Bundle bundle) {
    }

    public void openActivity(Context mContext, Class<?> target, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    public void showError(String msg) {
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

    public <V extends Serializable> void openActivity(Class<?> target, String key, V value) {
        // Launches from the host activity returned by getActivity.
        openActivity(getActivity(), target, key, value);
    }

    public <V extends Serializable> void openActivity(Context mContext, Class<?> target, String key, V value) {
        Intent intent = new Intent(mContext, target);
        intent.putExtra(key, value);
        mContext.startActivity(intent);
    }

    public interface PermissionCallback {
        void noPermission(List<String> denyPermission);
    }
}
