/*
 * Stand-in for a ShareSDK platform (Platform): no third-party sign-in happens. showUser signs in
 * at once with a stand-in identity for the platform and reports it, on the main thread, through
 * the listener's onComplete(platform, ACTION_USER_INFO = 8, info); info holds "id", "nickname",
 * "icon" (empty) and "gender" (null). From then on isAuthValid() is true and getDb() holds the
 * identity: user id (32 hex digits, the same for one platform name on every run), user name
 * ("<platform>_" and the first 6 digits of the id), token ("token_" and the id), gender null,
 * icon "", expiry 30 days after the sign-in. removeAccount forgets it. Every call is recorded in
 * ShareSDK.getRecentCalls().
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public class Platform {

    /** The action code passed to onComplete for a user's profile. */
    private static final int ACTION_USER_INFO = 8;
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ShareSDK.record("SSOSetting " + name + " " + disable);
    }

    public void showUser(String account) {
        ShareSDK.record("showUser " + name);
        String userId = UUID.nameUUIDFromBytes(("sharesdk/" + name).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        db.userId = userId;
        db.userName = name + "_" + userId.substring(0, 6);
        db.token = "token_" + userId;
        db.userGender = null;
        db.userIcon = "";
        db.expiresTime = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        final HashMap<String, Object> info = new HashMap<>();
        info.put("id", db.userId);
        info.put("nickname", db.userName);
        info.put("icon", db.userIcon);
        info.put("gender", db.userGender);
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(Platform.this, ACTION_USER_INFO, info);
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
        ShareSDK.record("removeAccount " + name);
        db.userId = null;
        db.userName = null;
        db.token = null;
        db.userGender = null;
        db.userIcon = null;
        db.expiresTime = 0;
    }

    public PlatformDb getDb() {
        return db;
    }
}
