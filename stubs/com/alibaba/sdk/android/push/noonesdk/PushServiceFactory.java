/*
 * Stand-in for Alibaba Cloud Push: gives the one CloudPushService. The app asks for it without a
 * Context, so the stand-in cannot store a random id; its device id is derived from the device's
 * build fields (android.os.Build), 32 hex digits, the same on every call and every start.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.os.Build;

import com.alibaba.sdk.android.push.CloudPushService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService() {

        private final String deviceId = UUID.nameUUIDFromBytes(
                ("cloudpush/" + Build.FINGERPRINT + "/" + Build.MODEL + "/" + Build.BOARD)
                        .getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");

        @Override
        public String getDeviceId() {
            return deviceId;
        }
    };

    private PushServiceFactory() {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
