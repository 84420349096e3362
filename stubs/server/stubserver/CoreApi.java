/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods the shared layer
 * calls (common/time: the server's clock, this machine's shifted by server.clockOffsetMillis;
 * components, comments, praise, collections, reports, logs, visit history, share points, the
 * picture upload host and the files on the hosts).
 * Seeded from ../data/core.json.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CoreApi {

    /** The collected programme's table, id, name and picture fields by programType. */
    private static final Map<String, String[]> PROGRAMS = Map.of(
            "video", new String[]{"videos", "videoId", "videoName", "videoImg"},
            "categoryVideo", new String[]{"videos", "videoId", "videoName", "videoImg"},
            "audio", new String[]{"audios", "audioId", "audioName", "audioImg"},
            "liveVideo", new String[]{"liveVideos", "liveVideoId", "liveVideoName", "flagImg"},
            "liveAudio", new String[]{"liveVideos", "liveVideoId", "liveVideoName", "flagImg"});

    static void register(StubServer server) {
        server.on("common/time", req -> {
            JsonObject body = new JsonObject();
            long offset = req.store().table("server").get(0).get("clockOffsetMillis").getAsLong();
            body.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset)));
            return Answers.ok(body);
        });
        server.on("appComponent/detail", req -> {
            JsonObject component = req.store().find("components", "componentId", req.param("componentId"));
            return component == null ? Answers.fail(101, "组件不存在") : Answers.ok(component);
        });

        // comments of one program, newest first; isPraise and canDel for the asking user
        server.on("comment/list", req -> {
            String customerId = customerId(req);
            List<JsonObject> comments = Store.copies(req.store().filter("comments", r ->
                    same(r, "programId", req.param("programId")) && same(r, "programType", req.param("programType"))));
            Collections.reverse(comments);
            for (JsonObject comment : comments) {
                comment.addProperty("isPraise", String.valueOf(praised(req, comment.get("commentId").getAsString(), "comment")));
                comment.addProperty("canDel", customerId != null && customerId.equals(Store.text(comment, "customerId")));
            }
            return Answers.page(req, comments);
        });
        server.on("comment/add", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Answers.fail(201, "请先登录");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("programId", req.param("programId"));
            comment.addProperty("programType", req.param("programType"));
            comment.addProperty("content", req.param("content"));
            comment.addProperty("customerId", Store.text(user, "customerId"));
            comment.addProperty("customerName", Store.text(user, "customerName"));
            comment.addProperty("customerImg", Store.text(user, "customerImg"));
            comment.addProperty("createTime", now());
            comment.addProperty("praiseCount", "0");
            comment.addProperty("status", "2");
            comment.addProperty("floor", String.valueOf(req.store().filter("comments", r ->
                    same(r, "programId", req.param("programId")) && same(r, "programType", req.param("programType"))).size() + 1));
            JsonObject at = req.store().find("comments", "commentId", req.param("atCommentId"));
            if (at != null) {
                comment.addProperty("atCommentId", Store.text(at, "commentId"));
                comment.addProperty("atCustomerName", Store.text(at, "customerName"));
                comment.addProperty("replayCommentContent", Store.text(at, "content"));
                comment.addProperty("replayCommentStatus", "1");
            }
            req.store().insert("comments", "commentId", comment);
            JsonObject body = new JsonObject();
            body.addProperty("score", "");
            return Answers.ok(body);
        });
        // only the author deletes a comment; a deleted comment shows as deleted where others quoted it
        server.on("comment/delete", req -> {
            JsonObject comment = req.store().find("comments", "commentId", req.param("commentId"));
            if (comment == null) {
                return Answers.fail(101, "评论不存在");
            }
            if (!same(comment, "customerId", customerId(req))) {
                return Answers.fail(202, "只能删除自己的评论");
            }
            req.store().remove("comments", "commentId", req.param("commentId"));
            for (JsonObject quoting : req.store().where("comments", "atCommentId", req.param("commentId"))) {
                quoting.addProperty("replayCommentStatus", "0");
            }
            return Answers.ok();
        });
        server.on("reply/delete", req -> req.store().remove("replies", "replyId", req.param("replyId"))
                ? Answers.ok() : Answers.fail(101, "回复不存在"));

        // one praise per user (or device) and program: 210 when given before
        server.on("praise/add", req -> {
            if (praised(req, req.param("programId"), req.param("programType"))) {
                return Answers.fail(210, "已经赞过了");
            }
            return praise(req, 1);
        });
        server.on("praise/batchAdd", req -> praise(req, req.intParam("praiseCount", 1)));

        server.on("collect/add", req -> {
            String customerId = customerId(req);
            if (customerId == null) {
                return Answers.fail(201, "请先登录");
            }
            if (!req.store().filter("collects", r -> same(r, "customerId", customerId)
                    && same(r, "programId", req.param("programId")) && same(r, "programType", req.param("programType"))).isEmpty()) {
                return Answers.fail(212, "已收藏");
            }
            JsonObject collect = new JsonObject();
            collect.addProperty("customerId", customerId);
            collect.addProperty("programId", req.param("programId"));
            collect.addProperty("programType", req.param("programType"));
            collect.addProperty("createTime", now());
            req.store().insert("collects", "collectId", collect);
            JsonObject body = new JsonObject();
            body.addProperty("collectId", Store.text(collect, "collectId"));
            return Answers.ok(body);
        });
        server.on("collect/delete", req -> req.store().remove("collects", "collectId", req.param("collectId"))
                ? Answers.ok() : Answers.fail(101, "收藏不存在"));
        // 我的收藏: the user's collections, newest first, with the programme's name and picture
        server.on("collect/list", req -> {
            String customerId = customerId(req);
            if (customerId == null) {
                return Answers.fail(201, "请先登录");
            }
            List<JsonObject> collects = Store.copies(req.store().where("collects", "customerId", customerId));
            Collections.reverse(collects);
            for (JsonObject collect : collects) {
                String[] program = PROGRAMS.getOrDefault(Store.text(collect, "programType"), new String[4]);
                JsonObject r = program[0] == null ? null : req.store().find(program[0], program[1], Store.text(collect, "programId"));
                collect.addProperty("programName", Store.text(r, program[2]));
                collect.addProperty("programImg", Store.text(r, program[3]));
            }
            return Answers.page(req, collects);
        });

        // ReportDialog reads ret 200 as a report taken
        server.on("common/report", req -> {
            JsonObject report = new JsonObject();
            for (String key : new String[]{"programId", "programName", "reportType", "reportContent"}) {
                report.addProperty(key, req.param(key));
            }
            report.addProperty("customerId", customerId(req));
            report.addProperty("createTime", now());
            req.store().insert("reports", "reportId", report);
            return Answers.answer(200, "举报成功", null);
        });
        server.on("common/commonLog", req -> {
            JsonObject log = new JsonObject();
            log.addProperty("logStr", req.param("logStr"));
            log.addProperty("logLevel", req.param("logLevel"));
            log.addProperty("createTime", now());
            req.store().insert("logs", "logId", log);
            return Answers.ok();
        });

        // CommonUtils.addVisitHistory: the latest visit of a program replaces the earlier one
        server.on("customerVisit/add", req -> {
            String customerId = customerId(req);
            if (customerId == null) {
                return Answers.fail(201, "请先登录");
            }
            req.store().table("customerVisits").removeIf(r -> same(r, "customerId", customerId)
                    && same(r, "programId", req.param("programId")) && same(r, "programType", req.param("programType")));
            JsonObject app = req.store().find("apps", "appId", req.param("appid"));
            JsonObject visit = new JsonObject();
            visit.addProperty("customerId", customerId);
            visit.addProperty("appId", req.param("appid"));
            visit.addProperty("platformName", app == null ? "" : Store.text(app, "appName"));
            for (String key : new String[]{"programId", "programType", "programName", "programImg"}) {
                visit.addProperty(key, req.param(key));
            }
            visit.addProperty("visitiTime", now());
            req.store().insert("customerVisits", "visitId", visit);
            return Answers.ok();
        });
        // CommonUtils.shareAddScore: the first share of a day earns 2 points
        server.on("customer/share", req -> {
            String customerId = customerId(req);
            if (customerId == null) {
                return Answers.fail(201, "请先登录");
            }
            String day = now().substring(0, 10);
            boolean first = req.store().filter("shares", r -> same(r, "customerId", customerId) && same(r, "date", day)).isEmpty();
            JsonObject share = new JsonObject();
            share.addProperty("customerId", customerId);
            share.addProperty("date", day);
            req.store().insert("shares", "shareId", share);
            JsonObject score = req.store().find("scores", "customerId", customerId);
            if (first && score != null) {
                score.addProperty("totalScore", score.get("totalScore").getAsInt() + 2);
            }
            JsonObject body = new JsonObject();
            body.addProperty("score", first ? "+2" : "");
            return Answers.ok(body);
        });

        // the picture upload host: a multipart form (file, width, height); the picture is stored
        server.on("UploadFilePlatform/upload.do", req -> {
            JsonObject image = multipart(req);
            if (!image.has("data")) {
                return Answers.fail(101, "没有上传文件");
            }
            req.store().insert("images", "image_id", image);
            String id = Store.text(image, "image_id");
            image.addProperty("thumbnails_img", "http://upload.example/UploadFilePlatform/images/" + id + ".jpg");
            JsonObject body = new JsonObject();
            for (String key : new String[]{"image_id", "thumbnails_img", "width", "height"}) {
                body.add(key, image.get(key));
            }
            return Answers.ok(body);
        });
    }

    /**
     * A file on the hosts' paths, or null (404): an uploaded picture with its stored bytes; a picture
     * or package that the seed data names, with the placeholder picture or the update package in ../data.
     */
    static byte[] file(Req req) {
        String at = ".example" + req.path();
        List<JsonObject> uploaded = req.store().filter("images", r -> r.has("data") && Store.text(r, "thumbnails_img").endsWith(at));
        if (!uploaded.isEmpty()) {
            return Base64.getDecoder().decode(Store.text(uploaded.get(0), "data"));
        }
        String file = req.path().matches(".*\\.(jpg|png)") ? "placeholder.png" : req.path().endsWith(".apk") ? "update.apk" : null;
        if (file == null || !Store.seedNames(at)) {
            return null;
        }
        try (InputStream in = CoreApi.class.getResourceAsStream("/data/" + file)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean same(JsonObject record, String field, String value) {
        return value != null && value.equals(Store.text(record, field));
    }

    /** The asking user's id, or null. */
    static String customerId(Req req) {
        JsonObject user = req.user();
        return user == null ? null : Store.text(user, "customerId");
    }

    /** Whoever praises: the user, else the device. */
    private static String praiser(Req req) {
        String customerId = customerId(req);
        return customerId != null ? customerId : "udid:" + req.param("udid");
    }

    static boolean praised(Req req, String programId, String programType) {
        String praiser = praiser(req);
        return !req.store().filter("praises", r -> same(r, "praiser", praiser)
                && same(r, "programId", programId) && same(r, "programType", programType)).isEmpty();
    }

    /** Counts a praise; comments and replies keep their count, other programs count the praises. */
    private static String praise(Req req, int count) {
        String programId = req.param("programId");
        String programType = req.param("programType");
        JsonObject praise = new JsonObject();
        praise.addProperty("praiser", praiser(req));
        praise.addProperty("programId", programId);
        praise.addProperty("programType", programType);
        praise.addProperty("count", count);
        req.store().insert("praises", "praiseId", praise);
        JsonObject target = "comment".equals(programType) ? req.store().find("comments", "commentId", programId)
                : "reply".equals(programType) ? req.store().find("replies", "replyId", programId) : null;
        int total;
        if (target != null) {
            total = Integer.parseInt(Store.text(target, "praiseCount") == null ? "0" : Store.text(target, "praiseCount")) + count;
            target.addProperty("praiseCount", String.valueOf(total));
        } else {
            total = 0;
            for (JsonObject r : req.store().filter("praises", r -> same(r, "programId", programId) && same(r, "programType", programType))) {
                total += r.get("count").getAsInt();
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("praiseCount", String.valueOf(total));
        return Answers.ok(body);
    }

    /** The fields of a multipart form; the file part goes to data (Base64) and name. */
    private static JsonObject multipart(Req req) {
        JsonObject fields = new JsonObject();
        String type = req.requestType();
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps every byte as one char, so the file bytes survive the split
        String body = new String(req.body(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.contains("name=\"")) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = head.substring(head.indexOf("name=\"") + 6, head.indexOf('"', head.indexOf("name=\"") + 6));
            if (head.contains("filename=\"")) {
                int at = head.indexOf("filename=\"") + 10;
                fields.addProperty("name", head.substring(at, head.indexOf('"', at)));
                fields.addProperty("size", value.length());
                fields.addProperty("data", Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                fields.addProperty(name, value);
            }
        }
        return fields;
    }
}
