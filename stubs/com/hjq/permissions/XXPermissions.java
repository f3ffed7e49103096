// Stand-in for XXPermissions (com.hjq.permissions): checks and requests runtime permissions through
// the platform.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@code with(context).permission(..).request(callback)} checks each permission with
 * ContextCompat.checkSelfPermission. When some are missing and the context is (or wraps) an
 * androidx ComponentActivity, the missing ones are asked for through the activity's result
 * registry (which calls Activity.requestPermissions). The callback then gets
 * {@code onGranted(granted, all)} when anything is granted and {@code onDenied(denied, never)}
 * when anything is refused; {@code never} is true when the activity may no longer show the system
 * request for a refused permission. Without an activity nothing is asked and the missing
 * permissions are reported as refused.
 */
public final class XXPermissions {

    private static final AtomicInteger REQUEST_SEQUENCE = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity)) {
            report(null, null, callback);
            return;
        }
        ComponentActivity componentActivity = (ComponentActivity) activity;
        String key = "XXPermissions#" + REQUEST_SEQUENCE.incrementAndGet();
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        launcher.add(componentActivity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    report(componentActivity, result, callback);
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }

    public static boolean isGrantedPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system settings screen of this app, where the user can grant permissions. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Splits the requested permissions into granted and refused ones. {@code result} holds the
     * answers of the system request (null: nothing was asked); a permission it does not mention
     * counts as it is granted now.
     */
    private void report(Activity activity, Map<String, Boolean> result, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            Boolean answer = result == null ? null : result.get(permission);
            boolean isGranted = answer != null ? answer : isGranted(context, permission);
            if (isGranted) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (activity != null
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
