/*
 * Stand-in for the ShareSDK share and sign-in service (ShareSDK): no third-party service is
 * reached. getPlatform gives one Platform per known platform name (Wechat.NAME, QQ.NAME,
 * SinaWeibo.NAME), the same object on every call, and null for any other name; see Platform for
 * what a sign-in answers. The calls made on the platforms are kept in memory (newest last, at most
 * 100), readable through getRecentCalls(), e.g. "showUser QQ", "SSOSetting Wechat true",
 * "removeAccount SinaWeibo".
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSDK {

    private static final int MAX_CALLS = 100;
    private static final String[] KNOWN_PLATFORMS = {Wechat.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final List<String> recentCalls = new ArrayList<>();

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        synchronized (platforms) {
            Platform platform = platforms.get(name);
            if (platform == null) {
                for (String known : KNOWN_PLATFORMS) {
                    if (known.equals(name)) {
                        platform = new Platform(known);
                        platforms.put(known, platform);
                    }
                }
            }
            return platform;
        }
    }

    /**
     * A copy of the calls kept, oldest first.
     */
    public static List<String> getRecentCalls() {
        synchronized (recentCalls) {
            return new ArrayList<>(recentCalls);
        }
    }

    static void record(String call) {
        synchronized (recentCalls) {
            recentCalls.add(call);
            if (recentCalls.size() > MAX_CALLS) {
                recentCalls.remove(0);
            }
        }
    }
}
