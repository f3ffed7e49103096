package com.drabetro.cloud.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytero.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有Fragment的基类: the Fragment counterpart of {@link BaseActivity}. The view is inflated from
 * getLayoutId(), then initData, initView and afterViewInit run in that order.
 */
public abstract class BaseFragment extends Fragment implements GestureDetector.OnGestureListener,
        View.OnClickListener, View.OnTouchListener {

    /** The activity the fragment is attached to; set in onAttach. */
    protected Activity currentActivity;

    protected ImageLoader imageLoader;

    /** Reads the gestures of the views that use this fragment as their touch listener. */
    protected GestureDetector gestureDetector;

    /**
     * Set by the home screens before the fragment is shown: whether its second-level navigation
     * sits at the top of the screen (the home header is then hidden), and the height of that
     * header in pixels (-1 when it does not apply).
     */
    public boolean secondNavIsTop = false;
    public int topTitleHeight = -1;

    private View contentView;
    private PermissionCallback permissionCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        currentActivity = (Activity) context;
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageLoader = AppImageUtils.imageLoader(currentActivity);
        contentView = inflater.inflate(getLayoutId(), container, false);
        initData(savedInstanceState);
        initView(contentView);
        afterViewInit();
        return contentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void afterViewInit();

    /**
     * A view of this fragment's layout, cast to the type the caller wants.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) contentView.findViewById(resId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void showToast(int resId) {
        ToastUtils.show(currentActivity, currentActivity.getString(resId));
    }

    protected void showToast(String message) {
        ToastUtils.show(currentActivity, message);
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

    /** The host activity stopped being visible (onPause of the activity). */
    public void onFragmentPause() {
    }

    /** The host activity became visible again (onResume of the activity). */
    public void onFragmentResume() {
    }

    /** The home tab holding this fragment was left. */
    public void onTabPauseFragment() {
    }

    /** The home tab holding this fragment was selected. */
    public void onTabResumeFragment() {
    }

    /** Asked to load its data again (the tab was selected or the user retried). */
    public void reloadData() {
    }

    /** The menu entry this fragment shows; fragments that show a menu take it here. */
    public void bindData(MenuEntity menuEntity) {
    }

    /** Listener told when a web page inside the fragment changes the screen. */
    public void setChangeViewByLink(LinkFragment.OnChangeViewListener listener) {
    }

    /** Releases or reloads the fragment's web view, for fragments that have one. */
    public void reloadWebView() {
    }

    /** Whether the back key should go back inside the fragment rather than leave the screen. */
    public boolean isNeedBack() {
        return false;
    }

    /** Goes back one step inside the fragment (when isNeedBack is true). */
    public void goBack() {
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    /**
     * True when every permission is granted; otherwise asks for all of them, through the host
     * activity with request code 200, and returns false. The home screens hand the answer to 200
     * back to the fragment's onRequestPermissionsResult, and the callback gets the refused ones.
     */
    protected boolean checkPerms(String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(currentActivity, permissions, ASK_FOR_PERMISSION);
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

    private static final int ASK_FOR_PERMISSION = 200;// 权限请求码

    public interface PermissionCallback {
        void noPermission(List<String> noPermission);
    }
}
