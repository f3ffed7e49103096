// Stand-in for XXPermissions (com.hjq.permissions): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * onGranted gets the granted permissions ({@code all}: every requested one is granted);
 * onDenied gets the refused ones ({@code never}: at least one of them may no longer be asked for,
 * so only the settings screen can grant it).
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
