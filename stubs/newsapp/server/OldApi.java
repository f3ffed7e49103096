// Stand-in for the older generation's API server (part B, com.ralrelin.*: the pages
// /v2/....html and /jsonnew/....json on m.data.portal.example and the other placeholder hosts it
// names): the pages of its start.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The older app's pages, answered from the "old" section of the data file in the shapes of its
 * model classes (ChannelItem, NewsInfo/NewsItem, SubscribeModel/SubscribeInfo, DiscoveryModel,
 * UpdateBean, the cover fields MyServices reads). Its answers carry "code" (0 = done) instead of
 * the newer API's "state"; its news lists are paged from page 0.
 */
final class OldApi {

    private final JsonObject data;
    private final int pageSize;
    private final Map<Long, JsonObject> news = new LinkedHashMap<>();
    /** The member pages. */
    private final OldMembers members;

    /** old: the data file's "old" section, its paths already made absolute. */
    OldApi(JsonObject old, int pageSize, Members uploads, Consumer<String> log) {
        this.data = old == null ? new JsonObject() : old;
        this.pageSize = pageSize;
        this.members = new OldMembers(data, pageSize, uploads, log);
        for (JsonElement e : Content.arr(data, "news")) {
            news.put(e.getAsJsonObject().get("news_id").getAsLong(), e.getAsJsonObject());
        }
    }

    /** Whether the path is one of the older app's pages. */
    static boolean owns(String path) {
        return path.startsWith("v2/") || path.startsWith("jsonnew/") || OldMembers.owns(path);
    }

    /** The answer to one page, or null when there is no such page. */
    JsonObject answer(String path, NewsApiServer.Request r) {
        if (OldMembers.owns(path)) {
            return members.answer(path, r);
        }
        switch (path) {
            case "v2/home/daohang.html":
                return channels();
            case "v2/home/cover.html":
                return cover();
            case "v2/home/update.html":
                return update(Content.toInt(r.get("code"), 0));
            case "v2/news/list.html":
                return newsList(Content.toInt(r.get("chid"), -1), Math.max(0, Content.toInt(r.get("page"), 0)));
            case "v2/ding/good.html":
                return subscriptions(null);
            case "v2/ding/my.html":
                return subscriptions(r.get("user_ding"));
            case "v2/discover/index.html":
                return discovery();
            default:
                return null;
        }
    }

    private static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }

    /** LoadingActivity: {"updateDime":..., "data":[ChannelItem...]} */
    private JsonObject channels() {
        JsonObject o = code(0);
        o.addProperty("updateDime", Content.str(data, "channels_time"));
        o.add("data", Content.arr(data, "channels"));
        return o;
    }

    /** MyServices.downloadAD: the cover picture (adfm), its time stamp and where a tap leads. */
    private JsonObject cover() {
        JsonObject o = code(0);
        JsonObject cover = data.has("cover") ? data.getAsJsonObject("cover") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : cover.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** UpdateManager: code "0" with the news and the installer when the data's version is newer. */
    private JsonObject update(int installed) {
        JsonObject update = data.has("update") ? data.getAsJsonObject("update") : new JsonObject();
        JsonObject o = new JsonObject();
        if (Content.num(update, "version_code", 0) > installed) {
            o.addProperty("code", "0");
            o.addProperty("message", Content.str(update, "message"));
            o.addProperty("url", Content.str(update, "url"));
        } else {
            o.addProperty("code", "1");
            o.addProperty("message", "已是最新版本");
        }
        return o;
    }

    /** One news item as the app reads it: the data's fields less the channels it is listed in. */
    private static JsonObject item(JsonObject raw) {
        JsonObject o = raw.deepCopy();
        o.remove("chid");
        return o;
    }

    private static boolean listedIn(JsonObject raw, int chid) {
        for (JsonElement c : Content.arr(raw, "chid")) {
            if (c.getAsInt() == chid) {
                return true;
            }
        }
        return false;
    }

    /**
     * NewsChannelFragment: a page of a channel's news (NewsInfo); the first page also carries
     * the channel's picture and its banner news.
     */
    private JsonObject newsList(int chid, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject raw : news.values()) {
            if (listedIn(raw, chid)) {
                all.add(item(raw));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < Math.min(all.size(), (page + 1) * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = code(0);
        o.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
        o.add("newsList", list);
        if (page == 0) {
            JsonObject pics = data.has("channel_pics") ? data.getAsJsonObject("channel_pics") : new JsonObject();
            o.addProperty("channelImg", Content.str(pics, String.valueOf(chid)));
            JsonObject banners = data.has("banners") ? data.getAsJsonObject("banners") : new JsonObject();
            o.add("newsBanner", items(Content.arr(banners, String.valueOf(chid))));
        }
        return o;
    }

    private JsonArray items(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject raw = news.get(id.getAsLong());
            if (raw != null) {
                out.add(item(raw));
            }
        }
        return out;
    }

    /**
     * SubscribeFragment: the recommended subscriptions (ids null), or the ones whose ids the
     * text lists ("[3,7]"), each with its latest news (SubscribeModel).
     */
    private JsonObject subscriptions(String ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Content.arr(data, "subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            boolean wanted = ids == null ? s.has("recommend") && s.get("recommend").getAsBoolean()
                    : listed(ids, s.get("ding_id").getAsLong());
            if (wanted) {
                JsonObject o = s.deepCopy();
                o.remove("recommend");
                o.remove("news");
                o.add("newsList", items(Content.arr(s, "news")));
                list.add(o);
            }
        }
        JsonObject o = code(0);
        o.add("list", list);
        return o;
    }

    private static boolean listed(String ids, long id) {
        Matcher m = Pattern.compile("\\d+").matcher(ids);
        while (m.find()) {
            if (Long.parseLong(m.group()) == id) {
                return true;
            }
        }
        return false;
    }

    /** DiscoveryFragment: {"discoveryList":[DiscoveryInfo...]} */
    private JsonObject discovery() {
        JsonObject o = code(0);
        o.add("discoveryList", Content.arr(data, "discovery"));
        return o;
    }
}
