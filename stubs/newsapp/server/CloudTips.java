// Stand-in for the news tip (爆料) and government consult (问政) side of the cloud API of the classes
// from another version (part C, com.drabetro.*): sections, tips with their uploaded files, consult
// questions, kept in memory.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * News tips and consult questions, from the "broke" and "consult" parts of the data file's
 * "cloud" section and those members post, in the shapes of BrokeItemEntity, BrokeDetailItem,
 * NewsBrokeItemEntity and FileEntity. Posting needs a signed-in member and text.
 */
final class CloudTips {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final JsonObject broke;
    private final JsonObject consult;
    private final String baseUrl;
    private final Consumer<String> log;
    /** The tips, newest first, in the shape of BrokeDetailItem plus their "menuid" and "memberid". */
    private final List<JsonObject> tips = new ArrayList<>();
    /** The consult questions, newest first (NewBrokeItem plus "areaid", "memberid", "content"). */
    private final List<JsonObject> questions = new ArrayList<>();
    /** The files members uploaded, by the name they are served under (/img/NAME). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextTip = 1;
    private int nextQuestion = 1;
    private int nextUpload = 1;

    /** cloud: the data file's "cloud" section, its paths already made absolute. */
    CloudTips(JsonObject cloud, String baseUrl, Consumer<String> log) {
        this.broke = cloud.has("broke") ? cloud.getAsJsonObject("broke") : new JsonObject();
        this.consult = cloud.has("consult") ? cloud.getAsJsonObject("consult") : new JsonObject();
        this.baseUrl = baseUrl;
        this.log = log;
        for (JsonElement e : Content.arr(broke, "tips")) {
            tips.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : Content.arr(consult, "questions")) {
            questions.add(e.getAsJsonObject().deepCopy());
        }
    }

    /** An uploaded file, or null. */
    byte[] upload(String name) {
        return uploads.get(name);
    }

    // ---------------------------------------------------------------- news tips

    /** requestBrokeMenu: the tip sections (BrokeMenuEntity). */
    JsonObject menu() {
        JsonObject o = new JsonObject();
        o.add("list", Content.arr(broke, "menus"));
        return o;
    }

    /** requestBrokeSetting: whether tips take comments and show their reads. */
    JsonElement setting() {
        return broke.has("setting") ? broke.get("setting") : new JsonObject();
    }

    /**
     * requestBrokeList: a page of the tips of a section ("-1" all), or of the member's own tips
     * (mine), newest first, as BrokeItemEntity.
     */
    JsonObject list(String menuId, CloudMembers.Member m, boolean mine, int page, int pageSize) {
        JsonArray rows = new JsonArray();
        for (JsonObject tip : tips) {
            boolean inMenu = menuId.isEmpty() || menuId.equals("-1") || menuId.equals(Content.str(tip, "menuid"));
            if (inMenu && (!mine || m != null && m.id.equals(Content.str(tip, "memberid")))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"reportid", "status", "title"}) {
                    row.add(key, tip.get(key));
                }
                rows.add(row);
            }
        }
        return CloudApi.list("list", rows, page, pageSize);
    }

    /**
     * requestBrokeDetail: the tip with its author (none when anonymous), section, reads (this one
     * counted) and related news as rows; null when there is none.
     */
    JsonObject detail(String reportId, CloudMembers members, Function<JsonArray, JsonArray> rows) {
        for (JsonObject tip : tips) {
            if (reportId.equals(Content.str(tip, "reportid"))) {
                tip.addProperty("pv", String.valueOf(Content.toInt(Content.str(tip, "pv"), 0) + 1));
                JsonObject o = tip.deepCopy();
                CloudMembers.Member author = members.byId(Content.str(tip, "memberid"));
                o.addProperty("author", author == null ? "" : author.nickname);
                o.addProperty("brand", sectionName(Content.str(tip, "menuid")));
                o.add("joininfo", rows.apply(Content.arr(tip, "joininfo")));
                return o;
            }
        }
        return null;
    }

    private String sectionName(String menuId) {
        for (JsonElement e : Content.arr(broke, "menus")) {
            if (menuId.equals(Content.str(e.getAsJsonObject(), "id"))) {
                return Content.str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** getBrokePublish: whether the member is barred from posting tips. */
    JsonObject publish(CloudMembers.Member m) {
        JsonObject o = new JsonObject();
        boolean barred = false;
        for (JsonElement e : Content.arr(broke, "blacklist")) {
            barred |= m != null && m.id.equals(e.getAsString());
        }
        o.addProperty("is_in_blacklist", barred);
        return o;
    }

    /**
     * uploadFile: keeps a tip's picture, sound or video and answers where it is served
     * (FileEntity: a picture's id and address, a sound's or video's vid); null without a file.
     */
    JsonObject uploadFile(NewsApiServer.Request r) {
        NewsApiServer.Upload part = r.files.stream().filter(f -> f.bytes.length > 0).findFirst().orElse(null);
        if (part == null) {
            return null;
        }
        String name = part.filename.toLowerCase();
        String file = "tip-" + nextUpload++ + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        uploads.put(file, part.bytes);
        log.accept("CLOUD UPLOAD " + r.get("type") + " " + part.bytes.length + " bytes -> " + file);
        JsonObject o = new JsonObject();
        o.addProperty("id", file);
        o.addProperty("url", baseUrl + "img/" + file);
        o.addProperty("vid", file);
        return o;
    }

    /**
     * submitBroke: the member's tip in a section, with its text and the uploaded files that "data"
     * names (BrokeDataInfoEntity: image {id, url}, audio or video by vid); answers the new tip's
     * id as the published item. Refused (no data) without a member, title, or text and files.
     */
    JsonObject submit(CloudMembers.Member m, NewsApiServer.Request r) {
        JsonObject result = new JsonObject();
        JsonArray media = new JsonArray();
        if (!r.get("content").trim().isEmpty()) {
            JsonObject text = new JsonObject();
            text.addProperty("type", "1");
            text.addProperty("text", r.get("content").trim());
            media.add(text);
        }
        String sent = r.get("data").trim();
        JsonArray files = sent.isEmpty() ? new JsonArray() : JsonParser.parseString(sent).getAsJsonArray();
        for (JsonElement e : files) {
            JsonObject part = e.getAsJsonObject();
            JsonElement data = part.get("data");
            String file = data.isJsonObject() ? Content.str(data.getAsJsonObject(), "id") : data.getAsString();
            if (uploads.containsKey(file)) {
                media.add(media(Content.str(part, "type"), baseUrl + "img/" + file));
            }
        }
        if (m == null || r.get("title").trim().isEmpty() || media.size() == 0) {
            return result;
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("reportid", String.valueOf(Content.num(broke, "first_reportid", 9000) + nextTip++));
        tip.addProperty("menuid", r.get("menuid"));
        tip.addProperty("memberid", m.id);
        tip.addProperty("title", r.get("title").trim());
        tip.addProperty("location", r.get("location"));
        tip.addProperty("enable_anonymity", r.get("ispublic"));
        tip.addProperty("published", LocalDateTime.now().format(TIME));
        tip.addProperty("status", "1");
        tip.add("datainfo", media);
        tips.add(0, tip);
        log.accept("BROKE " + m.id + " " + Content.str(tip, "reportid") + " parts=" + media.size());
        JsonObject publish = new JsonObject();
        publish.add("reportid", tip.get("reportid"));
        JsonObject data = new JsonObject();
        data.add("publish", publish);
        result.add("data", data);
        return result;
    }

    /** A picture (2), sound (3) or video (4) of a tip's body (BrokeMedia). */
    private static JsonObject media(String kind, String url) {
        JsonObject o = new JsonObject();
        JsonObject data = new JsonObject();
        if (kind.equals("image")) {
            o.addProperty("type", "2");
            o.addProperty("url", url);
        } else if (kind.equals("audio")) {
            o.addProperty("type", "3");
            data.addProperty("audio", url);
        } else {
            o.addProperty("type", "4");
            data.addProperty("video", url);
            data.addProperty("transcode", "1");
            JsonObject thumb = new JsonObject();
            thumb.addProperty("url", url.replaceAll("\\.[^./]*$", "") + ".png");
            data.add("thumb", thumb);
        }
        o.add("data", data);
        return o;
    }

    /**
     * The map page NewsBrokeMapActivity opens: a link to each area of the data file's local news
     * (its coordinates and name, as the screen reads them back), and the page's "complete" link.
     */
    byte[] mapPage(NewsApiServer.Request r, JsonArray areas) {
        StringBuilder body = new StringBuilder();
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject();
            body.append("<p><a href=\"drabetro://?lat=").append(Content.str(a, "latitude")).append("&lng=")
                    .append(Content.str(a, "longitude")).append("&address=")
                    .append(URLEncoder.encode(Content.str(a, "areaname"), StandardCharsets.UTF_8)).append("\">")
                    .append(Content.str(a, "areaname")).append("</a></p>");
        }
        body.append("<p><a href=\"").append(r.get("complete")).append("\">OK</a></p>");
        String title = r.get("title");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- consult

    /** requestConsultStartData: the consult page's configuration (ConsultStartDataEntity). */
    JsonElement start() {
        return consult.has("start") ? consult.get("start") : null;
    }

    /** requestConsultMenuList: the consult departments (MenuChildEntity). */
    JsonArray menus() {
        return Content.arr(consult, "menus");
    }

    /**
     * requestConsultMainList: a page of the questions of an area (0 all), newest first, with the
     * slides (NewsBrokeItemEntity's flash and data).
     */
    JsonObject mainList(int areaId, int page, int pageSize) {
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions) {
            if (areaId == 0 || areaId == Content.num(q, "areaid", 0)) {
                rows.add(row(q));
            }
        }
        JsonObject o = CloudApi.list("data", rows, page, pageSize);
        o.add("flash", Content.arr(consult, "flash"));
        return o;
    }

    /** requestConsultMyAttentionList: the questions the member follows, those it asked (items). */
    JsonObject attention(CloudMembers.Member m) {
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions) {
            if (m != null && m.id.equals(Content.str(q, "memberid"))) {
                rows.add(row(q));
            }
        }
        JsonObject o = new JsonObject();
        o.add("items", rows);
        o.addProperty("nextpage", false);
        return o;
    }

    /**
     * requestSpecialListData for a consult question, which ConsultTwoDetailActivity shows as a
     * special page: its title, its text and its state; null when there is no such question.
     */
    JsonObject special(String cid) {
        for (JsonObject q : questions) {
            if (Content.str(q, "cid").equals(cid)) {
                JsonObject top = new JsonObject();
                top.add("title", q.get("title"));
                JsonObject state = new JsonObject();
                state.add("tag", q.get("state"));
                state.add("lists", new JsonArray());
                JsonArray list = new JsonArray();
                list.add(state);
                JsonObject o = new JsonObject();
                o.add("contentid", q.get("cid"));
                o.add("title", q.get("title"));
                o.add("desc", q.get("content"));
                o.addProperty("type", 2);
                o.add("toparea", top);
                o.add("list", list);
                return o;
            }
        }
        return null;
    }

    private static JsonObject row(JsonObject q) {
        JsonObject row = new JsonObject();
        row.add("cid", q.get("cid"));
        row.addProperty("piliticsid", Content.toInt(Content.str(q, "cid"), 0));
        row.add("title", q.get("title"));
        row.add("state", q.get("state"));
        return row;
    }

    /** submitConsult: the member's question ("1"); "0" without a member, title or text. */
    JsonObject submitConsult(CloudMembers.Member m, String title, String content) {
        if (m == null || title.trim().isEmpty() || content.trim().isEmpty()) {
            return CloudMembers.common("0");
        }
        JsonObject q = new JsonObject();
        q.addProperty("cid", String.valueOf(Content.num(consult, "first_cid", 8500) + nextQuestion++));
        q.addProperty("areaid", 0);
        q.addProperty("memberid", m.id);
        q.addProperty("title", title.trim());
        q.addProperty("content", content.trim());
        q.addProperty("state", Content.str(consult, "new_state"));
        questions.add(0, q);
        log.accept("CONSULT " + m.id + " " + Content.str(q, "cid"));
        return CloudMembers.common("1");
    }
}
