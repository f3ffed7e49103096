// Stand-in for the app's news API server (api.newsapp.example and the other placeholder hosts the
// app names, such as api.portal.example): the content read from the data file.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Channels, news items, platform (mcn) accounts, services and the other content of the data file,
 * answered in the shapes of the app's entity classes. Every string of the data that starts with
 * "/" is a path on this server and is made absolute with its base URL when the data is loaded.
 * Lists are paged by the data file's page_size; a page past the end is an empty list.
 */
final class Content {

    static final int VIDEO_CHANNEL = 3;
    static final int FBH = 5;
    static final int VIDEO_LIVE = 11;
    private static final int NOT_FOUND = 40004;

    final String base;
    final int pageSize;
    /** Like, collect, comment and follow counts come from the members. */
    Members members;
    private final JsonObject data;
    private final List<List<JsonObject>> groups = new ArrayList<>();
    /** Every channel by id, the sub-channels (childChannels) too. */
    private final Map<Integer, JsonObject> channels = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> accounts = new LinkedHashMap<>();
    /** Detail views of each item since the start. */
    private final Map<Integer, Integer> reads = new HashMap<>();

    Content(JsonObject raw, String base) {
        this.base = base;
        this.data = absolute(raw, base).getAsJsonObject();
        this.pageSize = num(data, "page_size", 10);
        for (JsonElement group : arr(data, "channels")) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : group.getAsJsonArray()) {
                JsonObject channel = c.getAsJsonObject();
                list.add(channel);
                channels.put(num(channel, "channelid", 0), channel);
                for (JsonElement child : arr(channel, "childChannels")) {
                    JsonObject sub = child.getAsJsonObject();
                    channels.put(num(sub, "channelid", 0), sub);
                }
            }
            groups.add(list);
        }
        for (JsonElement e : arr(data, "items")) {
            items.put(num(e.getAsJsonObject(), "metadataid", 0), e.getAsJsonObject());
        }
        for (JsonElement e : arr(data, "mcn_accounts")) {
            accounts.put(num(e.getAsJsonObject(), "channel_id", 0), e.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.add(entry.getKey(), absolute(entry.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/") && !s.startsWith("//")) {
                s = base + s.substring(1);
            }
            return new JsonPrimitive(s.replace("src=\"/", "src=\"" + base)
                    .replace("href=\"/", "href=\"" + base));
        }
        return e;
    }

    static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static int num(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** An int from text; "12.0" counts as 12 (the recommend tags send ids as doubles). */
    static int toInt(String s, int def) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? new JsonObject() : o.deepCopy();
    }

    private static JsonArray array(Collection<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Page number page (from 1) of list. */
    <T> List<T> page(List<T> list, int page) {
        int from = (page - 1) * pageSize;
        return from >= list.size() ? new ArrayList<>()
                : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    private JsonArray render(List<JsonObject> list, Members.Member me) {
        JsonArray a = new JsonArray();
        list.forEach(it -> a.add(listItem(it, me)));
        return a;
    }

    // ---------------------------------------------------------------- items

    JsonObject item(int id) {
        return items.get(id);
    }

    boolean exists(int id) {
        return items.containsKey(id);
    }

    private static List<Integer> channelsOf(JsonObject item) {
        List<Integer> ids = new ArrayList<>();
        arr(item, "channels").forEach(e -> ids.add(e.getAsInt()));
        return ids;
    }

    /** The items listed in any of the channels, in data order. */
    private List<JsonObject> listed(Collection<Integer> channelIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject it : items.values()) {
            if (channelsOf(it).stream().anyMatch(channelIds::contains)) {
                list.add(it);
            }
        }
        return list;
    }

    private List<JsonObject> listedAnywhere() {
        List<JsonObject> list = new ArrayList<>();
        items.values().stream().filter(it -> !channelsOf(it).isEmpty()).forEach(list::add);
        return list;
    }

    private String url(JsonObject it) {
        return str(it, "url", base + "appcontent/" + num(it, "metadataid", 0));
    }

    private String parentChannel(JsonObject it) {
        List<Integer> ids = channelsOf(it);
        return str(it, "parentchannelid", ids.isEmpty() ? "0" : String.valueOf(ids.get(0)));
    }

    private String firstPic(JsonObject it) {
        JsonArray pics = arr(it, "listpics");
        return pics.size() == 0 ? "" : pics.get(0).getAsString();
    }

    private int readCount(JsonObject it) {
        int id = num(it, "metadataid", 0);
        return num(it, "readcount", 0) + reads.getOrDefault(id, 0);
    }

    private static int words(JsonObject it) {
        return str(it, "content").replaceAll("<[^>]*>", "").length();
    }

    /** The items of the item's groups, all groups in a row (groupnews of the list). */
    private List<JsonObject> groupItems(JsonObject it) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : arr(it, "groups")) {
            for (JsonElement id : arr(g.getAsJsonObject(), "items")) {
                JsonObject member = items.get(id.getAsInt());
                if (member != null) {
                    list.add(member);
                }
            }
        }
        return list;
    }

    /** NewsListBean (also ChannelSubVideoEntity.NewsListBean, a subset of its fields). */
    JsonObject listItem(JsonObject it, Members.Member me) {
        int id = num(it, "metadataid", 0);
        JsonObject o = new JsonObject();
        o.addProperty("metadataid", id);
        o.addProperty("doctypeid", num(it, "doctypeid", 0));
        o.addProperty("doctype", str(it, "doctype"));
        o.addProperty("liststyle", num(it, "liststyle", 0));
        o.addProperty("listtitle", str(it, "listtitle"));
        o.addProperty("abstract", str(it, "abstract"));
        o.add("listpics", arr(it, "listpics").deepCopy());
        o.addProperty("url", url(it));
        o.addProperty("shareurl", str(it, "shareurl", url(it)));
        o.addProperty("parentchannelid", parentChannel(it));
        o.addProperty("docpubtime", str(it, "docpubtime"));
        o.addProperty("newssources", str(it, "newssources"));
        o.addProperty("readcount", readCount(it));
        o.addProperty("original", num(it, "original", 0));
        o.addProperty("docwordscount", words(it));
        o.addProperty("dolike", members.likeCount(id));
        o.addProperty("dolikevirtual", num(it, "dolikevirtual", 0));
        o.addProperty("virtualincrement", 0);
        o.addProperty("attachvideo", str(it, "attachvideo"));
        o.addProperty("videologo", str(it, "videologo", firstPic(it)));
        if (it.has("extra")) {
            o.add("extra", it.get("extra").deepCopy());
        }
        List<JsonObject> group = groupItems(it);
        if (!group.isEmpty()) {
            JsonArray news = new JsonArray();
            group.forEach(g -> news.add(groupNews(g)));
            o.add("groupnews", news);
        }
        JsonObject account = accounts.get(num(it, "mcn", -1));
        if (account != null) {
            o.add("mcn_account", account(account, me));
        }
        return o;
    }

    /** NewsListBean.GroupnewsBean (its id key is spelt metadatid). */
    private JsonObject groupNews(JsonObject it) {
        JsonObject o = new JsonObject();
        o.addProperty("metadatid", num(it, "metadataid", 0));
        o.addProperty("doctypeid", num(it, "doctypeid", 0));
        o.addProperty("doctype", str(it, "doctype"));
        o.addProperty("liststyle", num(it, "liststyle", 0));
        o.addProperty("listtitle", str(it, "listtitle"));
        o.add("listpics", arr(it, "listpics").deepCopy());
        o.addProperty("url", url(it));
        o.addProperty("attachvideo", str(it, "attachvideo"));
        o.addProperty("docpubtime", str(it, "docpubtime"));
        o.addProperty("docwordscount", words(it));
        o.addProperty("newssources", str(it, "newssources"));
        o.addProperty("original", num(it, "original", 0));
        o.addProperty("parentchannelid", parentChannel(it));
        return o;
    }

    /** ArticleEntity data; each call counts one read. */
    JsonObject article(int id, Members.Member me) {
        JsonObject it = items.get(id);
        if (it == null) {
            return NewsApiServer.fail(NOT_FOUND, "内容不存在");
        }
        reads.merge(id, 1, Integer::sum);
        List<Integer> ids = channelsOf(it);
        int channelId = ids.isEmpty() ? toInt(parentChannel(it), 0) : ids.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("metadataid", id);
        o.addProperty("title", str(it, "listtitle"));
        o.addProperty("doctypeid", num(it, "doctypeid", 0));
        o.addProperty("doctype", str(it, "doctype"));
        o.addProperty("docpubtime", str(it, "docpubtime"));
        o.addProperty("srcname", str(it, "srcname", str(it, "newssources")));
        o.addProperty("newssources", str(it, "newssources"));
        o.addProperty("signatureauthor", str(it, "author"));
        o.addProperty("url", url(it));
        o.addProperty("abstract", str(it, "abstract"));
        o.addProperty("keywords", str(it, "keywords"));
        o.addProperty("content", str(it, "content"));
        o.addProperty("htmlcontent", str(it, "content"));
        o.addProperty("docwordscount", words(it));
        o.addProperty("channelid", channelId);
        o.addProperty("channelname", str(channels.get(channelId), "chnlname"));
        o.addProperty("readcount", readCount(it));
        o.addProperty("sharenum", num(it, "sharenum", 0));
        o.addProperty("collectnum", members.collectCount(id));
        o.addProperty("commentnum", members.commentCount(id));
        o.addProperty("commentset", num(it, "commentset", 1));
        o.addProperty("iscollection", members.collected(me, id) ? 1 : 0);
        o.addProperty("dolike", members.liked(me, id) ? 1 : 0);
        o.addProperty("dolikevirtual", members.likeCount(id) + num(it, "dolikevirtual", 0));
        o.addProperty("dolikeopen", 1);
        o.addProperty("thumb", 0);
        o.addProperty("original", num(it, "original", 0));
        o.addProperty("virtualincrement", 0);
        o.addProperty("attachvideo", str(it, "attachvideo"));
        o.addProperty("videologo", str(it, "videologo", firstPic(it)));
        o.addProperty("attachaudio", str(it, "attachaudio"));
        o.addProperty("audiologo", str(it, "audiologo"));
        o.addProperty("fgdauthinfo", "");
        o.addProperty("fgdeditinfo", "");
        JsonObject share = new JsonObject();
        share.addProperty("shareimg", firstPic(it));
        share.addProperty("link", str(it, "shareurl", url(it)));
        o.add("share", share);
        JsonArray pictures = new JsonArray();
        for (JsonElement p : arr(it, "pictures")) {
            JsonObject picture = new JsonObject();
            picture.addProperty("appfile", str(p.getAsJsonObject(), "appfile"));
            picture.addProperty("srcpicurl", str(p.getAsJsonObject(), "appfile"));
            picture.addProperty("appdesc", str(p.getAsJsonObject(), "appdesc"));
            pictures.add(picture);
        }
        o.add("docpicturelist", pictures);
        return NewsApiServer.ok("", o);
    }

    /** SpecialEntity data of a special or topic item: its picture and its groups of news. */
    JsonObject special(int id, Members.Member me) {
        JsonObject it = items.get(id);
        if (it == null || !it.has("groups")) {
            return NewsApiServer.fail(NOT_FOUND, "专题不存在");
        }
        reads.merge(id, 1, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("metadataid", id);
        o.addProperty("readcount", readCount(it));
        JsonObject figure = new JsonObject();
        String picture = str(it, "figure", firstPic(it));
        figure.addProperty("appfile", picture);
        figure.addProperty("srcpicurl", picture);
        figure.addProperty("appdesc", str(it, "abstract"));
        JsonArray figures = new JsonArray();
        figures.add(figure);
        o.add("figure", figures);
        JsonArray groupList = new JsonArray();
        int order = 0;
        for (JsonElement g : arr(it, "groups")) {
            JsonObject group = new JsonObject();
            order++;
            group.addProperty("specialgroupid", id * 100 + order);
            group.addProperty("specialgroupname", str(g.getAsJsonObject(), "name"));
            group.addProperty("metadataid", id);
            group.addProperty("gorder", order);
            group.addProperty("cruser", "编辑");
            group.addProperty("createdAt", str(it, "docpubtime"));
            group.addProperty("updatedAt", str(it, "docpubtime"));
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement n : arr(g.getAsJsonObject(), "items")) {
                if (items.containsKey(n.getAsInt())) {
                    news.add(items.get(n.getAsInt()));
                }
            }
            group.add("news", render(news, me));
            groupList.add(group);
        }
        o.add("groups", groupList);
        return NewsApiServer.ok("", o);
    }

    // ---------------------------------------------------------------- channels and lists

    /** MenuEntity.DataBean, or with withMenuFields false the SubchannelBean fields only. */
    private static JsonObject channel(JsonObject c, boolean withMenuFields, boolean my) {
        JsonObject o = new JsonObject();
        o.addProperty("channelid", num(c, "channelid", 0));
        o.addProperty("chnlname", str(c, "chnlname"));
        o.addProperty("chnldesc", str(c, "chnldesc"));
        o.addProperty("chnlorder", num(c, "chnlorder", 0));
        o.addProperty("chnltype", num(c, "chnltype", 0));
        o.addProperty("parentid", num(c, "parentid", 0));
        if (withMenuFields) {
            o.addProperty("type", num(c, "type", 0));
            o.addProperty("my", my ? 1 : 0);
            o.addProperty("move", 0);
            o.addProperty("shareurl", str(c, "shareurl"));
            JsonArray children = new JsonArray();
            for (JsonElement child : arr(c, "childChannels")) {
                children.add(channel(child.getAsJsonObject(), false, false));
            }
            o.add("childChannels", children);
        }
        return o;
    }

    /** The ids of top-level channels among ids, in that order, each once. */
    List<Integer> topLevel(List<Integer> ids) {
        Set<Integer> top = new LinkedHashSet<>();
        groups.forEach(g -> g.forEach(c -> top.add(num(c, "channelid", 0))));
        List<Integer> list = new ArrayList<>();
        ids.stream().filter(top::contains).distinct().forEach(list::add);
        return list;
    }

    /**
     * MenuEntity data: [my channels, more channels, city channels (type 3)]. With an order (a
     * member's channels/move), the first group is those channels and the others hold the rest.
     */
    JsonArray menu(List<Integer> order) {
        List<List<JsonObject>> result = new ArrayList<>();
        if (order == null || order.isEmpty()) {
            result.addAll(groups);
        } else {
            List<JsonObject> mine = new ArrayList<>();
            order.forEach(id -> mine.add(channels.get(id)));
            List<JsonObject> more = new ArrayList<>();
            List<JsonObject> city = new ArrayList<>();
            groups.forEach(g -> g.forEach(c -> {
                if (!order.contains(num(c, "channelid", 0))) {
                    (num(c, "type", 0) == 3 ? city : more).add(c);
                }
            }));
            result.add(mine);
            result.add(more);
            result.add(city);
        }
        while (result.size() < 3) {
            result.add(new ArrayList<>());
        }
        JsonArray menu = new JsonArray();
        for (int i = 0; i < result.size(); i++) {
            JsonArray group = new JsonArray();
            boolean my = i == 0;
            result.get(i).forEach(c -> group.add(channel(c, true, my)));
            menu.add(group);
        }
        return menu;
    }

    /** MenuTag data: the channels offered as interest tags (their chnldesc is the label). */
    JsonArray recommendTags() {
        JsonArray a = new JsonArray();
        for (JsonElement id : arr(data, "recommend_tags")) {
            JsonObject c = channels.get(id.getAsInt());
            if (c != null) {
                a.add(channel(c, false, false));
            }
        }
        return a;
    }

    /** ChannelSubEntity data: the channels whose parent is id. */
    JsonArray subChannels(int id) {
        JsonArray a = new JsonArray();
        channels.values().stream().filter(c -> num(c, "parentid", 0) == id)
                .forEach(c -> a.add(channel(c, false, false)));
        return a;
    }

    /**
     * ChannelEntity for /list/ID: the items of the channel (or, when channelidstr names channels,
     * of those channels), with the channel's banner, ads, headlines, header and sub-channels.
     */
    JsonObject channelList(int id, String channelIdStr, int page, Members.Member me) {
        if (!channels.containsKey(id)) {
            return NewsApiServer.fail(NOT_FOUND, "栏目不存在");
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (String s : channelIdStr.split(",")) {
            int c = toInt(s, -1);
            if (c >= 0) {
                ids.add(c);
            }
        }
        if (ids.isEmpty()) {
            ids.add(id);
        }
        return NewsApiServer.ok("", channelData(id, listed(ids), page, me));
    }

    private JsonObject channelData(int id, List<JsonObject> list, int page, Members.Member me) {
        JsonObject extras = data.has("channel_extras")
                ? data.getAsJsonObject("channel_extras").getAsJsonObject(String.valueOf(id)) : null;
        JsonObject o = new JsonObject();
        o.addProperty("show_ai", extras != null && extras.has("show_ai")
                && extras.get("show_ai").getAsBoolean());
        if (extras != null && extras.has("banner_ads")) {
            o.add("banner_ads", copy(extras.getAsJsonObject("banner_ads")));
        }
        if (extras != null && extras.has("float_ads")) {
            o.add("float_ads", copy(extras.getAsJsonObject("float_ads")));
        }
        JsonArray focus = new JsonArray();
        for (JsonElement f : arr(extras, "focus_images")) {
            JsonObject it = items.get(num(f.getAsJsonObject(), "item", -1));
            if (it != null) {
                JsonObject image = new JsonObject();
                image.addProperty("metadataid", num(it, "metadataid", 0));
                image.addProperty("doctypeid", num(it, "doctypeid", 0));
                image.addProperty("doctype", str(it, "doctype"));
                image.addProperty("focusimage", str(f.getAsJsonObject(), "image", firstPic(it)));
                image.addProperty("focusimgtitle", str(it, "listtitle"));
                image.addProperty("focusimagedesc", str(it, "abstract"));
                image.addProperty("url", url(it));
                focus.add(image);
            }
        }
        o.add("focus_images", focus);
        JsonArray headlines = new JsonArray();
        for (JsonElement h : arr(extras, "top_headlines")) {
            JsonObject it = items.get(h.getAsInt());
            if (it != null) {
                JsonObject top = new JsonObject();
                top.addProperty("metadataid", num(it, "metadataid", 0));
                top.addProperty("listtitle", str(it, "listtitle"));
                top.addProperty("doctypeid", num(it, "doctypeid", 0));
                top.addProperty("url", url(it));
                headlines.add(top);
            }
        }
        o.add("top_headlines", headlines);
        o.add("youanhui", arr(extras, "youanhui").deepCopy());
        JsonArray subs = new JsonArray();
        for (JsonElement child : arr(channels.get(id), "childChannels")) {
            subs.add(channel(child.getAsJsonObject(), false, false));
        }
        o.add("sub_channels", subs);
        o.add("news_list", render(page(list, page), me));
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> notStarted = new ArrayList<>();
        for (JsonObject it : list) {
            JsonObject extra = it.getAsJsonObject("extra");
            long start = toInt(str(extra, "topic_starttime", "0"), 0);
            if (num(it, "doctypeid", 0) == 8 && start > now) {
                notStarted.add(it);
            }
        }
        o.add("no_starts", render(notStarted, me));
        return o;
    }

    /** ChannelSubVideoEntity data: the video tabs and the items of the video channel. */
    JsonObject videoTab(int page, Members.Member me) {
        JsonObject o = new JsonObject();
        JsonArray tabs = new JsonArray();
        for (JsonElement id : arr(data, "video_tabs")) {
            JsonObject c = channels.get(id.getAsInt());
            if (c != null) {
                tabs.add(channel(c, false, false));
            }
        }
        o.add("sub_channels", tabs);
        o.add("news_list", render(page(listed(List.of(VIDEO_CHANNEL)), page), me));
        return o;
    }

    /** ChannelEntity of a city channel (type 3) found by name: its items and sub-channels. */
    JsonObject city(String name, Members.Member me) {
        for (JsonObject c : channels.values()) {
            if (num(c, "type", 0) == 3 && str(c, "chnlname").equals(name)) {
                int id = num(c, "channelid", 0);
                return NewsApiServer.ok("", channelData(id, listed(List.of(id)), 1, me));
            }
        }
        return NewsApiServer.fail(NOT_FOUND, "没有这个城市的频道");
    }

    /** ActivityEntity data: the listed activity items (doctypeid 5). */
    JsonArray activities(int page, Members.Member me) {
        List<JsonObject> list = new ArrayList<>();
        listedAnywhere().stream().filter(it -> num(it, "doctypeid", 0) == 5).forEach(list::add);
        return render(page(list, page), me);
    }

    /** HotNewsEntity data: the listed items, most read first. */
    JsonArray hot(int page, Members.Member me) {
        List<JsonObject> list = listedAnywhere();
        list.sort(Comparator.comparingInt(this::readCount).reversed());
        return render(page(list, page), me);
    }

    /** SearchEntity data: listed items whose title holds the keyword. */
    JsonObject search(String keyword, int page, Members.Member me) {
        String k = keyword.trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        if (!k.isEmpty()) {
            listedAnywhere().stream().filter(it -> str(it, "listtitle").toLowerCase().contains(k))
                    .forEach(list::add);
        }
        JsonObject o = new JsonObject();
        o.add("news_list", render(page(list, page), me));
        return o;
    }

    /** HotWordEntity data. */
    JsonObject hotwords() {
        JsonArray list = new JsonArray();
        for (JsonElement w : arr(data, "hotwords")) {
            JsonObject word = new JsonObject();
            word.addProperty("keyword", w.getAsString());
            list.add(word);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** PoliceHeardEntity data. */
    JsonObject policyHead() {
        JsonObject policy = data.getAsJsonObject("policy");
        JsonObject o = new JsonObject();
        o.addProperty("top_pic", str(policy, "top_pic"));
        o.addProperty("middle_pic", str(policy, "middle_pic"));
        o.add("button_list", arr(policy, "button_list").deepCopy());
        return o;
    }

    /** ChannelEntity of the policy channel. */
    JsonObject policyList(int page, Members.Member me) {
        return channelList(num(data.getAsJsonObject("policy"), "channel", -1), "", page, me);
    }

    /** ServiceEntity data, as in the data file. */
    JsonObject services() {
        return copy(data.getAsJsonObject("services"));
    }

    /** MessageEntity data. */
    JsonArray messages(int page) {
        List<JsonElement> list = new ArrayList<>();
        arr(data, "messages").forEach(list::add);
        return array(page(list, page));
    }

    /** VersionEntity data. */
    JsonObject version() {
        return copy(data.getAsJsonObject("version"));
    }

    /** StartpageEntity: data, and close beside it. */
    JsonObject startpage() {
        JsonObject page = copy(data.getAsJsonObject("startpage"));
        JsonElement close = page.remove("close");
        JsonObject answer = NewsApiServer.ok("", page);
        answer.addProperty("close", close != null && close.getAsBoolean());
        return answer;
    }

    /** Points per event type (OPEN, READ, ...), null for an unknown type. */
    Integer points(String event) {
        JsonObject points = data.getAsJsonObject("points");
        return points == null || !points.has(event) ? null : points.get(event).getAsInt();
    }

    // ---------------------------------------------------------------- platform accounts

    boolean accountExists(int id) {
        return accounts.containsKey(id);
    }

    /** AccountsInfoEntity of the account as seen by me. */
    JsonObject account(JsonObject a, Members.Member me) {
        int id = num(a, "channel_id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("channel_id", id);
        o.addProperty("account_name", str(a, "account_name"));
        o.addProperty("account_info", str(a, "account_info"));
        o.addProperty("media_name", str(a, "media_name"));
        o.addProperty("media_type", num(a, "media_type", 0));
        o.addProperty("logo", str(a, "logo"));
        o.addProperty("member_id", 0);
        o.addProperty("follow_num", num(a, "follow_num", 0) + members.followers(id));
        o.addProperty("is_follow", members.follows(me, id) ? 1 : 0);
        return o;
    }

    JsonObject account(int id, Members.Member me) {
        return account(accounts.get(id), me);
    }

    /** McnEntity data: platform items and the recommended accounts. */
    JsonObject mcn(int page, Members.Member me) {
        List<JsonObject> list = new ArrayList<>();
        listedAnywhere().stream().filter(it -> num(it, "doctypeid", 0) == 10).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("news_list", render(page(list, page), me));
        JsonArray recommended = new JsonArray();
        for (JsonObject a : accounts.values()) {
            if (a.has("recommend") && a.get("recommend").getAsBoolean()) {
                recommended.add(account(a, me));
            }
        }
        o.add("mcn_account", recommended);
        return o;
    }

    /** AccountListEntity data: the accounts grouped by type_name. */
    JsonArray accountGroups(Members.Member me) {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonObject a : accounts.values()) {
            byType.computeIfAbsent(str(a, "type_name"), k -> new JsonArray()).add(account(a, me));
        }
        JsonArray list = new JsonArray();
        byType.forEach((type, members) -> {
            JsonObject group = new JsonObject();
            group.addProperty("type_name", type);
            group.add("accounts", members);
            list.add(group);
        });
        return list;
    }

    /** AccountDetail: the account and its items. */
    JsonObject accountDetail(int id, int page, Members.Member me) {
        if (!accounts.containsKey(id)) {
            return NewsApiServer.fail(NOT_FOUND, "账号不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        items.values().stream().filter(it -> num(it, "mcn", -1) == id).forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("account_info", account(id, me));
        o.add("news_list", render(page(list, page), me));
        return NewsApiServer.ok("", o);
    }

    /** McnSearchEntity data: accounts whose name holds the keyword. */
    JsonArray accountSearch(String keyword, int page, Members.Member me) {
        String k = keyword.trim().toLowerCase();
        List<JsonObject> list = new ArrayList<>();
        if (!k.isEmpty()) {
            accounts.values().stream().filter(a -> str(a, "account_name").toLowerCase().contains(k))
                    .forEach(a -> list.add(account(a, me)));
        }
        return array(page(list, page));
    }
}
