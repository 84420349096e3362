/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of the home page
 * (layout, ads, recommends, announcements, linkage, visits, the "my" tab), the main station (apps,
 * follows, sites, recommended links, goods and shops), search and the web pages.
 * Seeded from ../data/home.json (the app record in table apps holds the home layout XML, its
 * ret 100 / 209 test period over / 900 service stopped, and the update info).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubserver.CoreApi.customerId;
import static stubserver.CoreApi.same;

public class HomeApi {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /** search duration codes (1 one day .. 5 half a year) in days; -1 or anything else: all */
    private static final int[] DURATION_DAYS = {0, 1, 3, 7, 30, 183};
    /** search categories by the list method that pages them */
    private static final Map<String, String> SEARCH_LISTS = Map.of(
            "newsResultListNew", "news", "appResultList", "app", "videoAudioResultListNew", "videoAudio",
            "activeResultListNew", "active", "topicCircelResultList", "topicCircle", "goodsResultList", "goods",
            "shopResultList", "shop", "reportResultList", "report");

    static void register(StubServer server) {
        // ---------- home page ----------
        // the layout XML is authored in the app record (one line per array item) and sent Base64
        server.on("common/checkUpdate", req -> {
            JsonObject app = app(req);
            if (app == null) {
                return Answers.fail(101, "应用不存在");
            }
            int ret = app.get("ret").getAsInt();
            if (ret != Answers.OK) {
                return Answers.fail(ret, ret == 209 ? "测试版已过期" : "应用已暂停服务");
            }
            StringBuilder xml = new StringBuilder();
            for (com.google.gson.JsonElement line : app.getAsJsonArray("layout")) {
                xml.append(line.getAsString()).append('\n');
            }
            JsonObject body = new JsonObject();
            body.addProperty("version", Store.text(app, "version"));
            body.addProperty("forceUpdate", app.get("forceUpdate").getAsBoolean());
            body.addProperty("descript", Store.text(app, "descript"));
            body.addProperty("url", Store.text(app, "url"));
            body.addProperty("layout", Base64.getEncoder().encodeToString(xml.toString().getBytes(StandardCharsets.UTF_8)));
            return Answers.ok(body);
        });
        // each visit counts one page view of the app
        server.on("common/visit", req -> {
            JsonObject app = app(req);
            if (app == null) {
                return Answers.fail(101, "应用不存在");
            }
            app.addProperty("allPv", app.get("allPv").getAsLong() + 1);
            return Answers.ok(show(app, "showPv", "allPv"));
        });
        server.on("common/showMall", req -> app(req) == null ? Answers.fail(101, "应用不存在") : Answers.ok(show(app(req), "showMall", null)));
        server.on("report/showReportTab", req -> app(req) == null ? Answers.fail(101, "应用不存在") : Answers.ok(show(app(req), "showReportTab", null)));
        server.on("mobile/mobileMessage", req -> {
            JsonObject message = new JsonObject();
            for (String key : new String[]{"udid", "version", "ratio", "mft", "net", "mobileModel"}) {
                message.addProperty(key, req.param(key));
            }
            req.store().insert("mobileMessages", "messageId", message);
            return Answers.ok();
        });

        // ads of a position (componentId) and kind (adv_type lunbo|dantu|app: the splash)
        server.on("ad/list", req -> Answers.page(req, Store.copies(req.store().filter("ads", r ->
                same(r, "adv_type", req.param("adv_type"))
                        && (req.param("componentId") == null || same(r, "componentId", req.param("componentId")))))));
        server.on("ad/click", req -> count(req, "ads", "advertisementId", req.param("adId"), "clickCount"));

        server.on("linkage/detail", req -> Answers.page(req, Store.copies(req.store().table("linkages"))));
        // type 1 counts an exposure, 2 a click
        server.on("linkage/click", req -> count(req, "linkages", "linkageId", req.param("linkageId"),
                "1".equals(req.param("type")) ? "exposureCount" : "clickCount"));

        // newest first
        server.on("announcement/list", req -> {
            List<JsonObject> list = Store.copies(req.store().table("announcements"));
            list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createTime")).reversed());
            return Answers.page(req, list);
        });
        server.on("announcement/detail", req -> {
            JsonObject announcement = req.store().find("announcements", "announcementId", req.param("announcementId"));
            return announcement == null ? Answers.fail(101, "公告不存在") : Answers.ok(announcement);
        });

        // topics and circles come from the circle tables; other kinds from the recommend table
        server.on("home/recommendList", req -> {
            String type = req.param("recommendType");
            List<JsonObject> list;
            if ("topic".equals(type)) {
                list = Store.copies(req.store().where("topics", "status", "publish"));
                list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createTime")).reversed());
                for (JsonObject topic : list) {
                    topic.addProperty("programId", Store.text(topic, "topicId"));
                    JsonObject circle = req.store().find("circles", "circelId", Store.text(topic, "circelId"));
                    topic.addProperty("circelName", Store.text(circle, "circelName"));
                }
            } else if ("circel".equals(type)) {
                list = circles(req);
                for (JsonObject circle : list) {
                    circle.addProperty("programId", Store.text(circle, "circelId"));
                    circle.addProperty("programName", Store.text(circle, "circelName"));
                    circle.addProperty("programImg", Store.text(circle, "circelImg"));
                }
            } else {
                list = Store.copies(req.store().filter("homeRecommends", r -> same(r, "recommendType", type)
                        && (req.param("componentId") == null || same(r, "componentId", req.param("componentId")))));
            }
            return Answers.page(req, list);
        });

        // the "my" tab: score module, sign-in (one a day; ret 200 when done before)
        server.on("customer/score", req -> {
            JsonObject body = new JsonObject();
            body.addProperty("scoreType", "1");
            String customerId = customerId(req);
            JsonObject score = scoreOf(req, customerId);
            if (score != null) {
                body.addProperty("totalScore", Store.text(score, "totalScore"));
                body.addProperty("expireScore", Store.text(score, "expireScore"));
                body.addProperty("indexUrl", Store.text(score, "indexUrl"));
                body.addProperty("centerUrl", Store.text(score, "centerUrl"));
                body.addProperty("isRegister", signedOn(req, customerId, day(req, 0)) ? "1" : "0");
            }
            return Answers.ok(body);
        });
        server.on("customer/register", req -> {
            String customerId = customerId(req);
            if (customerId == null) {
                return Answers.fail(201, "请先登录");
            }
            if (signedOn(req, customerId, day(req, 0))) {
                return Answers.answer(200, "今天已签到", null);
            }
            JsonObject signIn = new JsonObject();
            signIn.addProperty("customerId", customerId);
            signIn.addProperty("date", day(req, 0));
            req.store().insert("signIns", "signInId", signIn);
            int days = 0;
            while (signedOn(req, customerId, day(req, days))) {
                days++;
            }
            int add = 5;
            JsonObject score = scoreOf(req, customerId);
            score.addProperty("totalScore", score.get("totalScore").getAsInt() + add);
            JsonObject body = new JsonObject();
            body.addProperty("score", String.valueOf(add));
            body.addProperty("day", String.valueOf(days));
            return Answers.ok(body);
        });

        // ---------- main station ----------
        server.on("topic/zhuzhanRecommend", req -> {
            List<JsonObject> list = Store.copies(req.store().where("topics", "status", "publish"));
            list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createTime")).reversed());
            for (JsonObject topic : list) {
                JsonObject circle = req.store().find("circles", "circelId", Store.text(topic, "circelId"));
                JsonObject author = req.store().find("customers", "customerId", Store.text(topic, "customerId"));
                topic.addProperty("circelName", Store.text(circle, "circelName"));
                topic.addProperty("customerName", Store.text(author, "customerName"));
                topic.addProperty("customerImg", Store.text(author, "customerImg"));
            }
            return Answers.page(req, list);
        });
        // at most 32 circles (4 pages of 2 x 4)
        server.on("circel/zhuzhanRecommend", req -> {
            List<JsonObject> list = circles(req);
            return Answers.list(list.subList(0, Math.min(32, list.size())), list.size());
        });
        // news of the apps the user follows; everyone's feed without a login or follows
        server.on("zhuzhanapp/focusNews", req -> {
            List<String> followed = new ArrayList<>();
            for (JsonObject follow : req.store().where("follows", "customerId", customerId(req))) {
                followed.add(Store.text(follow, "followId"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject news : req.store().filter("news", r -> r.has("zhuzhanAppId")
                    && (followed.isEmpty() || followed.contains(Store.text(r, "zhuzhanAppId"))))) {
                JsonObject app = req.store().find("zhuzhanApps", "appId", Store.text(news, "zhuzhanAppId"));
                JsonObject item = new JsonObject();
                for (String key : new String[]{"newsId", "newsTitle", "createTime", "newsImage"}) {
                    item.add(key, news.get(key));
                }
                for (String key : new String[]{"appId", "appName", "appIcon"}) {
                    item.add(key, app.get(key));
                }
                list.add(item);
            }
            list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "createTime")).reversed());
            return Answers.page(req, list);
        });
        // hot follows: the 16 apps with the most fans
        server.on("zhuzhanapp/concern", req -> {
            List<JsonObject> list = Store.copies(req.store().table("zhuzhanApps"));
            list.sort(Comparator.comparingInt((JsonObject r) -> r.get("fansCount").getAsInt()).reversed());
            return Answers.list(list.subList(0, Math.min(16, list.size())), list.size());
        });
        server.on("zhuzhanapp/appDetail", req -> {
            JsonObject app = req.store().find("zhuzhanApps", "appId", req.param("zhuzhanAppId"));
            if (app == null) {
                return Answers.fail(101, "应用不存在");
            }
            JsonObject body = app.deepCopy();
            body.addProperty("fansCount", Store.text(app, "fansCount"));
            body.addProperty("newsCount", String.valueOf(req.store().where("news", "zhuzhanAppId", Store.text(app, "appId")).size()));
            body.addProperty("attentionStatus", followed(req, Store.text(app, "appId")) ? "1" : "0");
            return Answers.ok(body);
        });
        // follow (attentionStatus 1) or unfollow (0) an app; the follow shows in customer/followList
        server.on("zhuzhanapp/attention", req -> {
            String customerId = customerId(req);
            if (customerId == null) {
                return Answers.fail(201, "请先登录");
            }
            JsonObject app = req.store().find("zhuzhanApps", "appId", req.param("attentionId"));
            if (app == null) {
                return Answers.fail(101, "应用不存在");
            }
            String appId = Store.text(app, "appId");
            boolean follow = "1".equals(req.param("attentionStatus"));
            if (follow == followed(req, appId)) {
                return Answers.fail(follow ? 213 : 214, follow ? "已关注" : "未关注");
            }
            if (follow) {
                JsonObject record = new JsonObject();
                record.addProperty("customerId", customerId);
                record.addProperty("followId", appId);
                record.addProperty("followName", Store.text(app, "appName"));
                record.addProperty("followDes", Store.text(app, "appDescription"));
                record.addProperty("followImg", Store.text(app, "appIcon"));
                req.store().insert("follows", null, record);
            } else {
                req.store().table("follows").removeIf(r -> same(r, "customerId", customerId) && same(r, "followId", appId));
            }
            app.addProperty("fansCount", app.get("fansCount").getAsInt() + (follow ? 1 : -1));
            JsonObject results = new JsonObject();
            results.addProperty("followId", appId);
            return Answers.answer(Answers.OK, follow ? "关注成功" : "已取消关注", results);
        });
        server.on("zhuzhansite/categoryList", req -> Answers.list(Store.copies(req.store().table("siteCategories")),
                req.store().table("siteCategories").size()));
        server.on("zhuzhansite/list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject app : req.store().where("zhuzhanApps", "categoryId", req.param("categoryId"))) {
                JsonObject item = new JsonObject();
                item.add("contentId", app.get("appId"));
                item.add("contentSite", app.get("appName"));
                item.add("contentImg", app.get("appIcon"));
                item.add("appDescription", app.get("appDescription"));
                item.addProperty("attentionStatus", followed(req, Store.text(app, "appId")) ? "1" : "0");
                list.add(item);
            }
            return Answers.page(req, list);
        });
        server.on("zhuzhanrecommond/list", req -> Answers.page(req,
                Store.copies(req.store().where("recommendLinks", "componentId", req.param("componentId")))));
        server.on("goodsRecomQingk/list", req -> Answers.list(Store.copies(req.store().table("recomGoods")),
                req.store().table("recomGoods").size()));
        server.on("shopRecom/platshoplist", req -> Answers.list(Store.copies(req.store().table("recomShops")),
                req.store().table("recomShops").size()));

        // ---------- search ----------
        server.on("search/hotWords", req -> {
            List<JsonObject> list = Store.copies(req.store().table("hotWords"));
            list.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "grade")).reversed());
            return Answers.list(list, list.size());
        });
        // result counts per category, for the keyword (content) within the duration
        server.on("search/resultCountNew", req -> {
            JsonObject body = new JsonObject();
            for (String category : new String[]{"news", "app", "videoAudio", "active", "topicCircle", "goods", "shop", "report"}) {
                body.addProperty(category + "Count", search(req, category).size());
            }
            JsonObject results = new JsonObject();
            results.add("body", body);
            return Answers.answer(Answers.OK, "成功", results);
        });
        for (Map.Entry<String, String> list : SEARCH_LISTS.entrySet()) {
            server.on("search/" + list.getKey(), req -> Answers.page(req, search(req, list.getValue())));
        }
        // the latest items within the duration, whatever the keyword
        server.on("search/newHotSpotResultList", req -> Answers.page(req, search(req, null)));

        // ---------- web pages ----------
        server.on("common/getWebUrl", req -> one(req.store().find("webUrls", "webType", req.param("webType")), "webUrl"));
        server.on("common/thirdLoginUrl", req -> one(req.store().find("thirdLoginUrls", "type", req.param("type")), "webUrl"));
        server.on("thirdParty/detail", req -> {
            JsonObject party = req.store().find("thirdParties", "componentId", req.param("componentId"));
            if (party == null) {
                return Answers.fail(101, "服务不存在");
            }
            JsonObject body = new JsonObject();
            body.add("enabled", party.get("enabled"));
            body.add("url", party.get("url"));
            return Answers.ok(body);
        });
        server.on("thirdParty/list", req -> Answers.page(req,
                Store.copies(req.store().where("thirdParties", "listComponentId", req.param("componentId")))));
        // the sites of a channel (programTypeId), all without one
        server.on("webSite/list", req -> Answers.page(req, Store.copies(req.store().filter("websites", r ->
                req.param("programTypeId") == null || same(r, "programTypeId", req.param("programTypeId"))))));
    }

    /** The app record of the request's appid. */
    private static JsonObject app(Req req) {
        return req.store().find("apps", "appId", req.param("appid"));
    }

    /** body {show, [value]} from the app record */
    private static JsonObject show(JsonObject app, String flag, String value) {
        JsonObject body = new JsonObject();
        body.addProperty("show", app.get(flag).getAsBoolean());
        if (value != null) {
            body.addProperty(value, Store.text(app, value));
        }
        return body;
    }

    /** Adds one to a counter of a record. */
    private static String count(Req req, String table, String idField, String id, String counter) {
        JsonObject record = req.store().find(table, idField, id);
        if (record == null) {
            return Answers.fail(101, "记录不存在");
        }
        record.addProperty(counter, (record.has(counter) ? record.get(counter).getAsInt() : 0) + 1);
        return Answers.ok();
    }

    private static String one(JsonObject record, String field) {
        if (record == null) {
            return Answers.fail(101, "地址不存在");
        }
        JsonObject body = new JsonObject();
        body.add(field, record.get(field));
        return Answers.ok(body);
    }

    /** Circles with their topic counts. */
    private static List<JsonObject> circles(Req req) {
        List<JsonObject> list = Store.copies(req.store().table("circles"));
        for (JsonObject circle : list) {
            circle.addProperty("topicCount", String.valueOf(req.store().filter("topics", r ->
                    same(r, "circelId", Store.text(circle, "circelId")) && same(r, "status", "publish")).size()));
        }
        return list;
    }

    private static boolean followed(Req req, String appId) {
        String customerId = customerId(req);
        return customerId != null && !req.store().filter("follows", r -> same(r, "customerId", customerId)
                && same(r, "followId", appId)).isEmpty();
    }

    /** The user's score record (created with no points at the first use), or null without a user. */
    private static JsonObject scoreOf(Req req, String customerId) {
        if (customerId == null) {
            return null;
        }
        JsonObject score = req.store().find("scores", "customerId", customerId);
        if (score == null) {
            score = new JsonObject();
            score.addProperty("customerId", customerId);
            score.addProperty("totalScore", 0);
            score.addProperty("expireScore", "0");
            score.addProperty("indexUrl", "http://shop.example/score/index.html");
            score.addProperty("centerUrl", "http://shop.example/score/center.html");
            req.store().insert("scores", null, score);
        }
        return score;
    }

    private static boolean signedOn(Req req, String customerId, String date) {
        return !req.store().filter("signIns", r -> same(r, "customerId", customerId) && same(r, "date", date)).isEmpty();
    }

    /** The server's clock (this machine's, shifted by server.clockOffsetMillis). */
    private static long now(Req req) {
        return System.currentTimeMillis() + req.store().table("server").get(0).get("clockOffsetMillis").getAsLong();
    }

    /** The date daysAgo days before the server's today, yyyy-MM-dd. */
    private static String day(Req req, int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now(req) - daysAgo * DAY));
    }

    /**
     * The search items of a category (null: all) whose name holds the keyword (content; none: any)
     * and that are not older than the duration; newest first, with createTime from daysAgo.
     */
    private static List<JsonObject> search(Req req, String category) {
        String content = req.param("content");
        int code = req.intParam("duration", -1);
        int maxDays = code >= 1 && code < DURATION_DAYS.length ? DURATION_DAYS[code] : Integer.MAX_VALUE;
        Predicate<JsonObject> keep = r -> (category == null || same(r, "category", category))
                && (content == null || content.isEmpty() || Store.text(r, "programName").contains(content))
                && r.get("daysAgo").getAsInt() < maxDays;
        List<JsonObject> list = Store.copies(req.store().filter("searchItems", keep));
        list.sort(Comparator.comparingInt((JsonObject r) -> r.get("daysAgo").getAsInt()));
        long now = now(req);
        for (JsonObject item : list) {
            long time = now - item.get("daysAgo").getAsInt() * DAY;
            item.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time)));
        }
        return list;
    }
}
