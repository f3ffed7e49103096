// Stand-in for the servers of the classes from another version (part C, com.drabetro.*): the
// news-feed service its news lists read through the feed SDK (/youliao/..., the SDK's host moved
// to the newsclient.api setting).
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part C's pages, answered from the "cloud" section of the data file: the feed of a channel as
 * the feed SDK reads it (an array of news items, NNFNewsInfo), paged from page 1.
 */
final class CloudApi {

    private final JsonObject data;

    /** cloud: the data file's "cloud" section, its paths already made absolute. */
    CloudApi(JsonObject cloud) {
        this.data = cloud == null ? new JsonObject() : cloud;
    }

    /** Whether the path is one of part C's pages. */
    static boolean owns(String path) {
        return path.startsWith("youliao/");
    }

    /** The answer to one page, or null when there is no such page. */
    JsonElement answer(String path, NewsApiServer.Request r) {
        switch (path) {
            case "youliao/news/list":
                return feed(r.get("channelId"), Math.max(1, Content.toInt(r.get("page"), 1)),
                        Math.max(1, Content.toInt(r.get("pageSize"), 20)));
            default:
                return null;
        }
    }

    /** NNFNewsManager.loadNewsList: one page of the channel's feed, [] past its end. */
    private JsonArray feed(String channelId, int page, int pageSize) {
        JsonObject feeds = data.has("feeds") ? data.getAsJsonObject("feeds") : new JsonObject();
        JsonArray all = Content.arr(feeds, channelId);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            list.add(all.get(i));
        }
        return list;
    }
}
