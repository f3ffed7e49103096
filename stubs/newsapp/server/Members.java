// Stand-in for the app's news API server (api.newsapp.example and the other placeholder hosts the
// app names, such as api.portal.example): members, sign-in and what members do.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Members in memory: sign-in by SMS code or by a social account, tokens, and per member
 * comments, likes, collects, follows, channel order, invite codes, profile, points and push id. The member string of login answers is the member's
 * JSON (MemberEntity fields) in Base64, which the app's Sm4Util.decode2String reads.
 */
final class Members {

    /** State of an unknown token: the app logs out and opens login (TokenAuthenticator). */
    static final int TOKEN_ERROR = 40006;
    /** State of a member action sent without a token. */
    static final int NOT_LOGGED_IN = 40002;
    private static final int FAILED = 40000;
    private static final int NOT_FOUND = 40004;
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static final class Member {
        int id;
        String mobile = "";
        String nickname = "";
        int sex;
        String thumb = "";
        String createdAt = "";
        String inviteCode = "";
        String inviteFrom = "";
        String wx = "";
        String weibo = "";
        String qq = "";
        String truename = "";
        String idcard = "";
        String province = "";
        String city = "";
        String area = "";
        String address = "";
        String birthday = "";
        int point;
        String pushId = "";
        List<Integer> channelOrder;
        final Set<String> awarded = new HashSet<>();
        final Set<Integer> likes = new HashSet<>();
        /** Collected content ids, oldest first. */
        final Set<Integer> collects = new LinkedHashSet<>();
        /** Followed account ids, oldest first. */
        final Set<Integer> follows = new LinkedHashSet<>();
    }

    static final class Comment {
        int id;
        int contentId;
        int memberId;
        String text;
        int replyId;
        LocalDateTime time;
        final Set<Integer> likers = new HashSet<>();
    }

    private final Content content;
    private final Consumer<String> log;
    private final Random random = new SecureRandom();
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<String, Member> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextMember = 1;
    private int nextComment = 1;
    private int nextUpload = 1;

    Members(Content content, Consumer<String> log) {
        this.content = content;
        this.log = log;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String message, JsonElement data) {
        return NewsApiServer.ok(message, data);
    }

    private static JsonObject fail(String message) {
        return NewsApiServer.fail(FAILED, message);
    }

    private static JsonObject notLoggedIn() {
        return NewsApiServer.fail(NOT_LOGGED_IN, "请先登录");
    }

    Member byToken(String token) {
        return tokens.get(token);
    }

    private Member find(Predicate<Member> test) {
        return members.values().stream().filter(test).findFirst().orElse(null);
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private Member create() {
        Member m = new Member();
        m.id = nextMember++;
        m.createdAt = LocalDateTime.now().format(TIME);
        m.thumb = content.base + "img/avatar-" + m.id + ".png";
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            }
            m.inviteCode = code.toString();
        } while (find(x -> x.inviteCode.equals(m.inviteCode)) != null);
        members.put(m.id, m);
        return m;
    }

    private String newToken(Member m) {
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            t.append(Character.forDigit(random.nextInt(16), 16));
        }
        tokens.put(t.toString(), m);
        return t.toString();
    }

    /** MemberEntity JSON in Base64, the member string of the login answers. */
    private static String encode(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("memberGroupId", 1);
        o.addProperty("email", "");
        o.addProperty("mobile", m.mobile);
        o.addProperty("salt", "");
        o.addProperty("nickname", m.nickname);
        o.addProperty("sex", m.sex);
        o.addProperty("thumb", m.thumb);
        o.addProperty("state", 1);
        o.addProperty("createdAt", m.createdAt);
        o.addProperty("inviteCode", m.inviteCode);
        o.addProperty("invite_from", m.inviteFrom);
        o.addProperty("wx", m.wx);
        o.addProperty("weibo", m.weibo);
        o.addProperty("qq", m.qq);
        o.addProperty("truename", m.truename);
        o.addProperty("idcard", m.idcard);
        o.addProperty("province", m.province);
        o.addProperty("city", m.city);
        o.addProperty("area", m.area);
        o.addProperty("address", m.address);
        o.addProperty("birthday", m.birthday);
        o.addProperty("point", m.point);
        return Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** LoginEntity / CheckEntity data: token and member. */
    private static JsonObject session(Member m, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("member", encode(m));
        return o;
    }

    private static String ago(LocalDateTime time) {
        long s = Duration.between(time, LocalDateTime.now()).getSeconds();
        if (s < 60) {
            return "刚刚";
        }
        if (s < 3600) {
            return s / 60 + "分钟前";
        }
        return s < 86400 ? s / 3600 + "小时前" : s / 86400 + "天前";
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---------------------------------------------------------------- counts for the content

    int likeCount(int contentId) {
        return (int) members.values().stream().filter(m -> m.likes.contains(contentId)).count();
    }

    boolean liked(Member me, int contentId) {
        return me != null && me.likes.contains(contentId);
    }

    int collectCount(int contentId) {
        return (int) members.values().stream().filter(m -> m.collects.contains(contentId)).count();
    }

    boolean collected(Member me, int contentId) {
        return me != null && me.collects.contains(contentId);
    }

    int commentCount(int contentId) {
        return (int) comments.stream().filter(c -> c.contentId == contentId).count();
    }

    int followers(int accountId) {
        return (int) members.values().stream().filter(m -> m.follows.contains(accountId)).count();
    }

    boolean follows(Member me, int accountId) {
        return me != null && me.follows.contains(accountId);
    }

    List<Integer> channelOrder(Member me) {
        return me == null ? null : me.channelOrder;
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- sign-in

    /** A new 4-digit captcha picture text; the app hides its captcha field and sends none. */
    String issueCaptcha() {
        String captcha = String.format("%04d", random.nextInt(10000));
        log.accept("CAPTCHA " + captcha);
        return captcha;
    }

    JsonObject sendSms(String captchaText, String mobile) {
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        log.accept("SMS " + mobile + " " + code);
        return ok("验证码已发送", null);
    }

    /** True once for the last code sent to the mobile. */
    private boolean useCode(String mobile, String code) {
        String expected = smsCodes.get(mobile);
        if (expected == null || !expected.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    JsonObject login(String mobile, String code) {
        if (!useCode(mobile, code)) {
            return fail("验证码错误");
        }
        Member m = find(x -> x.mobile.equals(mobile));
        boolean isNew = m == null;
        if (isNew) {
            m = create();
            m.mobile = mobile;
            m.nickname = "用户" + mobile.substring(7);
        }
        log.accept("LOGIN " + m.id + " mobile " + mobile + (isNew ? " new" : ""));
        return ok("登录成功", session(m, newToken(m)));
    }

    private static String socialKey(String event) {
        if ("qq".equals(event)) {
            return "qq";
        }
        return "weibo".equals(event) || "sina".equals(event) ? "weibo" : "wx";
    }

    private static String social(Member m, String key) {
        return "qq".equals(key) ? m.qq : "weibo".equals(key) ? m.weibo : m.wx;
    }

    private static void setSocial(Member m, String key, String uid) {
        if ("qq".equals(key)) {
            m.qq = uid;
        } else if ("weibo".equals(key)) {
            m.weibo = uid;
        } else {
            m.wx = uid;
        }
    }

    /** auth/autologin: userinfo is the app's SocialEntity JSON (uid, name, gender, iconurl...). */
    JsonObject socialLogin(String userinfo, String event) {
        JsonObject info;
        try {
            info = JsonParser.parseString(userinfo).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("授权信息有误");
        }
        String uid = Content.str(info, "uid");
        if (uid.isEmpty()) {
            return fail("授权信息有误");
        }
        String key = socialKey(event);
        Member m = find(x -> social(x, key).equals(uid));
        boolean isNew = m == null;
        if (isNew) {
            m = create();
            setSocial(m, key, uid);
            m.nickname = Content.str(info, "name", "用户" + m.id);
            m.thumb = Content.str(info, "iconurl", m.thumb);
            String gender = Content.str(info, "gender");
            m.sex = gender.equals("男") || gender.equals("1") ? 1
                    : gender.equals("女") || gender.equals("2") ? 2 : 0;
            m.city = Content.str(info, "city");
            m.province = Content.str(info, "prvinice");
        }
        log.accept("LOGIN " + m.id + " " + key + " " + uid + (isNew ? " new" : ""));
        return ok("登录成功", session(m, newToken(m)));
    }

    JsonObject check(Member me, String token) {
        return me == null ? notLoggedIn() : ok("", session(me, token));
    }

    /**
     * auth/bind. "mobile" binds a phone number checked by SMS code; when another member already
     * has it, this member (its social ids, points, likes, collects, follows and comments) is
     * merged into that one, which answers with its login (user_code 1). qq, weibo and wx bind the
     * account id sent.
     */
    JsonObject bind(Member me, String token, String account, String event, String code) {
        if (me == null) {
            return notLoggedIn();
        }
        account = account.trim();
        if ("mobile".equals(event)) {
            if (!isMobile(account)) {
                return fail("请输入正确的手机号");
            }
            if (!useCode(account, code)) {
                return fail("验证码错误");
            }
            String mobile = account;
            Member other = find(x -> x.mobile.equals(mobile) && x != me);
            if (other != null) {
                for (String key : new String[] {"wx", "qq", "weibo"}) {
                    if (social(other, key).isEmpty()) {
                        setSocial(other, key, social(me, key));
                    }
                }
                other.point += me.point;
                other.likes.addAll(me.likes);
                other.collects.addAll(me.collects);
                other.follows.addAll(me.follows);
                comments.forEach(c -> c.memberId = c.memberId == me.id ? other.id : c.memberId);
                remove(me);
                log.accept("BIND " + me.id + " mobile " + mobile + " merged into " + other.id);
                return ok("绑定成功", bindAnswer(1, other, newToken(other)));
            }
            me.mobile = mobile;
            log.accept("BIND " + me.id + " mobile " + mobile);
            return ok("绑定成功", bindAnswer(0, me, token));
        }
        String key = socialKey(event);
        String uid = account;
        if (uid.isEmpty()) {
            return fail("缺少要绑定的账号");
        }
        if (find(x -> social(x, key).equals(uid) && x != me) != null) {
            return fail("该账号已绑定其他用户");
        }
        setSocial(me, key, uid);
        log.accept("BIND " + me.id + " " + key + " " + uid);
        return ok("绑定成功", bindAnswer(0, me, token));
    }

    private static JsonObject bindAnswer(int userCode, Member m, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("user_code", userCode);
        o.add("login", session(m, token));
        return o;
    }

    JsonObject logout(Member me, String token) {
        if (me == null) {
            return notLoggedIn();
        }
        tokens.remove(token);
        log.accept("LOGOUT " + me.id);
        return ok("已退出登录", null);
    }

    /** auth/logoff: the member, its tokens, its comments and its comment likes are deleted. */
    JsonObject logoff(Member me) {
        if (me == null) {
            return notLoggedIn();
        }
        remove(me);
        comments.removeIf(c -> c.memberId == me.id);
        comments.forEach(c -> c.likers.remove(me.id));
        log.accept("LOGOFF " + me.id);
        return ok("账号已注销", null);
    }

    private void remove(Member m) {
        members.remove(m.id);
        tokens.values().removeIf(x -> x == m);
    }

    // ---------------------------------------------------------------- comments, likes, collects

    private Comment comment(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    JsonObject comment(Member me, int contentId, String text, String replyId) {
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject item = content.item(contentId);
        if (item == null) {
            return NewsApiServer.fail(NOT_FOUND, "内容不存在");
        }
        if (Content.num(item, "commentset", 1) == 0) {
            return fail("评论已关闭");
        }
        if (text.trim().isEmpty()) {
            return fail("评论内容不能为空");
        }
        int reply = replyId.trim().isEmpty() ? 0 : Content.toInt(replyId, -1);
        if (reply != 0 && comment(reply) == null) {
            return fail("回复的评论不存在");
        }
        Comment c = new Comment();
        c.id = nextComment++;
        c.contentId = contentId;
        c.memberId = me.id;
        c.text = text.trim();
        c.replyId = reply;
        c.time = LocalDateTime.now();
        comments.add(c);
        log.accept("COMMENT " + c.id + " content " + contentId + " member " + me.id
                + (reply != 0 ? " reply " + reply : ""));
        return ok("评论成功", null);
    }

    /** CommentListEntity.DataBean.ListBean (also the fields of MyCommentListEntity.DataBean). */
    private JsonObject commentBean(Comment c, Member me) {
        Member author = members.get(c.memberId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("contentid", c.contentId);
        o.addProperty("memberid", c.memberId);
        o.addProperty("nickname", author == null ? "" : author.nickname);
        o.addProperty("thumb", author == null ? "" : author.thumb);
        o.addProperty("content", c.text);
        o.addProperty("createdat", c.time.format(TIME));
        o.addProperty("diffforhumans", ago(c.time));
        o.addProperty("replyid", c.replyId);
        o.addProperty("supportcount", c.likers.size());
        o.addProperty("opposecount", 0);
        o.addProperty("islike", me != null && c.likers.contains(me.id) ? 1 : 0);
        o.addProperty("isself", me != null && c.memberId == me.id ? 1 : 0);
        Comment replied = c.replyId == 0 ? null : comment(c.replyId);
        if (replied != null) {
            Member repliedAuthor = members.get(replied.memberId);
            JsonObject info = new JsonObject();
            info.addProperty("content", replied.text);
            info.addProperty("nickname", repliedAuthor == null ? "" : repliedAuthor.nickname);
            info.addProperty("thumb", repliedAuthor == null ? "" : repliedAuthor.thumb);
            o.add("replyinfo", info);
        }
        return o;
    }

    /**
     * CommentListEntity data: always two groups, "热门评论" (on page 1 the three most liked
     * comments with at least one like) and "最新评论" (the page of all comments, newest first).
     */
    JsonObject comments(int contentId, int page, Member me) {
        List<Comment> all = new ArrayList<>();
        comments.stream().filter(c -> c.contentId == contentId).forEach(all::add);
        Collections.reverse(all);
        List<JsonObject> hot = new ArrayList<>();
        if (page == 1) {
            all.stream().filter(c -> !c.likers.isEmpty())
                    .sorted(Comparator.comparingInt((Comment c) -> c.likers.size()).reversed())
                    .limit(3).forEach(c -> hot.add(commentBean(c, me)));
        }
        List<JsonObject> latest = new ArrayList<>();
        content.page(all, page).forEach(c -> latest.add(commentBean(c, me)));
        JsonArray groups = new JsonArray();
        groups.add(commentGroup("热门评论", hot));
        groups.add(commentGroup("最新评论", latest));
        return ok("", groups);
    }

    private static JsonObject commentGroup(String name, List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("list", array(list));
        return o;
    }

    /** comment/like: islike 1 likes, any other value takes the like back. */
    JsonObject likeComment(Member me, int commentId, int isLike) {
        if (me == null) {
            return notLoggedIn();
        }
        Comment c = comment(commentId);
        if (c == null) {
            return NewsApiServer.fail(NOT_FOUND, "评论不存在");
        }
        if (isLike == 1) {
            c.likers.add(me.id);
        } else {
            c.likers.remove(me.id);
        }
        return ok(isLike == 1 ? "点赞成功" : "已取消点赞", likeData(isLike == 1));
    }

    private static JsonObject likeData(boolean liked) {
        JsonObject o = new JsonObject();
        o.addProperty("islike", liked ? 1 : 0);
        return o;
    }

    /** MyCommentListEntity data: my comments, newest first, each with its content item. */
    JsonObject myComments(Member me, int page) {
        if (me == null) {
            return notLoggedIn();
        }
        List<Comment> mine = new ArrayList<>();
        comments.stream().filter(c -> c.memberId == me.id).forEach(mine::add);
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        for (Comment c : content.page(mine, page)) {
            JsonObject o = commentBean(c, me);
            o.add("contentinfo", content.listItem(content.item(c.contentId), me));
            list.add(o);
        }
        return ok("", list);
    }

    /** member/like toggles the like of a content item (LikeEntity). */
    JsonObject like(Member me, int contentId) {
        if (me == null) {
            return notLoggedIn();
        }
        if (!content.exists(contentId)) {
            return NewsApiServer.fail(NOT_FOUND, "内容不存在");
        }
        boolean liked = me.likes.add(contentId) || !me.likes.remove(contentId);
        return ok(liked ? "点赞成功" : "已取消点赞", likeData(liked));
    }

    /** member/collect toggles the collect of a content item. */
    JsonObject collect(Member me, int contentId) {
        if (me == null) {
            return notLoggedIn();
        }
        if (!content.exists(contentId)) {
            return NewsApiServer.fail(NOT_FOUND, "内容不存在");
        }
        boolean collected = me.collects.add(contentId) || !me.collects.remove(contentId);
        return ok(collected ? "收藏成功" : "已取消收藏", null);
    }

    /** MyCollectListEntity data: my collected items, last collected first. */
    JsonObject myCollects(Member me, int page) {
        if (me == null) {
            return notLoggedIn();
        }
        List<Integer> ids = new ArrayList<>(me.collects);
        Collections.reverse(ids);
        List<JsonObject> list = new ArrayList<>();
        content.page(ids, page).forEach(id -> list.add(content.listItem(content.item(id), me)));
        return ok("", array(list));
    }

    // ---------------------------------------------------------------- accounts and channels

    /** /mcn/account/follow: follow 1 follows, any other value unfollows (IsFollowEntity). */
    JsonObject follow(Member me, int accountId, int follow) {
        if (me == null) {
            return notLoggedIn();
        }
        if (!content.accountExists(accountId)) {
            return NewsApiServer.fail(NOT_FOUND, "账号不存在");
        }
        if (follow == 1) {
            me.follows.add(accountId);
        } else {
            me.follows.remove(accountId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", String.valueOf(accountId));
        o.addProperty("follow", follow == 1 ? 1 : 0);
        return ok(follow == 1 ? "订阅成功" : "已取消订阅", o);
    }

    /** MyFollowEntity data: the accounts I follow, in the order followed. */
    JsonObject myFollows(Member me, int page) {
        if (me == null) {
            return notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (int id : content.page(new ArrayList<>(me.follows), page)) {
            list.add(content.account(id, me));
        }
        return ok("", array(list));
    }

    /** channels/move: stores a member's channels; without a member nothing is stored. */
    JsonObject moveChannels(Member me, String channelIds) {
        List<Integer> ids = new ArrayList<>();
        for (String s : channelIds.split(",")) {
            ids.add(Content.toInt(s, -1));
        }
        ids = content.topLevel(ids);
        if (ids.isEmpty()) {
            return fail("栏目不能为空");
        }
        if (me == null) {
            return ok("未登录，栏目未保存到服务器", null);
        }
        me.channelOrder = ids;
        log.accept("CHANNELS " + me.id + " " + ids);
        return ok("栏目已保存", null);
    }

    // ---------------------------------------------------------------- invites, profile, points

    /** InvitationEntity data: my code, its page and picture, and whether I may still enter one. */
    JsonObject inviteCode(Member me) {
        if (me == null) {
            return notLoggedIn();
        }
        JsonObject o = new JsonObject();
        o.addProperty("invite_code", me.inviteCode);
        o.addProperty("invite_url", content.base + "page/invite?code=" + me.inviteCode);
        o.addProperty("qr_pic", content.base + "img/qr-" + me.inviteCode + ".png");
        o.addProperty("can_invite", me.inviteFrom.isEmpty() ? 1 : 0);
        return ok("", o);
    }

    /** /member/invite: I enter another member's code once (InvitationConsumerEntity). */
    JsonObject invite(Member me, String code) {
        if (me == null) {
            return notLoggedIn();
        }
        String c = code.trim().toUpperCase();
        if (!me.inviteFrom.isEmpty()) {
            return fail("已经填写过邀请码");
        }
        if (c.equals(me.inviteCode)) {
            return fail("不能填写自己的邀请码");
        }
        Member inviter = find(x -> x.inviteCode.equals(c));
        if (inviter == null) {
            return fail("邀请码不存在");
        }
        me.inviteFrom = c;
        log.accept("INVITE " + me.id + " code " + c + " of " + inviter.id);
        JsonObject o = new JsonObject();
        o.addProperty("invite_from", c);
        return ok("邀请码填写成功", o);
    }

    /** FriendEntity data: the members who entered my code. */
    JsonObject friends(Member me) {
        if (me == null) {
            return notLoggedIn();
        }
        List<JsonObject> list = new ArrayList<>();
        for (Member m : members.values()) {
            if (m.inviteFrom.equals(me.inviteCode)) {
                JsonObject o = new JsonObject();
                o.addProperty("nickname", m.nickname);
                o.addProperty("thumb", m.thumb);
                list.add(o);
            }
        }
        return ok("", array(list));
    }

    /** member/edit: the fields sent change; a thumb file becomes my avatar under /img. */
    JsonObject edit(Member me, String token, Map<String, String> fields,
            List<NewsApiServer.Upload> files) {
        if (me == null) {
            return notLoggedIn();
        }
        List<String> changed = new ArrayList<>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            String v = e.getValue().trim();
            switch (e.getKey()) {
                case "nickname":
                    if (!v.isEmpty()) {
                        me.nickname = v;
                    }
                    break;
                case "sex":
                    me.sex = Content.toInt(v, me.sex);
                    break;
                case "truename":
                    me.truename = v;
                    break;
                case "idcard":
                    me.idcard = v;
                    break;
                case "province":
                    me.province = v;
                    break;
                case "city":
                    me.city = v;
                    break;
                case "area":
                    me.area = v;
                    break;
                case "address":
                    me.address = v;
                    break;
                case "birthday":
                    me.birthday = v;
                    break;
                default:
                    continue;
            }
            changed.add(e.getKey());
        }
        NewsApiServer.Upload thumb = files.stream().filter(f -> f.name.equals("thumb")).findFirst()
                .orElse(null);
        if (thumb != null && thumb.bytes.length > 0) {
            String name = thumb.filename.toLowerCase();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
            String file = "avatar-" + me.id + "-" + nextUpload++ + ext;
            uploads.put(file, thumb.bytes);
            me.thumb = content.base + "img/" + file;
            changed.add("thumb");
        }
        log.accept("EDIT " + me.id + " " + String.join(",", changed));
        return ok("修改成功", session(me, token));
    }

    /** /point/update: the event's points, once per member, event and content id (ScoreEntity). */
    JsonObject addPoints(Member me, String event, String eventId) {
        if (me == null) {
            return notLoggedIn();
        }
        Integer points = content.points(event);
        if (points == null) {
            return fail("未知的积分类型");
        }
        if (!me.awarded.add(event + ":" + eventId.trim())) {
            return fail("该积分已领取");
        }
        me.point += points;
        log.accept("POINT " + me.id + " " + event + " " + eventId.trim() + " +" + points + " = "
                + me.point);
        JsonObject o = new JsonObject();
        o.addProperty("score", points);
        o.addProperty("member", encode(me));
        return ok("积分+" + points, o);
    }

    // ---------------------------------------------------------------- things sent in

    JsonObject feedback(Member me, String text, String type, String contact) {
        if (text.trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        log.accept("FEEDBACK " + (me == null ? "-" : String.valueOf(me.id)) + " " + type + " "
                + contact + " " + text.trim().replace('\n', ' '));
        return ok("提交成功", null);
    }

    /** /jpush_id: the push device id, kept on the member when signed in. */
    JsonObject push(Member me, String account) {
        if (me != null) {
            me.pushId = account;
        }
        log.accept("PUSH " + account + " " + (me == null ? "-" : String.valueOf(me.id)));
        return ok("", null);
    }

    /**
     * upload: a file a web page sends (its serviceurl), kept like an avatar; the answer names
     * where it is served.
     */
    JsonObject fileUpload(List<NewsApiServer.Upload> files) {
        NewsApiServer.Upload part = files.stream().filter(f -> f.bytes.length > 0).findFirst()
                .orElse(null);
        if (part == null) {
            return fail("没有文件");
        }
        String name = part.filename.toLowerCase();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String file = "upload-" + nextUpload++ + ext;
        uploads.put(file, part.bytes);
        log.accept("UPLOAD " + part.name + " " + part.filename + " " + part.bytes.length + " bytes -> "
                + file);
        JsonObject o = new JsonObject();
        o.addProperty("url", content.base + "img/" + file);
        return ok("上传成功", o);
    }

    /** ugc: a reader's report with its text parts and files. */
    JsonObject ugc(Member me, Map<String, String> fields, List<NewsApiServer.Upload> files) {
        if (me == null) {
            return notLoggedIn();
        }
        long count = files.stream().filter(f -> f.bytes.length > 0).count();
        log.accept("UGC " + me.id + " " + fields.getOrDefault("type", "") + " "
                + fields.getOrDefault("title", "") + " files=" + count);
        return ok("提交成功", null);
    }
}
