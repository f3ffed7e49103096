/*
 * Stand-in for the Umeng push SDK (UmengRegistrar): the device token of this installation. The
 * stand-in token is the device id of the stand-in common SDK (UMConfigure.getUMIDString: 32 hex
 * digits kept for this installation); no push server ever sees it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

public class UmengRegistrar {

    private UmengRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return UMConfigure.getUMIDString(context);
    }
}
