// Stand-in for the servers of the classes from another version (part C, com.drabetro.*): the
// cloud media API its request layers ask (cloud.api.example, moved to the newsclient.api setting:
// each request is the name of its method, as CTMediaCloudRequest, BrokeDataManager, CommentLoader
// and LiveApi send it), the news-feed service its news lists read through the feed SDK
// (/youliao/...), and the pages its lists and web screens open (/cloud/..., /credits/...).
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Part C's API, answered from the "cloud" section of the data file and the request, in the shapes
 * of the entities its callers parse. A method is found by its name in {@link #methods}; a request
 * names its member by "memberid" ({@link CloudMembers#of}).
 */
final class CloudApi {

    private final JsonObject data;
    private final String baseUrl;
    private final CloudMembers members;
    /** News tips and consult questions. */
    private final CloudTips tips;
    /** Public platforms and their questions. */
    private final CloudPlatforms platforms;
    /** The cloud news items by content id. */
    private final Map<String, JsonObject> news = new HashMap<>();
    /** Each method of the API by its name (the request's path). */
    private final Map<String, Function<NewsApiServer.Request, JsonElement>> methods = new HashMap<>();

    /** cloud: the data file's "cloud" section, its paths already made absolute. */
    CloudApi(JsonObject cloud, String baseUrl, Consumer<String> log) {
        this.data = cloud == null ? new JsonObject() : cloud;
        this.baseUrl = baseUrl;
        this.members = new CloudMembers(data, log);
        this.tips = new CloudTips(data, baseUrl, log);
        this.platforms = new CloudPlatforms(data, members, log);
        for (JsonElement e : Content.arr(data, "news")) {
            news.put(Content.str(e.getAsJsonObject(), "contentid"), e.getAsJsonObject());
        }
        methods.put("youliao/news/list", r -> feed(r.get("channelId"), page(r), Math.max(1, Content.toInt(r.get("pageSize"), 20))));
        methods.put("youliao/news/details", r -> article(r.get("infoId")));
        methods.put("requestNewsLocalListData", this::local);
        methods.put("requestPersonalData", r -> section("personal", r.get("menuid")));
        methods.put("requestIndividuationData", r -> individuation(r.get("menuid"), members.of(r)));
        methods.put("subscribeOA", r -> members.subscribe(members.of(r), r.get("accountid")));
        methods.put("requestSpecialListData", r -> data.has("specials") && data.getAsJsonObject("specials").has(r.get("specialid"))
                ? section("specials", r.get("specialid")) : tips.special(r.get("specialid")));
        methods.put("requestTvBroadcast", r -> data.get("tv"));
        methods.put("requestTvBroadcastProgramList", r -> programmes(r.get("id"), r.get("control"),
                Long.parseLong(r.get("starttime").isEmpty() ? "0" : r.get("starttime"))));
        methods.put("requestLiveNews", this::liveNews);
        methods.put("requestLiveContent", this::liveContent);
        methods.put("loadLikes", r -> likes(live(r.get("contentid")), null));
        methods.put("loadMemberLikes", r -> likes(live(r.get("contentid")), members.of(r)));
        methods.put("sendPraise", r -> members.praise(r.get("contentid")));
        methods.put("cloudLogin", r -> members.cloudLogin(r.get("account").trim(), r.get("password")));
        methods.put("socialLogin", r -> members.socialLogin(r.get("platform"), r.get("userid"), r.get("username"),
                r.get("gender"), r.get("mobile").trim()));
        methods.put("loadComments", this::comments);
        methods.put("requestTopic", this::comments);
        methods.put("submitComment", r -> members.submitComment(members.of(r), Content.toInt(r.get("topicid"), 0),
                r.get("contentid"), r.get("content"), Content.toInt(r.get("replyid"), 0)));
        methods.put("getTwoWeiDetail", this::twoWei);
        methods.put("integral", r -> members.integral(members.of(r), r.get("action")));
        methods.put("requestBrokeMenu", r -> tips.menu());
        methods.put("requestBrokeSetting", r -> tips.setting());
        methods.put("requestBrokeList", r -> tips.list(r.get("menuid"), members.of(r), r.get("mine").equals("1"),
                page(r), pageSize(r)));
        methods.put("requestBrokeDetail", r -> tips.detail(r.get("reportid"), members, this::rows));
        methods.put("getBrokePublish", r -> tips.publish(members.of(r)));
        methods.put("uploadFile", tips::uploadFile);
        methods.put("submitBroke", r -> tips.submit(members.of(r), r));
        methods.put("requestConsultStartData", r -> tips.start());
        methods.put("requestConsultMenuList", r -> tips.menus());
        methods.put("requestConsultMainList", r -> tips.mainList(Content.toInt(r.get("areaid"), 0), page(r),
                pageSize(r)));
        methods.put("requestConsultMyAttentionList", r -> tips.attention(members.of(r)));
        methods.put("submitConsult", r -> tips.submitConsult(members.of(r), r.get("title"), r.get("content")));
        methods.put("requestPlatformList", r -> platforms.home(members.of(r), page(r), pageSize(r)));
        methods.put("getPlatformTypes", r -> platforms.types());
        methods.put("getPlatformList", r -> platforms.list(members.of(r), r.get("type"), r.get("areaid"),
                r.get("keyword").trim(), page(r), pageSize(r)));
        methods.put("getSubscribedPlatforms", r -> platforms.subscribed(members.of(r), r.get("keyword").trim(), page(r),
                pageSize(r)));
        for (String name : new String[]{"getPlatformMain", "getPlatformDetail", "requestPlatformDetail"}) {
            methods.put(name, r -> platforms.main(members.of(r), r.get("accountid"), r.get("categoryid"), page(r),
                    pageSize(r)));
        }
        methods.put("getPlatformNewsDetail", r -> platforms.article(members.of(r), r.get("contentid")));
        methods.put("praisePlatformNews", r -> platforms.praise(r.get("contentid")));
        for (String name : new String[]{"subscribePlatform", "requestAttention"}) {
            methods.put(name, methods.get("subscribeOA"));
        }
        for (String name : new String[]{"unsubscribePlatform", "cancelSubscribePlatform", "cancelPlatformAttention",
                "requestCancelAttention"}) {
            methods.put(name, r -> members.unsubscribe(members.of(r), r.get("accountid")));
        }
        methods.put("requestPlatformQAList", r -> platforms.mine(r.get("accountid"), members.of(r),
                Content.toInt(r.get("type"), 0), page(r), pageSize(r)));
        for (String name : new String[]{"getPlatformAskBar", "getPlatformAskBarList"}) {
            methods.put(name, r -> platforms.questions(r.get("accountid"), null, Content.toInt(r.get("type"), 0),
                    page(r), pageSize(r)));
        }
        methods.put("getPlatformQaDetail", r -> platforms.detail(r.get("faqid")));
        methods.put("askPlatformQuestion", r -> platforms.ask(members.of(r), r.get("accountid"), r.get("parentid"),
                r.get("content")));
        methods.put("deletePlatformQuestion", r -> platforms.delete(members.of(r), r.get("faqid")));
    }

    /** An uploaded file of a news tip, or null. */
    byte[] upload(String name) {
        return tips.upload(name);
    }

    /** Whether the path is one of part C's methods. */
    boolean owns(String path) {
        return methods.containsKey(path);
    }

    /** The answer to one method, or null when there is no such item. */
    JsonElement answer(String path, NewsApiServer.Request r) {
        return methods.get(path).apply(r);
    }

    /** Whether the path is one of part C's pages. */
    static boolean ownsPage(String path) {
        return path.startsWith("cloud/news/") || path.equals("credits/duiba/login") || path.equals("map/index/index");
    }

    /**
     * A page as HTML: a cloud news item's page with its body (cloud/news/ID), or the credits
     * mall's sign-in (a stand-in: the member and the actions that earned points); null when there
     * is no such item.
     */
    byte[] page(String path, NewsApiServer.Request r) {
        String title;
        StringBuilder body = new StringBuilder();
        if (path.equals("map/index/index")) {
            return tips.mapPage(r, Content.arr(data, "local"));
        }
        if (path.equals("credits/duiba/login")) {
            CloudMembers.Member m = members.of(r);
            if (m == null) {
                return null;
            }
            title = "积分商城";
            body.append("<p>").append(m.nickname).append("</p>");
            for (String action : members.actions(m)) {
                body.append("<p>").append(action).append("</p>");
            }
        } else {
            JsonObject item = news.get(path.substring("cloud/news/".length()));
            if (item == null) {
                return null;
            }
            title = Content.str(item, "title");
            body.append(Content.str(item, "content"));
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static int page(NewsApiServer.Request r) {
        return Math.max(1, Content.toInt(r.get("page"), 1));
    }

    private static int pageSize(NewsApiServer.Request r) {
        return Math.max(1, Content.toInt(r.get("pagesize"), 20));
    }

    /** One page (from 1) of the array. */
    private static JsonArray page(JsonArray all, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** NNFNewsManager.loadNewsList: one page of the channel's feed, [] past its end. */
    private JsonArray feed(String channelId, int page, int pageSize) {
        JsonObject feeds = data.has("feeds") ? data.getAsJsonObject("feeds") : new JsonObject();
        return page(Content.arr(feeds, channelId), page, pageSize);
    }

    /** NewsDetailsRequest: the article of a feed item (NNFNewsDetails), null when there is none. */
    private JsonObject article(String infoId) {
        JsonObject feeds = data.has("feeds") ? data.getAsJsonObject("feeds") : new JsonObject();
        for (String channel : feeds.keySet()) {
            for (JsonElement e : feeds.getAsJsonArray(channel)) {
                if (infoId.equals(Content.str(e.getAsJsonObject(), "infoId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A news item as a list row (NewItem): its page's address and its comment count. */
    private JsonObject row(String contentId) {
        JsonObject item = news.get(contentId);
        if (item == null) {
            return null;
        }
        JsonObject row = Content.copy(item);
        row.remove("content");
        row.addProperty("url", baseUrl + "cloud/news/" + contentId);
        row.addProperty("comments", String.valueOf(members.comments(0, contentId, 1, 1).get("cmt_sum").getAsInt()));
        return row;
    }

    /** The rows of the news items an array names by content id. */
    private JsonArray rows(JsonArray ids) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject row = row(id.getAsString());
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A list of rows as MenuListEntity / LiveCommonEntity's "list": one page, its total and whether more follow. */
    private static JsonObject list(JsonArray rows, int page, int pageSize) {
        return list("lists", rows, page, pageSize);
    }

    /** One page of the rows under the key, their total and whether more follow. */
    static JsonObject list(String key, JsonArray rows, int page, int pageSize) {
        JsonObject list = new JsonObject();
        list.add(key, page(rows, page, pageSize));
        list.addProperty("total", rows.size());
        list.addProperty("nextpage", page * pageSize < rows.size());
        return list;
    }

    /**
     * requestNewsLocalListData: the local news of the menu's area that the city names (the area
     * with that city, else an empty list under the name), or, by coordinates, of the nearest area.
     */
    private JsonObject local(NewsApiServer.Request r) {
        JsonObject area = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : Content.arr(data, "local")) {
            JsonObject a = e.getAsJsonObject();
            if (!r.get("menuid").equals(Content.str(a, "menuid"))) {
                continue;
            }
            if (!r.get("city").isEmpty()) {
                if (r.get("city").equals(Content.str(a, "city"))) {
                    area = a;
                }
            } else if (!r.get("longitude").isEmpty() && !r.get("latitude").isEmpty()) {
                double dx = Double.parseDouble(r.get("longitude")) - a.get("longitude").getAsDouble();
                double dy = Double.parseDouble(r.get("latitude")) - a.get("latitude").getAsDouble();
                if (dx * dx + dy * dy < best) {
                    best = dx * dx + dy * dy;
                    area = a;
                }
            }
        }
        JsonObject location = new JsonObject();
        JsonArray rows = new JsonArray();
        if (area == null) {
            location.addProperty("areaname", r.get("city"));
        } else {
            for (String key : new String[]{"areaname", "weather", "degrees", "thumb"}) {
                location.addProperty(key, Content.str(area, key));
            }
            rows = rows(Content.arr(area, "news"));
        }
        JsonObject o = new JsonObject();
        o.add("list", list(rows, page(r), Math.max(1, Content.toInt(r.get("pagesize"), 20))));
        o.add("location", location);
        return o;
    }

    /**
     * An entry of a keyed data section (personal pages by menu id, specials by content id) with
     * every "news" array of ids (at any depth) turned into rows; null when there is none.
     */
    private JsonElement section(String name, String key) {
        JsonObject all = data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
        return all.has(key) ? withRows(all.get(key).deepCopy()) : null;
    }

    private JsonElement withRows(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                o.add(key, key.equals("news") ? rows(o.getAsJsonArray(key)) : withRows(o.get(key)));
            }
            JsonElement rows = o.remove("news");
            if (rows != null) {
                o.add("lists", rows);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, withRows(a.get(i)));
            }
        }
        return e;
    }

    /**
     * requestIndividuationData: the menu's personalised channel; its platforms ("ctmedia") say
     * whether the member subscribed to them.
     */
    private JsonElement individuation(String menuId, CloudMembers.Member m) {
        JsonElement page = section("individuation", menuId);
        if (page != null) {
            for (JsonElement block : Content.arr(page.getAsJsonObject(), "lists")) {
                for (JsonElement p : Content.arr(block.getAsJsonObject(), "ctmedia")) {
                    JsonObject platform = p.getAsJsonObject();
                    boolean subscribed = m != null && m.subscriptions.contains(Content.str(platform, "accountId"));
                    platform.addProperty("issubscribed", subscribed ? "1" : "0");
                }
            }
        }
        return page;
    }

    /**
     * requestTvBroadcastProgramList: a page of the channel's programmes (TvLivesDetailEntity) by
     * start time (seconds): the first page without direction, the ones after starttime ("up") or
     * before it ("down"); pull_down / pull_up tell whether earlier / later ones remain.
     */
    private JsonObject programmes(String id, String control, long starttime) {
        JsonObject all = data.has("programmes") ? data.getAsJsonObject("programmes") : new JsonObject();
        JsonArray list = Content.arr(all, id);
        int pageSize = Content.num(data, "programme_page", 5);
        int from = 0;
        int to = Math.min(list.size(), pageSize);
        if (!control.isEmpty()) {
            int at = 0;
            while (at < list.size() && list.get(at).getAsJsonObject().get("starttime").getAsLong() <= starttime
                    && !(control.equals("down") && list.get(at).getAsJsonObject().get("starttime").getAsLong() == starttime)) {
                at++;
            }
            from = control.equals("up") ? at : Math.max(0, at - pageSize);
            to = control.equals("up") ? Math.min(list.size(), at + pageSize) : at;
        }
        JsonObject o = new JsonObject();
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(list.get(i));
        }
        o.add("list", page);
        o.addProperty("pull_down", from > 0);
        o.addProperty("pull_up", to < list.size());
        return o;
    }

    /** The live report of the id (a number, or its content id); 0 or none for the newest. */
    private JsonObject live(String id) {
        JsonArray lives = Content.arr(data, "lives");
        for (JsonElement e : lives) {
            JsonObject live = e.getAsJsonObject();
            if (id.equals(Content.str(live, "liveid")) || id.equals(Content.str(live, "contentid"))) {
                return live;
            }
        }
        return lives.size() == 0 ? new JsonObject() : lives.get(0).getAsJsonObject();
    }

    /** requestLiveNews: a page of the live report's news (LiveCommonEntity). */
    private JsonObject liveNews(NewsApiServer.Request r) {
        JsonObject o = new JsonObject();
        o.add("list", list(rows(Content.arr(live(r.get("liveid")), "news")), page(r), 15));
        return o;
    }

    /**
     * requestLiveContent: the live report's messages newest first (LiveContentEntity), ten at a
     * time: those newer than targetid (position 0; the newest when targetid is 0) or older than
     * it (otherwise), and the pinned ones ("staticed"); "liked" for the member's likes.
     */
    private JsonObject liveContent(NewsApiServer.Request r) {
        JsonObject live = live(r.get("liveid"));
        int target = Content.toInt(r.get("targetid"), 0);
        boolean newer = Content.toInt(r.get("position"), 0) == 0;
        CloudMembers.Member m = members.of(r);
        JsonArray page = new JsonArray();
        JsonArray pinned = new JsonArray();
        JsonArray entries = Content.arr(live, "entries");
        for (int i = entries.size() - 1; i >= 0; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject().deepCopy();
            entry.addProperty("liked", members.liked(m, Content.arr(entry, "liked_by")));
            entry.remove("liked_by");
            int id = entry.get("publishid").getAsInt();
            if (entry.has("pinned") && entry.remove("pinned").getAsBoolean()) {
                pinned.add(entry);
            }
            if (page.size() < 10 && (newer ? target == 0 || id > target : id < target)) {
                page.add(entry);
            }
        }
        JsonObject o = new JsonObject();
        o.add("staticed", pinned);
        o.add("data", page);
        return o;
    }

    /**
     * loadLikes / loadMemberLikes: the publish ids (as text) of the report's messages liked (by
     * the member).
     */
    private JsonArray likes(JsonObject live, CloudMembers.Member m) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : Content.arr(live, "entries")) {
            JsonArray likedBy = Content.arr(e.getAsJsonObject(), "liked_by");
            if (m == null ? likedBy.size() > 0 : members.liked(m, likedBy)) {
                ids.add(e.getAsJsonObject().get("publishid").getAsString());
            }
        }
        return ids;
    }

    private JsonObject comments(NewsApiServer.Request r) {
        return members.comments(Content.toInt(r.get("topicid"), 0), r.get("sourceid"), page(r),
                Math.max(1, Content.toInt(r.get("pagesize"), 10)));
    }

    /** getTwoWeiDetail: the HTML of the two-dimension code page of the content id (TwoWeiEntity). */
    private JsonObject twoWei(NewsApiServer.Request r) {
        JsonObject pages = data.has("twowei") ? data.getAsJsonObject("twowei") : new JsonObject();
        String id = String.valueOf(Content.toInt(r.get("contentid"), 0));
        if (!pages.has(id)) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("content", pages.get(id));
        return o;
    }
}
