// Stand-in for the older generation's API server (part B, com.ralrelin.*): its member pages
// (/v2/user/..., /v2/shop/... and the news tip /data/fkindb_new.html), handed on by OldApi.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The older app's members in memory, answered from the "usercenter" part of the data file's "old"
 * section in the shapes of its model classes (UserInfo, ShopListModel/ShopItem, CartItem,
 * CartItem3, LuckyHomeInfo, MyComment, CommentInfo): registration and sign-in by name and
 * password (the app sends the password's MD5) or by a social account, SMS codes (written to the
 * server log and, as the app checks them itself, sent back), profile, the day's points, invite
 * codes, the points shop with its stock, lottery draws and gifts, comments on goods and news tips.
 * Its answers carry "code" (0 = done) and "message"; a member is named by "user_id".
 */
final class OldMembers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static final class Member {
        String id;
        String name = "";
        /** MD5 of the password, as the app sends it. */
        String password = "";
        String nickname = "";
        String icon = "";
        String phone = "";
        int score;
        /** The score types (bits 1 << score_type) already rewarded on scoreDay. */
        int scoreMode;
        LocalDate scoreDay = LocalDate.now();
        /** 1 phone, 1 << user_type for each bound social account. */
        int bindMode;
        /** By user_type: {"id", "name", "icon"} of the bound social account. */
        final Map<String, JsonObject> third = new HashMap<>();
        String code;
        String inviteFrom = "";
        int invited;
        int inviteScore;
        String menu = "";
        /** CartItem: what the member exchanged or claimed, newest first. */
        final List<JsonObject> exchanges = new ArrayList<>();
        /** CartItem3 (with the name): gifts not claimed yet. */
        final List<JsonObject> gifts = new ArrayList<>();
    }

    private final JsonObject data;
    private final int pageSize;
    /** The newer API's members, which keep uploaded files (served as /img/NAME). */
    private final Members uploads;
    private final Consumer<String> log;
    private final Random random = new SecureRandom();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Map<Long, JsonObject> news = new HashMap<>();
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    /** By lottery good: the draws so far and the winners' names. */
    private final Map<Integer, Integer> draws = new HashMap<>();
    private final Map<Integer, List<String>> winners = new HashMap<>();
    /** By good: its comments (CommentItem), newest first. */
    private final Map<Integer, List<JsonObject>> goodsComments = new HashMap<>();
    /** OldApi's comments on news (CommentItem with the member's uid), by news id, newest first. */
    private final Map<Long, List<JsonObject>> newsComments;
    private int nextMember = 1;

    /**
     * old: the data file's "old" section, its paths already made absolute; newsComments: where
     * OldApi keeps the comments on news, which the sample members' comments join.
     */
    OldMembers(JsonObject old, int pageSize, Members uploads, Consumer<String> log,
               Map<Long, List<JsonObject>> newsComments) {
        this.data = old.has("usercenter") ? old.getAsJsonObject("usercenter") : new JsonObject();
        this.pageSize = pageSize;
        this.uploads = uploads;
        this.log = log;
        this.newsComments = newsComments;
        for (JsonElement e : Content.arr(old, "news")) {
            news.put(e.getAsJsonObject().get("news_id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : Content.arr(data, "goods")) {
            goods.put(Content.num(e.getAsJsonObject(), "id", 0), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : Content.arr(data, "members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = create(Content.str(o, "name"), VolunteerApi.md5(Content.str(o, "password")));
            m.phone = m.name;
            m.bindMode = 1;
            m.nickname = Content.str(o, "nickname");
            for (JsonElement c : Content.arr(o, "comments")) {
                JsonObject comment = c.getAsJsonObject();
                newsComments.computeIfAbsent((long) Content.num(comment, "news_id", 0), k -> new ArrayList<>())
                        .add(0, comment(m.id, m.nickname, m.icon, Content.str(comment, "content"),
                                Content.str(comment, "date_time")));
            }
        }
    }

    /** Whether the path is one of the older app's member pages. */
    static boolean owns(String path) {
        return path.startsWith("v2/user/") || path.startsWith("v2/shop/") || path.equals("data/fkindb_new.html");
    }

    /** The answer to one page, or null when there is no such page. */
    JsonObject answer(String path, NewsApiServer.Request r) {
        Member me = members.get(r.get("user_id"));
        int page = Math.max(0, Content.toInt(r.get("page"), 0));
        switch (path) {
            case "v2/user/checkUserName.html":
                return byName(r.get("user_name")) == null ? done("该手机号尚未注册") : refuse("该手机号已注册");
            case "v2/user/smscode.html":
                return smsCode(r.get("user_mobile"));
            case "v2/user/register.html":
                return register(r.get("user_name"), r.get("user_pwd"));
            case "v2/user/login.html":
                return login(r);
            case "v2/user/findpwd.html":
                return resetPassword(r.get("user_phone"), r.get("user_pwd"));
            case "data/fkindb_new.html":
                return tip(r);
            case "v2/shop/index.html":
                return shop();
            case "v2/shop/change.html":
                return goodsPage("shopChange", 0, page);
            case "v2/shop/lottery.html":
                return goodsPage("shopLottery", 1, page);
            case "v2/shop/changeDetail.html":
                return detail(good(r.get("shop_id"), 0));
            case "v2/shop/lotteryDetail.html":
                return lottery(good(r.get("shop_id"), 1));
            case "v2/shop/comment.html":
                return comment(good(r.get("shop_id"), 0), r);
            case "v2/shop/commentList.html":
                return comments(Content.toInt(r.get("shop_id"), -1), page);
            default:
                break;
        }
        if (!owns(path)) {
            return null;
        }
        if (me == null) {
            return refuse("请先登录");
        }
        switch (path) {
            case "v2/user/information.html":
                return withInfo(done(""), me);
            case "v2/user/bindmobile.html":
                return bindMobile(me, r.get("user_phone"));
            case "v2/user/bindother.html":
                return bindOther(me, r.get("user_type"), r.get("user_third_id"), r.get("user_nick_name"),
                        r.get("user_icon"));
            case "v2/user/head.html":
                return icon(me, r.files);
            case "v2/user/setuser.html":
                return setName(me, r.get("user_name").trim(), r.get("user_pwd"));
            case "v2/user/modnick.html":
                return setNickname(me, r.get("user_nick_name").trim());
            case "v2/user/modpwd.html":
                return setPassword(me, r.get("user_old_pwd"), r.get("user_pwd"));
            case "v2/user/scoreIndb.html":
                return award(me, Content.toInt(r.get("score_type"), -1));
            case "v2/user/mycode.html":
                return inviteCode(me);
            case "v2/user/code.html":
                return invite(me, r.get("user_code").trim().toUpperCase());
            case "v2/user/commentList.html":
                return myComments(me, page);
            case "v2/user/daohangSave.html":
                me.menu = r.get("userMenu");
                log.accept("MENU " + me.id);
                return done("保存成功");
            case "v2/shop/changeBuy.html":
                return exchange(me, good(r.get("shop_id"), 0), r);
            case "v2/shop/lotteryBuy.html":
                return draw(me, good(r.get("shop_id"), 1));
            case "v2/shop/my.html":
                return page("shopList", me.exchanges, page);
            case "v2/shop/present.html":
                return page("giftList", me.gifts, 0);
            case "v2/shop/presentBuy.html":
                return claim(me, r.get("gift_id"));
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject done(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject refuse(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("message", message);
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static boolean isMobile(String s) {
        return s.matches("1[3-9]\\d{9}");
    }

    private Member find(Predicate<Member> test) {
        return members.values().stream().filter(test).findFirst().orElse(null);
    }

    /** The member who signs in with this name or phone number. */
    private Member byName(String name) {
        return name.isEmpty() ? null : find(m -> m.name.equals(name) || m.phone.equals(name));
    }

    private Member create(String name, String password) {
        Member m = new Member();
        m.id = String.valueOf(nextMember++);
        m.name = name;
        m.password = password;
        m.nickname = "用户" + m.id;
        m.icon = Content.str(data, "icon");
        m.score = Content.num(data, "new_member_score", 0);
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            }
            m.code = code.toString();
        } while (find(x -> x.code.equals(m.code)) != null);
        for (JsonElement gift : Content.arr(data, "gifts")) {
            m.gifts.add(gift.getAsJsonObject().deepCopy());
        }
        members.put(m.id, m);
        return m;
    }

    /** The member's rewarded score types start anew each day. */
    private static Member today(Member m) {
        if (!m.scoreDay.equals(LocalDate.now())) {
            m.scoreDay = LocalDate.now();
            m.scoreMode = 0;
        }
        return m;
    }

    /** The answer with the member as UserInfo under "user_info". */
    private static JsonObject withInfo(JsonObject o, Member m) {
        today(m);
        JsonObject info = new JsonObject();
        info.addProperty("user_id", m.id);
        info.addProperty("user_name", m.name);
        info.addProperty("user_nickname", m.nickname);
        info.addProperty("user_icon", m.icon);
        info.addProperty("user_phone", m.phone);
        info.addProperty("user_score", m.score);
        info.addProperty("score_mode", m.scoreMode);
        info.addProperty("bind_mode", m.bindMode);
        JsonObject third = new JsonObject();
        m.third.forEach((type, account) -> {
            JsonObject shown = account.deepCopy();
            shown.remove("id");
            third.add(type, shown);
        });
        info.add("third_info", third);
        o.add("user_info", info);
        return o;
    }

    private JsonObject page(String key, List<JsonObject> all, int page) {
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < Math.min(all.size(), (page + 1) * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = done("");
        o.add(key, list);
        return o;
    }

    // ---------------------------------------------------------------- sign-in

    private JsonObject smsCode(String mobile) {
        if (!isMobile(mobile)) {
            return refuse("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        log.accept("SMS " + mobile + " " + code);
        JsonObject o = done("验证码已发送");
        o.addProperty("smscode", code);
        return o;
    }

    private JsonObject register(String phone, String password) {
        if (!isMobile(phone)) {
            return refuse("请输入正确的手机号");
        }
        if (byName(phone) != null) {
            return refuse("该手机号已注册");
        }
        Member m = create(phone, password);
        m.phone = phone;
        m.bindMode = 1;
        m.nickname = "用户" + phone.substring(7);
        log.accept("REGISTER " + m.id + " " + phone);
        return withInfo(done("注册成功"), m);
    }

    /** user_type 0: name and password; 1 QQ, 3 Weibo, 4 WeChat: the social account's id. */
    private JsonObject login(NewsApiServer.Request r) {
        String type = String.valueOf(Content.toInt(r.get("user_type"), 0));
        Member m;
        if (type.equals("0")) {
            m = byName(r.get("user_name").trim());
            if (m == null || !m.password.equals(r.get("user_pwd"))) {
                return refuse("用户名或密码错误");
            }
        } else {
            String uid = r.get("user_third_id");
            if (uid.isEmpty()) {
                return refuse("授权信息有误");
            }
            m = find(x -> x.third.containsKey(type) && Content.str(x.third.get(type), "id").equals(uid));
            if (m == null) {
                m = create("", "");
                m.nickname = r.get("user_nick_name");
                m.icon = r.get("user_icon").isEmpty() ? m.icon : r.get("user_icon");
                bind(m, type, uid, m.nickname, m.icon);
            }
        }
        log.accept("LOGIN " + m.id + " " + type);
        return withInfo(done("登录成功"), m);
    }

    private JsonObject resetPassword(String phone, String password) {
        Member m = byName(phone);
        if (m == null) {
            return refuse("该手机号尚未注册");
        }
        m.password = password;
        return done("密码已重置");
    }

    private JsonObject bindMobile(Member me, String phone) {
        if (!isMobile(phone)) {
            return refuse("请输入正确的手机号");
        }
        Member other = byName(phone);
        if (other != null && other != me) {
            return refuse("该手机号已绑定其他账号");
        }
        me.phone = phone;
        me.bindMode |= 1;
        return done("绑定成功");
    }

    private static void bind(Member m, String type, String uid, String name, String icon) {
        JsonObject account = new JsonObject();
        account.addProperty("id", uid);
        account.addProperty("name", name);
        account.addProperty("icon", icon);
        m.third.put(type, account);
        m.bindMode |= 1 << Integer.parseInt(type);
    }

    private JsonObject bindOther(Member me, String userType, String uid, String name, String icon) {
        String type = String.valueOf(Content.toInt(userType, 0));
        if (uid.isEmpty() || type.equals("0")) {
            return refuse("授权信息有误");
        }
        Member other = find(x -> x.third.containsKey(type) && Content.str(x.third.get(type), "id").equals(uid));
        if (other != null && other != me) {
            return refuse("该账号已绑定其他用户");
        }
        bind(me, type, uid, name, icon);
        return done("绑定成功");
    }

    // ---------------------------------------------------------------- profile

    /** head.html: the uploaded picture becomes the member's icon. */
    private JsonObject icon(Member me, List<NewsApiServer.Upload> files) {
        JsonObject stored = uploads.fileUpload(files);
        if (!stored.has("data")) {
            return refuse(Content.str(stored, "message"));
        }
        me.icon = Content.str(stored.getAsJsonObject("data"), "url");
        JsonObject o = done("上传成功");
        o.addProperty("user_icon", me.icon);
        return o;
    }

    /** setuser.html: a member without a user name (signed in by a social account) sets one. */
    private JsonObject setName(Member me, String name, String password) {
        if (!me.name.isEmpty()) {
            return refuse("已设置过用户名");
        }
        if (name.isEmpty() || byName(name) != null) {
            return refuse("该用户名已被使用");
        }
        me.name = name;
        me.password = password;
        return done("设置成功");
    }

    private JsonObject setNickname(Member me, String nickname) {
        if (nickname.isEmpty()) {
            return refuse("昵称不能为空");
        }
        me.nickname = nickname;
        return done("修改成功");
    }

    private JsonObject setPassword(Member me, String oldPassword, String password) {
        if (!me.password.equals(oldPassword)) {
            return refuse("原密码错误");
        }
        me.password = password;
        return done("修改成功");
    }

    // ---------------------------------------------------------------- points and invites

    /** scoreIndb.html: the points of a score type (0 sign-in, 1 reading, 2 comments, 3 shares), once a day. */
    private JsonObject award(Member me, int type) {
        JsonArray scores = Content.arr(data, "scores");
        if (type < 0 || type >= scores.size()) {
            return refuse("积分类型有误");
        }
        if ((today(me).scoreMode & 1 << type) != 0) {
            return refuse(type == 0 ? "今日已经签到过了哦" : "今日已获得该项积分");
        }
        int points = scores.get(type).getAsInt();
        me.scoreMode |= 1 << type;
        me.score += points;
        log.accept("SCORE " + me.id + " " + type + " +" + points);
        JsonObject o = done("");
        o.addProperty("score_num", points);
        return o;
    }

    private JsonObject inviteCode(Member me) {
        JsonObject o = done("");
        o.addProperty("user_code", me.code);
        o.addProperty("user_number", me.invited);
        o.addProperty("user_score", me.inviteScore);
        return o;
    }

    /** code.html: both the member and the inviter get the invite points. */
    private JsonObject invite(Member me, String code) {
        if (!me.inviteFrom.isEmpty()) {
            return refuse("已经填写过邀请码");
        }
        if (code.equals(me.code)) {
            return refuse("不能填写自己的邀请码");
        }
        Member inviter = find(x -> x.code.equals(code));
        if (inviter == null) {
            return refuse("邀请码不存在");
        }
        int points = Content.num(data, "invite_score", 0);
        me.inviteFrom = code;
        me.score += points;
        inviter.score += points;
        inviter.invited++;
        inviter.inviteScore += points;
        return done("邀请成功");
    }

    // ---------------------------------------------------------------- comments

    /** CommentItem: a reader's comment, as OldApi keeps the ones on news. */
    private static JsonObject comment(String uid, String nick, String img, String content, String time) {
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty("nick", nick.isEmpty() ? "匿名用户" : nick);
        c.addProperty("img", img);
        c.addProperty("content", content);
        c.addProperty("date_time", time);
        return c;
    }

    /** v2/shop/comment.html: a reader's comment on a good. */
    private JsonObject comment(JsonObject g, NewsApiServer.Request r) {
        String content = r.get("user_content").trim();
        if (g == null) {
            return refuse("商品不存在");
        }
        if (content.isEmpty()) {
            return refuse("评论内容不能为空");
        }
        goodsComments.computeIfAbsent(Content.num(g, "id", 0), k -> new ArrayList<>()).add(0,
                comment(r.get("user_id"), r.get("user_nick_name"), r.get("user_icon"), content, now()));
        return done("评论成功");
    }

    /** v2/shop/commentList.html: a page of a good's comments (CommentInfo), newest first; code 1 on the last. */
    private JsonObject comments(int goodId, int page) {
        List<JsonObject> all = goodsComments.getOrDefault(goodId, List.of());
        JsonObject o = page("list", all, page);
        o.addProperty("code", (page + 1) * pageSize >= all.size() ? 1 : 0);
        return o;
    }

    /** v2/user/commentList.html: a page of the member's comments on news (MyComment), newest first. */
    private JsonObject myComments(Member me, int page) {
        List<JsonObject> list = new ArrayList<>();
        newsComments.forEach((id, comments) -> {
            JsonObject item = news.get(id);
            for (JsonObject c : comments) {
                if (item != null && Content.str(c, "uid").equals(me.id)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("news_id", id);
                    o.addProperty("news_type", Content.num(item, "type", 0));
                    o.addProperty("title", Content.str(item, "title"));
                    JsonArray icons = Content.arr(item, "icons");
                    o.addProperty("img", icons.size() > 0 ? icons.get(0).getAsString() : "");
                    o.addProperty("name", me.nickname);
                    o.addProperty("time", Content.str(c, "date_time"));
                    o.addProperty("content", Content.str(c, "content"));
                    list.add(o);
                }
            }
        });
        list.sort((a, b) -> Content.str(b, "time").compareTo(Content.str(a, "time")));
        return page("commentList", list, page);
    }

    // ---------------------------------------------------------------- shop

    /** A good of the type (0 exchanged for points, 1 drawn in a lottery), or null. */
    private JsonObject good(String id, int type) {
        JsonObject g = goods.get(Content.toInt(id, -1));
        return g != null && Content.num(g, "type", 0) == type ? g : null;
    }

    /** ShopItem: the good as listed, with its stock and comment count. */
    private JsonObject item(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.remove("banner");
        o.remove("every");
        o.addProperty("comment_num", goodsComments.getOrDefault(Content.num(g, "id", 0), List.of()).size());
        return o;
    }

    private List<JsonObject> goodsOf(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (test.test(g)) {
                list.add(item(g));
            }
        }
        return list;
    }

    /** ShopFragment: the goods for points, the lottery goods and the banner goods. */
    private JsonObject shop() {
        JsonObject model = new JsonObject();
        model.add("list", page("list", goodsOf(g -> Content.num(g, "type", 0) == 0), 0).get("list"));
        model.add("lucky", page("list", goodsOf(g -> Content.num(g, "type", 0) == 1), 0).get("list"));
        JsonArray banner = new JsonArray();
        goodsOf(g -> g.has("banner") && g.get("banner").getAsBoolean()).forEach(banner::add);
        model.add("goods", banner);
        JsonObject o = done("");
        o.add("shopList", model);
        return o;
    }

    private JsonObject goodsPage(String key, int type, int page) {
        return page(key, goodsOf(g -> Content.num(g, "type", 0) == type), page);
    }

    private JsonObject detail(JsonObject g) {
        if (g == null) {
            return refuse("商品不存在");
        }
        JsonObject o = done("");
        o.add("changeDetail", item(g));
        return o;
    }

    /** changeBuy.html: the good's points (the server's, not the ones sent) for one of its stock. */
    private JsonObject exchange(Member me, JsonObject g, NewsApiServer.Request r) {
        if (g == null) {
            return refuse("商品不存在");
        }
        if (r.get("user_name").isEmpty() || r.get("user_mobile").isEmpty() || r.get("user_address").isEmpty()) {
            return refuse("请填写完整的收货信息");
        }
        if (Content.num(g, "count", 0) <= 0) {
            return refuse("该商品已兑换完");
        }
        int score = Content.num(g, "score", 0);
        if (me.score < score) {
            return refuse("积分不足");
        }
        me.score -= score;
        g.addProperty("count", Content.num(g, "count", 0) - 1);
        me.exchanges.add(0, cartItem(Content.str(g, "name"), Content.str(g, "picUrl"), score));
        log.accept("EXCHANGE " + me.id + " " + Content.str(g, "id") + " " + r.get("user_name") + " "
                + r.get("user_mobile") + " " + r.get("user_address"));
        return done("兑换成功");
    }

    private static JsonObject cartItem(String name, String picUrl, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("picUrl", picUrl);
        o.addProperty("score", score);
        o.addProperty("time", now());
        return o;
    }

    /** LuckyHomeInfo: the lottery's name and rules, its draws and its winners. */
    private JsonObject lottery(JsonObject g) {
        if (g == null) {
            return refuse("抽奖不存在");
        }
        int id = Content.num(g, "id", 0);
        List<String> won = winners.getOrDefault(id, new ArrayList<>());
        JsonObject info = new JsonObject();
        info.addProperty("name", Content.str(g, "name"));
        info.addProperty("content", Content.str(g, "content"));
        info.addProperty("total", draws.getOrDefault(id, 0));
        info.addProperty("lucky_num", String.join(",", won));
        info.addProperty("lucky_nums", String.valueOf(won.size()));
        JsonObject o = done("");
        o.add("lotteryDetail", info);
        return o;
    }

    /**
     * lotteryBuy.html: a draw costs the good's points; every "every"-th draw wins while the good
     * has stock, and the prize goes to the member's gifts.
     */
    private JsonObject draw(Member me, JsonObject g) {
        if (g == null) {
            return refuse("抽奖不存在");
        }
        int score = Content.num(g, "score", 0);
        if (me.score < score) {
            return refuse("积分不足");
        }
        int id = Content.num(g, "id", 0);
        me.score -= score;
        int n = draws.merge(id, 1, Integer::sum);
        boolean win = Content.num(g, "count", 0) > 0 && n % Math.max(1, Content.num(g, "every", 1)) == 0;
        log.accept("DRAW " + me.id + " " + id + " " + n + (win ? " won" : ""));
        if (!win) {
            JsonObject o = refuse("很遗憾，没有中奖，再摇一次吧");
            o.addProperty("code", 2);
            return o;
        }
        g.addProperty("count", Content.num(g, "count", 0) - 1);
        winners.computeIfAbsent(id, k -> new ArrayList<>()).add(me.nickname);
        JsonObject gift = new JsonObject();
        gift.addProperty("id", "lottery-" + id + "-" + n);
        gift.addProperty("img", Content.str(g, "picUrl"));
        gift.addProperty("name", Content.str(g, "name"));
        me.gifts.add(gift);
        return done("恭喜您抽中" + Content.str(g, "name") + "，奖品已放入我的礼包");
    }

    /** presentBuy.html: a gift is claimed and listed among the member's exchanges. */
    private JsonObject claim(Member me, String giftId) {
        JsonObject gift = me.gifts.stream().filter(g -> Content.str(g, "id").equals(giftId)).findFirst()
                .orElse(null);
        if (gift == null) {
            return refuse("礼包不存在或已领取");
        }
        me.gifts.remove(gift);
        me.exchanges.add(0, cartItem(Content.str(gift, "name"), Content.str(gift, "img"), 0));
        return done("领取成功");
    }

    // ---------------------------------------------------------------- news tips

    /**
     * fkindb_new.html: a reader's tip, its text fields URL-encoded in GBK, with up to three
     * pictures; answers {"msg":"1"} when taken, "0" when the tip has no text.
     */
    private JsonObject tip(NewsApiServer.Request r) {
        Charset gbk = Charset.forName("GBK");
        String content = URLDecoder.decode(r.get("content"), gbk).trim();
        String contact = URLDecoder.decode(r.get("contact"), gbk).trim();
        JsonObject o = new JsonObject();
        if (content.isEmpty()) {
            o.addProperty("msg", "0");
            return o;
        }
        List<String> pictures = new ArrayList<>();
        for (NewsApiServer.Upload file : r.files) {
            if (file.bytes.length > 0) {
                pictures.add(Content.str(uploads.fileUpload(List.of(file)).getAsJsonObject("data"), "url"));
            }
        }
        log.accept("TIP " + (r.get("user_id").isEmpty() ? "-" : r.get("user_id")) + " " + contact + " "
                + pictures + " " + content);
        o.addProperty("msg", "1");
        return o;
    }
}
