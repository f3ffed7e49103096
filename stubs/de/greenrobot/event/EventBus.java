/*
 * Stand-in for EventBus 2 (de.greenrobot.event.EventBus), with the short aliases of the app's
 * obfuscated build: a() = getDefault(), a(Object) = register, a(Object, String, Class) = the
 * register by method name, c(Object) = unregister, d(Object) = post. A small working event bus:
 * register(subscriber) takes the subscriber's public one-argument methods named onEvent (called
 * on the posting thread) and onEventMainThread (called on the main thread: at once when posted
 * there, else handed to the main looper); register(subscriber, name, eventType) takes its public
 * one-argument method of that name whose parameter accepts eventType (called on the posting
 * thread). post(event) calls every registered method whose parameter type accepts the event
 * (subclasses and interfaces included), in the order they were registered. Registering the same
 * method of one subscriber twice keeps one; unregister drops every method of the subscriber.
 */
package de.greenrobot.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private Handler mainHandler;

    EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public static EventBus a() {
        return getDefault();
    }

    public void register(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (!isHandler(method)) {
                continue;
            }
            if (method.getName().equals("onEvent")) {
                add(subscriber, method, false);
            } else if (method.getName().equals("onEventMainThread")) {
                add(subscriber, method, true);
            }
        }
    }

    public void a(Object subscriber) {
        register(subscriber);
    }

    public void register(Object subscriber, String methodName, Class<?> eventType) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (isHandler(method) && method.getName().equals(methodName)
                    && method.getParameterTypes()[0].isAssignableFrom(eventType)) {
                add(subscriber, method, false);
            }
        }
    }

    public void a(Object subscriber, String methodName, Class<?> eventType) {
        register(subscriber, methodName, eventType);
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).subscriber == subscriber) {
                    subscriptions.remove(i);
                }
            }
        }
    }

    public void c(Object subscriber) {
        unregister(subscriber);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        List<Subscription> matching = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.method.getParameterTypes()[0].isInstance(event)) {
                    matching.add(subscription);
                }
            }
        }
        boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        for (final Subscription subscription : matching) {
            if (!subscription.mainThread || onMainThread) {
                deliver(subscription, event);
            } else {
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRegistered(subscription)) {
                            deliver(subscription, event);
                        }
                    }
                });
            }
        }
    }

    public void d(Object event) {
        post(event);
    }

    private static boolean isHandler(Method method) {
        return method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers());
    }

    private void add(Object subscriber, Method method, boolean mainThread) {
        method.setAccessible(true);
        synchronized (subscriptions) {
            for (Subscription subscription : subscriptions) {
                if (subscription.subscriber == subscriber && subscription.method.equals(method)) {
                    return;
                }
            }
            subscriptions.add(new Subscription(subscriber, method, mainThread));
        }
    }

    private boolean isRegistered(Subscription subscription) {
        synchronized (subscriptions) {
            return subscriptions.contains(subscription);
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void deliver(Subscription subscription, Object event) {
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final boolean mainThread;

        Subscription(Object subscriber, Method method, boolean mainThread) {
            this.subscriber = subscriber;
            this.method = method;
            this.mainThread = mainThread;
        }
    }
}
