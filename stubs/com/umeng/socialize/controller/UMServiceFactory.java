/*
 * Stand-in for the Umeng social SDK (old API): gives the social service for a descriptor, the
 * same service object every time for the same descriptor (see UMSocialService).
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<>();

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        synchronized (services) {
            UMSocialService service = services.get(descriptor);
            if (service == null) {
                service = new UMSocialService(descriptor);
                services.put(descriptor, service);
            }
            return service;
        }
    }
}
