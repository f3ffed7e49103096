package com.ralrelin.newsclient;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralrelin.newsclient.util.AppInfo;
import com.ralrelin.newsclient.util.SpUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The application: keeps the instance for code that needs a Context, the stack of running
 * activities, and the read state of list items. Third-party services start only once the user
 * has agreed to the privacy notice (key_read_notice_news_xmt), through initWhenAgree. It extends
 * the older generation's application (com.ralrelin.MyApplication: its context, push routing and
 * speech), whose onCreate runs first.
 */
public class MyApplication extends com.ralrelin.MyApplication {

    public static MyApplication instance;

    private final Map<String, ReadState> readStates = new HashMap<>();

    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // Consent given on an earlier run: the services start at once.
        if (SpUtils.INSTANCE.getBoolean("key_read_notice_news_xmt", false)) {
            initWhenAgree();
        }
    }

    /**
     * Starts the services that may run only after the privacy notice was agreed to.
     */
    public void initWhenAgree() {
        UMConfigure.init(this, AppInfo.UM_KEY, "default", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public boolean isActivityExists(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static synchronized ReadState getReadState(String name) {
        ReadState state = instance.readStates.get(name);
        if (state == null) {
            state = new ReadState(instance.getSharedPreferences("read_state_" + name, Context.MODE_PRIVATE));
            instance.readStates.put(name, state);
        }
        return state;
    }

    /**
     * The ids of the list items the user has opened, kept across runs.
     */
    public static class ReadState {
        private final SharedPreferences preferences;
        private final Set<String> ids;

        ReadState(SharedPreferences preferences) {
            this.preferences = preferences;
            this.ids = new HashSet<>(preferences.getStringSet("ids", new HashSet<>()));
        }

        public boolean already(int id) {
            return ids.contains(String.valueOf(id));
        }

        public void put(int id) {
            ids.add(String.valueOf(id));
            preferences.edit().putStringSet("ids", new HashSet<>(ids)).apply();
        }

        /**
         * Forgets every read item, as when the reading history is cleared.
         */
        public void adjustCache() {
            ids.clear();
            preferences.edit().remove("ids").apply();
        }
    }
}
