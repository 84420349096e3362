/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of news, subjects, image-text lives, video/audio/live lists and details, campaigns.
 * Seeded from ../data/media.json: programTypes (channels by itemsType), news, subjects (+ their
 * groups in "list") and subjectContents, moderns (image-text / video lives), modernPlayBacks,
 * imageTextItems, liveVideos (liveVideo and liveAudio) with broadcasts (daily schedule, dayOffset
 * from the server's today), videos (video and categoryVideo), audios, goods, campaigns (and the
 * users' campaignJoins), lotteries (and the users' gifts), websites; also components and ads records read by the shared methods (play URLs: player.json).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

public class MediaApi {

    static void register(StubServer server) {
        server.on("programType/list", MediaApi::programTypes);
        server.on("news/list", MediaApi::newsList);
        server.on("news/detail", MediaApi::newsDetail);
        server.on("subject/list", req -> Answers.page(req, strip(req.store().filter("subjects",
                r -> matches(r, "componentId", req.param("componentId"))), "list")));
        server.on("subject/detail", req -> detail(req.store().find("subjects", "subjectId", req.param("subjectId")), "该专题不存在"));
        server.on("subject/recomList", req -> Answers.page(req, Store.copies(req.store().where("subjectContents", "recomId", req.param("recomId")))));
        server.on("modern/list", req -> Answers.page(req, sorted(strip(req.store().filter("moderns",
                r -> matches(r, "componentId", req.param("componentId")) && matches(r, "itemTypeId", req.param("itemTypeId"))),
                "modernPassword", "locked"), "modernStartTime", true)));
        server.on("modern/detail", req -> detail(modern(req), "该直播不存在"));
        server.on("modern/permissionCheck", MediaApi::permissionCheck);
        server.on("modern/passwordCheck", MediaApi::passwordCheck);
        server.on("modern/playBackList", req -> Answers.page(req, Store.copies(req.store().where("modernPlayBacks", "modernId", req.param("modernId")))));
        server.on("modern/playBackNextVideo", req -> next(req.store().where("modernPlayBacks", "modernId", req.param("modernId")),
                "videoId", req.param("videoId"), "没有更多回看"));
        server.on("imageTextLive/liveItemsList", MediaApi::liveItems);
        server.on("imageTextLive/itemsCount", MediaApi::liveItemsCount);
        server.on("imageTextLive/detailUrl", MediaApi::imageTextDetailUrl);
        server.on("comment/itemsCount", MediaApi::commentsCount);
        server.on("qkmall/list", req -> Answers.page(req, Store.copies(req.store().filter("goods",
                r -> matches(r, "programId", req.param("programId")) && matches(r, "programType", req.param("programType"))))));
        server.on("liveVideo/list", MediaApi::liveList);
        server.on("liveVideo/detail", MediaApi::liveDetail);
        server.on("liveVideo/getNext", req -> Answers.fail(101, "直播没有下一集"));
        server.on("liveVideo/broadcast", req -> {
            List<JsonObject> day = schedule(req, req.param("liveVideoId"), dayOffset(req, req.param("dayTime")), req.param("dayTime"));
            return Answers.list(day, day.size());
        });
        server.on("liveVideo/recentBroadcast", MediaApi::recentBroadcast);
        Vod video = new Vod("videos", "videoId", "monthVideoList");
        Vod audio = new Vod("audios", "audioId", "monthAudioList");
        video.register(server, "video", "recentVideoList");
        audio.register(server, "audio", "recentAudioList");
        server.on("activity/list", req -> Answers.page(req, Store.copies(req.store().table("campaigns"))));
        server.on("activity/detailUrl", req -> detail(req.store().find("campaigns", "activityId", req.param("activityId")), "该活动不存在"));
        // 我的活动: the campaigns the user took part in, latest first; delete drops the user's part
        server.on("activity/myList", req -> mine(req, "campaignJoins", "joinTime", join -> {
            JsonObject campaign = req.store().find("campaigns", "activityId", Store.text(join, "activityId"));
            return campaign == null ? null : campaign.deepCopy();
        }));
        server.on("activity/delete", req -> deleteMine(req, "campaignJoins", "activityId", "活动不存在"));
        // 我的礼物: the user's prizes, latest first
        server.on("gift/list", req -> mine(req, "gifts", "createTime", JsonObject::deepCopy));
        server.on("gift/delete", req -> deleteMine(req, "gifts", "giftId", "礼物不存在"));
        server.on("lottery/list", req -> Answers.page(req, Store.copies(req.store().table("lotteries"))));
        server.on("lottery/detailUrl", req -> detail(req.store().find("lotteries", "lotteryId", req.param("lotteryId")), "该抽奖不存在"));
        server.on("integration/list", req -> Answers.page(req, Store.copies(req.store().filter("websites",
                r -> matches(r, "programTypeId", req.param("programTypeId"))))));
    }

    // ---- news and channels

    /** Channels of one itemsType; a channel bound to a component is listed only for that component. */
    static String programTypes(Req req) {
        String component = req.param("componentId", null);
        return Answers.page(req, Store.copies(req.store().filter("programTypes", r -> matches(r, "itemsType", req.param("itemsType"))
                && (component == null || !r.has("componentId") || component.equals(Store.text(r, "componentId"))))));
    }

    static String newsList(Req req) {
        return Answers.page(req, sorted(Store.copies(req.store().filter("news", r -> matches(r, "componentId", req.param("componentId"))
                && matches(r, "programTypeId", req.param("programTypeId"))
                && matches(r, "zhuzhanAppId", req.param("zhuzhanAppId")))), "createTime", true));
    }

    /** The news item; the first read of a logged-in user (addFlag=true) earns score "+2". */
    static String newsDetail(Req req) {
        JsonObject news = req.store().find("news", "newsId", req.param("newsId"));
        if (news == null) {
            return Answers.fail(101, "该资讯不存在");
        }
        JsonObject body = news.deepCopy();
        JsonObject user = req.user();
        if (user != null && "true".equals(req.param("addFlag")) && req.store().filter("newsReads",
                r -> matches(r, "newsId", Store.text(news, "newsId")) && matches(r, "customerId", Store.text(user, "customerId"))).isEmpty()) {
            JsonObject read = new JsonObject();
            read.addProperty("newsId", Store.text(news, "newsId"));
            read.addProperty("customerId", Store.text(user, "customerId"));
            req.store().insert("newsReads", null, read);
            body.addProperty("score", "+2");
        }
        return Answers.ok(body);
    }

    // ---- image-text and video lives (modern)

    static JsonObject modern(Req req) {
        return strip(req.store().find("moderns", "modernId", req.param("modernId")), "modernPassword", "locked");
    }

    /** locked: watching is closed to everyone; directView: no password needed or already given by this user. */
    static String permissionCheck(Req req) {
        JsonObject modern = req.store().find("moderns", "modernId", req.param("modernId"));
        if (modern == null) {
            return Answers.fail(101, "该直播不存在");
        }
        JsonObject user = req.user();
        if (user == null) {
            return Answers.fail(201, "请重新登录");
        }
        JsonObject body = new JsonObject();
        body.addProperty("locked", modern.has("locked") && modern.get("locked").getAsBoolean());
        body.addProperty("directView", !"password".equals(Store.text(modern, "modernWatchCheck")) || passed(req, modern));
        return Answers.ok(body);
    }

    static boolean passed(Req req, JsonObject modern) {
        return !req.store().filter("modernPasses", r -> matches(r, "modernId", Store.text(modern, "modernId"))
                && matches(r, "viewer", viewer(req))).isEmpty();
    }

    static String viewer(Req req) {
        JsonObject user = req.user();
        return user != null ? Store.text(user, "customerId") : req.param("udid", "");
    }

    /** The right password lets the viewer in; the third wrong one answers ret 204 (the caller reads ret at the top level). */
    static String passwordCheck(Req req) {
        JsonObject modern = req.store().find("moderns", "modernId", req.param("modernId"));
        if (modern == null) {
            return withTopRet(105, "该直播不存在");
        }
        JsonObject pass = new JsonObject();
        pass.addProperty("modernId", Store.text(modern, "modernId"));
        pass.addProperty("viewer", viewer(req));
        if (req.param("modernPassword", "").equals(Store.text(modern, "modernPassword"))) {
            req.store().insert("modernPasses", null, pass);
            return withTopRet(Answers.OK, "密码验证成功");
        }
        req.store().insert("modernPasswordFails", null, pass);
        int fails = req.store().filter("modernPasswordFails", r -> matches(r, "modernId", Store.text(modern, "modernId"))
                && matches(r, "viewer", viewer(req))).size();
        return fails >= 3 ? withTopRet(204, "密码错误次数过多，请稍后再试") : withTopRet(203, "密码错误，请重新输入");
    }

    static String withTopRet(int ret, String msg) {
        JsonObject root = com.google.gson.JsonParser.parseString(Answers.answer(ret, msg, null)).getAsJsonObject();
        root.addProperty("ret", ret);
        return root.toString();
    }

    /** Items of an image-text live, top items first, then by time (orderType asc or desc). */
    static String liveItems(Req req) {
        boolean desc = !"asc".equals(req.param("orderType"));
        List<JsonObject> items = sorted(Store.copies(req.store().where("imageTextItems", "itLiveId", req.param("itLiveId"))), "createTime", desc);
        items.sort(Comparator.comparing((JsonObject r) -> !"1".equals(Store.text(r, "isTop"))));
        return Answers.page(req, items);
    }

    /** How many items came after refreshTime (yyyyMMddHHmmss); latestTime is the server's now for the next poll. */
    static String liveItemsCount(Req req) {
        String since = req.param("refreshTime", "");
        long count = req.store().where("imageTextItems", "itLiveId", req.param("itLiveId")).stream()
                .filter(r -> (digits(Store.text(r, "createTime")) + "00000000000000").substring(0, 14).compareTo(since) > 0).count();
        JsonObject body = new JsonObject();
        body.addProperty("itemsCount", String.valueOf(count));
        body.addProperty("latestTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now(req)));
        return Answers.ok(body);
    }

    /** How many comments of the programme came after refreshTime (yyyyMMddHHmmss); lastTime is the server's now (comments: [B]'s table). */
    static String commentsCount(Req req) {
        String since = req.param("refreshTime", "");
        long count = req.store().filter("comments", r -> matches(r, "programId", req.param("programId"))
                && matches(r, "programType", req.param("programType"))).stream()
                .filter(r -> (digits(Store.text(r, "createTime")) + "00000000000000").substring(0, 14).compareTo(since) > 0).count();
        JsonObject body = new JsonObject();
        body.addProperty("count", String.valueOf(count));
        body.addProperty("lastTime", new SimpleDateFormat("yyyyMMddHHmmss").format(now(req)));
        return Answers.ok(body);
    }

    static String imageTextDetailUrl(Req req) {
        JsonObject modern = req.store().find("moderns", "modernId", req.param("itLiveId"));
        if (modern == null) {
            return Answers.fail(101, "该图文直播不存在");
        }
        JsonObject body = new JsonObject();
        body.addProperty("itLiveName", Store.text(modern, "modernTitle"));
        body.addProperty("itLiveUrl", Store.text(modern, "platformUrl"));
        body.addProperty("icon", Store.text(modern, "modernImg"));
        body.addProperty("isUsedImg", Store.text(modern, "isUsedImg"));
        body.addProperty("shareContent", Store.text(modern, "shareContent"));
        return Answers.ok(body);
    }

    // ---- live TV and radio

    /** Live channels (liveVideo and liveAudio), filtered by the chosen channel, with today's now/next programme. */
    static String liveList(Req req) {
        String channel = req.param("channelId", req.param("programType", null));
        List<JsonObject> lives = Store.copies(req.store().filter("liveVideos", r -> matches(r, "channelId", channel)));
        for (JsonObject live : lives) {
            addNowNext(req, live);
        }
        return Answers.page(req, lives);
    }

    static void addNowNext(Req req, JsonObject live) {
        for (JsonObject program : schedule(req, Store.text(live, "liveVideoId"), 0, today(req))) {
            if ("true".equals(Store.text(program, "isNowBroadcast"))) {
                live.addProperty("nowBroadcast", Store.text(program, "programName"));
            } else if ("true".equals(Store.text(program, "isNextBroadcast"))) {
                live.addProperty("nextBroadcast", Store.text(program, "programName"));
            }
        }
    }

    /** A live channel by liveVideoId, or the one of the component (single-live pages). */
    static String liveDetail(Req req) {
        String id = req.param("liveVideoId", null);
        JsonObject live = id != null ? req.store().find("liveVideos", "liveVideoId", id)
                : req.store().find("liveVideos", "componentId", req.param("componentId"));
        if (live == null) {
            return Answers.fail(101, "该直播不存在");
        }
        JsonObject body = live.deepCopy();
        addNowNext(req, body);
        body.addProperty("collectId", collectId(req, Store.text(live, "liveVideoId"), Store.text(live, "programType")));
        return Answers.ok(body);
    }

    /** Today's programmes from the one on air onwards. */
    static String recentBroadcast(Req req) {
        List<JsonObject> today = schedule(req, req.param("liveVideoId"), 0, today(req));
        int from = 0;
        for (int i = 0; i < today.size(); i++) {
            if ("true".equals(Store.text(today.get(i), "isNowBroadcast"))) {
                from = i;
            }
        }
        List<JsonObject> recent = new ArrayList<>(today.subList(from, today.size()));
        return Answers.list(recent, recent.size());
    }

    /** The programmes of one day (dayOffset from the server's today), by time; today's carry the now/next flags. */
    static List<JsonObject> schedule(Req req, String liveVideoId, int offset, String date) {
        List<JsonObject> day = sorted(Store.copies(req.store().filter("broadcasts", r -> matches(r, "liveVideoId", liveVideoId)
                && String.valueOf(offset).equals(Store.text(r, "dayOffset")))), "liveTime", false);
        String clock = new SimpleDateFormat("HH:mm").format(now(req));
        int now = -1;
        for (int i = 0; i < day.size(); i++) {
            JsonObject program = day.get(i);
            program.addProperty("broadcastId", Store.text(program, "broadcastId") + "-" + digits(date));
            program.remove("dayOffset");
            if (offset == 0 && Store.text(program, "liveTime").compareTo(clock) <= 0) {
                now = i;
            }
        }
        if (offset == 0) {
            for (int i = 0; i < day.size(); i++) {
                day.get(i).addProperty("isNowBroadcast", String.valueOf(i == now));
                day.get(i).addProperty("isNextBroadcast", String.valueOf(i == now + 1));
            }
        }
        return day;
    }

    static int dayOffset(Req req, String dayTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            long diff = format.parse(dayTime).getTime() - format.parse(today(req)).getTime();
            return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    // ---- video and audio on demand: one shape for both tables

    static class Vod {
        final String table;
        final String id;
        final String monthMethod;

        Vod(String table, String id, String monthMethod) {
            this.table = table;
            this.id = id;
            this.monthMethod = monthMethod;
        }

        void register(StubServer server, String model, String recentMethod) {
            server.on(model + "/columnList", this::columnList);
            server.on(model + "/list", req -> Answers.page(req, newest(req, r -> matches(r, "columnId", req.param("columnId"))
                    && matches(r, "channelId", req.param("channelId")))));
            server.on(model + "/" + recentMethod, req -> Answers.page(req, newest(req, r -> "categoryVideo".equals(req.param("programType"))
                    ? matches(r, "channelId", req.param("columnId")) : matches(r, "columnId", req.param("columnId")))));
            server.on(model + "/monthList", this::monthList);
            server.on(model + "/" + monthMethod, req -> Answers.page(req, newest(req, r -> matches(r, "columnId", req.param("columnId"))
                    && matches(r, "monthTime", req.param("monthTime")))));
            server.on(model + "/detail", this::detail);
            server.on(model + "/getNext", this::getNext);
        }

        List<JsonObject> newest(Req req, Predicate<JsonObject> keep) {
            return sorted(Store.copies(req.store().filter(table, keep)), "playTime", true);
        }

        /** The newest programme of each column of the channel. */
        String columnList(Req req) {
            Set<String> columns = new LinkedHashSet<>();
            List<JsonObject> latest = new ArrayList<>();
            for (JsonObject r : newest(req, r -> !Store.text(r, "columnId").isEmpty() && matches(r, "channelId", req.param("channelId")))) {
                if (columns.add(Store.text(r, "columnId"))) {
                    latest.add(r);
                }
            }
            return Answers.page(req, latest);
        }

        /** The months of a column, newest first. */
        String monthList(Req req) {
            Set<String> months = new LinkedHashSet<>();
            for (JsonObject r : newest(req, r -> matches(r, "columnId", req.param("columnId")))) {
                months.add(Store.text(r, "monthTime"));
            }
            List<JsonObject> out = new ArrayList<>();
            for (String month : months) {
                JsonObject m = new JsonObject();
                m.addProperty("monthTime", month);
                out.add(m);
            }
            return Answers.page(req, out);
        }

        String detail(Req req) {
            JsonObject r = req.store().find(table, id, req.param(id));
            if (r == null) {
                return Answers.fail(101, "该节目不存在");
            }
            JsonObject body = r.deepCopy();
            String type = r.has("programType") ? Store.text(r, "programType") : "audio";
            body.addProperty("collectId", collectId(req, Store.text(r, id), type));
            return Answers.ok(body);
        }

        /** The next programme in time of the same column (category videos: of the same channel). */
        String getNext(Req req) {
            JsonObject r = req.store().find(table, id, req.param(id));
            if (r == null) {
                return Answers.fail(101, "该节目不存在");
            }
            String group = Store.text(r, "columnId").isEmpty() ? "channelId" : "columnId";
            List<JsonObject> list = sorted(req.store().where(table, group, Store.text(r, group)), "playTime", false);
            return next(list, id, Store.text(r, id), "没有下一集");
        }
    }

    // ---- shared helpers

    /** The user's records of a table, latest first, each as the list shows it (null: left out). */
    static String mine(Req req, String table, String timeField, Function<JsonObject, JsonObject> shown) {
        String customerId = CoreApi.customerId(req);
        if (customerId == null) {
            return Answers.fail(201, "请先登录");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : sorted(req.store().where(table, "customerId", customerId), timeField, true)) {
            JsonObject item = shown.apply(r);
            if (item != null) {
                list.add(item);
            }
        }
        return Answers.page(req, list);
    }

    /** Removes the user's record whose idField is the request's. */
    static String deleteMine(Req req, String table, String idField, String none) {
        String customerId = CoreApi.customerId(req);
        return customerId != null && req.store().table(table).removeIf(r -> CoreApi.same(r, "customerId", customerId)
                && CoreApi.same(r, idField, req.param(idField))) ? Answers.ok() : Answers.fail(101, none);
    }

    /** The collectId of the logged-in user's collection of this programme, or "" (collects: [B]'s table). */
    static String collectId(Req req, String programId, String programType) {
        JsonObject user = req.user();
        if (user == null) {
            return "";
        }
        for (JsonObject c : req.store().where("collects", "programId", programId)) {
            if (matches(c, "programType", programType) && matches(c, "customerId", Store.text(user, "customerId"))) {
                return Store.text(c, "collectId");
            }
        }
        return "";
    }

    /** The record after the one whose field equals value, as the body. */
    static String next(List<JsonObject> list, String field, String value, String none) {
        for (int i = 0; i < list.size() - 1; i++) {
            if (value != null && value.equals(Store.text(list.get(i), field))) {
                return Answers.ok(list.get(i + 1).deepCopy());
            }
        }
        return Answers.fail(101, none);
    }

    static String detail(JsonObject record, String none) {
        return record == null ? Answers.fail(101, none) : Answers.ok(record.deepCopy());
    }

    /** True when no value is asked for, or the field equals it. */
    static boolean matches(JsonObject r, String field, String value) {
        return value == null || value.isEmpty() || value.equals(Store.text(r, field));
    }

    static JsonObject strip(JsonObject record, String... fields) {
        if (record == null) {
            return null;
        }
        JsonObject copy = record.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    static List<JsonObject> strip(List<JsonObject> records, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : records) {
            out.add(strip(r, fields));
        }
        return out;
    }

    static List<JsonObject> sorted(List<JsonObject> records, String field, boolean desc) {
        Comparator<JsonObject> order = Comparator.comparing(r -> String.valueOf(Store.text(r, field)));
        records.sort(desc ? order.reversed() : order);
        return records;
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /** The server's clock: this machine's, shifted by server.clockOffsetMillis (core.json). */
    static Date now(Req req) {
        List<JsonObject> server = req.store().table("server");
        JsonElement offset = server.isEmpty() ? null : server.get(0).get("clockOffsetMillis");
        return new Date(System.currentTimeMillis() + (offset == null ? 0 : offset.getAsLong()));
    }

    static String today(Req req) {
        return new SimpleDateFormat("yyyy-MM-dd").format(now(req));
    }
}
