/*
 * Stand-in for the app's content servers, which can't be had here: the news feed and channel
 * hosts, the comment, like, follow, favourite and search hosts, the short and small video,
 * uploader and bullet hosts, the video feed's ads and their landing pages, the account,
 * cold-start, hot-list, report and upgrade hosts.
 * One small local HTTP server on 127.0.0.1 at a free port, routed by path. Its store is loaded
 * from stubs/content-server.json; every answer is computed from the store and the request,
 * and what the app posts (comments, replies, likes, follows, favourites, bullets, reports) is kept
 * and listed back. Signatures and common parameters are not checked.
 *
 * start() sets the system property "content.server" to http://127.0.0.1:PORT; the places where
 * the app sets its hosts read it. A URL may carry the original host name as its first path segment
 * (http://127.0.0.1:PORT/feeds.example/...): leading segments are dropped until a path matches.
 */
package com.vivo.localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Pattern;

public final class ContentServer {

    /** The one setting the app reads where it sets its hosts. */
    public static final String PROPERTY = "content.server";

    /** The store's data file, at the top of stubs/ so that no compiler include of a package takes it in. */
    private static final String DATA = "content-server.json";
    private static final int PAGE = 4;
    /** The recommendations a video's related list brings at a time. */
    private static final int RELATED = 3;
    /** The video category that holds every video. */
    private static final int RECOMMEND = 90001;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** Ids of comments, replies and bullets: numbers, as some of the app's beans read them as long. */
    private final AtomicLong ids = new AtomicLong(1000);

    // the store
    private final JsonObject data;
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    /** Feed ads by id: each has its channel and its place in the channel's list. */
    private final Map<String, JsonObject> ads = new LinkedHashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> uploaders = new LinkedHashMap<>();
    /** Anchors of the live service, each with its past broadcasts. */
    private final Map<String, JsonObject> anchors = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> bullets = new ArrayList<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> favourites = new HashMap<>();
    private final Map<String, Integer> reports = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    /** The crash records and analytics batches posted, oldest first. */
    private final JsonArray uploads = new JsonArray();
    /** Users who saved each collection. */
    private final Map<String, Set<String>> stored = new HashMap<>();
    /** The account the real-name check last asked to verify first (21000): the one the real-name page confirms. */
    private String unverified = "guest";

    private ContentServer(JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("articles")) {
            articles.put(str(e, "docId"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("ads")) {
            ads.put(str(e, "adId"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.put(str(e, "videoId"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("uploaders")) {
            uploaders.put(str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("anchors")) {
            anchors.put(str(e, "id"), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.add(newComment(str(c, "target"), str(c, "user"), str(c, "nickname"), str(c, "content"),
                    c.get("time").getAsLong(), c.get("likes").getAsInt()));
        }
        for (JsonElement e : data.getAsJsonArray("bullets")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("bulletId", String.valueOf(ids.incrementAndGet()));
            b.addProperty("likedCount", 0);
            bullets.add(b);
        }
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * Starts the server once per process and sets {@link #PROPERTY} to its address; when the
     * property is already set (a server of this process runs, started from another class loader
     * such as a test sandbox), nothing new is started. Returns the address.
     */
    public static String start() throws IOException {
        synchronized (System.class) {
            if (System.getProperty(PROPERTY) == null) {
                System.setProperty(PROPERTY, new ContentServer(load()).url());
            }
            return System.getProperty(PROPERTY);
        }
    }

    private String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        System.out.println(PROPERTY + "=" + start());
        Thread.currentThread().join();
    }

    private static JsonObject load() throws IOException {
        String path = System.getProperty("content.data");
        InputStream in = path != null ? Files.newInputStream(new File(path).toPath())
                : ContentServer.class.getClassLoader().getResourceAsStream(DATA);
        if (in == null) {
            // stubs/ is a source root, so the data file is read from the source tree
            in = Files.newInputStream(new File("stubs/" + DATA).toPath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private enum Kind { FEEDS, NET, RAW }

    private static final class Route {
        final Kind kind;
        final Function<Request, JsonElement> handler;

        Route(Kind kind, Function<Request, JsonElement> handler) {
            this.kind = kind;
            this.handler = handler;
        }
    }

    /** Query, form and JSON body parameters of one request, all as strings. */
    static final class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** The posted bytes as they came. */
        byte[] body = new byte[0];

        Request(String path) {
            this.path = path;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String p(String name, String other) {
            return p(name).isEmpty() ? p(other) : p(name);
        }

        int i(String name, int def) {
            try {
                return p(name).isEmpty() ? def : (int) Double.parseDouble(p(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A page size: the parameter when it is positive, else def. */
        int size(String name, int def) {
            return i(name, 0) > 0 ? i(name, 0) : def;
        }

        /** The signed-in account: openid on the video side, userId on the feeds side. */
        String user() {
            String u = p("openid", "userId");
            return u.isEmpty() ? "guest" : u;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request req = read(exchange);
            String path = req.path;
            byte[] body;
            String type = "application/json;charset=utf-8";
            int status = 200;
            String html;
            synchronized (this) {
                html = path.endsWith(".html") || path.endsWith("/realName") ? html(path) : null;
            }
            if (html != null) {
                body = html.getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if (path.startsWith("/image/") && path.endsWith(".png")) {
                body = image(path);
                type = "image/png";
            } else if ((path.startsWith("/app/") || path.startsWith("/download/")) && path.endsWith(".apk") && apk(path) != null) {
                body = apk(path);
                type = "application/vnd.android.package-archive";
            } else {
                Route route = find(path);
                JsonElement answer;
                if (route == null) {
                    status = 404;
                    JsonObject missing = obj("code", -1);
                    missing.addProperty("retcode", -1);
                    missing.addProperty("msg", "no such path: " + path);
                    answer = missing;
                } else {
                    JsonElement result;
                    synchronized (this) {
                        result = route.handler.apply(req);
                    }
                    answer = wrap(route.kind, result);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", -1);
            answer.addProperty("retcode", -1);
            answer.addProperty("msg", String.valueOf(e));
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static JsonElement wrap(Kind kind, JsonElement result) {
        if (kind == Kind.RAW) {
            return result;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(kind == Kind.FEEDS ? "retcode" : "code", 0);
        answer.addProperty(kind == Kind.FEEDS ? "message" : "msg", "");
        answer.add("data", result == null ? JsonNull.INSTANCE : result);
        return answer;
    }

    /** Drops leading segments (a host name, a prefix) until a registered path matches. */
    private Route find(String path) {
        String p = path;
        while (true) {
            Route route = routes.get(p);
            if (route != null) {
                return route;
            }
            int next = p.indexOf('/', 1);
            if (next < 0) {
                return null;
            }
            p = p.substring(next);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Request req = new Request(path);
        form(exchange.getRequestURI().getRawQuery(), req.params);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            // the video side's cookie carries the account as userid
            for (String pair : cookie.split(";\\s*")) {
                if (pair.startsWith("userid=") && pair.length() > 7) {
                    req.params.putIfAbsent("userId", pair.substring(7));
                }
            }
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(buffer);
        }
        req.body = buffer.toByteArray();
        String body = buffer.toString(StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("application/octet-stream")) {
            // kept as bytes only (the analytics SDK's compressed event batches)
        } else if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!body.isEmpty() && !type.startsWith("multipart")) {
            form(body, req.params);
        }
        return req;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void on(Kind kind, Function<Request, JsonElement> handler, String... paths) {
        for (String path : paths) {
            routes.put(path, new Route(kind, handler));
        }
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // news channels, feed pages, article extras
        on(Kind.FEEDS, this::channels, "/headline/document/init.do");
        on(Kind.FEEDS, this::feedPage, "/toutiaofeeds/partner/feeds/recommend.do", "/toutiaofeeds/partner/feeds/immersive.do",
                "/toutiaofeeds/partner/hotspot/videolist.do", "/client/partner/feeds/recommend.do",
                "/client/partner/feeds/immersive.do");
        on(Kind.FEEDS, this::cardSupply, "/toutiaofeeds/partner/video/recommend.do");
        on(Kind.FEEDS, this::feedVideoUrls, "/toutiaofeeds/partner/feeds/video.do", "/client/news/video.do");
        on(Kind.FEEDS, r -> new JsonPrimitive(commentsOf(r.p("docId")).size()), "/article/feedsCommentCount.do",
                "/article/comment/count.do", "/article/comment/counts.do");
        on(Kind.NET, this::commentExtra, "/article/commentDetailExtraInfo.do");
        on(Kind.FEEDS, this::articleInfo, "/article/info.do");
        // news comments
        on(Kind.FEEDS, this::newsComments, "/article/comment/list.do");
        // an account that has not passed the real-name check is asked to verify first (21000)
        on(Kind.RAW, r -> !verified(r) ? obj("retcode", 21000) : wrap(Kind.FEEDS, r.p("commentId").isEmpty() ? newsCommentPost(r)
                : newsReplyPost(r)), "/article/comment/add.do", "/article/comment/submit.do");
        on(Kind.FEEDS, this::newsCommentUpdate, "/article/comment/update.do");
        on(Kind.RAW, r -> !verified(r) && !r.p("content").isEmpty() ? obj("retcode", 21000) : wrap(Kind.FEEDS, newsReplyPost(r)),
                "/article/reply/submit.do");
        on(Kind.FEEDS, this::newsReplies, "/article/reply/list.do", "/article/reply/videoList.do");
        on(Kind.FEEDS, this::newsCommentDelete, "/article/reply/delete.do");
        // the app likes a comment through toComment.do (the comment's page sends its text along), a reply
        // through toReply.do, and takes a comment's like back through comment/report.do
        on(Kind.FEEDS, r -> like(r, r.p("replyId", "commentId"), true), "/article/approveComment.do", "/article/approveReply.do",
                "/article/reply/toComment.do", "/article/reply/toReply.do");
        on(Kind.FEEDS, r -> like(r, r.p("replyId", "commentId"), false), "/article/cancelApproveComment.do", "/article/cancelApproveReply.do",
                "/article/comment/report.do");
        // article likes: success is retcode "50000"
        on(Kind.RAW, r -> approveArticle(r, true), "/article/approveArticleNew.do", "/article/fakeApproveArticle.do",
                "/article/approve.do", "/article/tinyVideoApprove.do");
        on(Kind.RAW, r -> approveArticle(r, false), "/article/cancelApproveArticleNew.do", "/article/cancelApprove.do");
        // follows on the feeds side
        on(Kind.FEEDS, r -> followNews(r, true), "/client/subscribe/feeds/follow.do");
        on(Kind.FEEDS, r -> followNews(r, false), "/client/subscribe/feeds/cancelFollow.do");
        // a sign-in whose token the store lists as expired is asked to sign in again (20002)
        on(Kind.RAW, r -> data.getAsJsonArray("expiredTokens").contains(new JsonPrimitive(r.p("vivoToken")))
                ? obj("retcode", 20002) : wrap(Kind.FEEDS, followedUps(r)),
                "/feeds/subscribe/subscribeUpList.do", "/feeds/subscribe/followedUps.do", "/feeds/subscribe/upList.do");
        on(Kind.FEEDS, this::recommendUps, "/feeds/subscribe/recommendUpList.do");
        // the followed authors' news: its loader reads "code", and the list as upNewsList (news app) or normalNews
        on(Kind.NET, this::followedNews, "/feeds/subscribe/subscribeUpNewsList.do");
        // hot words, news search suggestions, hot list
        on(Kind.FEEDS, this::hotWords, "/hotnews/search/obscureHotWords.do");
        on(Kind.NET, this::suggest, "/hotnews/search/suggestWord.do");
        on(Kind.NET, this::hotSpots, "/toutiaofeeds/partner/homepage/news.do");
        on(Kind.NET, r -> hotList(), "/toutiaofeeds/partner/hotlist.do");
        on(Kind.NET, this::hotListEntrance, "/toutiaofeeds/partner/newsDetail/hotlistentrance.do");
        // short videos
        on(Kind.NET, r -> categories(), "/list/category");
        on(Kind.NET, r -> videoPage(r, "short"), "/list/shortvideo/recommend", "/list/catetory/video", "/list/shortvideo/mini");
        on(Kind.NET, this::videoDetail, "/shortvideo/detail", "/smallvideo/detail", "/api/video/detail");
        on(Kind.NET, this::related, "/video/detail/recommend/v2", "/video/detail/recommend", "/push/detail/recommend");
        on(Kind.NET, this::album, "/album/common/detail", "/album/personalized/detail");
        on(Kind.NET, this::albumVideos, "/webisode/album/videos");
        on(Kind.NET, this::aggregationDetail, "/api/aggregation/detail");
        on(Kind.NET, r -> aggregationVideos(r, group(r)), "/api/aggregation/videos");
        on(Kind.NET, r -> store(r, true), "/api/aggregation/store");
        on(Kind.NET, r -> store(r, false), "/api/aggregation/unStore");
        on(Kind.NET, this::playUrl, "/shortvideo/playurl", "/smallvideo/playurl", "/api/video/playUrl");
        // small videos
        on(Kind.NET, r -> videoPage(r, "small"), "/list/smallvideo/recommend", "/list/smallvideo/immersive",
                "/api/home/feeds/recommend");
        // the small-video channel (category 90021) lists every small video: a new list (pageNo 0) from the
        // first page, each later call (the app sends pageNo 1 again) the page after the user's last one
        on(Kind.NET, r -> videoPage(withParam(withParam(r, "categoryId", "0"), "pageNo", String.valueOf(counters.merge(
                "smallVideo:" + r.user(), 1, r.i("pageNo", 0) == 0 ? (last, one) -> one : Integer::sum))), "small"),
                "/list/catetory/smallVideo");
        on(Kind.NET, this::followedVideos, "/api/home/feeds/focus");
        // the lock-screen topic: a category's short videos, pageSize a page (pageNum from 1); past the last, none
        on(Kind.NET, r -> videoSlice(videosOf("short", r.i("category", 0)), Math.max(0, r.i("pageNum", 1) - 1) * r.size("pageSize", PAGE),
                r.size("pageSize", PAGE), r.user()), "/yuetu/list");
        // uploaders and follows on the video side
        on(Kind.NET, this::uploaderDetail, "/uploader/detail");
        on(Kind.NET, this::uploaderVideos, "/uploader/list/video");
        on(Kind.NET, this::uploaderRecommend, "/uploader/list/recommend");
        on(Kind.NET, this::followedFeed, "/uploader/elastic/list/feed");
        on(Kind.NET, this::uploaderSubscribed, "/uploader/list/subscribed", "/uploader/unLogin/list/subscribed",
                "/uploader/elastic/list/subscribed");
        on(Kind.NET, r -> followVideo(r, true), "/uploader/subscribe", "/uploader/unLogin/subscribe", "/api/follow/subscribe");
        on(Kind.NET, r -> followVideo(r, false), "/uploader/unsubscribe", "/uploader/unLogin/unsubscribe", "/api/follow/unSubscribe");
        on(Kind.NET, this::supportSubscribe, "/uploader/isSupportSubscribe");
        // a live anchor's page: its profile with the first page of its playbacks, then the next pages
        on(Kind.NET, this::anchorDetail, "/uploader/detail/live");
        on(Kind.NET, r -> obj("livePlaybackDetailVOS", playbacks(r)), "/live/anchor/playback");
        // video comments (v2 and the /api set take the same inputs)
        on(Kind.NET, this::videoComments, "/comment/v2/list/comment", "/api/comment/list/comment");
        on(Kind.NET, this::videoReplies, "/comment/v2/list/reply", "/api/comment/list/reply");
        on(Kind.NET, this::videoCommentAdd, "/comment/v2/add/comment", "/api/comment/add/comment",
                "/comment/v2/add/reply", "/api/comment/add/reply");
        on(Kind.NET, this::videoCommentDelete, "/comment/v2/delete/comment", "/api/comment/delete/comment",
                "/comment/v2/delete/reply", "/api/comment/delete/reply");
        on(Kind.NET, r -> like(r, r.p("replyId", "commentId"), true), "/comment/v2/liked", "/api/comment/liked");
        on(Kind.NET, r -> like(r, r.p("replyId", "commentId"), false), "/comment/v2/disliked", "/api/comment/disliked");
        // video likes
        on(Kind.NET, r -> like(r, r.p("videoId"), true), "/liked/able", "/api/liked/able");
        on(Kind.NET, r -> like(r, r.p("videoId"), false), "/liked/disable", "/api/liked/disable");
        // bullet comments
        on(Kind.NET, this::bulletList, "/bullet/list");
        on(Kind.NET, this::bulletAdd, "/bullet/add");
        on(Kind.NET, r -> like(r, r.p("bulletId"), true), "/bullet/liked");
        on(Kind.NET, r -> like(r, r.p("bulletId"), false), "/bullet/disliked");
        // video search
        on(Kind.NET, this::videoSearch, "/search/result");
        on(Kind.NET, this::associate, "/search/result/associate");
        on(Kind.NET, r -> hotSearchWords(), "/search/words/hot");
        on(Kind.NET, r -> hotTopics(), "/search/hotTopic");
        on(Kind.NET, this::dramaSearch, "/longvideo/search/result/v2");
        on(Kind.NET, this::dramaSuggestions, "/longvideo/search/suggestions");
        on(Kind.NET, r -> obj("words", recommendWords()), "/search/words/recommend", "/search/words/recommend/v2");
        // favourites
        on(Kind.NET, this::favouriteStatus, "/feeds/checkUserCollectionStatus.do");
        on(Kind.NET, this::favouriteCommit, "/feeds/commitCollection.do");
        on(Kind.NET, this::favouriteDelete, "/feeds/deleteCollection.do");
        on(Kind.NET, this::favouriteList, "/feeds/userCollectionList.do");
        // my comments
        on(Kind.NET, this::myComments, "/article/searchMyComments.do");
        on(Kind.NET, this::myCommentsDelete, "/article/batchDeleteComments.do");
        // account
        on(Kind.NET, this::userInfo, "/user/v1/detail");
        on(Kind.NET, this::ugcUserDetail, "/api/user/detail");
        on(Kind.NET, r -> ugcUsers(r, r.user(), true), "/api/follow/myFollowers");
        on(Kind.NET, r -> ugcUsers(r, r.user(), false), "/api/follow/myFans");
        on(Kind.NET, r -> ugcUsers(r, r.p("uploaderId"), true), "/api/follow/followers");
        on(Kind.NET, r -> ugcUsers(r, r.p("uploaderId"), false), "/api/follow/fans");
        on(Kind.NET, this::removeFan, "/api/follow/removeFan");
        on(Kind.NET, this::ugcVideoDelete, "/api/ugc/video/delete");
        on(Kind.NET, this::syncProfile, "/feeds/account/syncUserInfo.do");
        on(Kind.FEEDS, this::userInfo, "/client/userInfo.do");
        // real-name check: 21000 asks the app to verify first
        on(Kind.RAW, r -> obj("retcode", verified(r) ? 0 : 21000), "/client/authenticate.do");
        // the real-name page's Confirm: the account is verified from now on
        on(Kind.RAW, this::confirmRealName, "/realName/confirm");
        on(Kind.NET, this::avatar, "/feeds/account/avatar.do");
        // in recommend state once the account has saved a profile of its own
        on(Kind.NET, r -> obj("isRecommend", profiles.containsKey(r.user())), "/feeds/account/deviceStatus.do");
        on(Kind.NET, r -> new JsonObject(), "/feeds/account/cache.do");
        on(Kind.NET, this::randomProfile, "/feeds/random/generate.do");
        // configuration
        on(Kind.NET, r -> obj("configs", data.get("configs")), "/list/config", "/api/list/config");
        on(Kind.NET, r -> data.get("coldStart"), "/feeds/initialize/param/configs.do");
        on(Kind.NET, r -> data.get("webTurbo"), "/api/app/getConfig");
        on(Kind.NET, this::emojiConfig, "/config/emoji", "/api/config/emoji");
        on(Kind.NET, r -> new JsonObject(), "/feeds/config/promoteComment.do", "/feeds/config/commentTemplate.do");
        on(Kind.NET, r -> data.get("grayStrategy"), "/config/gray/strategy", "/api/config/gray/strategy");
        // the comment switch of each article source: the parsing code reads data as a list under code 0
        on(Kind.NET, r -> data.get("commentConfig"), "/feeds/config/comment.do");
        on(Kind.FEEDS, r -> new JsonObject(), "/feeds/caching/strategy/get.do",
                "/feeds/config/upSlidePreload.do", "/feeds/subscribe/channel/showChannel.do");
        // the follow channel's switches: the parsing code reads data as a boolean or a number
        on(Kind.FEEDS, r -> data.get("followChannel"), "/feeds/subscribe/channel/get.do", "/feeds/subscribe/thresholdConfig.do");
        on(Kind.FEEDS, r -> new JsonPrimitive(!followsOf(r.user()).isEmpty()), "/feeds/subscribe/channel/isShowChannel.do");
        on(Kind.FEEDS, r -> new JsonPrimitive(!r.p("userId").isEmpty()), "/feeds/subscribe/channel/myChannelShow.do");
        on(Kind.FEEDS, r -> new JsonPrimitive(true), "/feeds/subscribe/detailSwitch.do");
        on(Kind.FEEDS, r -> new JsonPrimitive(0), "/feeds/subscribe/newsSource.do");
        // upgrade
        on(Kind.RAW, this::upgrade, "/appSelfUpgrade", "/checkapp/query");
        // the free-data card of a SIM (by its subscriber id): none unless the store lists one
        on(Kind.NET, r -> byId(data, "freeDataCards", "imsi", r.p("imsi")), "/card/state");
        // reports: accepted and counted
        on(Kind.FEEDS, this::report, "/toutiaoFeeds/report/news/exposure.do", "/toutiaoFeeds/report/nps/exposure.do",
                "/topic/cards/exposure.do", "/toutiaofeeds/partner/dislike.do",
                "/toutiaoFeeds/report/playCount.do", "/toutiaoFeeds/report/readDetail.do",
                "/toutiaoFeeds/report/readDuration.do", "/toutiaoFeeds/report/pageStay.do",
                "/toutiaoFeeds/report/urlVisit.do", "/toutiaoFeeds/report/userBehavior.do",
                "/toutiaoFeeds/report/enterType.do", "/toutiaoFeeds/report/newsClick.do",
                "/toutiaoFeeds/report/partner.do", "/report/behavior.do", "/report/stat.do",
                "/userOperationLog");
        // crash records (answered as any HTTP 200) and analytics batches (answered "1"), kept; /uploads lists them back
        on(Kind.RAW, r -> upload(r, obj("code", 0)), "/crashcollector/upload");
        on(Kind.RAW, r -> upload(r, new JsonPrimitive(1)), "/client/upload/reportTraceDelay", "/client/upload/reportTraceImd",
                "/client/upload/reportSingleDelay", "/client/upload/reportSingleImd");
        on(Kind.RAW, r -> uploads, "/uploads");
        on(Kind.NET, this::report, "/report/comment", "/report/reply", "/report/bullet", "/report/video",
                "/api/report/video", "/dislike/video", "/dislike/ad", "/dislike/anchor", "/dislike/other", "/api/count/played/incr",
                "/api/count/shared/incr", "/shared/incr");
    }

    /**
     * The emoji words and the marks around them, as JSON text: empty when the app already holds
     * the store's version.
     */
    private JsonElement emojiConfig(Request r) {
        JsonObject config = data.getAsJsonObject("emojiConfig");
        int version = config.get("configVersion").getAsInt();
        JsonObject content = new JsonObject();
        content.add("flags", config.get("flags"));
        content.add("keys", config.get("keys"));
        JsonObject out = new JsonObject();
        out.addProperty("configVersion", version);
        out.addProperty("content", r.i("configVersion", 0) == version ? "" : content.toString());
        return out;
    }

    // ------------------------------------------------------------------ news

    private JsonElement channels(Request r) {
        JsonObject out = new JsonObject();
        out.add("channels", data.get("channels"));
        out.add("cities", data.get("cities"));
        out.add("feedsSource", new JsonArray());
        out.add("dmpTags", new JsonArray());
        return out;
    }

    /** The channel's articles newest first; "98" (recommend) holds all. */
    private List<JsonObject> articlesOf(String channel) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : articles.values()) {
            if (channel.isEmpty() || "98".equals(channel) || channel.equals(str(a, "channel"))) {
                list.add(a);
            }
        }
        list.sort((x, y) -> Long.compare(y.get("postTime").getAsLong(), x.get("postTime").getAsLong()));
        return list;
    }

    /**
     * One page per call: loadTimes (the channel's refresh count) picks the page, wrapping round.
     * A city id (the local channel after a city was picked) reads the local channel's articles.
     */
    private JsonElement feedPage(Request r) {
        String channel = r.p("appId", "channelId");
        for (JsonElement city : data.getAsJsonArray("cities")) {
            if (channel.equals(str(city, "id"))) {
                for (JsonElement c : data.getAsJsonArray("channels")) {
                    if (c.getAsJsonObject().get("type").getAsInt() == 3) {
                        channel = str(c, "id");
                    }
                }
            }
        }
        List<JsonObject> list = articlesOf(channel);
        if (r.path.endsWith("/feeds/immersive.do")) {
            // the immersive list asks with its own tag: it pages through the feed videos of every channel
            list = articlesOf("");
            list.removeIf(a -> !a.has("video"));
        }
        for (JsonObject ad : ads.values()) {
            if (channel.equals(str(ad, "channel"))) {
                list.add(Math.min(list.size(), ad.get("position").getAsInt()), ad);
            }
        }
        for (JsonElement card : data.getAsJsonArray("smallVideoCards")) {
            if (channel.equals(str(card, "channel"))) {
                list.add(0, card.getAsJsonObject());
            }
        }
        JsonArray news = new JsonArray();
        if (!list.isEmpty()) {
            int pages = (list.size() + PAGE - 1) / PAGE;
            int page = Math.floorMod(r.i("loadTimes", 0), pages);
            for (int i = page * PAGE; i < Math.min(list.size(), page * PAGE + PAGE); i++) {
                news.add(list.get(i).has("adId") ? adItem(list.get(i)) : list.get(i).has("tinyVideos")
                        ? cardItem(list.get(i), r.p("userId")) : feedItem(list.get(i), r.p("userId")));
            }
        }
        JsonObject out = new JsonObject();
        out.add("normalNews", news);
        return out;
    }

    private JsonObject feedItem(JsonObject a, String user) {
        String docId = str(a, "docId");
        JsonObject item = new JsonObject();
        item.addProperty("type", 4);
        item.addProperty("newsType", 0);
        item.addProperty("docId", docId);
        item.addProperty("title", str(a, "title"));
        item.addProperty("url", url() + "/article/" + docId + ".html");
        item.addProperty("shareUrl", url() + "/article/" + docId + ".html");
        JsonArray images = new JsonArray();
        for (int i = 0; i < a.get("images").getAsInt(); i++) {
            images.add(url() + "/image/" + docId + "-" + i + ".png");
        }
        item.add("images", images);
        item.addProperty("imageType", images.size() >= 3 ? 3 : images.size());
        if (a.has("imageType")) {
            // an article whose layout the store names (2: three pictures side by side) goes as type 1,
            // news type 0, which the parser lays out by its image type
            item.addProperty("type", 1);
            item.addProperty("imageType", a.get("imageType").getAsInt());
        }
        item.addProperty("video", false);
        item.addProperty("commentCounts", commentsOf(docId).size());
        item.addProperty("from", str(a, "source"));
        item.addProperty("source", str(a, "source"));
        item.addProperty("postTime", a.get("postTime").getAsLong());
        item.addProperty("label", str(a, "label"));
        if (a.has("top") && a.get("top").getAsBoolean()) {
            item.addProperty("topNewsFlag", "2");
        }
        item.addProperty("statUrl", url() + "/report/stat.do?docId=" + docId);
        item.addProperty("userBehaviorReportUrl", url() + "/report/behavior.do?docId=" + docId);
        JsonObject video = a.has("video") ? videos.get(str(a, "video")) : null;
        if (video != null) {
            // a feed video (type 1, news type 1): its play URLs come from feeds/video.do by videoId
            item.addProperty("type", 1);
            item.addProperty("newsType", 1);
            item.addProperty("video", true);
            item.addProperty("videoId", str(video, "videoId"));
            item.addProperty("videoDuration", video.get("duration").getAsString());
            item.addProperty("videoWatchCount", video.get("playCount").getAsString());
            item.addProperty("immersivePlay", a.has("immersivePlay") && a.get("immersivePlay").getAsBoolean());
            // the page the feed opens with the video handed over: the article's own
            item.addProperty("videoDetailUrl", url() + "/article/" + docId + ".html");
        }
        String up = str(a, "author");
        item.add("author", upInfo(up, user));
        item.addProperty("isSubscribe", followsOf(user).contains(up));
        return item;
    }

    /** A small-video card (type 1, news type 3): its small videos, each with its cover and uploader. */
    private JsonObject cardItem(JsonObject card, String user) {
        JsonObject item = new JsonObject();
        item.addProperty("type", 1);
        item.addProperty("newsType", 3);
        item.addProperty("docId", str(card, "docId"));
        item.addProperty("title", str(card, "title"));
        JsonArray items = new JsonArray();
        for (JsonElement id : card.getAsJsonArray("tinyVideos")) {
            items.add(tinyItem(videos.get(id.getAsString()), user));
        }
        item.add("tinyVideoItems", items);
        return item;
    }

    /** A small video as a vertical video of the feed side. */
    private JsonObject tinyItem(JsonObject v, String user) {
        JsonObject child = new JsonObject();
        child.addProperty("docId", str(v, "videoId"));
        child.addProperty("title", str(v, "title"));
        child.addProperty("video", true);
        child.addProperty("videoId", str(v, "videoId"));
        child.add("source", v.get("source"));
        child.addProperty("videoDuration", v.get("duration").getAsString());
        child.addProperty("videoWatchCount", v.get("playCount").getAsString());
        JsonArray images = new JsonArray();
        images.add(url() + "/image/" + str(v, "videoId") + ".png");
        child.add("images", images);
        child.addProperty("image", url() + "/image/" + str(v, "videoId") + ".png");
        child.add("author", upInfo(str(v, "uploader"), user));
        child.addProperty("commentUrl", url() + "/comment/" + str(v, "videoId") + ".html");
        child.addProperty("commentCounts", commentsOf(str(v, "videoId")).size());
        return child;
    }

    /**
     * The supply of a channel's small-video card, which its portrait detail loads at its end: the
     * store's small videos outside the channel's cards, a page a call as the feed pages them
     * (loadTimes), as vertical videos (type 1, news type 2) in a plain array, as the parser reads it.
     */
    private JsonElement cardSupply(Request r) {
        List<JsonObject> list = videosOf("small", 0);
        for (JsonElement card : data.getAsJsonArray("smallVideoCards")) {
            if (r.p("appId").equals(str(card, "channel"))) {
                card.getAsJsonObject().getAsJsonArray("tinyVideos").forEach(id -> list.remove(videos.get(id.getAsString())));
            }
        }
        JsonArray out = new JsonArray();
        int page = list.isEmpty() ? 0 : Math.floorMod(r.i("loadTimes", 0), (list.size() + PAGE - 1) / PAGE);
        for (int i = page * PAGE; i < Math.min(list.size(), page * PAGE + PAGE); i++) {
            JsonObject item = tinyItem(list.get(i), r.p("userId"));
            item.addProperty("type", 1);
            item.addProperty("newsType", 2);
            out.add(item);
        }
        return out;
    }

    /** A feed ad (type 2): its landing page is the item's url; an app ad is a download ad (adStyle "2"). */
    private JsonObject adItem(JsonObject ad) {
        String id = str(ad, "adId");
        JsonObject item = new JsonObject();
        item.addProperty("type", 2);
        item.addProperty("docId", id);
        item.addProperty("title", str(ad, "title"));
        item.addProperty("url", url() + "/ad/" + id + ".html");
        JsonArray images = new JsonArray();
        for (int i = 0; i < ad.get("images").getAsInt(); i++) {
            images.add(url() + "/image/" + id + "-" + i + ".png");
        }
        item.add("images", images);
        item.addProperty("imageType", images.size() >= 3 ? 3 : images.size());
        item.addProperty("from", "vivo_advertisement_platform");
        item.addProperty("label", "Ad");
        item.addProperty("adStyle", str(ad, "adStyle"));
        item.addProperty("adDisplayMode", ad.get("adDisplayMode").getAsInt());
        item.addProperty("advertisementType", 0);
        if (ad.has("app")) {
            item.add("appInfo", obj("installedShow", 1));
        }
        return item;
    }

    /**
     * The ad object a page hands to the app's script bridge: its landing page and, for an app ad,
     * the app to download with the checksum of its package, download URL and version (MD5 of
     * "appInfo:" and the three joined).
     */
    private JsonObject pageAd(JsonObject ad) {
        JsonObject out = new JsonObject();
        out.addProperty("adUuid", str(ad, "adId"));
        out.addProperty("positionId", str(ad, "channel"));
        out.addProperty("linkUrl", url() + "/ad/" + str(ad, "adId") + ".html");
        if (!ad.has("app")) {
            return out;
        }
        JsonObject app = ad.getAsJsonObject("app").deepCopy();
        app.addProperty("downloadUrl", url() + "/app/" + str(app, "appPackage") + ".apk");
        out.add("appInfo", app);
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(("appInfo:" + str(app, "appPackage")
                    + str(app, "downloadUrl") + app.get("versionCode").getAsLong()).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            out.addProperty("_appInfoChecksum", hex.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /**
     * The package file of an advertised app (a feed ad's under /app/, a video ad's under /download/):
     * its size in the store is in KB; null for no such app.
     */
    private byte[] apk(String path) {
        String pkg = path.substring(path.lastIndexOf('/') + 1, path.length() - ".apk".length());
        for (JsonObject ad : ads.values()) {
            if (path.startsWith("/app/") && ad.has("app") && pkg.equals(str(ad.getAsJsonObject("app"), "appPackage"))) {
                // The answer is size × 1024 zero bytes rather than a package archive, unlike a
                // real download host, which sends the app's actual installable file.
                return new byte[ad.getAsJsonObject("app").get("size").getAsInt() * 1024];
            }
        }
        for (JsonElement ad : data.getAsJsonArray("videoAds")) {
            if (path.startsWith("/download/") && ad.getAsJsonObject().has("app") && pkg.equals(str(ad.getAsJsonObject().get("app"), "package"))) {
                return new byte[ad.getAsJsonObject().getAsJsonObject("app").get("size").getAsInt() * 1024];
            }
        }
        return null;
    }

    /** The plain pages of articles, videos and uploaders; null for any other path. */
    private String html(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
        String title;
        String text;
        if (path.startsWith("/article/") && articles.containsKey(id)) {
            JsonObject a = articles.get(id);
            title = str(a, "title");
            text = "<p>" + esc(str(a, "source")) + "</p><p>" + esc(str(a, "body")) + "</p><p>"
                    + commentsOf(id).size() + " comments, " + likesOf(id).size() + " likes, "
                    + counters.getOrDefault("read:" + id, 0) + " reads</p>";
            // the first ad of the article's channel, as a card under the text that opens the ad
            for (JsonObject ad : ads.values()) {
                if (str(ad, "channel").equals(str(a, "channel"))) {
                    text += "<script>var ad = " + pageAd(ad) + ";</script><p><a href=\"javascript:vivoComment.openAd("
                            + "JSON.stringify(ad))\">" + esc(str(ad, "title")) + "</a></p>";
                    break;
                }
            }
            // hands the app the article (vivoComment.syncData), which it waits for to record the read article; the
            // report link opens the article's report page
            JsonObject news = new JsonObject();
            news.addProperty("docid", id);
            news.addProperty("title", title);
            news.addProperty("url", url() + path);
            text += "<script>vivoComment.syncData(JSON.stringify({news_data: " + news + ", callbacks: {}}));</script>"
                    + "<p><a href=\"javascript:vivoNewsDetailPage.jumpAccusePage('" + url() + "/accuse/" + id + ".html')\">Report</a></p>";
        } else if (path.contains("/accuse/") && articles.containsKey(id)) {
            // an article's report page: its reasons and a text field; the submit hands what is chosen and typed to the app
            title = "Report";
            StringBuilder form = new StringBuilder("<form onsubmit=\"report([].filter.call(this.reason, function (r) {"
                    + " return r.checked; }).map(function (r) { return r.value; }), this.text.value); return false;\">");
            for (String reason : new String[] {"Spam or ads", "False information", "Offensive content", "Copied from others"}) {
                form.append("<p><label><input type=\"checkbox\" name=\"reason\" value=\"").append(reason).append("\"> ")
                        .append(reason).append("</label></p>");
            }
            text = form.append("<p><textarea name=\"text\" placeholder=\"Tell us more\"></textarea></p><p><button>Submit</button></p></form>"
                    + "<script>function report(reasons, text) { vivoNewsAccusePage.userCommit(0, '" + id
                    + "', JSON.stringify(reasons), text); }</script>").toString();
        } else if (path.startsWith("/ad/") && ads.containsKey(id)) {
            // an ad's landing page; an app's page asks the app for the package's state and offers the download
            title = str(ads.get(id), "title");
            text = "<p>" + esc(str(ads.get(id), "advertiser")) + "</p><p>" + esc(str(ads.get(id), "body")) + "</p>";
            if (ads.get(id).has("app")) {
                text += "<script>var ad = " + pageAd(ads.get(id)) + ";"
                        + " function onPackageStatus(status) { document.getElementById('get').textContent = status; }"
                        + " vivoComment.queryPackageStatus(ad.appInfo.appPackage, 'onPackageStatus');</script>"
                        + "<button id=\"get\" onclick=\"vivoComment.downloadApp(JSON.stringify(ad))\">Install</button>";
            }
        } else if (path.startsWith("/video/") && videos.containsKey(id)) {
            title = str(videos.get(id), "title");
            text = "<p>" + esc(str(uploaders.get(str(videos.get(id), "uploader")), "name")) + "</p>";
        } else if (path.startsWith("/comment/") && videos.containsKey(id)) {
            // a small video's comment page, which the portrait page's comment panel loads: its comments
            title = str(videos.get(id), "title");
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonObject c : commentsOf(id)) {
                list.append("<li>").append(esc(str(c, "nickname"))).append(": ").append(esc(str(c, "content"))).append("</li>");
            }
            // with the app's comment bridge: hands the app the count, and posts what the app's input hands the page
            text = list.append("</ul><script>if (window.vivoCommentAuth) {"
                    + " vivoCommentAuth.syncData(JSON.stringify({docId: '" + id + "', commentCounts: " + commentsOf(id).size() + "}));"
                    + " window.commentInvocateInput = function (text) { var post = new XMLHttpRequest();"
                    + " post.open('POST', '" + url() + "/comment/v2/add/comment', false);"
                    + " post.send('videoId=" + id + "&content=' + encodeURIComponent(text)); var answer = JSON.parse(post.responseText);"
                    + " vivoCommentAuth.commentResult(JSON.stringify({code: answer.code, msg: answer.msg})); }; }</script>").toString();
        } else if (path.startsWith("/uploader/") && uploaders.containsKey(id)) {
            title = str(uploaders.get(id), "name");
            StringBuilder list = new StringBuilder("<p>" + esc(str(uploaders.get(id), "desc")) + "</p><ul>");
            for (JsonObject a : articlesOf("")) {
                if (id.equals(str(a, "author"))) {
                    list.append("<li><a href=\"/article/").append(str(a, "docId")).append(".html\">")
                            .append(esc(str(a, "title"))).append("</a></li>");
                }
            }
            text = list.append("</ul>").toString();
        } else if (path.startsWith("/album/") && byId(data, "albums", "albumId", id) != null) {
            // a bubble album: a tap plays the video through the page's bridge
            JsonObject a = byId(data, "albums", "albumId", id);
            title = str(a, "albumName");
            StringBuilder list = new StringBuilder("<p>" + esc(str(a, "albumIntro")) + "</p><ul>");
            for (JsonObject v : videosIn(a)) {
                list.append("<li onclick='vivoNoodlesVideo.onNoodlesVideoClick(JSON.stringify({videoId: \"")
                        .append(str(v, "videoId")).append("\", topicId: \"").append(id).append("\"}))'>")
                        .append(esc(str(v, "title"))).append("</li>");
            }
            text = list.append("</ul>").toString();
        } else if (path.startsWith("/ad/") && ad(id) != null) {
            title = str(ad(id), "title");
            text = "<p>" + esc(str(ad(id), "adText")) + "</p><p>" + esc(str(ad(id), "body")) + "</p>";
        } else if (path.endsWith("/newHotDetail/index.html")) {
            // the news search result page: the keyword is in the fragment, so the page filters itself
            title = "Search";
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonObject a : articlesOf("")) {
                list.append("<li><a href=\"/article/").append(str(a, "docId")).append(".html\">")
                        .append(esc(str(a, "title"))).append("</a></li>");
            }
            text = list.append("</ul><script>var k = decodeURIComponent(location.hash.split('keyword=')[1] || '').toLowerCase();"
                    + "document.querySelectorAll('li').forEach(function (li) {"
                    + " if (li.textContent.toLowerCase().indexOf(k) < 0) { li.style.display = 'none'; } });</script>"
                    + "<script>vivoSearchResultPage.noticeJSLoadingFinished();</script>").toString();
        } else if (path.endsWith("/faqstatic/index.html")) {
            // the help page (on the code's own FAQ host): the store's questions and answers
            title = "Help and feedback";
            StringBuilder list = new StringBuilder("<dl>");
            for (JsonElement q : data.getAsJsonArray("faq")) {
                list.append("<dt>").append(esc(str(q, "question"))).append("</dt><dd>").append(esc(str(q, "answer"))).append("</dd>");
            }
            text = list.append("</dl>").toString();
        } else if (path.endsWith("/realName")) {
            // the real-name page (on the code's own account host), for the account last asked to verify: confirming
            // tells the server, then hands the result to the app's bridge URL
            title = "Real-name verification";
            text = "<p>Confirm your name to comment.</p><p><a href=\"jsbridge://javacall?callback=1000&data="
                    + "%7B%22result%22%3Atrue%7D\" onclick=\"confirmName()\">Confirm</a></p><script>function confirmName() {"
                    + " var post = new XMLHttpRequest(); post.open('POST', '" + url() + "/realName/confirm', false);"
                    + " post.send('openid=" + unverified + "'); }</script>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + text + "</body></html>";
    }

    private JsonObject ad(String id) {
        return data.has("videoAds") ? byId(data, "videoAds", "adUuid", id) : null;
    }

    /** A small solid placeholder, its colour taken from the image's name. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 9, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (path.hashCode() & 0x3f3f3f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonElement articleInfo(Request r) {
        String docId = r.p("docId");
        JsonObject out = new JsonObject();
        out.addProperty("docId", docId);
        out.addProperty("approvalCounts", likesOf(docId).size());
        out.addProperty("isApproved", likesOf(docId).contains(r.user()));
        out.addProperty("commentCounts", commentsOf(docId).size());
        out.addProperty("shareCounts", counters.getOrDefault("shared:" + docId, 0));
        return out;
    }

    private JsonElement approveArticle(Request r, boolean approve) {
        like(r, r.p("docId"), approve);
        JsonObject out = new JsonObject();
        out.addProperty("retcode", "50000");
        out.addProperty("message", "");
        out.add("data", obj("approvalCounts", likesOf(r.p("docId")).size()));
        return out;
    }

    // ------------------------------------------------------------------ comments (news and video)

    private JsonObject newComment(String target, String user, String nickname, String content, long time, int likeCount) {
        JsonObject c = new JsonObject();
        c.addProperty("commentId", String.valueOf(ids.incrementAndGet()));
        c.addProperty("target", target);
        c.addProperty("userId", user);
        c.addProperty("nickname", nickname);
        c.addProperty("content", content);
        c.addProperty("time", time);
        c.addProperty("seedLikes", likeCount);
        c.add("replies", new JsonArray());
        return c;
    }

    private List<JsonObject> commentsOf(String target) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (target.equals(str(c, "target"))) {
                list.add(c);
            }
        }
        list.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return list;
    }

    private JsonObject comment(String id) {
        for (JsonObject c : comments) {
            if (id.equals(str(c, "commentId"))) {
                return c;
            }
        }
        return null;
    }

    private int likeCount(JsonObject c, String idField) {
        int seed = c.has("seedLikes") ? c.get("seedLikes").getAsInt() : 0;
        return seed + likesOf(str(c, idField)).size();
    }

    private JsonObject newsItem(JsonObject c, String idField) {
        JsonObject out = new JsonObject();
        out.addProperty(idField, str(c, idField));
        if (!"commentId".equals(idField)) {
            out.addProperty("commentId", str(c, "commentId"));
        }
        out.addProperty("content", str(c, "content"));
        out.addProperty("userId", str(c, "userId"));
        out.addProperty("userNickName", str(c, "nickname"));
        out.addProperty("userAvatar", "");
        out.addProperty("location", str(c, "location"));
        out.addProperty("approvalCounts", likeCount(c, idField));
        out.addProperty("replyId".equals(idField) ? "replyTime" : "commentTime", c.get("time").getAsLong());
        return out;
    }

    private JsonElement newsComments(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : commentsOf(r.p("docId"))) {
            JsonObject item = newsItem(c, "commentId");
            item.addProperty("replyCounts", c.getAsJsonArray("replies").size());
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", list.size());
        out.add("comments", list);
        return out;
    }

    private JsonElement newsCommentPost(Request r) {
        JsonObject c = newComment(r.p("docId"), r.user(), nicknameOf(r.user()),
                r.p("content"), System.currentTimeMillis(), 0);
        c.addProperty("location", r.p("location"));
        c.addProperty("title", r.p("title"));
        c.addProperty("url", r.p("url"));
        c.addProperty("image", r.p("image"));
        c.addProperty("from", r.p("from"));
        comments.add(c);
        JsonObject out = new JsonObject();
        out.addProperty("commentId", str(c, "commentId"));
        out.addProperty("userId", r.user());
        return out;
    }

    /** The app deletes a comment through update.do (CommentApi.updateComment): only the poster's own. */
    private JsonElement newsCommentUpdate(Request r) {
        removeComment(r.p("commentId"), "", r.user());
        return obj("commentId", r.p("commentId"));
    }

    /** A reply to a comment, or to a reply of it (replyId). */
    private JsonElement newsReplyPost(Request r) {
        // the app takes a reply's like back through reply/submit.do, without content
        if (r.p("content").isEmpty()) {
            return like(r, r.p("replyId", "commentId"), false);
        }
        JsonObject c = comment(r.p("commentId"));
        JsonObject reply = newComment(r.p("docId"), r.user(), nicknameOf(r.user()),
                r.p("content"), System.currentTimeMillis(), 0);
        reply.addProperty("replyId", String.valueOf(ids.incrementAndGet()));
        reply.addProperty("location", r.p("location"));
        if (!r.p("replyId").isEmpty() && c != null) {
            for (JsonElement e : c.getAsJsonArray("replies")) {
                if (r.p("replyId").equals(str(e, "replyId"))) {
                    reply.add("relatedReply", obj("content", str(e, "content")));
                    reply.getAsJsonObject("relatedReply").addProperty("userNickName", str(e, "nickname"));
                }
            }
        }
        if (c != null) {
            c.getAsJsonArray("replies").add(reply);
        }
        JsonObject out = new JsonObject();
        out.addProperty("replyId", str(reply, "replyId"));
        out.addProperty("commentId", r.p("commentId"));
        out.addProperty("userId", r.user());
        out.addProperty("content", r.p("content"));
        return out;
    }

    private JsonElement newsReplies(Request r) {
        JsonObject c = comment(r.p("commentId"));
        JsonObject out = new JsonObject();
        if (c == null) {
            return out;
        }
        JsonObject head = newsItem(c, "commentId");
        JsonObject article = new JsonObject();
        JsonObject a = articles.get(r.p("docId"));
        article.addProperty("docId", r.p("docId"));
        article.addProperty("title", a == null ? str(c, "title") : str(a, "title"));
        article.addProperty("url", a == null ? str(c, "url") : url() + "/article/" + str(a, "docId") + ".html");
        head.add("article", article);
        JsonArray replies = new JsonArray();
        // all replies come on the first page (refreshOrder 0); a later page is empty
        for (JsonElement e : r.i("refreshOrder", 0) == 0 ? c.getAsJsonArray("replies") : new JsonArray()) {
            // each reply as {reply, relatedReply}, the form the reply parser reads
            JsonObject item = obj("reply", newsItem(e.getAsJsonObject(), "replyId"));
            if (e.getAsJsonObject().has("relatedReply")) {
                item.add("relatedReply", e.getAsJsonObject().get("relatedReply"));
            }
            replies.add(item);
        }
        out.add("comment", head);
        out.add("replies", replies);
        out.add("allReplies", replies);
        out.addProperty("replyStatus", replies.size());
        return out;
    }

    private JsonElement newsCommentDelete(Request r) {
        String commentId = r.p("commentId");
        if (commentId.isEmpty()) {
            // the feeds side sends only the id of what it deletes: a comment or one of its replies
            for (JsonObject c : comments) {
                if (r.p("replyId").equals(str(c, "commentId"))) {
                    removeComment(str(c, "commentId"), "", r.user());
                    return new JsonObject();
                }
                for (JsonElement e : c.getAsJsonArray("replies")) {
                    if (r.p("replyId").equals(str(e, "replyId"))) {
                        commentId = str(c, "commentId");
                    }
                }
            }
        }
        removeComment(commentId, r.p("replyId"), r.user());
        return new JsonObject();
    }

    /** Removes a reply when replyId is given, else the comment; only the poster's own. */
    private boolean removeComment(String commentId, String replyId, String user) {
        JsonObject c = comment(commentId);
        if (c == null) {
            return false;
        }
        if (!replyId.isEmpty() && !"0".equals(replyId)) {
            JsonArray replies = c.getAsJsonArray("replies");
            for (int i = 0; i < replies.size(); i++) {
                if (replyId.equals(str(replies.get(i), "replyId")) && user.equals(str(replies.get(i), "userId"))) {
                    replies.remove(i);
                    return true;
                }
            }
            return false;
        }
        return user.equals(str(c, "userId")) && comments.remove(c);
    }

    private JsonElement commentExtra(Request r) {
        JsonObject c = comment(r.p("commentId"));
        JsonObject out = new JsonObject();
        if (c != null) {
            out.addProperty("avatar", "");
            out.addProperty("nickname", str(c, "nickname"));
            out.addProperty("location", str(c, "location"));
            out.addProperty("commentTime", c.get("time").getAsLong());
            out.addProperty("content", str(c, "content"));
            out.addProperty("approvalCounts", likeCount(c, "commentId"));
            out.addProperty("isApprove", likesOf(str(c, "commentId")).contains(r.user()));
            out.addProperty("userId", str(c, "userId"));
        }
        return out;
    }

    private JsonObject videoComment(JsonObject c, String user, boolean reply) {
        JsonObject out = new JsonObject();
        String id = reply ? str(c, "replyId") : str(c, "commentId");
        out.addProperty("commentId", str(c, "commentId"));
        out.addProperty("content", str(c, "content"));
        out.addProperty("commentTime", c.get("time").getAsLong());
        out.addProperty("openid", str(c, "userId"));
        JsonObject info = new JsonObject();
        info.addProperty("nickName", str(c, "nickname"));
        info.addProperty("avatar", "");
        info.addProperty("partnerUserId", str(c, "userId"));
        out.add("userInfo", info);
        // a reply to a reply (3) names the reply it answers, as the app's ToReply reads it
        out.addProperty("replyType", c.has("toReply") ? 3 : reply ? 2 : 1);
        if (c.has("toReply")) {
            out.add("toReply", c.get("toReply"));
        }
        out.addProperty("likedCount", likeCount(c, reply ? "replyId" : "commentId"));
        out.addProperty("userLiked", likesOf(id).contains(user) ? 1 : 0);
        out.addProperty("videoId", str(c, "target"));
        out.addProperty("status", 1);
        if (reply) {
            out.addProperty("replyId", id);
            out.addProperty("replyTime", c.get("time").getAsLong());
        } else {
            JsonArray replies = c.getAsJsonArray("replies");
            out.addProperty("repliedCount", replies.size());
            JsonArray firstReplies = new JsonArray();
            for (int i = 0; i < Math.min(2, replies.size()); i++) {
                firstReplies.add(videoComment(replies.get(i).getAsJsonObject(), user, true));
            }
            out.add("replyList", firstReplies);
        }
        return out;
    }

    /** Pages by pcursor (the next index), pageSize items a page; a sticky comment comes first. */
    private JsonElement videoComments(Request r) {
        List<JsonObject> list = commentsOf(r.p("videoId"));
        JsonObject sticky = comment(r.p("stickyCommentId"));
        if (sticky != null && list.remove(sticky)) {
            list.add(0, sticky);
        }
        int from = r.i("pcursor", 0);
        int size = r.size("pageSize", 10);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(videoComment(list.get(i), r.user(), false));
        }
        JsonObject page = new JsonObject();
        page.add("comments", out);
        page.addProperty("pcursor", from + out.size());
        page.addProperty("hasMore", from + out.size() < list.size());
        page.addProperty("totalCommentCount", list.size());
        page.addProperty("hasComment", list.isEmpty() ? 0 : 1);
        return page;
    }

    private JsonElement videoReplies(Request r) {
        JsonObject c = comment(r.p("commentId"));
        JsonArray replies = c == null ? new JsonArray() : c.getAsJsonArray("replies");
        int from = r.i("pcursor", 0);
        int size = r.size("pageSize", 10);
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(replies.size(), from + size); i++) {
            out.add(videoComment(replies.get(i).getAsJsonObject(), r.user(), true));
        }
        JsonObject page = new JsonObject();
        page.add("replyList", out);
        page.addProperty("pcursor", from + out.size());
        page.addProperty("hasMore", from + out.size() < replies.size());
        return page;
    }

    /** replyType 1 is a comment on the video, 2 and 3 a reply to a comment or to a reply. */
    private JsonElement videoCommentAdd(Request r) {
        String nickname = nicknameOf(r.user());
        JsonObject c = newComment(r.p("videoId"), r.user(), nickname, r.p("content"), System.currentTimeMillis(), 0);
        c.addProperty("location", r.p("location"));
        int replyType = r.path.endsWith("reply") ? Math.max(2, r.i("replyType", 2)) : 1;
        JsonObject parent = replyType == 1 ? null : comment(r.p("commentId"));
        if (replyType == 1) {
            comments.add(c);
        } else if (parent != null) {
            c.addProperty("replyId", String.valueOf(ids.incrementAndGet()));
            c.addProperty("commentId", str(parent, "commentId"));
            for (JsonElement e : parent.getAsJsonArray("replies")) {
                if (replyType == 3 && r.p("replyId").equals(str(e, "replyId"))) {
                    JsonObject to = videoComment(e.getAsJsonObject(), r.user(), true);
                    JsonObject toReply = obj("toReplyId", str(to, "replyId"));
                    toReply.add("toUserInfo", to.get("userInfo"));
                    toReply.addProperty("toOpenid", str(to, "openid"));
                    toReply.addProperty("toReplyContent", str(to, "content"));
                    c.add("toReply", toReply);
                }
            }
            parent.getAsJsonArray("replies").add(c);
        }
        JsonObject out = new JsonObject();
        out.addProperty("commentId", str(c, "commentId"));
        out.addProperty("replyId", str(c, "replyId"));
        out.addProperty("replyType", replyType);
        out.addProperty("content", r.p("content"));
        out.addProperty("nickName", nickname);
        out.addProperty("avatar", "");
        out.addProperty("partnerUserId", r.user());
        out.addProperty("status", 1);
        out.addProperty("defaultNickname", false);
        return out;
    }

    private JsonElement videoCommentDelete(Request r) {
        removeComment(r.p("commentId"), r.path.endsWith("reply") ? r.p("replyId") : "", r.user());
        return new JsonObject();
    }

    /** The user's comments and replies older than offset (a commentTime), newest first. */
    private JsonElement myComments(Request r) {
        String user = r.user();
        String word = r.p("searchWord");
        long offset = r.p("offset").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.p("offset"));
        List<JsonObject[]> mine = new ArrayList<>();
        for (JsonObject c : comments) {
            if (user.equals(str(c, "userId"))) {
                mine.add(new JsonObject[] {c, null});
            }
            for (JsonElement e : c.getAsJsonArray("replies")) {
                if (user.equals(str(e, "userId"))) {
                    mine.add(new JsonObject[] {c, e.getAsJsonObject()});
                }
            }
        }
        mine.removeIf(m -> (word.isEmpty() ? false : !matches(str(m[m[1] == null ? 0 : 1], "content"), word))
                || (m[1] == null ? m[0] : m[1]).get("time").getAsLong() >= offset);
        mine.sort((x, y) -> Long.compare((y[1] == null ? y[0] : y[1]).get("time").getAsLong(),
                (x[1] == null ? x[0] : x[1]).get("time").getAsLong()));
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(mine.size(), r.size("limit", 21)); i++) {
            JsonObject c = mine.get(i)[0];
            JsonObject own = mine.get(i)[1] == null ? c : mine.get(i)[1];
            JsonObject item = new JsonObject();
            item.addProperty("commentId", str(c, "commentId"));
            item.addProperty("replyId", str(own, "replyId").isEmpty() ? "0" : str(own, "replyId"));
            item.addProperty("relatedReplyId", "0");
            item.addProperty("serverType", videos.containsKey(str(c, "target")) ? "2" : "1");
            item.addProperty("content", str(own, "content"));
            item.addProperty("commentTime", own.get("time").getAsLong());
            item.addProperty("userNickName", str(own, "nickname"));
            item.addProperty("userAvatar", "");
            item.add("article", articleOf(c));
            items.add(item);
        }
        return obj("items", items);
    }

    /** The article (or video) a comment belongs to, as the comment lists show it. */
    private JsonObject articleOf(JsonObject c) {
        String target = str(c, "target");
        JsonObject a = articles.get(target);
        JsonObject v = videos.get(target);
        JsonObject out = new JsonObject();
        out.addProperty("docId", target);
        out.addProperty("title", a != null ? str(a, "title") : v != null ? str(v, "title") : str(c, "title"));
        out.addProperty("url", a != null ? url() + "/article/" + target + ".html" : str(c, "url"));
        out.addProperty("from", a != null ? Integer.parseInt(str(a, "channel")) : 0);
        if (a != null && a.get("images").getAsInt() > 0) {
            out.addProperty("firstImage", url() + "/image/" + target + "-0.png");
        }
        out.addProperty("newsType", v == null ? 0 : "small".equals(str(v, "kind")) ? 4 : 1);
        out.addProperty("newsOrVideo", v != null);
        if (v != null) {
            out.addProperty("videoId", target);
            out.addProperty("videoType", "small".equals(str(v, "kind")) ? 2 : 1);
            out.addProperty("watchCounts", v.get("playCount").getAsLong());
        }
        out.addProperty("commentCounts", commentsOf(target).size());
        return out;
    }

    /** clearAll removes every comment of the user, else the listed ones. */
    private JsonElement myCommentsDelete(Request r) {
        String user = r.user();
        int removed = 0;
        if ("true".equals(r.p("clearAll")) || "1".equals(r.p("clearAll"))) {
            int before = comments.size();
            comments.removeIf(c -> user.equals(str(c, "userId")));
            removed = before - comments.size();
        } else if (!r.p("comments").isEmpty()) {
            for (JsonElement e : new JsonParser().parse(r.p("comments")).getAsJsonArray()) {
                removed += removeComment(str(e, "commentId"), str(e, "replyId"), user) ? 1 : 0;
            }
        }
        return obj("count", removed);
    }

    // ------------------------------------------------------------------ likes and follows

    private Set<String> likesOf(String id) {
        return likes.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private JsonElement like(Request r, String id, boolean on) {
        if (on) {
            likesOf(id).add(r.user());
        } else {
            likesOf(id).remove(r.user());
        }
        JsonObject out = new JsonObject();
        out.addProperty("likedCount", likesOf(id).size());
        out.addProperty("userLiked", on ? 1 : 0);
        return out;
    }

    private Set<String> followsOf(String user) {
        return follows.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private int followers(String up) {
        JsonObject known = uploaders.containsKey(up) ? uploaders.get(up) : anchors.get(up);
        int n = known != null ? known.get("followerCount").getAsInt() : 0;
        for (Set<String> set : follows.values()) {
            n += set.contains(up) ? 1 : 0;
        }
        return n;
    }

    private JsonObject upInfo(String id, String user) {
        JsonObject up = uploaders.get(id);
        JsonObject out = new JsonObject();
        out.addProperty("uid", id);
        out.addProperty("uname", up == null ? id : str(up, "name"));
        out.addProperty("avatarUrl", url() + "/image/" + id + ".png");
        out.addProperty("homePage", url() + "/uploader/" + id + ".html");
        out.addProperty("description", up == null ? "" : str(up, "desc"));
        out.addProperty("subscribeCount", followers(id));
        out.addProperty("authCode", 0);
        out.addProperty("cpSource", 0);
        out.addProperty("followTime", followsOf(user).contains(id) ? System.currentTimeMillis() : 0);
        long last = 0;
        for (JsonObject a : articles.values()) {
            if (id.equals(str(a, "author"))) {
                last = Math.max(last, a.get("postTime").getAsLong());
            }
        }
        out.addProperty("lastUpdateTime", last);
        return out;
    }

    /** The feeds side sends the up's id as uid and the account as userId. */
    private JsonElement followNews(Request r, boolean on) {
        String user = r.p("userId").isEmpty() ? "guest" : r.p("userId");
        if (on) {
            followsOf(user).add(r.p("uid"));
        } else {
            followsOf(user).remove(r.p("uid"));
        }
        return upInfo(r.p("uid"), user);
    }

    private JsonElement followedUps(Request r) {
        JsonArray list = new JsonArray();
        for (String up : followsOf(r.user())) {
            list.add(upInfo(up, r.user()));
        }
        JsonObject out = new JsonObject();
        out.add("upInfoList", list);
        out.add("subscribeUpList", list);
        return out;
    }

    /** The ups the account doesn't follow, one page a call: pageNumber from 0, count "size::size". */
    private JsonElement recommendUps(Request r) {
        List<String> ups = new ArrayList<>();
        for (String up : uploaders.keySet()) {
            if (!followsOf(r.user()).contains(up)) {
                ups.add(up);
            }
        }
        int size = r.p("count").isEmpty() ? ups.size() : Integer.parseInt(r.p("count").split("::")[0]);
        int from = r.i("pageNumber", 0) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(ups.size(), from + size); i++) {
            list.add(upInfo(ups.get(i), r.user()));
        }
        JsonObject out = new JsonObject();
        out.add("upInfoList", list);
        out.add("recommendUpList", list);
        out.addProperty("cursor", (from + list.size()) + "::");
        out.addProperty("hasMore", from + size < ups.size() ? "true::true" : "false::false");
        return out;
    }

    private JsonElement followedNews(Request r) {
        JsonArray news = new JsonArray();
        for (JsonObject a : articlesOf("")) {
            if (followsOf(r.user()).contains(str(a, "author"))) {
                JsonObject item = feedItem(a, r.user());
                // this list's parser reads source as the article source's number, and the time in seconds;
                // its rows open type 1 (news) and 5 (videos of the video module)
                item.addProperty("type", 1);
                item.addProperty("source", 0);
                item.addProperty("postTime", a.get("postTime").getAsLong() / 1000);
                news.add(item);
            }
        }
        JsonObject out = obj("normalNews", news);
        out.add("upNewsList", news);
        return out;
    }

    private JsonObject upUser(String id, String user) {
        JsonObject up = uploaders.get(id);
        JsonObject out = new JsonObject();
        out.addProperty("uploaderId", id);
        out.addProperty("name", up == null ? id : str(up, "name"));
        out.addProperty("desc", up == null ? "" : str(up, "desc"));
        JsonArray icons = new JsonArray();
        JsonObject icon = new JsonObject();
        icon.addProperty("url", url() + "/image/" + id + ".png");
        icon.addProperty("width", 96);
        icon.addProperty("height", 96);
        icons.add(icon);
        out.add("userIcons", icons);
        out.add("avatarUrl", icons);
        out.addProperty("followerCount", followers(id));
        int count = 0;
        long plays = 0;
        long last = 0;
        for (JsonObject v : videos.values()) {
            if (id.equals(str(v, "uploader"))) {
                count++;
                plays += v.get("playCount").getAsLong();
                last = Math.max(last, v.get("publishTime").getAsLong());
            }
        }
        out.addProperty("videoCount", count);
        out.addProperty("playCount", plays);
        out.addProperty("lastPublishTime", last);
        out.addProperty("followed", followsOf(user).contains(id) ? 1 : 0);
        return out;
    }

    private JsonElement followVideo(Request r, boolean on) {
        String up = r.p("uploaderId");
        boolean first = followsOf(r.user()).isEmpty();
        if (on) {
            followsOf(r.user()).add(up);
        } else {
            followsOf(r.user()).remove(up);
        }
        JsonObject out = new JsonObject();
        out.addProperty("canSubscribed", true);
        out.addProperty("status", 1);
        out.addProperty("result", true);
        out.addProperty("firstInterest", on && first);
        out.addProperty("followed", on ? 1 : 0);
        out.addProperty("followerCount", followers(up));
        return out;
    }

    private JsonElement supportSubscribe(Request r) {
        return obj("canSubscribed", uploaders.containsKey(r.p("uploaderId")));
    }

    private JsonElement uploaderDetail(Request r) {
        String id = r.p("uploaderId");
        JsonObject out = new JsonObject();
        out.addProperty("canFollow", 1);
        out.addProperty("followed", followsOf(r.user()).contains(id) ? 1 : 0);
        out.addProperty("status", uploaders.containsKey(id) ? 1 : 0);
        JsonObject up = upUser(id, r.user());
        // a tab for each kind of video the uploader has: type 1 short, 2 small
        JsonArray tabs = new JsonArray();
        for (String kind : new String[]{"short", "small"}) {
            for (JsonObject v : videos.values()) {
                if (id.equals(str(v, "uploader")) && kind.equals(str(v, "kind"))) {
                    JsonObject tab = obj("tabName", "short".equals(kind) ? "Videos" : "Small videos");
                    tab.addProperty("tabType", "short".equals(kind) ? 1 : 2);
                    tabs.add(tab);
                    break;
                }
            }
        }
        up.add("tabs", tabs);
        out.add("uploader", up);
        return out;
    }

    private JsonElement uploaderVideos(Request r) {
        List<JsonObject> list = new ArrayList<>();
        // the uploader's short videos (videoType 1) or small videos (2)
        String kind = r.p("videoType").equals("1") ? "short" : r.p("videoType").equals("2") ? "small" : null;
        for (JsonObject v : videos.values()) {
            if (r.p("uploaderId").equals(str(v, "uploader")) && (kind == null || kind.equals(str(v, "kind")))) {
                list.add(v);
            }
        }
        JsonObject out = videoSlice(list, r.i("pcursor", 0), r.size("pageSize", 10), r.user());
        out.addProperty("hasMore", out.get("hasMore").getAsBoolean() ? 1 : 0);
        return out;
    }

    private JsonElement uploaderRecommend(Request r) {
        JsonArray list = new JsonArray();
        for (String up : uploaders.keySet()) {
            if (!followsOf(r.user()).contains(up)) {
                list.add(upUser(up, r.user()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("uploaders", list);
        out.addProperty("pcursor", list.size());
        return out;
    }

    private JsonElement uploaderSubscribed(Request r) {
        JsonArray list = new JsonArray();
        JsonArray live = new JsonArray();
        for (String up : followsOf(r.user())) {
            if (anchors.containsKey(up)) {
                live.add(liveUser(up));
            } else {
                list.add(upUser(up, r.user()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("response", list);
        // the followed anchors, listed apart (liveUserType 1: an anchor of the live service)
        out.add("liveList", live);
        out.addProperty("hasMore", false);
        return out;
    }

    private JsonObject liveUser(String id) {
        JsonObject a = anchors.get(id);
        JsonObject out = new JsonObject();
        out.addProperty("uploaderId", id);
        out.addProperty("name", str(a, "name"));
        out.addProperty("liveUserType", 1);
        out.addProperty("signature", str(a, "sign"));
        out.addProperty("fansCount", followers(id));
        JsonObject icon = obj("url", url() + "/image/" + id + ".png");
        JsonArray icons = new JsonArray();
        icons.add(icon);
        out.add("userIcons", icons);
        out.addProperty("live", a.get("living").getAsBoolean());
        out.addProperty("age", a.get("age").getAsInt());
        out.addProperty("sex", a.get("sex").getAsInt());
        return out;
    }

    private JsonElement anchorDetail(Request r) {
        String id = r.p("anchorId");
        JsonObject a = anchors.get(id);
        if (a == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("anchorId", id);
        out.addProperty("partnerAnchorId", id);
        out.addProperty("name", str(a, "name"));
        out.addProperty("avatar", url() + "/image/" + id + ".png");
        out.addProperty("living", a.get("living").getAsBoolean());
        out.addProperty("followed", followsOf(r.user()).contains(id) ? 1 : 0);
        out.addProperty("fansCount", followers(id));
        out.addProperty("followCount", a.get("followCount").getAsInt());
        out.addProperty("age", a.get("age").getAsInt());
        out.addProperty("sex", a.get("sex").getAsInt());
        out.addProperty("sign", str(a, "sign"));
        out.add("livePlaybackVO", obj("livePlaybackDetailVOS", playbacks(r)));
        return out;
    }

    /** One page of an anchor's playbacks: pageNum from 1, pageSize a page. */
    private JsonArray playbacks(Request r) {
        String id = r.p("anchorId");
        JsonArray all = anchors.containsKey(id) ? anchors.get(id).getAsJsonArray("playbacks") : new JsonArray();
        int size = r.size("pageSize", PAGE);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, r.i("pageNum", 1) - 1) * size; i < Math.min(all.size(), r.i("pageNum", 1) * size); i++) {
            JsonObject p = all.get(i).getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("pid", str(p, "pid"));
            item.addProperty("anchorId", id);
            item.addProperty("partnerAnchorId", id);
            item.addProperty("desc", str(p, "desc"));
            item.addProperty("url", url() + "/media/" + str(p, "pid") + ".mp4");
            item.addProperty("coverPic", url() + "/image/" + str(p, "pid") + ".png");
            out.add(item);
        }
        return out;
    }

    // ------------------------------------------------------------------ videos

    private JsonElement categories() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("videoCategories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("categoryType", 0);
            out.add(c);
        }
        return obj("category", out);
    }

    private JsonObject video(JsonObject v, String user) {
        String id = str(v, "videoId");
        // a bubble video is an episode of an album: an entry of type 4 with its album beside it
        boolean bubble = "bubble".equals(str(v, "kind"));
        boolean vertical = bubble || "small".equals(str(v, "kind"));
        JsonObject out = new JsonObject();
        out.addProperty("type", bubble ? 4 : 1);
        out.addProperty("videoId", id);
        out.addProperty("partnerVideoId", id);
        out.addProperty("videoType", vertical ? 2 : 1);
        out.addProperty("canFollow", 1);
        out.addProperty("followed", followsOf(user).contains(str(v, "uploader")) ? 1 : 0);
        out.addProperty("userLiked", likesOf(id).contains(user) ? 1 : 0);
        out.addProperty("shareUrl", url() + "/video/" + id + ".html");
        JsonObject basic = new JsonObject();
        basic.addProperty("title", str(v, "title"));
        basic.addProperty("duration", v.get("duration").getAsInt());
        basic.addProperty("playCount", v.get("playCount").getAsInt() + counters.getOrDefault("played:" + id, 0));
        basic.addProperty("publishTime", v.get("publishTime").getAsLong());
        basic.addProperty("likedCount", v.get("likedCount").getAsInt() + likesOf(id).size());
        basic.addProperty("commentCount", commentsOf(id).size());
        basic.addProperty("sharedCount", counters.getOrDefault("shared:" + id, 0));
        // the uploader's fans, as the video pages hand them to the follow button
        basic.addProperty("followedCount", followers(str(v, "uploader")));
        basic.addProperty("status", 1);
        out.add("basic", basic);
        out.add("user", userOf(str(v, "uploader")));
        JsonObject play = new JsonObject();
        JsonArray urls = new JsonArray();
        urls.add(url() + "/media/" + id + ".mp4");
        play.add("urls", urls);
        play.addProperty("width", vertical ? 720 : 1280);
        play.addProperty("height", vertical ? 1280 : 720);
        play.addProperty("timeout", 3600);
        if (v.has("size")) {
            play.addProperty("size", v.get("size").getAsDouble()); // MB, for the mobile-data prompt
        }
        out.add("play", play);
        JsonArray covers = new JsonArray();
        JsonObject cover = new JsonObject();
        cover.addProperty("url", url() + "/image/" + id + ".png");
        cover.addProperty("width", play.get("width").getAsInt());
        cover.addProperty("height", play.get("height").getAsInt());
        covers.add(cover);
        out.add("cover", covers);
        out.add("firstFrameCover", covers);
        if (bubble) {
            out.add("webisode", webisode(id));
        }
        JsonObject group = aggregationOf(id, user);
        if (group != null) {
            out.add("aggregation", group);
        }
        return out;
    }

    /** The collection a video is an episode of: its episode number and the next episode. */
    private JsonObject aggregationOf(String videoId, String user) {
        for (JsonElement e : data.getAsJsonArray("aggregations")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray list = g.getAsJsonArray("videos");
            for (int i = 0; i < list.size(); i++) {
                if (videoId.equals(list.get(i).getAsString())) {
                    JsonObject out = new JsonObject();
                    out.addProperty("aggregationId", str(g, "aggregationId"));
                    out.addProperty("aggregationName", str(g, "aggregationName"));
                    out.addProperty("currentNum", i + 1);
                    if (i + 1 < list.size()) {
                        out.addProperty("nextVideoId", list.get(i + 1).getAsString());
                        out.addProperty("nextNum", i + 2);
                    }
                    out.addProperty("isStore", storedOf(str(g, "aggregationId")).contains(user));
                    out.addProperty("updateNum", list.size());
                    return out;
                }
            }
        }
        return null;
    }

    /** The album a bubble video belongs to, and its page. */
    private JsonObject webisode(String videoId) {
        JsonObject out = new JsonObject();
        for (JsonElement a : data.getAsJsonArray("albums")) {
            if (a.getAsJsonObject().getAsJsonArray("videos").contains(new JsonPrimitive(videoId))) {
                out.addProperty("albumId", str(a, "albumId"));
                out.addProperty("albumUrl", url() + "/album/" + str(a, "albumId") + ".html");
                out.addProperty("videoTag", str(a, "albumName"));
            }
        }
        return out;
    }

    private JsonObject userOf(String up) {
        JsonObject u = upUser(up, "");
        JsonObject out = new JsonObject();
        out.addProperty("userId", up);
        out.addProperty("uploaderId", up);
        out.addProperty("nickname", str(u, "name"));
        out.addProperty("source", "VIVOUGC"); // the user's platform, as the app tags its own: the UGC user page loads only with one
        out.addProperty("desc", str(u, "desc"));
        out.add("userIcons", u.get("userIcons"));
        return out;
    }

    private List<JsonObject> videosOf(String kind, int category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if ((kind.equals(str(v, "kind")) || kind.equals(str(v, "feed"))) && (category <= 0 || category == RECOMMEND || v.get("category").getAsInt() == category)) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonObject videoSlice(List<JsonObject> list, int from, int size, String user) {
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            out.add(video(list.get(i), user));
        }
        JsonObject page = new JsonObject();
        page.add("videos", out);
        page.addProperty("hasMore", from + out.size() < list.size());
        page.addProperty("pcursor", from + out.size());
        return page;
    }

    /**
     * A category's videos (all for the recommend category or none given), one page a call: pageNo
     * counts from 1; without it, refreshCount (the refreshes so far, this one included) picks the page.
     */
    private JsonElement videoPage(Request r, String kind) {
        List<JsonObject> list = videosOf(kind, r.i("categoryId", 0));
        int page = r.i("pageNo", 0) >= 1 ? r.i("pageNo", 0) - 1 : Math.max(0, r.i("refreshCount", 1) - 1);
        int pages = Math.max(1, (list.size() + PAGE - 1) / PAGE);
        JsonObject out = videoSlice(list, Math.floorMod(page, pages) * PAGE, PAGE, r.user());
        out.addProperty("hasMore", true);
        if (Math.floorMod(page, pages) == 0) {
            addAds(out.getAsJsonArray("videos"), kind, r.i("categoryId", 0));
            // the category's banners and entrances head the short-video tab's first page
            for (String head : "short".equals(kind) ? new String[]{"banners", "alienEntrances"} : new String[0]) {
                JsonArray heads = new JsonArray();
                for (JsonElement e : data.getAsJsonArray(head)) {
                    if (e.getAsJsonObject().get("category").getAsInt() == (r.i("categoryId", 0) <= 0 ? RECOMMEND : r.i("categoryId", 0))) {
                        JsonObject item = e.getAsJsonObject().deepCopy();
                        // a banner's picture and its size; an entrance's icon
                        item.addProperty("picUrl", url() + "/image/" + str(item, "albumId") + ".png");
                        item.addProperty("coverUrl", "banners".equals(head) ? "{\"width\":1280,\"height\":720}"
                                : url() + "/image/" + str(item, "albumId") + ".png");
                        heads.add(item);
                    }
                }
                out.add("entrances".equals(head) ? "alienEntrances" : head, heads);
            }
        }
        return out;
    }

    /**
     * The store's video ads of the category (those of the recommend category on a page without
     * one) go into a first page at their positions, as the feed's ad entries: type 6 with the ad.
     */
    private void addAds(JsonArray page, String kind, int category) {
        if (!data.has("videoAds")) {
            return;
        }
        List<JsonElement> mixed = new ArrayList<>();
        page.forEach(mixed::add);
        for (JsonElement e : data.getAsJsonArray("videoAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (kind.equals(str(ad, "kind")) && ad.get("category").getAsInt() == (category <= 0 ? RECOMMEND : category)) {
                mixed.add(Math.min(ad.get("position").getAsInt(), mixed.size()), adEntry(ad));
            }
        }
        while (page.size() > 0) {
            page.remove(0);
        }
        mixed.forEach(page::add);
    }

    /** A feed entry for an ad of the store: its picture or video, its landing page here, its app and deep link. */
    private JsonObject adEntry(JsonObject a) {
        String id = str(a, "adUuid");
        JsonObject ad = new JsonObject();
        ad.addProperty("adUuid", id);
        ad.addProperty("positionId", "feed-" + a.get("category").getAsInt());
        ad.addProperty("token", id);
        ad.addProperty("adStyle", a.get("adStyle").getAsInt());
        ad.addProperty("fileFlag", a.get("fileFlag").getAsInt());
        ad.addProperty("tag", str(a, "tag"));
        ad.addProperty("adText", str(a, "adText"));
        // a template landing page names its template in the link
        ad.addProperty("linkUrl", url() + "/ad/" + id + ".html" + (a.has("template") ? "?style=" + a.get("template").getAsInt() : ""));
        ad.addProperty("dislikeUrl", url() + "/dislike/ad?adUuid=" + id + "&reasons=__DISLIKE__&ts=__TS__");
        JsonObject materials = new JsonObject();
        materials.addProperty("uuid", id);
        materials.addProperty("title", str(a, "title"));
        materials.addProperty("fileUrl", url() + "/image/" + id + ".png");
        materials.addProperty("dimensions", "1280*720");
        ad.add("materials", materials);
        if (a.has("app")) {
            JsonObject app = a.getAsJsonObject("app");
            JsonObject info = new JsonObject();
            info.addProperty("id", app.get("id").getAsLong());
            info.addProperty("name", str(app, "name"));
            info.addProperty("appPackage", str(app, "package"));
            info.addProperty("iconUrl", url() + "/image/" + str(app, "package") + ".png");
            info.addProperty("downloadUrl", url() + "/download/" + str(app, "package") + ".apk");
            info.addProperty("size", app.get("size").getAsLong());
            ad.add("appInfo", info);
        }
        if (a.has("video")) {
            JsonObject video = new JsonObject();
            video.addProperty("videoId", id);
            video.addProperty("title", str(a, "title"));
            video.addProperty("videoUrl", url() + "/media/" + id + ".mp4");
            video.addProperty("previewImgUrl", url() + "/image/" + id + ".png");
            video.addProperty("duration", a.getAsJsonObject("video").get("duration").getAsInt());
            video.addProperty("width", 1280);
            video.addProperty("height", 720);
            ad.add("video", video);
        }
        if (a.has("deepLink")) {
            JsonObject link = new JsonObject();
            link.addProperty("url", str(a, "deepLink"));
            link.addProperty("status", 1);
            ad.add("deepLink", link);
        }
        JsonObject out = new JsonObject();
        out.addProperty("type", 6);
        out.addProperty("videoId", id);
        out.addProperty("videoType", 1);
        JsonObject basic = new JsonObject();
        basic.addProperty("title", str(a, "title"));
        out.add("basic", basic);
        out.add("ad", ad);
        return out;
    }

    private JsonElement followedVideos(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (followsOf(r.user()).contains(str(v, "uploader"))) {
                list.add(v);
            }
        }
        return videoSlice(list, Math.max(0, r.i("pageNo", 1) - 1) * PAGE, PAGE, r.user());
    }

    /** The followed uploaders' videos newest first (small ones only for videoType 2), pageNumber from 0. */
    private JsonElement followedFeed(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (followsOf(r.user()).contains(str(v, "uploader")) && (r.i("videoType", 0) != 2 || "small".equals(str(v, "kind")))) {
                list.add(v);
            }
        }
        list.sort((x, y) -> Long.compare(y.get("publishTime").getAsLong(), x.get("publishTime").getAsLong()));
        int size = r.size("pageSize", PAGE);
        JsonObject out = videoSlice(list, r.i("pageNumber", 0) * size, size, r.user());
        out.addProperty("type", "1");
        return out;
    }

    private JsonElement videoDetail(Request r) {
        JsonObject v = videos.get(r.p("videoId", "partnerVideoId"));
        return v == null ? new JsonObject() : obj("currentVideo", video(v, r.user()));
    }

    /**
     * The other videos of the same kind, those of its category first, RELATED a page (refreshCount
     * from 1); a pushed video's first page starts with the video itself.
     */
    private JsonElement related(Request r) {
        JsonObject v = videos.get(r.p("videoId"));
        List<JsonObject> list = new ArrayList<>();
        if (v != null) {
            for (JsonObject other : videosOf(str(v, "kind"), 0)) {
                if (other != v) {
                    list.add(other);
                }
            }
            int category = v.get("category").getAsInt();
            list.sort((x, y) -> Boolean.compare(x.get("category").getAsInt() != category, y.get("category").getAsInt() != category));
        }
        int page = Math.max(1, r.i("refreshCount", 1));
        JsonObject out = videoSlice(list, (page - 1) * RELATED, RELATED, r.user());
        if (v != null && page == 1 && r.path.endsWith("/push/detail/recommend")) {
            JsonArray withIt = new JsonArray();
            withIt.add(video(v, r.user()));
            withIt.addAll(out.getAsJsonArray("videos"));
            out.add("videos", withIt);
        }
        return out;
    }

    private static JsonObject byId(JsonObject data, String list, String key, String id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (id.equals(str(e, key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> videosIn(JsonObject group) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : group.getAsJsonArray("videos")) {
            list.add(videos.get(id.getAsString()));
        }
        return list;
    }

    /** An album (topic) and its videos, one page a call (pageNo or refreshCount, from 1). */
    private JsonElement album(Request r) {
        JsonObject a = byId(data, "albums", "albumId", r.p("albumId", "topicId"));
        if (a == null) {
            return new JsonObject();
        }
        JsonObject album = new JsonObject();
        for (String key : new String[]{"albumId", "albumName", "albumIntro"}) {
            album.addProperty(key, str(a, key));
        }
        album.addProperty("coverUrl", url() + "/image/" + str(a, "albumId") + ".png");
        album.addProperty("likeCount", likesOf(str(a, "albumId")).size());
        album.addProperty("isLike", likesOf(str(a, "albumId")).contains(r.user()) ? 1 : 0);
        JsonObject out = videoSlice(videosIn(a), Math.max(0, r.i("pageNo", r.i("refreshCount", 1)) - 1) * PAGE, PAGE, r.user());
        out.add("album", album);
        return out;
    }

    /** All the videos of an album, for the bubble page's playlist. */
    private JsonElement albumVideos(Request r) {
        JsonObject a = byId(data, "albums", "albumId", r.p("albumId"));
        return a == null ? new JsonObject() : videoSlice(videosIn(a), 0, Integer.MAX_VALUE, r.user());
    }

    private JsonObject group(Request r) {
        return byId(data, "aggregations", "aggregationId", r.p("aggregationId"));
    }

    /** A collection's videos from the cursor on, with whether the user has saved it. */
    private JsonObject aggregationVideos(Request r, JsonObject g) {
        if (g == null) {
            return new JsonObject();
        }
        int size = r.i("count", PAGE);
        JsonObject out = videoSlice(videosIn(g), r.i("cursor", 0), size > 0 ? size : PAGE, r.user());
        out.addProperty("cursor", out.get("pcursor").getAsInt());
        out.addProperty("isStore", storedOf(str(g, "aggregationId")).contains(r.user()) ? 1 : 0);
        return out;
    }

    private JsonElement aggregationDetail(Request r) {
        JsonObject g = group(r);
        if (g == null) {
            return new JsonObject();
        }
        JsonObject out = new JsonObject();
        String id = str(g, "aggregationId");
        out.addProperty("aggregationId", id);
        out.addProperty("aggregationName", str(g, "aggregationName"));
        out.addProperty("description", str(g, "description"));
        out.addProperty("isStore", storedOf(id).contains(r.user()) ? 1 : 0);
        out.addProperty("updateNum", g.getAsJsonArray("videos").size());
        long plays = 0;
        for (JsonObject v : videosIn(g)) {
            plays += v.get("playCount").getAsInt() + counters.getOrDefault("played:" + str(v, "videoId"), 0);
        }
        out.addProperty("playCount", plays);
        out.addProperty("status", 1);
        out.add("user", userOf(str(g, "uploader")));
        out.add("aggregationVideos", aggregationVideos(r, g));
        return out;
    }

    private Set<String> storedOf(String id) {
        return stored.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    private JsonElement store(Request r, boolean on) {
        if (on) {
            storedOf(r.p("aggregationId")).add(r.user());
        } else {
            storedOf(r.p("aggregationId")).remove(r.user());
        }
        return obj("isSuccess", 1);
    }

    private JsonElement playUrl(Request r) {
        JsonObject v = videos.get(r.p("videoId"));
        return v == null ? new JsonObject() : video(v, r.user()).get("play");
    }

    /**
     * A feed video's play addresses: one entry per definition the video has (normal, high, super,
     * each with its own file), or one "SD" entry with the video's URLs.
     */
    private JsonElement feedVideoUrls(Request r) {
        JsonArray data = new JsonArray();
        JsonObject v = videos.get(r.p("videoId"));
        if (v != null) {
            JsonArray definitions = v.has("definitions") ? v.getAsJsonArray("definitions") : null;
            for (int i = 0; i < (definitions == null ? 1 : definitions.size()); i++) {
                JsonObject entry = video(v, r.user()).getAsJsonObject("play");
                if (definitions == null) {
                    entry.addProperty("definition", "SD");
                } else {
                    String definition = definitions.get(i).getAsString();
                    JsonArray urls = new JsonArray();
                    urls.add(url() + "/media/" + str(v, "videoId") + "-" + definition + ".mp4");
                    entry.add("urls", urls);
                    entry.addProperty("definition", definition);
                }
                data.add(entry);
            }
        }
        return data;
    }

    private JsonElement bulletList(Request r) {
        long start = r.i("startTime", 0);
        long end = r.i("endTime", Integer.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (JsonObject b : bullets) {
            long t = b.get("sendTime").getAsLong();
            if (r.p("videoId").equals(str(b, "videoId")) && t >= start && t <= end) {
                JsonObject item = b.deepCopy();
                item.addProperty("likedCount", likesOf(str(b, "bulletId")).size());
                item.addProperty("userLiked", likesOf(str(b, "bulletId")).contains(r.user()) ? 1 : 0);
                item.addProperty("contentType", 1);
                list.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("bulletList", list);
        out.add("commentList", new JsonArray());
        return out;
    }

    private JsonElement bulletAdd(Request r) {
        JsonObject b = new JsonObject();
        b.addProperty("bulletId", String.valueOf(ids.incrementAndGet()));
        b.addProperty("videoId", r.p("videoId"));
        b.addProperty("content", r.p("content"));
        b.addProperty("sendTime", r.i("sendTime", 0));
        b.addProperty("openid", r.user());
        b.addProperty("nickName", r.p("nickName"));
        b.addProperty("avatar", r.p("avatar"));
        bullets.add(b);
        return obj("bulletId", str(b, "bulletId"));
    }

    // ------------------------------------------------------------------ search, hot words, hot list

    private static boolean matches(String text, String word) {
        return !word.isEmpty() && text.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
    }

    /** Videos and uploaders whose title or name holds the word; pages count from 0. */
    private JsonElement videoSearch(Request r) {
        String word = r.p("inputWord", "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (matches(str(v, "title"), word)) {
                found.add(v);
            }
        }
        int videoSize = r.i("videoPageSize", 0) > 0 || "3".equals(r.p("searchType")) ? r.i("videoPageSize", 0) : 10;
        JsonObject out = new JsonObject();
        out.add("videosResult", videoSlice(found, r.i("videoPageNumber", 0) * videoSize, videoSize, r.user()).get("videos"));
        List<String> ups = new ArrayList<>();
        for (String up : uploaders.keySet()) {
            if (matches(str(uploaders.get(up), "name"), word)) {
                ups.add(up);
            }
        }
        int upSize = r.i("uploaderPageSize", 5);
        JsonArray upResults = new JsonArray();
        for (int i = r.i("uploaderPageNumber", 0) * upSize; i < Math.min(ups.size(), (r.i("uploaderPageNumber", 0) + 1) * upSize); i++) {
            upResults.add(uploaderDetail(withParam(r, "uploaderId", ups.get(i))));
        }
        out.add("uploadersResult", upResults);
        JsonArray highlights = new JsonArray();
        if (!word.isEmpty()) {
            highlights.add(word);
        }
        out.add("videoHighlights", highlights);
        out.add("uploaderHighlights", highlights);
        return out;
    }

    /** The search page's banner: one picture a topic (album), opening its page. */
    private JsonElement hotTopics() {
        JsonArray elements = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("albums")) {
            JsonObject e = obj("elementId", str(a, "albumId"));
            e.addProperty("title", str(a, "albumName"));
            e.addProperty("pictureUrl", url() + "/image/" + str(a, "albumId") + ".png");
            e.addProperty("jumpType", 1);
            e.addProperty("jumpContent", url() + "/album/" + str(a, "albumId") + ".html");
            elements.add(e);
        }
        JsonObject banner = obj("moduleType", 1);
        banner.addProperty("elementId", "topics");
        banner.add("elements", elements);
        JsonArray list = new JsonArray();
        list.add(banner);
        return obj("hotTopicList", list);
    }

    /** The store's dramas whose name or actors hold the word, pg from 0 (the app's first page). */
    private JsonElement dramaSearch(Request r) {
        String word = r.p("inputWord");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement d : data.getAsJsonArray("dramas")) {
            if (matches(str(d, "name"), word) || matches(str(d, "actor"), word)) {
                found.add(d.getAsJsonObject());
            }
        }
        int size = r.size("pageSize", 10);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, r.i("pg", 0)) * size; i < Math.min(found.size(), (Math.max(0, r.i("pg", 0)) + 1) * size); i++) {
            JsonObject drama = found.get(i).deepCopy();
            drama.addProperty("poster", url() + "/image/" + str(drama, "dramaId") + ".png");
            // its stored episodes, numbered in order, each naming its drama
            JsonArray episodes = drama.has("episodes") ? drama.remove("episodes").getAsJsonArray() : new JsonArray();
            for (int n = 0; n < episodes.size(); n++) {
                episodes.get(n).getAsJsonObject().addProperty("dramaId", str(drama, "dramaId"));
                episodes.get(n).getAsJsonObject().addProperty("num", n + 1);
            }
            JsonObject item = obj("drama", drama);
            item.add("episodes", episodes);
            // no episode of the store's dramas is still to come
            item.add("foreshow", obj("preview", new JsonArray()));
            list.add(item);
        }
        return obj("dramaDetailVOList", list);
    }

    /** The names of the store's dramas that hold the typed word, the word in the <em> tags the app highlights. */
    private JsonElement dramaSuggestions(Request r) {
        String word = r.p("inputWord");
        JsonArray items = new JsonArray();
        for (JsonElement d : data.getAsJsonArray("dramas")) {
            if (matches(str(d, "name"), word)) {
                items.add(str(d, "name").replaceFirst("(?i)" + Pattern.quote(word), "<em>$0</em>"));
            }
        }
        return obj("items", items);
    }

    private static Request withParam(Request r, String key, String value) {
        Request copy = new Request(r.path);
        copy.params.putAll(r.params);
        copy.params.put(key, value);
        return copy;
    }

    /** Video titles that hold the typed word. */
    private JsonElement associate(Request r) {
        String word = r.p("inputWord", "keyword");
        JsonArray items = new JsonArray();
        for (JsonObject v : videos.values()) {
            if (matches(str(v, "title"), word)) {
                items.add(obj("word", str(v, "title")));
            }
        }
        return obj("items", items);
    }

    private static JsonObject searchWord(String text) {
        JsonObject word = new JsonObject();
        word.addProperty("showText", text);
        word.addProperty("jumpType", 0);
        return word;
    }

    /** The store's hot words, as the search page's one word group. */
    private JsonElement hotSearchWords() {
        JsonArray words = new JsonArray();
        for (JsonElement w : data.getAsJsonArray("hotWords")) {
            words.add(searchWord(w.getAsString()));
        }
        JsonObject group = new JsonObject();
        group.addProperty("type", "hot");
        group.addProperty("title", "Hot searches");
        group.add("words", words);
        JsonArray items = new JsonArray();
        items.add(group);
        return obj("items", items);
    }

    /** The titles of the most played videos. */
    private JsonArray recommendWords() {
        List<JsonObject> list = new ArrayList<>(videos.values());
        list.sort((x, y) -> Integer.compare(y.get("playCount").getAsInt(), x.get("playCount").getAsInt()));
        JsonArray words = new JsonArray();
        for (int i = 0; i < Math.min(5, list.size()); i++) {
            words.add(searchWord(str(list.get(i), "title")));
        }
        return words;
    }

    private JsonElement hotWords(Request r) {
        JsonArray words = new JsonArray();
        int i = 0;
        for (JsonElement w : data.getAsJsonArray("hotWords")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(++i));
            item.addProperty("tag", "");
            item.addProperty("hotWord", w.getAsString());
            words.add(item);
        }
        return obj("obscureHotWordBOS", words);
    }

    /** Article titles and hot words that contain the typed text, the better match first. */
    private JsonElement suggest(Request r) {
        String text = r.p("searchText");
        List<String> found = new ArrayList<>();
        for (JsonElement w : data.getAsJsonArray("hotWords")) {
            if (matches(w.getAsString(), text)) {
                found.add(w.getAsString());
            }
        }
        for (JsonObject a : articles.values()) {
            if (matches(str(a, "title"), text)) {
                found.add(str(a, "title"));
            }
        }
        JsonArray list = new JsonArray();
        for (String s : found) {
            JsonObject item = new JsonObject();
            item.addProperty("sugText", s);
            item.addProperty("highlight", text);
            item.addProperty("score", (double) text.length() / s.length());
            list.add(item);
        }
        return obj("suggestWordBOS", list);
    }

    /**
     * The hot list's articles by score: the store's order gives a base that falls 1000 a place, and
     * each like or comment adds 1500.
     */
    private List<JsonObject> hotArticles() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : data.getAsJsonArray("hotList")) {
            if (articles.containsKey(id.getAsString())) {
                list.add(articles.get(id.getAsString()));
            }
        }
        list.sort((x, y) -> Integer.compare(hotScore(y), hotScore(x)));
        return list;
    }

    private int hotScore(JsonObject a) {
        int place = 0;
        JsonArray order = data.getAsJsonArray("hotList");
        while (place < order.size() && !order.get(place).getAsString().equals(str(a, "docId"))) {
            place++;
        }
        return 10000 - place * 1000 + (likesOf(str(a, "docId")).size() + commentsOf(str(a, "docId")).size()) * 1500;
    }

    private JsonObject hotList() {
        JsonArray items = new JsonArray();
        List<JsonObject> hot = hotArticles();
        for (int rank = 0; rank < hot.size(); rank++) {
            JsonObject a = hot.get(rank);
            JsonObject item = new JsonObject();
            item.addProperty("name", str(a, "title"));
            item.addProperty("type", 0);
            item.addProperty("tag", 0);
            item.addProperty("vivoId", str(a, "docId"));
            item.addProperty("detailUrl", url() + "/article/" + str(a, "docId") + ".html");
            item.addProperty("score", hotScore(a));
            item.addProperty("scoreText", String.valueOf(hotScore(a)));
            item.addProperty("hotListUniqueId", "hot-" + hot.size());
            item.addProperty("topNum", rank + 1);
            items.add(item);
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("pageNo", 1);
        bo.addProperty("pageSize", items.size());
        bo.addProperty("totalCount", items.size());
        bo.addProperty("totalPages", 1);
        bo.addProperty("hotListUniqueId", "hot-" + items.size());
        bo.add("hotChannelList", items);
        return bo;
    }

    /** The hot-spot tab: the hot list, and one page (pageNo from 1) of hot topics, two a page. */
    private JsonElement hotSpots(Request r) {
        List<JsonObject> hot = hotArticles();
        int from = (Math.max(1, r.i("pageNo", 1)) - 1) * 2;
        JsonArray details = new JsonArray();
        for (int rank = from; rank < Math.min(hot.size(), from + 2); rank++) {
            JsonObject a = hot.get(rank);
            JsonObject news = feedItem(a, r.user());
            news.addProperty("source", Integer.parseInt(str(a, "channel")));
            news.addProperty("image", news.getAsJsonArray("images").size() > 0 ? news.getAsJsonArray("images").get(0).getAsString() : "");
            news.addProperty("hotListId", str(a, "docId"));
            news.addProperty("hotListTitle", str(a, "title"));
            JsonArray newsList = new JsonArray();
            newsList.add(news);
            JsonObject detail = new JsonObject();
            detail.addProperty("hotListId", str(a, "docId"));
            detail.addProperty("hotListOrder", rank + 1);
            detail.addProperty("hotListTitle", str(a, "title"));
            detail.addProperty("hotListScore", hotScore(a));
            detail.addProperty("singleHotTabType", 1);
            detail.addProperty("watchCount", hotScore(a));
            detail.add("newsList", newsList);
            detail.addProperty("detailUrl", url() + "/article/" + str(a, "docId") + ".html");
            details.add(detail);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", Math.max(1, r.i("pageNo", 1)));
        page.addProperty("pageSize", 2);
        page.addProperty("totalCount", hot.size());
        page.addProperty("hasNextPage", from + details.size() < hot.size());
        page.add("hotNewsDetailList", details);
        JsonObject out = new JsonObject();
        out.add("hotNewsListResponseBO", hotList());
        out.add("hotNewsInfoPageResponse", page);
        return out;
    }

    /** The entrance on an article page shows the list's first item. */
    private JsonElement hotListEntrance(Request r) {
        JsonArray items = hotList().getAsJsonArray("hotChannelList");
        JsonObject out = new JsonObject();
        if (items.size() > 0) {
            JsonObject first = items.get(0).getAsJsonObject();
            out.addProperty("hotDetailPageTitle", str(first, "name"));
            out.addProperty("hotListImage", url() + "/image/hotlist.png");
            out.addProperty("watchCount", first.get("score").getAsInt());
            out.addProperty("detailUrl", str(first, "detailUrl"));
        }
        return out;
    }

    // ------------------------------------------------------------------ favourites

    private Map<String, JsonObject> favouritesOf(String user) {
        return favourites.computeIfAbsent(user, k -> new LinkedHashMap<>());
    }

    private JsonElement favouriteStatus(Request r) {
        return obj("status", favouritesOf(r.user()).containsKey(r.p("docId")));
    }

    private static final String[] FAVOURITE_TEXT = {"docId", "url", "title", "channelId", "channelName", "authorId",
        "authorNickName", "authorHeadImage", "authorHomePage", "serverType", "shareUrl", "videoId", "videoDetailUrl",
        "userBehaviorReportUrl", "commentUrl", "newsAbstract", "videoUrl", "imageType"};
    private static final String[] FAVOURITE_NUMBER = {"postTime", "source", "newsType", "videoType", "videoWatchCount",
        "videoDuration", "videoLikeCount", "videoShareCount", "commentCounts", "videoCacheTime"};

    /** Keeps what the app sends, in the fields of a favourite list item. */
    private JsonElement favouriteCommit(Request r) {
        JsonObject item = new JsonObject();
        for (String key : FAVOURITE_TEXT) {
            item.addProperty(key, r.p(key));
        }
        for (String key : FAVOURITE_NUMBER) {
            item.addProperty(key, r.p(key).isEmpty() ? 0 : (long) Double.parseDouble(r.p(key)));
        }
        item.addProperty("documentId", r.p("docId"));
        item.addProperty("isVideo", "true".equals(r.p("isVideo")));
        item.addProperty("userId", r.user());
        JsonArray images = new JsonArray();
        String text = r.p("images");
        if (text.startsWith("[")) {
            images = new JsonParser().parse(text).getAsJsonArray();
        } else if (!text.isEmpty()) {
            for (String image : text.split(",")) {
                images.add(image);
            }
        }
        item.add("images", images);
        // one millisecond apart at least, so the list's gmtCreate cursor never skips an item
        long last = 0;
        for (JsonObject f : favouritesOf(r.user()).values()) {
            last = Math.max(last, f.get("gmtCreate").getAsLong());
        }
        item.addProperty("gmtCreate", Math.max(System.currentTimeMillis(), last + 1));
        favouritesOf(r.user()).remove(r.p("docId"));
        favouritesOf(r.user()).put(r.p("docId"), item);
        return obj("status", true);
    }

    /**
     * deleteType 0 clears all; otherwise the docIds in docIdTypes ("docId::type" entries, a JSON
     * array or joined) and the documentIds go.
     */
    private JsonElement favouriteDelete(Request r) {
        Map<String, JsonObject> mine = favouritesOf(r.user());
        if ("0".equals(r.p("deleteType"))) {
            mine.clear();
        } else {
            String listed = r.p("docIdTypes") + "," + r.p("documentIds") + "," + r.p("docId");
            for (String entry : listed.replaceAll("[\\[\\]\"\\s]", "").split("[,;|]")) {
                mine.remove(entry.contains("::") ? entry.substring(0, entry.indexOf("::")) : entry);
            }
        }
        return obj("status", true);
    }

    /** Favourites saved before offset (a gmtCreate), newest first, limit a page. */
    private JsonElement favouriteList(Request r) {
        long offset = r.p("offset").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.p("offset"));
        String word = r.p("searchWord");
        List<JsonObject> mine = new ArrayList<>(favouritesOf(r.user()).values());
        mine.removeIf(f -> f.get("gmtCreate").getAsLong() >= offset || (!word.isEmpty() && !matches(str(f, "title"), word)));
        mine.sort((x, y) -> Long.compare(y.get("gmtCreate").getAsLong(), x.get("gmtCreate").getAsLong()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(mine.size(), r.size("limit", 21)); i++) {
            out.add(mine.get(i));
        }
        return out;
    }

    // ------------------------------------------------------------------ account, upgrade, reports

    private JsonElement userInfo(Request r) {
        JsonObject out = data.getAsJsonObject("user").deepCopy();
        if (!"guest".equals(r.user())) {
            out.addProperty("userId", r.user());
        }
        out.addProperty("smallAvatar", url() + "/image/avatar-small.png");
        out.addProperty("biggerAvatar", url() + "/image/avatar-big.png");
        out.addProperty("tinyAvatar", url() + "/image/avatar-tiny.png");
        JsonObject saved = profiles.get(r.user());
        if (saved != null) {
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    /** A UGC user's page: the uploader of the store with the id named, else that account (the signed-in one when none is named). */
    private JsonElement ugcUserDetail(Request r) {
        String id = r.p("uploaderId").isEmpty() ? r.user() : r.p("uploaderId");
        JsonObject up = uploaders.get(id);
        JsonObject out = new JsonObject();
        out.addProperty("userId", id);
        out.addProperty("nickname", up != null ? str(up, "name") : nicknameOf(id));
        out.addProperty("description", up != null ? str(up, "desc") : "");
        out.addProperty("smallAvatar", url() + "/image/" + id + ".png");
        out.addProperty("biggerAvatar", url() + "/image/" + id + ".png");
        out.addProperty("age", -1);
        out.addProperty("related", followsOf(r.user()).contains(id) ? 1 : 0);
        out.addProperty("followNum", followsOf(id).size());
        out.addProperty("fansNum", followers(id));
        int count = 0;
        long likes = 0;
        for (JsonObject v : videos.values()) {
            if (id.equals(str(v, "uploader"))) {
                count += "small".equals(str(v, "kind")) ? 1 : 0; // the small ones: what its Videos tab lists (videoType 2)
                likes += v.get("likedCount").getAsLong();
            }
        }
        out.addProperty("videoNum", count);
        out.addProperty("videoLikedNum", likes);
        return out;
    }

    /** Whom the user follows, or who follows the user, with how the signed-in account and each relate. */
    private JsonElement ugcUsers(Request r, String id, boolean followings) {
        List<String> ids = new ArrayList<>();
        if (followings) {
            ids.addAll(followsOf(id));
        } else {
            for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
                if (e.getValue().contains(id)) {
                    ids.add(e.getKey());
                }
            }
            Collections.sort(ids);
        }
        int size = r.size("pageSize", 20);
        int from = Math.max(0, r.i("pageNo", 1) - 1) * size;
        JsonArray users = new JsonArray();
        for (int i = from; i < Math.min(ids.size(), from + size); i++) {
            String u = ids.get(i);
            JsonObject up = uploaders.get(u);
            boolean mine = followsOf(r.user()).contains(u);
            boolean theirs = followsOf(u).contains(r.user());
            JsonObject user = new JsonObject();
            user.addProperty("userId", u);
            user.addProperty("username", up != null ? str(up, "name") : nicknameOf(u));
            user.addProperty("avatar", url() + "/image/" + u + ".png");
            user.addProperty("description", up != null ? str(up, "desc") : "");
            user.addProperty("source", "VIVOUGC"); // as userOf: a row opens the UGC user page, which loads only with a source
            user.addProperty("status", 1);
            user.addProperty("followType", mine && theirs ? 2 : mine ? 1 : theirs ? 3 : 0);
            user.addProperty("self", u.equals(r.user()));
            users.add(user);
        }
        JsonObject out = new JsonObject();
        out.add("users", users);
        out.addProperty("hasMore", from + size < ids.size());
        out.addProperty("count", ids.size());
        return out;
    }

    /** The signed-in user drops a fan: the fan no longer follows them. */
    private JsonElement removeFan(Request r) {
        followsOf(r.p("userId")).remove(r.user());
        return obj("result", true);
    }

    /** The signed-in user deletes a video of their own from the store. */
    private JsonElement ugcVideoDelete(Request r) {
        JsonObject v = videos.get(r.p("videoId"));
        if (v == null || !r.user().equals(str(v, "uploader"))) {
            throw new IllegalArgumentException("not a video of " + r.user());
        }
        videos.remove(r.p("videoId"));
        return obj("result", true);
    }

    private String nicknameOf(String user) {
        JsonObject saved = profiles.get(user);
        return saved != null && saved.has("nickname") ? str(saved, "nickname") : str(data.get("user"), "nickname");
    }

    /** Keeps the nickname and avatars the profile editor saves; the user info shows them. */
    private JsonElement syncProfile(Request r) {
        JsonObject saved = profiles.computeIfAbsent(r.user(), k -> new JsonObject());
        if (!r.p("nickname").isEmpty()) {
            saved.addProperty("nickname", r.p("nickname"));
        }
        if (!r.p("smallAvatar").isEmpty()) {
            saved.addProperty("smallAvatar", r.p("smallAvatar"));
        }
        if (!r.p("bigAvatar").isEmpty()) {
            saved.addProperty("biggerAvatar", r.p("bigAvatar"));
        }
        return userInfo(r);
    }

    /** A fresh nickname and one of the placeholder avatars. */
    private JsonElement randomProfile(Request r) {
        long n = ids.incrementAndGet();
        JsonObject out = new JsonObject();
        out.addProperty("nickname", "Reader " + n);
        out.addProperty("userAvatar", url() + "/image/avatar-" + n % 4 + ".png");
        return out;
    }

    private JsonElement avatar(Request r) {
        JsonObject out = new JsonObject();
        out.addProperty("smallAvatar", url() + "/image/avatar-small.png");
        out.addProperty("headAvatar", url() + "/image/avatar-big.png");
        return out;
    }

    /**
     * A newer version in the store than the app's (verCode, or versionCode) gives the upgrade; otherwise no
     * data. The app's parameters come as one jvq_param, which the security stand-in encrypts with its key.
     */
    private JsonElement upgrade(Request r) {
        JsonObject version = data.getAsJsonObject("version");
        Request sent = withParam(r, "jvq_param", "");
        form(decrypt(r.p("jvq_param"), str(version, "pkgName")), sent.params);
        JsonObject out = new JsonObject();
        out.addProperty("retcode", 0);
        out.addProperty("message", "");
        if (version.get("versionCode").getAsInt() > withParam(sent, "verCode", sent.p("verCode", "versionCode")).i("verCode", 0)) {
            JsonObject info = version.deepCopy();
            info.addProperty("downloadUrl", url() + "/download/" + str(version, "pkgName") + ".apk");
            out.add("data", info);
        }
        return out;
    }

    /** The store's user is verified, or the account is one the store lists as verified; else it is the one asked to verify. */
    private boolean verified(Request r) {
        boolean verified = data.getAsJsonObject("user").get("verified").getAsBoolean()
                || data.getAsJsonArray("verifiedUsers").contains(new JsonPrimitive(r.user()));
        if (!verified) {
            unverified = r.user();
        }
        return verified;
    }

    /** The real-name page's Confirm, as the account host takes it: the account joins the verified ones. */
    private JsonElement confirmRealName(Request r) {
        // Confirming only adds the account to the store's verified list, with no name or identity
        // document checked, whereas a real real-name service checks the person's identity before
        // it marks the account verified.
        data.getAsJsonArray("verifiedUsers").add(r.user());
        return obj("retcode", 0);
    }

    /** Keeps a crash record or an analytics batch as it came: its path, parameters and body. */
    private JsonElement upload(Request r, JsonElement answer) {
        JsonObject kept = obj("path", r.path);
        JsonObject params = new JsonObject();
        r.params.forEach(params::addProperty);
        kept.add("params", params);
        kept.addProperty("body", java.util.Base64.getEncoder().encodeToString(r.body));
        uploads.add(kept);
        return answer;
    }

    /**
     * Text the security stand-in (com.vivo.security.LocalKey) encrypted for the app of the package: URL-safe
     * Base64 of a 16-byte IV and the AES/CBC text, under the first 16 bytes of the SHA-256 of
     * "local-security-key:" and the package; "" for none.
     */
    private static String decrypt(String text, String pkg) {
        try {
            byte[] key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(("local-security-key:" + pkg).getBytes(StandardCharsets.UTF_8)), 16);
            byte[] raw = java.util.Base64.getUrlDecoder().decode(text);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(java.util.Arrays.copyOf(raw, 16)));
            return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return "";
        }
    }

    private JsonElement report(Request r) {
        String kind = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".do", "");
        reports.merge(kind, 1, Integer::sum);
        if (("behavior".equals(kind) || "userBehavior".equals(kind) || "readDetail".equals(kind)) && !r.p("docId").isEmpty()) {
            counters.merge("read:" + r.p("docId"), 1, Integer::sum);
        }
        if (r.path.endsWith("/played/incr") || r.path.endsWith("shared/incr")) {
            counters.merge((r.path.endsWith("/played/incr") ? "played:" : "shared:") + r.p("videoId"), 1, Integer::sum);
        }
        return obj("count", reports.get(kind));
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonElement e, String name) {
        JsonElement v = e.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject obj(String name, Object value) {
        JsonObject out = new JsonObject();
        if (value instanceof JsonElement) {
            out.add(name, (JsonElement) value);
        } else if (value instanceof Number) {
            out.addProperty(name, (Number) value);
        } else if (value instanceof Boolean) {
            out.addProperty(name, (Boolean) value);
        } else {
            out.addProperty(name, String.valueOf(value));
        }
        return out;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
