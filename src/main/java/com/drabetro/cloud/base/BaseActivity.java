/*
 * Base class for activities. onCreate drops the title bar, registers the activity with the app
 * manager, lets a subclass set window flags, inflates getLayoutId and sets up the image loader and
 * a gesture detector. It then runs startNormalWork unless checkPerm returns false. startNormalWork
 * applies the stored language and then calls the subclass hooks initData, initView and
 * afterViewInit in that order. A back press, or a wide horizontal fling on a view that forwards
 * its touches here, closes the activity with an animation. Helpers cover the keyboard, toasts,
 * request cancelling, runtime permission checks reported through PermissionCallback, and analytics
 * resume and pause.
 */
package com.drabetro.cloud.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;

import com.drabetro.ctmediacloud.OpenCmsClient;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppManager;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener,
        View.OnTouchListener {

    protected Activity activity;

    protected boolean mNightOrDay = false;
    protected GestureDetector gestureDetector;
    protected Handler doubleHandler = new Handler();
    protected boolean boolDoubleClick = true;
    /**
     * The bundle is kept so that startNormalWork can still pass the creation bundle to initData
     * when it runs after onCreate has returned.
     */
    protected Bundle savedInstanceState;

    private static final int CHINESE = 0;
    private static final int KOREAN = 1;

    /**
     * This is set through setPermissionCallback, and while it is null, permission results are
     * dropped.
     */
    private PermissionCallback permissionCallback;

    protected ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // This hook is empty here and runs before setContentView, so a subclass can set window
        // flags first.
        setWindowFlag();
        int layout = getLayoutId();
        setContentView(layout);

        imageLoader = ImageLoader.getInstance();
        gestureDetector = new GestureDetector(this, this);
        activity = this;
        this.savedInstanceState = savedInstanceState;

        // A subclass can override checkPerm to return false and call startNormalWork itself later.
        // The base version always returns true.
        if (checkPerm()) {
            startNormalWork();
        }

    }

    protected void startNormalWork() {
        // The locale is switched before any view is built, so resources loaded in the hooks use
        // the chosen language.
        switchLang();
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected void switchLang() {
        // Only 0 and 1 change the locale. Any other value, including the default 1000 used when
        // nothing is stored, keeps the current configuration.
        int type = XmlUtils.getInstance(this).getKeyIntValue("language", 1000);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        if (type == KOREAN) {
            configuration.locale = Locale.KOREA; // 韩文
        }
        if (type == CHINESE) {
            configuration.locale = Locale.CHINESE; // 中文
        }
        resources.updateConfiguration(configuration, metrics);
    }

    /**
     * 结束页面并设置页面动画
     *
     * @param into -1 不设置
     */
    protected void finishActi(Activity activity, int into) {
        // Finishing is handed to the app manager that onCreate registered this activity with.
        // Unless into is -1, it is passed to AnimationUtil as the animation code.
        AppManager.getAppManager().finishActivity(activity);
        if (into != -1) {
            AnimationUtil.setAcitiityAnimation(this, into);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    protected void finishAllActi() {
        AppManager.getAppManager().finishAllActivity();
    }

    protected void startActi(Class<?> activity) {
        startActi(null, activity);
    }

    protected void startActi(Bundle bundle, Class<?> activity) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    protected void closeKeyboard() {
        try {
            // Hides the keyboard only when the window's soft input state is unspecified. With no
            // focused view getCurrentFocus returns null, and the caught exception turns that into
            // a no-op.
            if ((this.getWindow().getAttributes().softInputMode & LayoutParams.SOFT_INPUT_MASK_STATE) == LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                // 关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException e) {
        }

    }

    protected void openKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles rather than shows, so if the keyboard is already open it gets hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The volume up, volume down and menu keys return false before reaching super, so this
        // activity's views and onKeyDown never receive them. All other keys dispatch normally.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                return false;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return false;
            case KeyEvent.KEYCODE_MENU:
                return false;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }


    protected void setWindowFlag() {


    }

    protected abstract void afterViewInit();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract int getLayoutId();

    public <T extends View> T findView(int resId) {
        // This is an unchecked cast whose type is inferred from the assignment, so a mismatch
        // fails with ClassCastException where the result is used.
        return (T) findViewById(resId);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // This guards against a null start or end event, which the distance math below would
        // otherwise dereference.
        if (e1 == null || e2 == null) return false;
        int dx = (int) (e2.getX() - e1.getX());
        int dy = (int) (e2.getY() - e1.getY());
        // Closes the activity only on a mainly horizontal fling, in either direction, whose
        // horizontal travel beats the vertical by more than 200 pixels. For example, dx = 300 and
        // dy = 50 give 250, which closes, while dx = 220 and dy = 40 give 180, which does not.
        if (Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 0 && (Math.abs(dx) - Math.abs(dy) > 200)) {
            finishActi(this, 1);
            AnimationUtil.setAcitiityAnimation(this, 1);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
    public boolean onTouch(View v, MotionEvent event) {
        // Views that set this activity as their touch listener feed the detector, and the detector
        // calls onFling above.
        return gestureDetector.onTouchEvent(event);
    }

    public void showToast(int resid) {
        ToastUtils.show(this, getString(resid));
    }

    protected void showToast(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the activity through finishActi with animation code 1, and the event
            // still passes on to super afterwards.
            finishActi(this, 1);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 取消 android-async-http 客户端上与该 Context 关联的请求
     *
     * @param mContext
     * @param requestHandle
     */
    protected void cancleApiRequest(Context mContext, AsyncHttpClient requestHandle) {
        if (requestHandle != null) {
            // Cancels every request this client has tied to mContext, interrupting any that are
            // already running.
            requestHandle.cancelRequests(mContext, true);
        }
    }

    /**
     * 取消 android-async-http 的单个请求
     *
     * @param mContext
     * @param requestHandle
     */
    protected void cancleApiRequest(Context mContext, RequestHandle requestHandle) {
        if (requestHandle != null) {
            // Cancels only this one request, interrupting it if it is running. mContext is not
            // used.
            requestHandle.cancel(true);
        }
    }

    /**
     * 取消 OpenCmsClient 的请求
     *
     * @param mCmsClient
     */
    protected void cancelApiRequest(OpenCmsClient mCmsClient) {
        if (mCmsClient != null) {
            mCmsClient.cancelRequests();
        }
    }

    /**
     * onCreate reads this hook once, and returning false skips startNormalWork there.
     */
    protected boolean checkPerm(){
        return true;
    }

    /**
     * 检查被拒绝的权限
     */
    protected List<String> getDeniedPerms(String[] needPerms, boolean checkAll) {
        // The result stays null when needPerms is null or empty, so callers must handle null as
        // well as an empty list.
        List<String> denyPerms = null;
        if (needPerms != null && needPerms.length != 0) {
            denyPerms = new ArrayList<>();
            for (String perm : needPerms) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    // With checkAll, every ungranted permission is reported. Otherwise storage is
                    // always reported, but others only when shouldShowRequestPermissionRationale
                    // is true. That leaves out permissions never asked for and those denied with
                    // the do-not-ask-again option.
                    if (checkAll) {
                        denyPerms.add(perm);
                    } else {
                        if (STORAGE_PERM.equals(perm)) {
                            denyPerms.add(perm);
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                                denyPerms.add(perm);
                            }
                        }
                    }
                }
            }
        }
        return denyPerms;
    }

    /**
     * 6.0 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only results for ASK_FOR_PERMISSION, the request code checkPerms uses, are handled. All
        // others are ignored.
        if (requestCode == ASK_FOR_PERMISSION) {
            List<String> noPerms = new ArrayList<>();
            // grantResults and permissions are parallel arrays. An interrupted request gives empty
            // arrays and therefore an empty list.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    noPerms.add(permissions[i]);
                }
            }
            // The callback runs even when everything was granted, and then it gets an empty list.
            if (permissionCallback != null) {
                permissionCallback.noPermission(noPerms);
            }
        }
    }

    public void setPermissionCallback(PermissionCallback permissionCallback) {

        this.permissionCallback = permissionCallback;
    }

    protected boolean checkPerms(String[] permissions) {
        // Runtime permissions start at API 23. Earlier versions grant them at install, so here
        // everything counts as granted.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        List<String> noPerms = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat
                    .checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                noPerms.add(permission);
            }
        }
        if (noPerms.size() > 0) {
            // If anything is missing, the whole array is requested, not only the missing ones.
            // Returning false tells the caller to wait for onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, permissions, ASK_FOR_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * This request code is shared by checkPerms and onRequestPermissionsResult.
     */
    protected static final int ASK_FOR_PERMISSION = 100;// 权限请求码
    protected static final String STORAGE_PERM = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    protected static final String LOCATION_PERM = Manifest.permission.ACCESS_FINE_LOCATION;
    protected static final String RECORD_PERM = Manifest.permission.RECORD_AUDIO;
    protected static final String CAMERA_PERM = Manifest.permission.CAMERA;
    protected static final String DEVICE_PERM = Manifest.permission.READ_PHONE_STATE;

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with the call in onPause so the analytics agent sees each resume and
        // pause of this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Receives the permissions the user did not grant, which may be none.
     */
    public interface PermissionCallback {
        void noPermission(List<String> noPermission);
    }
}
