// Stand-in for the app's news API server (api.newsapp.example and the other placeholder hosts the
// app names, such as api.portal.example): HTTP plumbing and routing.
package newsapp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's API (net/ApiRequest.java) from a data
 * file, keeping members and what they do in memory for its own lifetime. Every API answer is JSON
 * of the form {"state":0,"message":"...","data":...}; a token that is sent but unknown is answered
 * with state 40006 (the app logs out), a member action without a token with state 40002.
 * It also serves the files the data names: /img/NAME.png (a generated picture, or an uploaded
 * avatar or file: /upload takes a web page's multipart file), /page/NAME and /m/, /appcontent/ID,
 * /video/NAME and auth/captcha. The older generation's pages (/v2/..., /jsonnew/...) are answered
 * by OldApi, the cloud API of the classes from another version (its method names, /youliao/...,
 * /cloud/news/...) by CloudApi, those of the older generation's volunteer module (/home/...,
 * /ahzyz/...) by VolunteerApi.
 */
public final class NewsApiServer {

    /** The sample next to this class: a class-path resource, or this path from the project root. */
    private static final String SAMPLE = "sample-data.json";
    private static final String SAMPLE_PATH = "stubs/newsapp/server/" + SAMPLE;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final List<String> log = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private Content content;
    private Members members;
    /** The older generation's pages (part B). */
    private OldApi old;
    /** The pages of the classes from another version (part C). */
    private CloudApi cloud;
    /** The older generation's volunteer module (part B). */
    private VolunteerApi volunteer;

    private NewsApiServer(HttpServer http, ExecutorService pool) {
        this.http = http;
        this.pool = pool;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port     the port, 0 for any free port
     * @param dataFile the data file, null for the sample next to this class
     */
    public static NewsApiServer start(int port, File dataFile) {
        try {
            JsonObject data = JsonParser.parseString(readData(dataFile)).getAsJsonObject();
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "news-api-server");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            NewsApiServer server = new NewsApiServer(http, pool);
            server.content = new Content(data, server.baseUrl);
            server.members = new Members(server.content, server::log);
            server.content.members = server.members;
            JsonObject volunteer = data.has("volunteer") ? Content.absolute(data.get("volunteer"),
                    server.baseUrl).getAsJsonObject() : null;
            server.old = new OldApi(data.has("old") ? Content.absolute(data.get("old"), server.baseUrl)
                    .getAsJsonObject() : null, Content.arr(volunteer, "news"), server.content.pageSize,
                    server.baseUrl, server.members, server::log);
            server.cloud = new CloudApi(data.has("cloud") ? Content.absolute(data.get("cloud"), server.baseUrl)
                    .getAsJsonObject() : null, server.baseUrl, server::log);
            server.volunteer = new VolunteerApi(volunteer, server.content.pageSize, server.members, server::log);
            http.createContext("/", server::handle);
            http.start();
            server.log("START " + server.baseUrl + " data="
                    + (dataFile == null ? SAMPLE : dataFile.getPath()));
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        log("STOP " + baseUrl);
    }

    /** Every line written to the log so far, oldest first. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /**
     * Runs the server until the process ends. Port and data file come from the arguments, else
     * from the system properties newsclient.server.port and newsclient.server.data.
     */
    public static void main(String[] args) throws InterruptedException {
        String port = args.length > 0 ? args[0] : System.getProperty("newsclient.server.port", "0");
        String data = args.length > 1 ? args[1] : System.getProperty("newsclient.server.data");
        start(Integer.parseInt(port), data == null || data.isEmpty() ? null : new File(data));
        Thread.currentThread().join();
    }

    void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[news-api] " + line);
    }

    private static String readData(File dataFile) throws IOException {
        if (dataFile != null) {
            return Files.readString(dataFile.toPath(), StandardCharsets.UTF_8);
        }
        try (InputStream in = NewsApiServer.class.getResourceAsStream(SAMPLE)) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(new File(SAMPLE_PATH).toPath(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            log("REQ " + exchange.getRequestMethod() + " /" + path + request.describe());
            if (path.startsWith("img/")) {
                String name = path.substring(4);
                byte[] image = picture(name);
                String type = name.endsWith(".png") ? "image/png"
                        : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
                if (image == null) {
                    send(exchange, 404, type, new byte[0]);
                } else {
                    send(exchange, 200, type, image);
                }
            } else if (path.startsWith("page/") || path.equals("m")) {
                String name = path.substring(path.indexOf('/') + 1);
                send(exchange, 200, "text/html; charset=UTF-8", html(name, "<p>" + name + "</p>"));
            } else if (path.startsWith("appcontent/")) {
                JsonObject item = content.item(Content.toInt(path.substring(11), -1));
                if (item == null) {
                    send(exchange, 404, "text/html; charset=UTF-8", html("404", ""));
                } else {
                    send(exchange, 200, "text/html; charset=UTF-8",
                            html(Content.str(item, "listtitle"), Content.str(item, "content")));
                }
            } else if (path.startsWith("video/")) {
                send(exchange, 200, "application/octet-stream",
                        ("stand-in media " + path).getBytes(StandardCharsets.UTF_8));
            } else if (CloudApi.ownsPage(path)) {
                byte[] page;
                synchronized (this) {
                    page = cloud.page(path, request);
                }
                send(exchange, page == null ? 404 : 200, "text/html; charset=UTF-8", page == null ? html("404", "") : page);
            } else if (path.equals("auth/captcha")) {
                String text;
                synchronized (this) {
                    text = members.issueCaptcha();
                }
                send(exchange, 200, "image/png", Pictures.captcha(text));
            } else {
                JsonElement answer;
                synchronized (this) {
                    answer = OldApi.owns(path) ? old.answer(path, request)
                            : cloud.owns(path) ? cloud.answer(path, request)
                            : VolunteerApi.owns(path) ? volunteer.answer(path, request) : api(path, request);
                }
                int code = answer == null ? 404 : 200;
                if (answer == null) {
                    answer = fail(404, "no such endpoint: /" + path);
                }
                send(exchange, code, "application/json; charset=UTF-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("ERROR " + e);
            try {
                send(exchange, 500, "application/json; charset=UTF-8",
                        fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** An uploaded avatar or file (a cloud tip's too), else a generated PNG for any NAME.png; null else. */
    private synchronized byte[] picture(String name) {
        byte[] upload = members.upload(name) != null ? members.upload(name) : cloud.upload(name);
        if (upload != null) {
            return upload;
        }
        if (!name.endsWith(".png")) {
            return null;
        }
        return pictures.computeIfAbsent(name, Pictures::solid);
    }

    // ---------------------------------------------------------------- API

    static JsonObject ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject fail(int state, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        return o;
    }

    /** The paths api() answers (the first switch there, then the second one's with an id). */
    private static final Pattern ENDPOINTS = Pattern.compile("version|startpage|channels|channels/recommend"
            + "|channels/move|service|serv|policyData|list/video|list/live|list/fbh|list/activity|list/city|24hours"
            + "|search|hotword|message|mcn|mcn/search|mcn/account|mcn/account/follow|mcn/account/my|auth/message|auth"
            + "|auth/autologin|auth/check|auth/bind|auth/logout|auth/logoff|comment|comment/like|comment/my"
            + "|member/like|member/collect|member/collect/my|member/invite|member/invite/code|member/friends"
            + "|member/edit|feedback|jpush_id|point/update|ugc|upload"
            + "|(list|content/detail|content/groupnews|mcn/account|channels/sub|comment/list)/-?\\d+");

    /** The answer to one API call, or null when no endpoint has this path. */
    private JsonObject api(String path, Request r) {
        String token = r.get("token");
        Members.Member me = null;
        if (!token.isEmpty()) {
            me = members.byToken(token);
            if (me == null) {
                // a token sent but unknown logs the app out of an endpoint; any other path is a 404
                return ENDPOINTS.matcher(path).matches() ? fail(Members.TOKEN_ERROR, "登录已过期，请重新登录") : null;
            }
        }
        int page = Math.max(1, Content.toInt(r.get("page"), 1));
        switch (path) {
            case "version":
                return ok("", content.version());
            case "startpage":
                return content.startpage();
            case "channels":
                return ok("", content.menu(members.channelOrder(me)));
            case "channels/recommend":
                return ok("", content.recommendTags());
            case "channels/move":
                return members.moveChannels(me, r.get("channelids"));
            case "service":
                return ok("", content.services());
            case "serv":
                return ok("", content.policyHead());
            case "policyData":
                return content.policyList(page, me);
            case "list/video":
                return ok("", content.videoTab(page, me));
            case "list/live":
                return content.channelList(Content.VIDEO_LIVE, "", page, me);
            case "list/fbh":
                return content.channelList(Content.FBH, "", page, me);
            case "list/activity":
                return ok("", content.activities(page, me));
            case "list/city":
                return content.city(r.get("cityname"), me);
            case "24hours":
                return ok("", content.hot(page, me));
            case "search":
                return ok("", content.search(r.get("keyword"), page, me));
            case "hotword":
                return ok("", content.hotwords());
            case "message":
                return ok("", content.messages(page));
            case "mcn":
                return ok("", content.mcn(page, me));
            case "mcn/search":
                return ok("", content.accountSearch(r.get("keyword"), page, me));
            case "mcn/account":
                return ok("", content.accountGroups(me));
            case "mcn/account/follow":
                return members.follow(me, Content.toInt(r.get("channel_id"), -1),
                        Content.toInt(r.get("follow"), 1));
            case "mcn/account/my":
                return members.myFollows(me, page);
            case "auth/message":
                return members.sendSms(r.get("captcha"), r.get("mobile"));
            case "auth":
                return members.login(r.get("mobile"), r.get("code"));
            case "auth/autologin":
                return members.socialLogin(r.get("userinfo"), r.get("event"));
            case "auth/check":
                return members.check(me, token);
            case "auth/bind":
                return members.bind(me, token, r.get("account"), r.get("event"), r.get("code"));
            case "auth/logout":
                return members.logout(me, token);
            case "auth/logoff":
                return members.logoff(me);
            case "comment":
                return members.comment(me, Content.toInt(r.get("contentid"), -1), r.get("content"),
                        r.get("replyid"));
            case "comment/like":
                return members.likeComment(me, Content.toInt(r.get("commentid"), -1),
                        Content.toInt(r.get("islike"), 1));
            case "comment/my":
                return members.myComments(me, page);
            case "member/like":
                return members.like(me, Content.toInt(r.get("contentid"), -1));
            case "member/collect":
                return members.collect(me, Content.toInt(r.get("contentid"), -1));
            case "member/collect/my":
                return members.myCollects(me, page);
            case "member/invite":
                return members.invite(me, r.get("code"));
            case "member/invite/code":
                return members.inviteCode(me);
            case "member/friends":
                return members.friends(me);
            case "member/edit":
                return members.edit(me, token, r.params, r.files);
            case "feedback":
                return members.feedback(me, r.get("content"), r.get("type"), r.get("contact"));
            case "jpush_id":
                return members.push(me, r.get("account"));
            case "point/update":
                return members.addPoints(me, r.get("event"), r.get("eventid"));
            case "ugc":
                return members.ugc(me, r.params, r.files);
            case "upload":
                return members.fileUpload(r.files);
            default:
                break;
        }
        String[] part = path.split("/");
        int id = Content.toInt(part[part.length - 1], Integer.MIN_VALUE);
        if (part.length < 2 || id == Integer.MIN_VALUE) {
            return null;
        }
        String head = path.substring(0, path.lastIndexOf('/'));
        switch (head) {
            case "list":
                return content.channelList(id, r.get("channelidstr"), page, me);
            case "content/detail":
                return content.article(id, me);
            case "content/groupnews":
                return content.special(id, me);
            case "mcn/account":
                return content.accountDetail(id, page, me);
            case "channels/sub":
                return ok("", content.subChannels(id));
            case "comment/list":
                return members.comments(id, page, me);
            default:
                return null;
        }
    }

    /** The fields of one request: query, url-encoded form or multipart text parts, and files. */
    static final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        Request(HttpExchange exchange) throws IOException {
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                int at = type.indexOf("boundary=");
                if (at >= 0) {
                    parseMultipart(body, type.substring(at + 9).replace("\"", "").trim());
                }
            }
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, mark, 0);
            while (start >= 0) {
                int from = start + mark.length;
                if (from + 2 <= body.length && body[from] == '-' && body[from + 1] == '-') {
                    break;
                }
                int next = indexOf(body, mark, from);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, from, headEnd - from, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4;
                int dataEnd = Math.max(dataStart, next - 2);
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headerParam(head, "name");
                String filename = headerParam(head, "filename");
                if (name != null) {
                    if (filename == null) {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    } else {
                        files.add(new Upload(name, filename, data));
                    }
                }
                start = next;
            }
        }

        private static String headerParam(String head, String key) {
            Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** " key=value key=<file NAME N bytes>" for the log, long values shortened. */
        String describe() {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                String v = e.getValue();
                b.append(' ').append(e.getKey()).append('=')
                        .append(v.length() > 80 ? v.substring(0, 80) + "..." : v);
            }
            for (Upload u : files) {
                b.append(' ').append(u.name).append("=<file ").append(u.filename).append(' ')
                        .append(u.bytes.length).append(" bytes>");
            }
            return b.toString();
        }
    }

    /** A file part of a multipart request. */
    static final class Upload {
        final String name;
        final String filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }
}
