// Stand-in for the older generation's API server (part B, com.ralrelin.*: the pages
// /v2/....html and /jsonnew/....json on m.data.portal.example and the other placeholder hosts it
// names): the pages of its start and of its news side.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The older app's pages, answered from the "old" section of the data file in the shapes of its
 * model classes (ChannelItem, NewsInfo/NewsItem, SubscribeModel/SubscribeInfo, DiscoveryModel,
 * UpdateBean, the cover fields MyServices reads). Its answers carry "code" (0 = done) instead of
 * the newer API's "state"; its news lists are paged from page 0.
 * The news side: an item's detail by its type (article NewsDetailInfo, topic TopicInfo, gallery
 * images), praise, comments, read counts, topic sections, live reports, 24-hour hot news, search
 * and hot words, cities, subscription categories and the saving of a member's subscriptions, and
 * the digital newspaper (papers, issues, pages, articles). Comments, praise, read counts, saved
 * subscriptions and searches are kept in memory.
 */
final class OldApi {

    private final JsonObject data;
    private final int pageSize;
    private final Map<Long, JsonObject> news = new LinkedHashMap<>();
    /** The server's own address, for the addresses its answers name. */
    private final String base;
    private final Map<Long, List<JsonObject>> comments = new HashMap<>();
    /** news id: {likes, unlikes, reads} added since the start. */
    private final Map<Long, int[]> counts = new HashMap<>();
    /** member id: the subscription ids saved, as the app sends them ("[3,7]"). */
    private final Map<String, String> saved = new HashMap<>();
    /** keyword: how often a search for it found news. */
    private final Map<String, Integer> searched = new LinkedHashMap<>();
    /** The member pages (v2/user/..., v2/shop/..., data/fkindb_new.html). */
    private final OldMembers members;

    /**
     * old: the data file's "old" section, its paths already made absolute; more: news of other
     * sections (the volunteer news), which open through the detail page too.
     */
    OldApi(JsonObject old, JsonArray more, int pageSize, String base, Members uploads, Consumer<String> log) {
        this.data = old == null ? new JsonObject() : old;
        this.pageSize = pageSize;
        this.base = base;
        this.members = new OldMembers(data, pageSize, uploads, log, comments);
        for (JsonArray list : List.of(Content.arr(data, "news"), more)) {
            for (JsonElement e : list) {
                news.put(e.getAsJsonObject().get("news_id").getAsLong(), e.getAsJsonObject());
            }
        }
    }

    /** Whether the path is one of the older app's pages. */
    static boolean owns(String path) {
        return path.startsWith("v2/") || path.startsWith("jsonnew/") || path.startsWith("data/");
    }

    /** The answer to one page, or null when there is no such page. */
    JsonObject answer(String path, NewsApiServer.Request r) {
        if (OldMembers.owns(path)) {
            return members.answer(path, r);
        }
        if (PAPER_PAGE.matcher(path).matches()) {
            return paperPage(path);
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
            case "v2/news/detail.html":
                return detail(id(r.get("news_id")));
            case "v2/news/praise.html":
                return praise(id(r.get("news_id")), Content.toInt(r.get("user_type"), 0));
            case "v2/news/comment.html":
                return comment(id(r.get("news_id")), r);
            case "v2/news/commentList.html":
                return commentList(id(r.get("news_id")), Math.max(0, Content.toInt(r.get("page"), 0)));
            case "data/pv.html":
                return read(id(r.get("news_id")));
            case "v2/news/listzt.html":
                return topicSection(id(r.get("news_id")), Content.toInt(r.get("news_block"), -1));
            case "v2/live/list.html":
                return lives(r.get("user_id"));
            case "v2/live/live.html":
                return live(r.get("liveid"), Content.toInt(r.get("msg_maxid"), 0), Content.toInt(r.get("msg_minid"), 0));
            case "v2/home/24hot.html":
                return hot(Math.max(0, Content.toInt(r.get("page"), 0)));
            case "v2/home/search.html":
                return search(r.get("keyword").trim(), Math.max(0, Content.toInt(r.get("page"), 0)));
            case "v2/home/searchHot.html":
                return hotWords();
            case "v2/news/city.html":
                return cities();
            case "v2/ding/index.html":
                return subscriptionIndex();
            case "v2/ding/save.html":
                return saveSubscriptions(r.get("user_id"), r.get("user_subscribe"));
            case "jsonnew/szb/index.json":
                return papers();
            case "v2/ding/good.html":
                return subscriptions(null);
            case "v2/ding/my.html":
                return subscriptions(r.get("user_ding").matches(".*\\d.*") ? r.get("user_ding")
                        : saved.getOrDefault(r.get("user_id"), "[]"));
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

    /**
     * One news item as the app reads it: the data's fields less the channels it is listed in,
     * its counts with the comments and praise it got here.
     */
    private JsonObject item(JsonObject raw) {
        JsonObject o = raw.deepCopy();
        o.remove("chid");
        long id = raw.get("news_id").getAsLong();
        o.addProperty("commentCount", Content.num(raw, "commentCount", 0) + comments.getOrDefault(id, List.of()).size());
        o.addProperty("likeCount", Content.num(raw, "likeCount", 0) + count(id)[0]);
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
     * the channel's picture and its banner news. A subscription's page (NewsSubscribeFragment)
     * asks under its id: its news.
     */
    private JsonObject newsList(int chid, int page) {
        JsonArray all = new JsonArray();
        JsonArray ofSubscription = new JsonArray();
        for (JsonElement e : Content.arr(data, "subscriptions")) {
            if (e.getAsJsonObject().get("ding_id").getAsInt() == chid) {
                ofSubscription = Content.arr(e.getAsJsonObject(), "news");
            }
        }
        for (JsonObject raw : news.values()) {
            if (listedIn(raw, chid) || ofSubscription.contains(raw.get("news_id"))) {
                all.add(item(raw));
            }
        }
        JsonObject o = code(0);
        o.addProperty("pageCount", (all.size() + pageSize - 1) / pageSize);
        o.add("newsList", page(all, page));
        if (page == 0) {
            JsonObject pics = data.has("channel_pics") ? data.getAsJsonObject("channel_pics") : new JsonObject();
            o.addProperty("channelImg", Content.str(pics, String.valueOf(chid)));
            JsonObject banners = data.has("banners") ? data.getAsJsonObject("banners") : new JsonObject();
            o.add("newsBanner", items(Content.arr(banners, String.valueOf(chid))));
        }
        return o;
    }

    private JsonArray page(JsonArray all, int page) {
        JsonArray list = new JsonArray();
        for (int i = page * pageSize; i < Math.min(all.size(), (page + 1) * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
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

    // ---------------------------------------------------------------- the news side

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PAPER_PAGE = Pattern.compile("jsonnew/szb/(list|page|news)_(\\d+)(?:_([\\d-]+))?\\.json");

    private static long id(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject fail(String message) {
        JsonObject o = code(1);
        o.addProperty("message", message);
        return o;
    }

    /** One of the data's maps (articles, comments, topics, galleries), empty when absent. */
    private JsonObject section(String name) {
        return data.has(name) ? data.getAsJsonObject(name) : new JsonObject();
    }

    private int[] count(long id) {
        return counts.computeIfAbsent(id, k -> new int[3]);
    }

    /** The comments of an item, newest first: those posted here, then the data's. */
    private JsonArray commentsOf(long id) {
        JsonArray all = new JsonArray();
        comments.getOrDefault(id, List.of()).forEach(all::add);
        all.addAll(Content.arr(section("comments"), String.valueOf(id)));
        return all;
    }

    /** An item's text: title, source, time and content (the keys of the newspaper's articles). */
    private JsonObject article(JsonObject raw) {
        JsonObject text = Content.copy(section("articles").getAsJsonObject(raw.get("news_id").getAsString()));
        JsonObject o = code(0);
        o.addProperty("news_title", Content.str(raw, "title"));
        o.addProperty("news_from", Content.str(text, "from"));
        o.addProperty("news_time", Content.str(raw, "date"));
        o.addProperty("news_content", Content.str(text, "content", "<p>" + Content.str(raw, "summary") + "</p>"));
        return o;
    }

    /**
     * v2/news/detail.html: a topic (type 1) as TopicInfo, its sections with their news; any
     * other item as NewsDetailInfo: its text, counts, latest comments and related news, and for
     * a gallery (type 3) its pictures with their captions.
     */
    private JsonObject detail(long id) {
        JsonObject raw = news.get(id);
        if (raw == null) {
            return fail("新闻不存在");
        }
        String key = String.valueOf(id);
        if (Content.num(raw, "type", 0) == 1) {
            JsonObject topic = section("topics").getAsJsonObject(key);
            JsonObject o = code(0);
            o.addProperty("title", Content.str(raw, "title"));
            o.addProperty("summary", Content.str(raw, "summary"));
            o.addProperty("picUrl", Content.str(topic, "pic"));
            JsonArray icons = Content.arr(raw, "icons");
            o.addProperty("topicPicUrl", icons.size() > 0 ? icons.get(0).getAsString() : "");
            o.addProperty("shareUrl", Content.str(raw, "shareUrl"));
            JsonArray sections = new JsonArray();
            JsonArray given = Content.arr(topic, "sections");
            for (int i = 0; i < given.size(); i++) {
                JsonObject s = new JsonObject();
                s.addProperty("name", Content.str(given.get(i).getAsJsonObject(), "name"));
                s.addProperty("jsonUrl", String.valueOf(i));
                s.add("newsList", items(Content.arr(given.get(i).getAsJsonObject(), "news")));
                sections.add(s);
            }
            o.add("topicList", sections);
            return o;
        }
        JsonObject item = item(raw);
        JsonObject o = article(raw);
        o.addProperty("newsId", id);
        o.addProperty("summary", Content.str(raw, "summary"));
        o.addProperty("mUrl", Content.str(raw, "shareUrl"));
        o.addProperty("like", item.get("likeCount").getAsInt());
        o.addProperty("unlike", count(id)[1]);
        o.addProperty("comment", item.get("commentCount").getAsInt());
        JsonArray latest = new JsonArray();
        JsonArray all = commentsOf(id);
        for (int i = 0; i < Math.min(3, all.size()); i++) {
            latest.add(all.get(i));
        }
        o.add("comments", latest);
        o.add("newsItems", items(Content.arr(Content.copy(section("articles").getAsJsonObject(key)), "related")));
        JsonArray images = new JsonArray();
        JsonArray icons = Content.arr(raw, "icons");
        JsonArray captions = Content.arr(section("galleries"), key);
        for (int i = 0; Content.num(raw, "type", 0) == 3 && i < icons.size(); i++) {
            JsonObject image = new JsonObject();
            image.add("imgUrl", icons.get(i));
            image.addProperty("imgText", i < captions.size() ? captions.get(i).getAsString() : Content.str(raw, "title"));
            images.add(image);
        }
        o.add("mImageInfos", images);
        return o;
    }

    /** v2/news/praise.html: user_type 0 praises the item, 1 treads on it. */
    private JsonObject praise(long id, int type) {
        if (!news.containsKey(id)) {
            return fail("新闻不存在");
        }
        count(id)[type == 1 ? 1 : 0]++;
        JsonObject o = code(0);
        o.addProperty("message", "操作成功");
        return o;
    }

    /** v2/news/comment.html: a comment on an item, anonymous when no nick name comes with it. */
    private JsonObject comment(long id, NewsApiServer.Request r) {
        String text = r.get("user_content").trim();
        if (!news.containsKey(id)) {
            return fail("新闻不存在");
        }
        if (text.isEmpty()) {
            return fail("评论内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("uid", r.get("user_id"));
        c.addProperty("nick", r.get("user_nick_name").isEmpty() ? "匿名用户" : r.get("user_nick_name"));
        c.addProperty("img", r.get("user_icon"));
        c.addProperty("content", text);
        c.addProperty("date_time", LocalDateTime.now().format(TIME));
        comments.computeIfAbsent(id, k -> new ArrayList<>()).add(0, c);
        JsonObject o = code(0);
        o.addProperty("message", "评论成功");
        return o;
    }

    /** v2/news/commentList.html: a page of an item's comments (CommentInfo); code 1 on the last. */
    private JsonObject commentList(long id, int page) {
        JsonArray all = commentsOf(id);
        JsonObject o = code((page + 1) * pageSize >= all.size() ? 1 : 0);
        o.add("list", page(all, page));
        return o;
    }

    /** data/pv.html: one more read of the item. */
    private JsonObject read(long id) {
        if (!news.containsKey(id)) {
            return fail("新闻不存在");
        }
        JsonObject o = code(0);
        o.addProperty("pv", ++count(id)[2]);
        return o;
    }

    /** v2/news/listzt.html: the news of one section of a topic (news_block: its index). */
    private JsonObject topicSection(long id, int block) {
        JsonArray sections = Content.arr(section("topics").getAsJsonObject(String.valueOf(id)), "sections");
        if (block < 0 || block >= sections.size()) {
            return fail("栏目不存在");
        }
        JsonObject o = code(0);
        o.add("newsList", items(Content.arr(sections.get(block).getAsJsonObject(), "news")));
        return o;
    }

    /** v2/live/list.html: the live reports (LiveItem), of one member when a user_id comes. */
    private JsonObject lives(String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Content.arr(data, "lives")) {
            if (userId.isEmpty() || userId.equals(Content.str(e.getAsJsonObject(), "user_id"))) {
                JsonObject l = e.getAsJsonObject().deepCopy();
                l.remove("messages");
                l.remove("user_id");
                list.add(l);
            }
        }
        JsonObject o = code(0);
        o.add("liveList", list);
        return o;
    }

    /**
     * v2/live/live.html: a live report's messages (MessageItem), newest first: all those newer
     * than msg_maxid, or, when msg_minid comes, a page of those older than it.
     */
    private JsonObject live(String liveId, int maxId, int minId) {
        for (JsonElement e : Content.arr(data, "lives")) {
            if (Content.str(e.getAsJsonObject(), "id").equals(liveId)) {
                JsonArray messages = Content.arr(e.getAsJsonObject(), "messages");
                JsonArray list = new JsonArray();
                for (int i = messages.size() - 1; i >= 0 && (minId == 0 || list.size() < pageSize); i--) {
                    int id = Content.num(messages.get(i).getAsJsonObject(), "id", 0);
                    if (minId == 0 ? id > maxId : id < minId) {
                        list.add(messages.get(i));
                    }
                }
                JsonObject o = code(0);
                o.add("liveList", list);
                return o;
            }
        }
        return fail("直播不存在");
    }

    /** v2/home/24hot.html: the channels' news of the 24 hours up to the latest, most read first. */
    private JsonObject hot(int page) {
        List<JsonObject> listed = new ArrayList<>();
        LocalDateTime latest = LocalDateTime.MIN;
        for (JsonObject raw : news.values()) {
            if (Content.arr(raw, "chid").size() > 0) {
                listed.add(item(raw));
                LocalDateTime t = LocalDateTime.parse(Content.str(raw, "date"), TIME);
                latest = t.isAfter(latest) ? t : latest;
            }
        }
        LocalDateTime since = latest.minusHours(24);
        listed.removeIf(it -> LocalDateTime.parse(Content.str(it, "date"), TIME).isBefore(since));
        listed.sort((a, b) -> Integer.compare(heat(b), heat(a)));
        JsonArray all = new JsonArray();
        listed.forEach(all::add);
        JsonObject o = code(0);
        o.add("newsList", page(all, page));
        return o;
    }

    private static int heat(JsonObject item) {
        return Content.num(item, "commentCount", 0) + Content.num(item, "likeCount", 0);
    }

    /** v2/home/search.html: the news whose title or summary holds the keyword (SearchInfo). */
    private JsonObject search(String keyword, int page) {
        JsonArray all = new JsonArray();
        for (JsonObject raw : news.values()) {
            if (!keyword.isEmpty() && (Content.str(raw, "title").contains(keyword)
                    || Content.str(raw, "summary").contains(keyword))) {
                all.add(item(raw));
            }
        }
        JsonObject o = keyword.isEmpty() ? fail("请输入关键字") : code(0);
        if (all.size() > 0 && page == 0) {
            searched.merge(keyword, 1, Integer::sum);
        }
        o.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        o.add("list", page(all, page));
        return o;
    }

    /** v2/home/searchHot.html: the keywords searched here most often, then the data's. */
    private JsonObject hotWords() {
        List<String> words = new ArrayList<>(searched.keySet());
        words.sort((a, b) -> searched.get(b) - searched.get(a));
        for (JsonElement e : Content.arr(data, "search_hot")) {
            if (!words.contains(e.getAsString())) {
                words.add(e.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        words.stream().limit(pageSize).forEach(list::add);
        JsonObject o = code(0);
        o.add("keyword", list);
        return o;
    }

    /** v2/news/city.html: the cities (CityItem) in their order, each with its channel's picture. */
    private JsonObject cities() {
        List<JsonObject> given = new ArrayList<>();
        Content.arr(data, "cities").forEach(e -> given.add(e.getAsJsonObject()));
        given.sort((a, b) -> Content.num(a, "order", 0) - Content.num(b, "order", 0));
        JsonArray list = new JsonArray();
        for (JsonObject c : given) {
            String id = Content.str(c, "id");
            JsonObject city = new JsonObject();
            city.addProperty("city_id", id);
            city.addProperty("city_name", Content.str(c, "name"));
            city.addProperty("city_order", Content.num(c, "order", 0));
            city.addProperty("city_pic", Content.str(section("channel_pics"), id));
            city.addProperty("city_json", "jsonnew/lanmu/list_" + id + "_");
            list.add(city);
        }
        JsonObject o = code(0);
        o.add("cityList", list);
        return o;
    }

    /** v2/ding/index.html: the subscription sources by category (SubscribeIndexModel). */
    private JsonObject subscriptionIndex() {
        JsonArray list = new JsonArray();
        for (JsonElement e : Content.arr(data, "subscribe_categories")) {
            JsonArray channels = new JsonArray();
            for (JsonElement s : Content.arr(data, "subscriptions")) {
                if (Content.arr(e.getAsJsonObject(), "ding").contains(s.getAsJsonObject().get("ding_id"))) {
                    JsonObject c = s.getAsJsonObject().deepCopy();
                    c.remove("recommend");
                    c.remove("news");
                    channels.add(c);
                }
            }
            JsonObject category = new JsonObject();
            category.addProperty("name", Content.str(e.getAsJsonObject(), "name"));
            category.add("channelList", channels);
            list.add(category);
        }
        JsonObject o = code(0);
        o.add("list", list);
        return o;
    }

    /** v2/ding/save.html: keeps a member's subscriptions ("[3,7]") for v2/ding/my.html. */
    private JsonObject saveSubscriptions(String userId, String ids) {
        if (userId.isEmpty()) {
            return fail("请登录");
        }
        saved.put(userId, ids);
        return code(0);
    }

    /** jsonnew/szb/index.json: the newspapers (DigitalNewspaperListInfo). */
    private JsonObject papers() {
        JsonArray list = new JsonArray();
        for (JsonElement e : Content.arr(data, "papers")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("issues");
            list.add(p);
        }
        JsonObject o = code(0);
        o.add("data", list);
        return o;
    }

    /**
     * The digital newspaper's other pages: jsonnew/szb/list_ID_1.json, a paper's issues
     * (DigitalNewspaperInfo); page_ID_DATE.json, an issue's pages with their articles
     * (PaperLayoutInfo); news_ID.json, an article. Null when there is no such paper or item.
     */
    private JsonObject paperPage(String path) {
        Matcher m = PAPER_PAGE.matcher(path);
        m.matches();
        if (m.group(1).equals("news")) {
            JsonObject raw = news.get(id(m.group(2)));
            return raw == null ? null : article(raw);
        }
        JsonObject paper = null;
        for (JsonElement e : Content.arr(data, "papers")) {
            if (Content.str(e.getAsJsonObject(), "id").equals(m.group(2))) {
                paper = e.getAsJsonObject();
            }
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : Content.arr(paper, "issues")) {
            String date = Content.str(e.getAsJsonObject(), "date");
            if (m.group(1).equals("list")) {
                JsonObject issue = new JsonObject();
                issue.addProperty("date", date);
                issue.addProperty("jsonUrl", base + "jsonnew/szb/page_" + m.group(2) + "_" + date + ".json");
                items.add(issue);
            } else if (date.equals(m.group(3))) {
                for (JsonElement p : Content.arr(e.getAsJsonObject(), "pages")) {
                    JsonObject page = new JsonObject();
                    page.addProperty("imgUrl", Content.str(p.getAsJsonObject(), "img"));
                    page.addProperty("summary", Content.str(p.getAsJsonObject(), "name"));
                    JsonArray articles = new JsonArray();
                    for (JsonElement id : Content.arr(p.getAsJsonObject(), "news")) {
                        JsonObject a = new JsonObject();
                        a.addProperty("title", Content.str(news.get(id.getAsLong()), "title"));
                        a.addProperty("jsonUrl", base + "jsonnew/szb/news_" + id.getAsLong() + ".json");
                        articles.add(a);
                    }
                    page.add("subItems", articles);
                    items.add(page);
                }
            }
        }
        if (paper == null || items.size() == 0) {
            return null;
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        JsonObject o = code(0);
        o.add("data", body);
        return o;
    }
}
