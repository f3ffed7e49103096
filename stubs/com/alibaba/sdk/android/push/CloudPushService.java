/*
 * Stand-in for Alibaba Cloud Push: the push service, as returned by
 * noonesdk.PushServiceFactory.getCloudPushService(). No push channel is opened.
 */
package com.alibaba.sdk.android.push;

public interface CloudPushService {

    /**
     * The id under which this device receives pushes.
     */
    String getDeviceId();
}
