/*
 * Stand-in for EventBus 2 under its obfuscated class name in the app's build
 * (de.greenrobot.event.c): the same bus as EventBus.getDefault(). a() gives the bus,
 * a(Object) registers, a(Object, String, Class) registers by method name, c(Object)
 * unregisters and d(Object) posts, exactly as in EventBus.
 */
package de.greenrobot.event;

public class c {

    private static final c DEFAULT = new c();

    private c() {
    }

    public static c a() {
        return DEFAULT;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void a(Object subscriber, String methodName, Class<?> eventType) {
        EventBus.getDefault().register(subscriber, methodName, eventType);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
