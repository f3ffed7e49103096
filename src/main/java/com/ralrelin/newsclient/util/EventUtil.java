package com.ralrelin.newsclient.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus. Subscribers mark their handlers with
 * {@link org.greenrobot.eventbus.Subscribe}.
 */
public class EventUtil {

    private EventUtil() {
    }

    /**
     * Registering twice is skipped, so a screen may call this from every onResume.
     */
    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /**
     * Skipped for an object that is not registered.
     */
    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The event is also kept as the latest of its type and delivered to later subscribers.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
