// Stand-in for the older generation's volunteer server (part B's volunteer module,
// com.ralrelin.volunteer.*: /home/....html on m.volunteer.example and /ahzyz/....html on the other
// placeholder hosts it names): its pages.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The volunteer module's pages, answered from the "volunteer" section of the data file in the
 * shapes of its models (com.ralrelin.model.volunteer.*): {"code":"0" or "-1","message":...} with
 * the model's fields. Volunteers, activities, applications, check-ins and summaries live in memory,
 * starting from the data. Lists are paged from page 0; an answer's currentPage is the next page to
 * ask for. An application waits for audit (volunteerStatus 2) until an organiser of the
 * activity's group passes it (1); organisers' rights are the bits of groupNum (1 audit, 4 sign-in).
 */
final class VolunteerApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Application statuses (VolunteerEntity.volunteerStatus). */
    private static final int APPLIED = 1;
    private static final int WAITING = 2;
    /** Activity statuses (ActivityEntity.activityStatus) that allow sign-up and check-in. */
    private static final String SIGN_UP = "1";
    private static final String UNDER_WAY = "3";
    /** Organisers' rights, the bits of a volunteer's groupNum (VolunteerInfo's masks). */
    private static final int AUDIT = 1;
    private static final int SIGN_IN = 4;
    /** How many activities of each list the home page shows. */
    private static final int HOME_ROWS = 3;
    private static final double NEARBY_KM = 50;

    private final JsonObject data;
    private final int pageSize;
    /** Keeps the summaries' pictures and serves them under /img/. */
    private final Members members;
    private final Consumer<String> log;
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();
    private final Map<String, JsonObject> volunteers = new LinkedHashMap<>();
    private final Map<String, JsonObject> activities = new LinkedHashMap<>();
    private final List<JsonObject> applications = new ArrayList<>();
    private final List<JsonObject> signs = new ArrayList<>();
    private final List<JsonObject> summaries = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    /** volunteer: the data file's "volunteer" section, its paths already made absolute. */
    VolunteerApi(JsonObject volunteer, int pageSize, Members members, Consumer<String> log) {
        this.data = volunteer == null ? new JsonObject() : volunteer;
        this.pageSize = pageSize;
        this.members = members;
        this.log = log;
        index(groups, "groups", "groupCode");
        index(volunteers, "volunteers", "volunteerCode");
        index(activities, "activities", "activityCode");
        Content.arr(data, "applications").forEach(e -> applications.add(e.getAsJsonObject().deepCopy()));
        Content.arr(data, "signs").forEach(e -> signs.add(e.getAsJsonObject().deepCopy()));
        Content.arr(data, "summaries").forEach(e -> summaries.add(e.getAsJsonObject().deepCopy()));
    }

    private void index(Map<String, JsonObject> to, String list, String key) {
        for (JsonElement e : Content.arr(data, list)) {
            to.put(Content.str(e.getAsJsonObject(), key), e.getAsJsonObject().deepCopy());
        }
    }

    /** Whether the path is one of the volunteer module's pages. */
    static boolean owns(String path) {
        return path.startsWith("home/") || path.startsWith("ahzyz/");
    }

    /** The answer to one page, or null when there is no such page. */
    JsonObject answer(String path, NewsApiServer.Request r) {
        String me = r.get("volunteerCode");
        String activity = r.get("activityCode");
        int page = Math.max(0, Content.toInt(r.get("page"), 0));
        switch (path) {
            case "home/index.html":
                return home(me, r.get("longitude"), r.get("latitude"));
            case "home/news.html":
                return news(page);
            case "ahzyz/volunteer/login.html":
                return login(r.get("user_name"), r.get("user_pwd"), r.get("user_id"));
            case "ahzyz/volunteer/register.html":
                return register(r);
            case "ahzyz/volunteer/information.html":
                return volunteers.containsKey(me) ? signedIn(volunteers.get(me), "", "")
                        : fail("志愿者不存在");
            case "ahzyz/volunteer/auditing.html":
                return audit(activity, me, r.get("adminvolunteerCode"));
            case "ahzyz/home/activity_my.html":
                return activityPage(mine(me), 0, Integer.MAX_VALUE, me);
            case "ahzyz/home/activity_nearby.html":
                return activityPage(nearby(r.get("longitude"), r.get("latitude")), 0, Integer.MAX_VALUE,
                        me);
            case "ahzyz/activity/activity.html":
                return activityPage(select(a -> status(a).equals(r.get("activityStatus"))), page, pageSize,
                        me);
            case "ahzyz/activity/detail.html":
                return detail(activity, me);
            case "ahzyz/activity/apply.html":
                return apply(activity, me);
            case "ahzyz/activity/create.html":
                return create(r, me);
            case "ahzyz/activity/notice.html":
                return notices(me);
            case "ahzyz/activity/volunteer.html":
                return people(applications, activity, r.get("volunteerStatus"), page);
            case "ahzyz/activity/signin.html":
                return signIn(activity, me, r.get("adminvolunteerCode"), r);
            case "ahzyz/activity/signVolunteer.html":
                return people(signs, activity, null, page);
            case "ahzyz/activity/summary.html":
                return summary(activity, me, r);
            case "ahzyz/group/search_group.html":
                return searchGroups(r.get("keyword"), page);
            case "ahzyz/group/detail.html":
                return groupDetail(r.get("groupCode"));
            case "ahzyz/group/activity.html":
                return activityPage(select(a -> Content.str(a, "groupCode").equals(r.get("groupCode"))),
                        page, pageSize, me);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- answers

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = ok(message);
        o.addProperty("code", "-1");
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** One page of a list: its items, currentPage (the next page to ask for) and totalPage. */
    private static JsonObject page(JsonObject o, String key, List<JsonObject> all, int page, int size) {
        JsonArray list = new JsonArray();
        all.stream().skip((long) page * size).limit(size).forEach(list::add);
        o.addProperty("currentPage", page + 1);
        o.addProperty("totalPage", all.isEmpty() ? 0 : (all.size() + size - 1) / size);
        o.add(key, list);
        return o;
    }

    /** VolunteerMainModel: banner news, nearby activities, the volunteer's activities, news. */
    private JsonObject home(String me, String longitude, String latitude) {
        JsonObject o = ok("");
        List<JsonElement> banners = new ArrayList<>();
        Content.arr(data, "banners").forEach(banners::add);
        JsonArray news = new JsonArray();
        JsonArray banner = new JsonArray();
        for (JsonElement e : Content.arr(data, "news")) {
            boolean isBanner = banners.contains(e.getAsJsonObject().get("news_id"));
            if (isBanner) {
                banner.add(e);
            } else if (news.size() < pageSize) {
                news.add(e);
            }
        }
        o.add("newsBanner", banner);
        o.add("activityNearby", activityList(nearby(longitude, latitude), HOME_ROWS, me));
        o.add("activityMy", activityList(mine(me), HOME_ROWS, me));
        o.add("newsRelative", news);
        return o;
    }

    /** VolunteerNewsModel: a page of news; page is the next page's index when there is one. */
    private JsonObject news(int page) {
        List<JsonObject> all = new ArrayList<>();
        Content.arr(data, "news").forEach(e -> all.add(e.getAsJsonObject()));
        JsonObject o = page(ok(""), "news", all, page, pageSize);
        o.addProperty("page", (page + 1) * pageSize < all.size() ? page + 1 : page);
        return o;
    }

    // ---------------------------------------------------------------- volunteers

    /** LoginModel: the volunteer and the member the module keeps as signed in. */
    private JsonObject signedIn(JsonObject v, String message, String userId) {
        JsonObject o = ok(message);
        JsonObject info = v.deepCopy();
        info.remove("password");
        o.add("volunteer_info", info);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", userId.isEmpty() ? Content.str(v, "volunteerCode") : userId);
        user.addProperty("user_name", Content.str(v, "loginMobile"));
        user.addProperty("user_nickname", Content.str(v, "userName"));
        user.addProperty("user_phone", Content.str(v, "loginMobile"));
        o.add("user_info", user);
        return o;
    }

    /** user_name: the mobile number; user_pwd: the MD5 (lower-case hex) of the password. */
    private JsonObject login(String mobile, String passwordMd5, String userId) {
        for (JsonObject v : volunteers.values()) {
            if (Content.str(v, "loginMobile").equals(mobile)
                    && md5(Content.str(v, "password")).equals(passwordMd5)) {
                log.accept("VOLUNTEER LOGIN " + Content.str(v, "volunteerCode"));
                return signedIn(v, "登录成功", userId);
            }
        }
        return fail("手机号或密码错误");
    }

    /**
     * The register form's fields; the new volunteer is signed in at once, and the password for
     * later log-ins is written to the log (as an SMS would bring it).
     */
    private JsonObject register(NewsApiServer.Request r) {
        String mobile = r.get("loginMobile");
        if (volunteers.values().stream().anyMatch(v -> Content.str(v, "loginMobile").equals(mobile))) {
            return fail("该手机号已注册");
        }
        JsonObject group = groups.get(r.get("groupCode"));
        if (group == null) {
            return fail("所选团体不存在");
        }
        String code = freeCode(volunteers, "V");
        JsonObject v = fields(r, "loginMobile", "userName", "sex", "birthday", "certificateType",
                "certificateNo", "regPlace", "groupCode", "volunteerFlag", "joinVolunteerDate", "volunteerIssuse");
        v.addProperty("volunteerCode", code);
        for (String key : new String[]{"groupName", "orgCode", "orgName"}) {
            v.addProperty(key, Content.str(group, key));
        }
        v.addProperty("volunteerServiceHours", "0");
        v.addProperty("groupNum", 0);
        v.addProperty("password", String.format("%06d", random.nextInt(1_000_000)));
        volunteers.put(code, v);
        log.accept("VOLUNTEER " + mobile + " " + Content.str(v, "password") + " " + code);
        return signedIn(v, "注册成功", r.get("user_id"));
    }

    /** The first code of the form V0001 (prefix V) that is not taken. */
    private static String freeCode(Map<String, JsonObject> taken, String prefix) {
        int n = taken.size() + 1;
        while (taken.containsKey(String.format("%s%04d", prefix, n))) {
            n++;
        }
        return String.format("%s%04d", prefix, n);
    }

    /** The form's fields of these names. */
    private static JsonObject fields(NewsApiServer.Request r, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, r.get(key));
        }
        return o;
    }

    /** The MD5 of the text in hex, as the apps send passwords. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An organiser of the activity's group with the right, or null. */
    private JsonObject organiser(JsonObject activity, String code, int right) {
        JsonObject admin = volunteers.get(code);
        return admin != null && (Content.num(admin, "groupNum", 0) & right) == right
                && Content.str(admin, "groupCode").equals(Content.str(activity, "groupCode")) ? admin : null;
    }

    /** Passes the waiting applications of the volunteers listed ("V0001,V0002"). */
    private JsonObject audit(String activityCode, String codes, String adminCode) {
        JsonObject activity = activities.get(activityCode);
        if (activity == null || organiser(activity, adminCode, AUDIT) == null) {
            return fail("没有审核权限");
        }
        List<String> listed = List.of(codes.split(","));
        int passed = 0;
        for (JsonObject a : applications) {
            if (listed.stream().anyMatch(code -> of(a, activityCode, code))
                    && Content.num(a, "volunteerStatus", 0) == WAITING) {
                a.addProperty("volunteerStatus", APPLIED);
                passed++;
            }
        }
        return passed == 0 ? fail("没有待审核的志愿者") : ok("审核通过" + passed + "人");
    }

    /** A volunteer checked in by an organiser: arrival first, then leaving, in turn. */
    private JsonObject signIn(String activityCode, String code, String adminCode, NewsApiServer.Request r) {
        JsonObject activity = activities.get(activityCode);
        if (activity == null || organiser(activity, adminCode, SIGN_IN) == null) {
            return fail("没有签到权限");
        }
        if (!UNDER_WAY.equals(status(activity))) {
            return fail("活动不在签到时间");
        }
        if (applications.stream().noneMatch(a -> of(a, activityCode, code)
                && Content.num(a, "volunteerStatus", 0) == APPLIED)) {
            return fail("该志愿者没有报名此活动");
        }
        long before = signs.stream().filter(s -> of(s, activityCode, code)).count();
        JsonObject sign = new JsonObject();
        sign.addProperty("activityCode", activityCode);
        sign.addProperty("volunteerCode", code);
        sign.addProperty("signType", before % 2 == 0 ? 1 : 2);
        sign.addProperty("signDatetime", now());
        sign.addProperty("longitude", r.get("longitude"));
        sign.addProperty("latitude", r.get("latitude"));
        signs.add(sign);
        return ok("签到成功");
    }

    /** VolunteerPerson: the applications (of a status) or check-ins of an activity, with who. */
    private JsonObject people(List<JsonObject> from, String activityCode, String status, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : from) {
            JsonObject v = volunteers.get(Content.str(a, "volunteerCode"));
            if (v != null && Content.str(a, "activityCode").equals(activityCode)
                    && (status == null || status.equals(Content.str(a, "volunteerStatus")))) {
                JsonObject o = a.deepCopy();
                o.addProperty("volunteerUsername", Content.str(v, "userName"));
                o.addProperty("volunteerSex", Content.str(v, "sex"));
                list.add(o);
            }
        }
        return page(ok(""), "volunteer", list, page, pageSize);
    }

    // ---------------------------------------------------------------- activities

    /**
     * The activity's status: the data's, else from its times: 0 before sign-up, 1 sign-up, 2
     * sign-up over, 3 under way (check-in), 4 finished.
     */
    private static String status(JsonObject a) {
        if (a.has("activityStatus")) {
            return Content.str(a, "activityStatus");
        }
        try {
            String now = now();
            String[] times = {"activityRegStartPeriod", "activityRegEndPeriod", "activityStartPeriod",
                    "activityEndPeriod"};
            int passed = 0;
            for (String key : times) {
                LocalDateTime.parse(Content.str(a, key), TIME);
                if (now.compareTo(Content.str(a, key)) >= 0) {
                    passed++;
                }
            }
            return String.valueOf(passed);
        } catch (DateTimeParseException e) {
            return "0";
        }
    }

    private List<JsonObject> select(Predicate<JsonObject> which) {
        return activities.values().stream().filter(which).collect(Collectors.toList());
    }

    /** The activities the volunteer applied for or created. */
    private List<JsonObject> mine(String me) {
        return select(a -> !me.isEmpty() && (me.equals(Content.str(a, "volunteerCode"))
                || applications.stream().anyMatch(p -> of(p, Content.str(a, "activityCode"), me))));
    }

    /**
     * The activities not yet finished: with a place, those within NEARBY_KM of it that have one,
     * nearest first; without one (0, 0), all of them.
     */
    private List<JsonObject> nearby(String longitude, String latitude) {
        double lng = parse(longitude);
        double lat = parse(latitude);
        List<JsonObject> open = select(a -> List.of("0", "1", "2", "3").contains(status(a)));
        if (lng == 0 || lat == 0) {
            return open;
        }
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(a -> km(a, lng, lat));
        return open.stream().filter(a -> km(a, lng, lat) <= NEARBY_KM).sorted(byDistance)
                .collect(Collectors.toList());
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance from the activity's place, infinite where it has none. */
    private static double km(JsonObject a, double lng, double lat) {
        if (!a.has("longitude") || !a.has("latitude")) {
            return Double.POSITIVE_INFINITY;
        }
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(a.get("latitude").getAsDouble());
        double dLng = Math.toRadians(a.get("longitude").getAsDouble() - lng);
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return 6371 * Math.acos(Math.max(-1, Math.min(1, cos)));
    }

    /** ActivityEntity: the activity with its group's name, status, counts and isApplied. */
    private JsonObject activity(JsonObject a, String me) {
        String code = Content.str(a, "activityCode");
        JsonObject o = a.deepCopy();
        o.addProperty("groupName", Content.str(groups.get(Content.str(a, "groupCode")), "groupName"));
        o.addProperty("activityStatus", status(a));
        o.addProperty("applyPersonCount", count(applications, code, APPLIED));
        o.addProperty("unauditPersonCount", count(applications, code, WAITING));
        o.addProperty("signPersonCount", count(signs, code, null));
        o.addProperty("isApplied", applications.stream().anyMatch(p -> of(p, code, me)) ? 1 : 0);
        return o;
    }

    /** Whether an application or check-in is of this activity and volunteer. */
    private static boolean of(JsonObject p, String activityCode, String volunteerCode) {
        return Content.str(p, "activityCode").equals(activityCode)
                && Content.str(p, "volunteerCode").equals(volunteerCode);
    }

    /** How many of the list are of the activity (and of the application status, where one is given). */
    private static int count(List<JsonObject> list, String activityCode, Integer status) {
        return (int) list.stream().filter(p -> Content.str(p, "activityCode").equals(activityCode)
                && (status == null || status == Content.num(p, "volunteerStatus", 0))).count();
    }

    private JsonArray activityList(List<JsonObject> list, int max, String me) {
        JsonArray out = new JsonArray();
        list.stream().limit(max).forEach(a -> out.add(activity(a, me)));
        return out;
    }

    /** VolunteerTeamActivityModel: a page of activities. */
    private JsonObject activityPage(List<JsonObject> all, int page, int size, String me) {
        List<JsonObject> list = all.stream().map(a -> activity(a, me)).collect(Collectors.toList());
        return page(ok(""), "activity", list, page, Math.max(1, Math.min(size, list.size())));
    }

    /** VolunteerTeamActivityDetailModel: the activity and the summaries written of it. */
    private JsonObject detail(String code, String me) {
        JsonObject a = activities.get(code);
        if (a == null) {
            return fail("活动不存在");
        }
        JsonObject o = ok("");
        o.add("activity", activity(a, me));
        JsonArray list = new JsonArray();
        summaries.stream().filter(s -> Content.str(s, "activityCode").equals(code)).forEach(list::add);
        o.add("activitySummary", list);
        return o;
    }

    /** An application, waiting for audit; only while sign-up is open and places are left. */
    private JsonObject apply(String code, String me) {
        JsonObject a = activities.get(code);
        if (a == null) {
            return fail("活动不存在");
        }
        if (!volunteers.containsKey(me)) {
            return fail("你还没有成为志愿者");
        }
        if (!SIGN_UP.equals(status(a))) {
            return fail("活动不在报名时间");
        }
        if (activity(a, me).get("isApplied").getAsInt() == 1) {
            return fail("您已经报名,请等待活动开始");
        }
        if (count(applications, code, APPLIED) + count(applications, code, WAITING)
                >= Content.num(a, "needPersonCount", 0)) {
            return fail("报名人数已满");
        }
        JsonObject p = new JsonObject();
        p.addProperty("activityCode", code);
        p.addProperty("volunteerCode", me);
        p.addProperty("volunteerStatus", WAITING);
        p.addProperty("volunteerDatetime", now());
        applications.add(p);
        return ok("报名成功");
    }

    /** The create form's fields; the activity belongs to the given group or the creator's. */
    private JsonObject create(NewsApiServer.Request r, String me) {
        JsonObject creator = volunteers.get(me);
        if (creator == null) {
            return fail("你还没有成为志愿者");
        }
        String code = freeCode(activities, "A");
        JsonObject a = fields(r, "activityName", "activityCatalog", "activityStartPeriod", "activityEndPeriod",
                "activityRegStartPeriod", "activityRegEndPeriod", "activityLocation", "volunteerMobile",
                "activitySummary");
        a.addProperty("activityCode", code);
        String group = r.get("groupCode").isEmpty() ? Content.str(creator, "groupCode") : r.get("groupCode");
        a.addProperty("groupCode", group);
        a.addProperty("needPersonCount", Content.toInt(r.get("needPersonCount"), 0));
        a.addProperty("volunteerName", Content.str(creator, "userName"));
        a.addProperty("activityPerson", Content.str(groups.get(group), "groupName"));
        a.addProperty("volunteerCode", me);
        activities.put(code, a);
        return ok("活动创建成功");
    }

    /** NoticeModel: the notices of the activities the volunteer applied for or created. */
    private JsonObject notices(String me) {
        List<String> codes = mine(me).stream().map(a -> Content.str(a, "activityCode"))
                .collect(Collectors.toList());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Content.arr(data, "notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            if (codes.contains(Content.str(n, "activityCode"))) {
                n.addProperty("activityTitle", Content.str(activities.get(Content.str(n, "activityCode")),
                        "activityName"));
                list.add(n);
            }
        }
        return page(ok(""), "notice", list, 0, Math.max(1, list.size()));
    }

    /**
     * A summary of an activity: content is URL-encoded GBK text (Util.UTF8ToGBK), picture0.. its
     * photos (an empty part when there is none).
     */
    private JsonObject summary(String code, String me, NewsApiServer.Request r) {
        JsonObject v = volunteers.get(me);
        if (v == null || !activities.containsKey(code)) {
            return fail("活动或志愿者不存在");
        }
        JsonObject s = new JsonObject();
        s.addProperty("activityCode", code);
        s.addProperty("volunteerUsername", Content.str(v, "userName"));
        s.addProperty("SummaryContent", URLDecoder.decode(r.get("content"), Charset.forName("GBK")));
        s.addProperty("SummaryDatetime", now());
        int i = 0;
        for (NewsApiServer.Upload part : r.files) {
            if (part.name.startsWith("picture") && part.bytes.length > 0 && i < 3) {
                JsonObject stored = members.fileUpload(List.of(part));
                s.addProperty("SummaryPic" + i++, Content.str(stored.getAsJsonObject("data"), "url"));
            }
        }
        summaries.add(s);
        return ok("提交成功");
    }

    // ---------------------------------------------------------------- groups

    /** VolunteerTeam: a page of the groups whose name holds the keyword. */
    private JsonObject searchGroups(String keyword, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : groups.values()) {
            if (Content.str(g, "groupName").contains(keyword)) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"groupCode", "groupPic", "groupTime", "groupName"}) {
                    o.add(key, g.get(key));
                }
                list.add(o);
            }
        }
        JsonObject o = page(ok(""), "group", list, page, pageSize);
        o.addProperty("keyword", keyword);
        return o;
    }

    /** VolunteerTeamDetail: the group, its registered and not yet registered volunteers, activities. */
    private JsonObject groupDetail(String code) {
        JsonObject g = groups.get(code);
        if (g == null) {
            return fail("团体不存在");
        }
        JsonObject o = ok("");
        g.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        long registered = volunteers.values().stream().filter(v -> Content.str(v, "groupCode").equals(code)
                && "1".equals(Content.str(v, "volunteerFlag"))).count();
        long all = volunteers.values().stream().filter(v -> Content.str(v, "groupCode").equals(code)).count();
        o.addProperty("PersonCount", registered);
        o.addProperty("PersonCountNo", all - registered);
        o.addProperty("ActivityCount", select(a -> Content.str(a, "groupCode").equals(code)).size());
        return o;
    }
}
