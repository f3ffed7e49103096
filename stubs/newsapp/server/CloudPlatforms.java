// Stand-in for the public-platform (公众号) and platform Q&A (问吧) side of the cloud API of the
// classes from another version (part C, com.drabetro.*): accounts, their articles, reads, praises
// and questions, kept in memory.
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The platforms of the "platforms" part of the data file's "cloud" section, in the shapes of
 * PlatformEntity, PlatformListEntity, PlatformMainEntity, PlatformNewsEntity and
 * PlatformAskBarEntity. A member's subscriptions are those CloudMembers keeps; asking needs a
 * signed-in member and text.
 */
final class CloudPlatforms {

    private final JsonObject data;
    private final CloudMembers members;
    private final Consumer<String> log;
    /** The accounts by id, in the data file's order. */
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** The articles by content id, newest first, with their reads ("pv") and praises counted here. */
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** The questions, newest first; a follow-up is one of its question's "children". */
    private final List<JsonObject> questions = new ArrayList<>();
    private int nextQuestion = 1;

    /** cloud: the data file's "cloud" section, its paths already made absolute. */
    CloudPlatforms(JsonObject cloud, CloudMembers members, Consumer<String> log) {
        this.data = cloud.has("platforms") ? cloud.getAsJsonObject("platforms") : new JsonObject();
        this.members = members;
        this.log = log;
        for (JsonElement e : Content.arr(data, "accounts")) {
            accounts.put(Content.str(e.getAsJsonObject(), "accountId"), e.getAsJsonObject());
        }
        for (JsonElement e : Content.arr(data, "articles")) {
            articles.put(Content.str(e.getAsJsonObject(), "contentId"), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : Content.arr(data, "questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.add("children", new JsonArray());
            questions.add(q);
        }
    }

    // ---------------------------------------------------------------- accounts

    /**
     * An account as PlatformDetailEntity: its subscriber count (the data file's and the members'
     * here) and whether the member subscribed to it.
     */
    private JsonObject account(JsonObject a, CloudMembers.Member m) {
        JsonObject o = a.deepCopy();
        String id = Content.str(a, "accountId");
        for (String key : new String[]{"categories", "services", "recommend", "subscribers"}) {
            o.remove(key);
        }
        o.addProperty("subscribeNum", String.valueOf(Content.num(a, "subscribers", 0) + members.subscribers(id)));
        o.addProperty("issubscribed", m != null && m.subscriptions.contains(id) ? "1" : "0");
        return o;
    }

    /** The article as a list row (PlatformItem). */
    private static JsonObject item(JsonObject article) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"contentId", "title", "thumb", "createdStr"}) {
            o.add(key, article.get(key));
        }
        return o;
    }

    /**
     * requestPlatformList: a page of the newest articles of the member's platforms (of all when it
     * has none), the platforms it may subscribe to (recommend) and the newest answered questions (faq).
     */
    JsonObject home(CloudMembers.Member m, int page, int pageSize) {
        boolean all = m == null || m.subscriptions.stream().noneMatch(accounts::containsKey);
        JsonArray rows = new JsonArray();
        for (JsonObject article : articles.values()) {
            if (all || m.subscriptions.contains(Content.str(article, "accountId"))) {
                rows.add(item(article));
            }
        }
        JsonArray recommend = new JsonArray();
        for (JsonObject a : accounts.values()) {
            if (m == null || !m.subscriptions.contains(Content.str(a, "accountId"))) {
                recommend.add(account(a, m));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", CloudApi.list("data", rows, page, pageSize));
        o.add("recommend", recommend);
        o.add("faq", questions(null, null, 1, 1, Content.num(data, "faq_count", 3)).get("data"));
        return o;
    }

    /** getPlatformTypes: the kinds of platforms (PlatformTypeListEntity). */
    JsonObject types() {
        JsonObject o = new JsonObject();
        o.add("list", Content.arr(data, "types"));
        return o;
    }

    /**
     * getPlatformList: a page of the recommended platforms (type "1"), else those of a kind
     * (areaid, "" any), whose name or description holds the keyword.
     */
    JsonObject list(CloudMembers.Member m, String type, String areaId, String keyword, int page, int pageSize) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : accounts.values()) {
            boolean kind = keyword.isEmpty() && type.equals("1")
                    ? a.has("recommend") && a.get("recommend").getAsBoolean()
                    : areaId.isEmpty() || areaId.equals(Content.str(a, "area_id"));
            if (kind && (Content.str(a, "accountName").contains(keyword) || Content.str(a, "desc").contains(keyword))) {
                rows.add(account(a, m));
            }
        }
        return CloudApi.list("data", rows, page, pageSize);
    }

    /** getSubscribedPlatforms: a page of the member's platforms whose name holds the keyword. */
    JsonObject subscribed(CloudMembers.Member m, String keyword, int page, int pageSize) {
        JsonArray rows = new JsonArray();
        for (String id : m == null ? new ArrayList<String>() : new ArrayList<>(m.subscriptions)) {
            JsonObject a = accounts.get(id);
            if (a != null && Content.str(a, "accountName").contains(keyword)) {
                rows.add(account(a, m));
            }
        }
        return CloudApi.list("data", rows, page, pageSize);
    }

    /**
     * getPlatformMain / getPlatformDetail / requestPlatformDetail: the account's page
     * (PlatformMainEntity) with a page of its articles of a category ("" all); null when there is
     * no such account.
     */
    JsonObject main(CloudMembers.Member m, String accountId, String categoryId, int page, int pageSize) {
        JsonObject a = accounts.get(accountId);
        if (a == null) {
            return null;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject article : articles.values()) {
            if (accountId.equals(Content.str(article, "accountId"))
                    && (categoryId.isEmpty() || categoryId.equals(Content.str(article, "category_id")))) {
                rows.add(item(article));
            }
        }
        JsonObject o = new JsonObject();
        o.add("account", account(a, m));
        o.add("category", Content.arr(a, "categories"));
        o.add("content", CloudApi.list("data", rows, page, pageSize));
        JsonObject service = new JsonObject();
        service.add("list", Content.arr(a, "services"));
        o.add("service", service);
        JsonObject share = new JsonObject();
        share.add("title", a.get("accountName"));
        share.add("desc", a.get("desc"));
        share.add("avater", a.get("avatar"));
        o.add("share", share);
        return o;
    }

    /** getPlatformNewsDetail: the article (its read counted) and its account; null when there is none. */
    JsonObject article(CloudMembers.Member m, String contentId) {
        JsonObject article = articles.get(contentId);
        if (article == null) {
            return null;
        }
        article.addProperty("pv", String.valueOf(Content.toInt(Content.str(article, "pv"), 0) + 1));
        JsonObject content = article.deepCopy();
        content.addProperty("praise", String.valueOf(Content.toInt(Content.str(article, "praise"), 0)));
        JsonObject o = new JsonObject();
        o.add("content", content);
        o.add("account", account(accounts.get(Content.str(article, "accountId")), m));
        return o;
    }

    /** praisePlatformNews: one more praise of the article ("1"); "0" when there is no such article. */
    JsonObject praise(String contentId) {
        JsonObject article = articles.get(contentId);
        if (article == null) {
            return CloudMembers.common("0");
        }
        article.addProperty("praise", String.valueOf(Content.toInt(Content.str(article, "praise"), 0) + 1));
        log.accept("PLATFORM PRAISE " + contentId);
        return CloudMembers.common("1");
    }

    // ---------------------------------------------------------------- questions

    /** A question as PlatformQAEntity: its account's kind and check, whether it is answered. */
    private JsonObject question(JsonObject q) {
        JsonObject o = q.deepCopy();
        JsonObject a = accounts.get(Content.str(q, "accountId"));
        o.addProperty("type", Content.str(a, "type"));
        o.addProperty("is_verify", Content.str(a, "is_verify"));
        o.addProperty("hasAnswer", !Content.str(q, "answer").isEmpty());
        return o;
    }

    /**
     * getPlatformAskBar / getPlatformAskBarList: a page of the questions
     * (PlatformAskBarEntity), newest first, to the account (null or "" any), of the member (null
     * any); type 1 only the answered ones, 2 only the others, 0 all. The account comes along.
     */
    JsonObject questions(String accountId, CloudMembers.Member m, int type, int page, int pageSize) {
        JsonArray rows = new JsonArray();
        for (JsonObject q : questions) {
            boolean answered = !Content.str(q, "answer").isEmpty();
            if ((accountId == null || accountId.isEmpty() || accountId.equals(Content.str(q, "accountId")))
                    && (m == null || m.id.equals(Content.str(q, "memberId")))
                    && (type == 0 || (type == 1) == answered)) {
                rows.add(question(q));
            }
        }
        JsonObject o = CloudApi.list("data", rows, page, pageSize);
        if (accountId != null && accounts.containsKey(accountId)) {
            o.add("account", account(accounts.get(accountId), m));
        }
        return o;
    }

    /** requestPlatformQAList: the member's questions as questions() lists them; none without a member. */
    JsonObject mine(String accountId, CloudMembers.Member m, int type, int page, int pageSize) {
        return m == null ? CloudApi.list("data", new JsonArray(), page, pageSize)
                : questions(accountId, m, type, page, pageSize);
    }

    /** getPlatformQaDetail: the question with its follow-ups (PlatformQADetailEntity). */
    JsonObject detail(String faqId) {
        JsonObject o = new JsonObject();
        for (JsonObject q : questions) {
            if (faqId.equals(Content.str(q, "faqid"))) {
                o.add("data", question(q));
            }
        }
        return o;
    }

    /**
     * askPlatformQuestion: the member's question to the account, or a follow-up of its own
     * question parentId ("1"); "0" without a member, text, account or such a question.
     */
    JsonObject ask(CloudMembers.Member m, String accountId, String parentId, String text) {
        JsonObject parent = null;
        for (JsonObject q : questions) {
            if (m != null && parentId.equals(Content.str(q, "faqid")) && m.id.equals(Content.str(q, "memberId"))) {
                parent = q;
            }
        }
        if (m == null || text.trim().isEmpty() || !accounts.containsKey(accountId)
                || (!parentId.isEmpty() && parent == null)) {
            return CloudMembers.common("0");
        }
        JsonObject q = new JsonObject();
        q.addProperty("faqid", String.valueOf(Content.num(data, "first_faqid", 9800) + nextQuestion++));
        q.addProperty("accountId", accountId);
        q.addProperty("memberId", m.id);
        q.addProperty("question", text.trim());
        q.addProperty("answer", "");
        if (parent == null) {
            q.add("children", new JsonArray());
            questions.add(0, q);
        } else {
            parent.getAsJsonArray("children").add(q);
        }
        log.accept("PLATFORM ASK " + m.id + " " + accountId + " " + Content.str(q, "faqid"));
        return CloudMembers.common("1");
    }

    /** deletePlatformQuestion: takes back the member's unanswered question ("1"), else "0". */
    JsonObject delete(CloudMembers.Member m, String faqId) {
        for (JsonObject q : questions) {
            if (m != null && faqId.equals(Content.str(q, "faqid")) && m.id.equals(Content.str(q, "memberId"))
                    && Content.str(q, "answer").isEmpty()) {
                questions.remove(q);
                return CloudMembers.common("1");
            }
        }
        return CloudMembers.common("0");
    }
}
