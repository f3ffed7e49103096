// Stand-in for the member side of the cloud API of the classes from another version (part C,
// com.drabetro.*): its members, sign-in, comments, praises and likes, kept in memory.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The cloud API's members, from the "members" of the data file's "cloud" section and those that
 * sign in through another service, with what they do. C's requests name the member by its
 * "memberid" parameter: {@link #of(NewsApiServer.Request)} finds it. Sign-in answers have the shape
 * of SocialLoginEntity (message "success" and the member as AccountEntity, else the reason).
 */
final class CloudMembers {

    /** A member of the cloud platform. */
    static final class Member {
        final String id;
        String account;
        String password;
        String mobile;
        String gender;
        String nickname;
        /** The platforms (public accounts) the member subscribed to. */
        final Set<String> subscriptions = new LinkedHashSet<>();
        /** The point-earning actions reported for the member, oldest first. */
        final List<String> actions = new ArrayList<>();

        Member(String id) {
            this.id = id;
        }

        /** The member as AccountEntity reads it. */
        JsonObject info() {
            JsonObject o = new JsonObject();
            o.addProperty("memberid", id);
            o.addProperty("mobile", mobile);
            o.addProperty("gender", gender);
            return o;
        }
    }

    /** The comments of one item (a Changyan-style topic), newest first. */
    private static final class Topic {
        final long id;
        final List<JsonObject> comments = new ArrayList<>();

        Topic(long id) {
            this.id = id;
        }
    }

    private final Map<String, Member> members = new LinkedHashMap<>();
    /** The member each outside identity ("platform:user id") signed in as. */
    private final Map<String, Member> identities = new HashMap<>();
    /** The comment topic of each item, by the item's content id. */
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, Integer> praises = new HashMap<>();
    private final Consumer<String> log;
    private long nextTopic = 1;
    private long nextComment = 1;
    private int nextMember = 1;

    /** cloud: the data file's "cloud" section (its "members" and "comments"). */
    CloudMembers(JsonObject cloud, Consumer<String> log) {
        this.log = log;
        for (JsonElement e : Content.arr(cloud, "members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member(Content.str(o, "memberid"));
            m.account = Content.str(o, "account");
            m.password = Content.str(o, "password");
            m.mobile = Content.str(o, "mobile");
            m.gender = Content.str(o, "gender");
            m.nickname = Content.str(o, "nickname", m.account);
            members.put(m.id, m);
        }
        JsonObject comments = cloud.has("comments") ? cloud.getAsJsonObject("comments") : new JsonObject();
        for (String contentId : comments.keySet()) {
            for (JsonElement e : comments.getAsJsonArray(contentId)) {
                JsonObject o = e.getAsJsonObject();
                JsonObject c = comment(Content.str(o, "nickname"), Content.str(o, "content"), null);
                c.addProperty("hot", o.has("hot") && o.get("hot").getAsBoolean());
                topic(contentId, 0).comments.add(c);
            }
        }
    }

    /** The member the request names by its "memberid", or null. */
    Member of(NewsApiServer.Request r) {
        return byId(r.get("memberid"));
    }

    /** The member of the id, or null. */
    Member byId(String id) {
        return members.get(id);
    }

    // ---------------------------------------------------------------- sign-in

    /** cloudLogin: the account (its name or mobile) with its password. */
    JsonObject cloudLogin(String account, String password) {
        for (Member m : members.values()) {
            if (m.password != null && (account.equals(m.account) || account.equals(m.mobile))) {
                if (!m.password.equals(password)) {
                    return signIn(null, "密码错误");
                }
                log.accept("CLOUD LOGIN " + m.id);
                return signIn(m, "success");
            }
        }
        return signIn(null, "账号不存在");
    }

    /**
     * socialLogin: an identity already bound signs in as its member; a new one is bound once it
     * comes with a mobile number (to the member with that number, else to a new member), and is
     * asked for one ("unbound") before.
     */
    JsonObject socialLogin(String platform, String userId, String userName, String gender, String mobile) {
        if (platform.isEmpty() || userId.isEmpty()) {
            return signIn(null, "授权信息有误");
        }
        String identity = platform + ":" + userId;
        Member m = identities.get(identity);
        if (m == null) {
            if (mobile.isEmpty()) {
                return signIn(null, "unbound");
            }
            if (!mobile.matches("1\\d{10}")) {
                return signIn(null, "请输入正确的手机号");
            }
            for (Member each : members.values()) {
                if (mobile.equals(each.mobile)) {
                    m = each;
                }
            }
            if (m == null) {
                m = new Member("s" + nextMember++);
                m.mobile = mobile;
                m.gender = gender;
                m.nickname = userName.isEmpty() ? mobile : userName;
                members.put(m.id, m);
            }
            identities.put(identity, m);
            log.accept("SOCIAL BIND " + identity + " " + m.id);
        }
        log.accept("SOCIAL LOGIN " + identity + " " + m.id);
        return signIn(m, "success");
    }

    private static JsonObject signIn(Member m, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        if (m != null) {
            o.add("info", m.info());
        }
        return o;
    }

    /** integral: records a point-earning action of the member. */
    JsonObject integral(Member m, String action) {
        if (m == null || action.isEmpty()) {
            return common("0");
        }
        m.actions.add(action);
        log.accept("INTEGRAL " + m.id + " " + action);
        return common(String.valueOf(m.actions.size()));
    }

    /** The member's point-earning actions, oldest first. */
    List<String> actions(Member m) {
        return m.actions;
    }

    // ---------------------------------------------------------------- comments

    private Topic topic(String contentId, long topicId) {
        for (Topic t : topics.values()) {
            if (topicId > 0 && t.id == topicId) {
                return t;
            }
        }
        return topics.computeIfAbsent(contentId, k -> new Topic(nextTopic++));
    }

    private JsonObject comment(String nickname, String content, JsonObject replied) {
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", nextComment++);
        c.addProperty("content", content);
        JsonObject passport = new JsonObject();
        passport.addProperty("nickname", nickname);
        c.add("passport", passport);
        JsonArray floors = new JsonArray();
        if (replied != null) {
            JsonObject floor = replied.deepCopy();
            floor.remove("comments");
            floors.add(floor);
            floors.addAll(replied.getAsJsonArray("comments"));
        }
        c.add("comments", floors);
        return c;
    }

    /**
     * loadComments / requestTopic: one page (from 1) of the item's comments, newest first, as
     * TopicLoadResp; the first page also carries the hot ones. The topic is the one given, else
     * the item's (sourceId).
     */
    JsonObject comments(long topicId, String sourceId, int page, int pageSize) {
        Topic t = topic(sourceId, topicId);
        JsonObject o = new JsonObject();
        o.addProperty("topic_id", t.id);
        o.addProperty("cmt_sum", t.comments.size());
        JsonArray hots = new JsonArray();
        JsonArray list = new JsonArray();
        for (int i = 0; i < t.comments.size(); i++) {
            JsonObject c = t.comments.get(i);
            if (page == 1 && c.get("hot").getAsBoolean()) {
                hots.add(c);
            }
            if (i >= (page - 1) * pageSize && i < page * pageSize) {
                list.add(c);
            }
        }
        o.add("hots", hots);
        o.add("comments", list);
        return o;
    }

    /**
     * submitComment: the member's comment on the item, replying to the comment replyId (0 for
     * none), which it then shows as its floors. Refused ("0") without a member or text.
     */
    JsonObject submitComment(Member m, long topicId, String contentId, String text, long replyId) {
        if (m == null || text.trim().isEmpty()) {
            return common("0");
        }
        Topic t = topic(contentId, topicId);
        JsonObject replied = null;
        for (JsonObject c : t.comments) {
            if (c.get("comment_id").getAsLong() == replyId) {
                replied = c;
            }
        }
        JsonObject c = comment(m.nickname == null ? m.mobile : m.nickname, text.trim(), replied);
        c.addProperty("hot", false);
        t.comments.add(0, c);
        log.accept("COMMENT " + m.id + " topic=" + t.id + " reply=" + replyId);
        return common("1");
    }

    // ---------------------------------------------------------------- praises and likes

    /** sendPraise: one more praise of the item; answers its praise count. */
    JsonObject praise(String contentId) {
        int n = praises.merge(contentId, 1, Integer::sum);
        log.accept("PRAISE " + contentId + " " + n);
        return common(String.valueOf(n));
    }

    /** Whether the member liked an entry liked by these member ids. */
    boolean liked(Member m, JsonArray likedBy) {
        return m != null && likedBy.contains(new JsonPrimitive(m.id));
    }

    /** subscribeOA: subscribes the member to the platform; "1" when new, "0" when already. */
    JsonObject subscribe(Member m, String accountId) {
        if (m == null || accountId.isEmpty()) {
            return common("0");
        }
        return common(m.subscriptions.add(accountId) ? "1" : "0");
    }

    /** The platform's subscription ended: "1" when the member had one, else "0". */
    JsonObject unsubscribe(Member m, String accountId) {
        return common(m != null && m.subscriptions.remove(accountId) ? "1" : "0");
    }

    /** How many members subscribed to the platform. */
    int subscribers(String accountId) {
        return (int) members.values().stream().filter(m -> m.subscriptions.contains(accountId)).count();
    }

    /** PlatformCommon: {"data": value}. */
    static JsonObject common(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("data", value);
        return o;
    }
}
