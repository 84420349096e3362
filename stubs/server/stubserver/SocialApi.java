/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of circles, topics,
 * replies, paike (snapshot activities and works), the personal centre, login and registration,
 * verification, messages, visits, follows, tip-offs and leave messages.
 * Seeded from ../data/social.json (tables customers, circles, topics, replies, snaps, works,
 * feedbacks, messages, customerVisits, follows, tipOffs, leaveMessages; records added to components,
 * images and comments). Passwords are stored as the client sends them (MD5 hex); SMS codes are
 * "sent" by writing them to the server's log.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static stubserver.CoreApi.customerId;
import static stubserver.CoreApi.now;
import static stubserver.CoreApi.praised;
import static stubserver.CoreApi.same;

public class SocialApi {

    static final String APP_ID = "arbscbffdsfasoqaxcvudowoewvwecot";
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        registerLogin(server);
        registerCustomer(server);
        registerCircle(server);
        registerPaike(server);
        registerMessages(server);
    }

    // ---------------------------------------------------------------- login and registration

    private static void registerLogin(StubServer server) {
        // phone and MD5 password (loginType 0), or the third-party account's token; a new token each login
        server.on("customer/login", req -> {
            JsonObject user;
            if ("0".equals(req.param("loginType", "0"))) {
                user = req.store().find("customers", "mobile", req.param("username"));
                if (user != null && (req.param("password") == null || !req.param("password").equalsIgnoreCase(Store.text(user, "password")))) {
                    user = null;
                }
            } else {
                user = req.store().find("customers", "thirdToken", req.param("thirdToken"));
            }
            if (user == null) {
                return Answers.fail(101, "用户名或密码错误");
            }
            user.addProperty("token", "tk-" + UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("udid", req.param("udid"));
            return Answers.ok(account(user));
        });
        // the app sends it right after the login answer, before it keeps the new token: the device
        // then belongs to the customer who logged in last on it (udid)
        server.on("customer/addDeviceToken", req -> {
            JsonObject user = req.user() != null ? req.user() : req.store().find("customers", "udid", req.param("udid"));
            if (user == null) {
                return Answers.fail(201, "请先登录");
            }
            user.addProperty("devicetoken", req.param("devicetoken"));
            return Answers.ok();
        });
        // the device's token is dropped whoever holds it (the app sends this and loginOut at once)
        server.on("customer/removeDeviceToken", req -> {
            JsonObject holder = req.store().find("customers", "devicetoken", req.param("devicetoken"));
            if (holder != null) {
                holder.remove("devicetoken");
            }
            return Answers.ok();
        });
        // the token stops working
        server.on("customer/loginOut", req -> withUser(req, user -> {
            user.remove("token");
            return Answers.ok();
        }));
        server.on("customer/getRegSMS", req -> sms(req, "regist"));
        server.on("customer/getFindPwSMS", req -> sms(req, "findPw"));
        server.on("customer/regist", req -> {
            String mobile = req.param("mobile");
            if (req.store().find("customers", "mobile", mobile) != null) {
                return Answers.fail(200, "该手机号已注册");
            }
            String wrong = checkSms(req, "regist");
            if (wrong != null) {
                return wrong;
            }
            String invite = req.param("inviteCode", null);
            if (invite != null && req.store().find("customers", "inviteCode", invite) == null) {
                return Answers.fail(101, "邀请码不存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("mobile", mobile);
            user.addProperty("password", req.param("password"));
            user.addProperty("customerName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("customerImg", "1"); // a new user starts with the first preset head
            user.addProperty("gender", 0);
            user.addProperty("canPublish", "1");
            user.addProperty("token", "tk-" + UUID.randomUUID().toString().replace("-", ""));
            if (invite != null) {
                user.addProperty("invitedBy", invite);
            }
            req.store().insert("customers", "customerId", user);
            return Answers.ok(account(user));
        });
        server.on("customer/findPassword", req -> {
            JsonObject user = req.store().find("customers", "mobile", req.param("mobile"));
            if (user == null) {
                return Answers.fail(200, "该手机号未注册");
            }
            String wrong = checkSms(req, "findPw");
            if (wrong != null) {
                return wrong;
            }
            user.addProperty("password", req.param("password"));
            return Answers.ok();
        });
        // the captcha: a challenge the dialog answers with validate = MD5(challenge), seccode = validate|jordan
        server.on("verification/init", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("challenge", md5(UUID.randomUUID().toString()));
            v.addProperty("gtId", md5("gt-" + APP_ID));
            v.addProperty("success", "1");
            req.store().insert("verifications", "verificationId", v);
            JsonObject body = v.deepCopy();
            body.remove("verificationId");
            return Answers.ok(body);
        });
        server.on("verification/check", req -> {
            JsonObject v = req.store().find("verifications", "challenge", req.param("challenge"));
            String validate = req.param("validate");
            if (v == null || v.has("mobile") || validate == null || !validate.equals(md5(req.param("challenge")))
                    || !(validate + "|jordan").equals(req.param("seccode"))) {
                return Answers.fail(101, "验证失败，请重试");
            }
            v.addProperty("mobile", req.param("mobile"));
            return Answers.ok();
        });
    }

    /** The first code for a mobile goes at once; each later one needs a passed captcha check for that mobile. */
    private static String sms(Req req, String type) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Answers.fail(204, "手机号错误");
        }
        boolean registered = req.store().find("customers", "mobile", mobile) != null;
        if ("regist".equals(type) && registered) {
            return Answers.fail(200, "该手机号已注册");
        }
        if ("findPw".equals(type) && !registered) {
            return Answers.fail(200, "该手机号未注册");
        }
        if (!req.store().where("smsCodes", "mobile", mobile).isEmpty()) {
            List<JsonObject> passed = req.store().filter("verifications", r -> same(r, "mobile", mobile) && !r.has("used"));
            if (passed.isEmpty()) {
                return Answers.fail(202, "请先完成安全验证");
            }
            passed.get(0).addProperty("used", "1");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        req.store().remove("smsCodes", "mobile", mobile);
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("type", type);
        sms.addProperty("code", code);
        req.store().insert("smsCodes", "smsId", sms);
        req.server().log("SMS to " + mobile + ": " + code);
        return Answers.ok();
    }

    /** null when smsCode is the last code sent to the mobile for this purpose, else the refusal. */
    private static String checkSms(Req req, String type) {
        JsonObject sms = req.store().find("smsCodes", "mobile", req.param("mobile"));
        if (sms == null || !type.equals(Store.text(sms, "type"))) {
            return Answers.fail(11012, "验证码已过期，请重新获取");
        }
        if (!Store.text(sms, "code").equals(req.param("smsCode"))) {
            return Answers.fail(101, "验证码错误");
        }
        req.store().remove("smsCodes", "mobile", req.param("mobile"));
        return null;
    }

    /** What login and registration answer: {token, customerId, customerName, customerImg}. */
    private static JsonObject account(JsonObject user) {
        JsonObject body = new JsonObject();
        for (String key : new String[]{"token", "customerId", "customerName", "customerImg"}) {
            body.addProperty(key, Store.text(user, key));
        }
        return body;
    }

    // ---------------------------------------------------------------- personal centre

    private static void registerCustomer(StubServer server) {
        server.on("customer/detail", req -> withUser(req, user -> {
            JsonObject body = new JsonObject();
            for (String key : new String[]{"customerId", "customerImg", "customerName", "realName", "birthday", "address", "qqNum", "email", "mobile"}) {
                body.addProperty(key, Store.text(user, key));
            }
            body.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
            return Answers.ok(body);
        }));
        // an uploaded picture's id becomes its address; preset heads "1".."12" stay as they are
        server.on("customer/update", req -> withUser(req, user -> {
            for (String key : new String[]{"customerName", "realName", "birthday", "address", "mobile", "qqNum", "email"}) {
                if (req.param(key) != null) {
                    user.addProperty(key, req.param(key));
                }
            }
            if (req.param("gender") != null) {
                user.addProperty("gender", req.intParam("gender", 0));
            }
            String img = req.param("customerImg", null);
            if (img != null) {
                JsonObject image = img.matches("([1-9]|1[0-2])") ? null : req.store().find("images", "image_id", img);
                user.addProperty("customerImg", image != null ? Store.text(image, "thumbnails_img") : img);
            }
            JsonObject body = new JsonObject();
            body.addProperty("score", "");
            return Answers.ok(body);
        }));
        server.on("customer/updatePassword", req -> withUser(req, user -> {
            if (req.param("oldPassword") == null || !req.param("oldPassword").equalsIgnoreCase(Store.text(user, "password"))) {
                return Answers.fail(101, "原密码错误");
            }
            user.addProperty("password", req.param("newPassword"));
            return Answers.ok();
        }));
        server.on("customer/bind", req -> withUser(req, user -> {
            JsonObject body = new JsonObject();
            for (String key : new String[]{"wechat", "qq", "sina"}) {
                body.addProperty(key, "1".equals(Store.text(user, key)) ? "1" : "0");
            }
            return Answers.ok(body);
        }));
        server.on("customer/unbind", req -> withUser(req, user -> {
            String type = req.param("type");
            if (!"1".equals(Store.text(user, type))) {
                return Answers.fail(101, "未绑定该账号");
            }
            user.addProperty(type, "0");
            return Answers.ok();
        }));
        server.on("customer/followList", req -> withUser(req, user ->
                Answers.page(req, Store.copies(req.store().where("follows", "customerId", Store.text(user, "customerId"))))));
        server.on("feedback/list", req -> withUser(req, user -> {
            List<JsonObject> list = Store.copies(req.store().where("feedbacks", "customerId", Store.text(user, "customerId")));
            list.sort(newestFirst("createTime"));
            for (JsonObject f : list) {
                author(f, user);
            }
            return Answers.page(req, list);
        }));
        server.on("feedback/submit", req -> withUser(req, user -> {
            String content = req.param("content");
            if (content == null || content.trim().isEmpty() || content.length() > 200) {
                return Answers.fail(101, "反馈内容为1-200个字");
            }
            JsonObject f = new JsonObject();
            f.addProperty("customerId", Store.text(user, "customerId"));
            f.addProperty("content", content);
            f.addProperty("mobile", req.param("mobile"));
            f.addProperty("deviceDescription", req.param("deviceDescription"));
            f.addProperty("createTime", now());
            f.addProperty("replyContent", "");
            req.store().insert("feedbacks", "feedbackId", f);
            return Answers.ok();
        }));
        server.on("customerVisit/list", req -> withUser(req, user -> {
            List<JsonObject> list = Store.copies(req.store().where("customerVisits", "customerId", Store.text(user, "customerId")));
            list.sort(newestFirst("visitiTime"));
            return Answers.page(req, list);
        }));
        server.on("customerVisit/clean", req -> withUser(req, user -> {
            String id = Store.text(user, "customerId");
            boolean removed = req.store().table("customerVisits").removeIf(r -> same(r, "customerId", id)
                    && same(r, "programId", req.param("programId")) && same(r, "programType", req.param("programType")));
            return removed ? Answers.ok() : Answers.fail(101, "记录不存在");
        }));
        // my tip-offs (TipOffModel)
        server.on("report/list", req -> withUser(req, user -> {
            List<JsonObject> list = Store.copies(req.store().where("tipOffs", "customerId", Store.text(user, "customerId")));
            list.sort(newestFirst("showTime"));
            return Answers.page(req, list);
        }));
    }

    // ---------------------------------------------------------------- circles, topics, replies

    private static void registerCircle(StubServer server) {
        server.on("circel/list", req -> {
            List<JsonObject> list = Store.copies(req.store().filter("circles", r ->
                    req.param("componentId", null) == null || same(r, "componentId", req.param("componentId"))));
            for (JsonObject c : list) {
                circleCounts(req, c);
            }
            return Answers.page(req, list);
        });
        server.on("circel/detail", req -> {
            JsonObject c = req.store().find("circles", "circelId", req.param("circelId"));
            if (c == null) {
                return Answers.fail(101, "圈子不存在");
            }
            c = c.deepCopy();
            circleCounts(req, c);
            return Answers.ok(c);
        });
        // published topics (and the asker's own), newest first; of one circle when circelId is given
        server.on("topic/list", req -> {
            String me = customerId(req);
            String circle = req.param("circelId", null);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : req.store().filter("topics", r -> (circle == null || same(r, "circelId", circle))
                    && ("publish".equals(Store.text(r, "status")) || same(r, "customerId", me)))) {
                list.add(topicView(req, t));
            }
            list.sort(newestFirst("createTime"));
            return Answers.page(req, list);
        });
        // each detail view counts a visit
        server.on("topic/detail", req -> {
            JsonObject t = req.store().find("topics", "topicId", req.param("topicId"));
            if (t == null) {
                return Answers.ok(new JsonObject());
            }
            t.addProperty("visitCount", String.valueOf(intOf(t, "visitCount") + 1));
            return Answers.ok(topicView(req, t));
        });
        server.on("topic/delete", req -> withUser(req, user -> {
            JsonObject t = req.store().find("topics", "topicId", req.param("topicId"));
            if (t == null || !same(t, "customerId", Store.text(user, "customerId"))) {
                return Answers.fail(101, "只能删除自己的话题");
            }
            req.store().remove("topics", "topicId", req.param("topicId"));
            req.store().remove("replies", "topicId", req.param("topicId"));
            return Answers.ok();
        }));
        server.on("topic/checkPermission", req -> withUser(req, user ->
                "0".equals(Store.text(user, "canPublish")) ? Answers.fail(202, "您已被禁止发言") : Answers.ok()));
        server.on("topic/add", req -> withUser(req, user -> {
            if ("0".equals(Store.text(user, "canPublish"))) {
                return Answers.fail(202, "您已被禁止发言");
            }
            JsonObject circle = req.store().find("circles", "circelId", req.param("circelId"));
            if (circle == null || !"1".equals(Store.text(circle, "customerPublish"))) {
                return Answers.fail(101, "该圈子不能发表话题");
            }
            String title = req.param("topicTitle", "");
            String content = req.param("content", "");
            if (title.length() < 2 || title.length() > 30 || content.length() < 2) {
                return Answers.fail(101, "标题或内容长度不符");
            }
            JsonObject t = new JsonObject();
            t.addProperty("circelId", req.param("circelId"));
            t.addProperty("customerId", Store.text(user, "customerId"));
            t.addProperty("topicTitle", title);
            t.addProperty("topicType", "customer");
            t.addProperty("contentText", content);
            t.addProperty("contentImg", images(req, req.param("imgIds")));
            t.addProperty("status", "publish");
            t.addProperty("createTime", now());
            t.addProperty("visitCount", "0");
            t.addProperty("shareContent", title);
            t.addProperty("isUsedImg", "0");
            t.addProperty("shareImg", "");
            req.store().insert("topics", "topicId", t);
            t.addProperty("platformUrl", "http://portal.example/topic/" + APP_ID + "/" + Store.text(t, "topicId"));
            JsonObject body = new JsonObject();
            body.addProperty("topicId", Store.text(t, "topicId"));
            body.addProperty("score", "");
            return Answers.ok(body);
        }));
        // my posts (isReleased), my replies (isReply), replies to me (isReplyToMy)
        server.on("topic/moreMessage", req -> withUser(req, user -> {
            String me = Store.text(user, "customerId");
            String type = req.param("type", "");
            List<JsonObject> list = new ArrayList<>();
            if ("isReleased".equals(type)) {
                for (JsonObject t : req.store().where("topics", "customerId", me)) {
                    JsonObject m = message(req, t, null);
                    // a web topic's content is HTML: the list gets its text
                    m.addProperty("content", "html".equals(Store.text(t, "topicType"))
                            ? Store.text(t, "contentText").replaceAll("<[^>]*>", "") : Store.text(t, "contentText"));
                    m.addProperty("contentImg", Store.text(t, "contentImg"));
                    m.addProperty("createTime", Store.text(t, "createTime"));
                    list.add(m);
                }
            } else {
                for (JsonObject r : req.store().table("replies")) {
                    JsonObject t = req.store().find("topics", "topicId", Store.text(r, "topicId"));
                    JsonObject at = req.store().find("replies", "replyId", Store.text(r, "atReplyId"));
                    boolean mine = same(r, "customerId", me);
                    boolean toMe = !mine && (at != null ? same(at, "customerId", me) : same(t, "customerId", me));
                    if (t != null && ("isReply".equals(type) ? mine : toMe)) {
                        JsonObject m = message(req, t, r);
                        if (at != null) {
                            m.addProperty("replyContent", Store.text(at, "content"));
                        }
                        list.add(m);
                    }
                }
            }
            list.sort(newestFirst("createTime"));
            return Answers.page(req, list);
        }));
        // replies from floor beginNum on, by floor ascending (asc) or descending (desc)
        server.on("reply/list", req -> {
            String me = customerId(req);
            int begin = req.intParam("beginNum", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : req.store().where("replies", "topicId", req.param("topicId"))) {
                if (intOf(r, "floor") >= begin) {
                    JsonObject v = r.deepCopy();
                    author(v, req.store().find("customers", "customerId", Store.text(r, "customerId")));
                    v.addProperty("contentText", Store.text(r, "content"));
                    v.addProperty("isPraise", String.valueOf(praised(req, Store.text(r, "replyId"), "reply")));
                    v.addProperty("canDel", me != null && same(r, "customerId", me));
                    if (r.has("atReplyId")) {
                        JsonObject at = req.store().find("replies", "replyId", Store.text(r, "atReplyId"));
                        v.addProperty("replyDeleted", at == null);
                        if (at != null) {
                            v.addProperty("replyContent", Store.text(at, "content"));
                        }
                    }
                    list.add(v);
                }
            }
            Comparator<JsonObject> byFloor = Comparator.comparingInt(r -> intOf(r, "floor"));
            list.sort("desc".equals(req.param("orderType")) ? byFloor.reversed() : byFloor);
            return Answers.page(req, list);
        });
        // the next floor; the topic's author (or the replied-to author) gets a reply message
        server.on("reply/add", req -> withUser(req, user -> {
            if ("0".equals(Store.text(user, "canPublish"))) {
                return Answers.fail(202, "您已被禁止发言");
            }
            JsonObject t = req.store().find("topics", "topicId", req.param("topicId"));
            String content = req.param("content", "");
            if (t == null || !"publish".equals(Store.text(t, "status"))) {
                return Answers.fail(101, "话题不存在或未发布");
            }
            if (content.length() < 2) {
                return Answers.fail(101, "回复内容为2-800个字");
            }
            int floor = 0;
            for (JsonObject r : req.store().where("replies", "topicId", req.param("topicId"))) {
                floor = Math.max(floor, intOf(r, "floor"));
            }
            JsonObject r = new JsonObject();
            r.addProperty("topicId", req.param("topicId"));
            r.addProperty("customerId", Store.text(user, "customerId"));
            r.addProperty("floor", String.valueOf(floor + 1));
            r.addProperty("content", content);
            r.addProperty("contentImg", images(req, req.param("imgIds")));
            r.addProperty("createTime", now());
            r.addProperty("praiseCount", "0");
            r.addProperty("status", "publish");
            JsonObject at = req.store().find("replies", "replyId", req.param("atReplyId"));
            if (at != null) {
                r.addProperty("atReplyId", Store.text(at, "replyId"));
            }
            req.store().insert("replies", "replyId", r);
            String to = at != null ? Store.text(at, "customerId") : Store.text(t, "customerId");
            if (!same(user, "customerId", to)) {
                addMessage(req, to, "reply", "reply", "", content, Store.text(t, "topicId"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("score", "");
            return Answers.ok(body);
        }));
    }

    /** A topic as the screens read it: author, circle, praise count and state, and whether the asker may delete it. */
    private static JsonObject topicView(Req req, JsonObject t) {
        JsonObject v = t.deepCopy();
        author(v, req.store().find("customers", "customerId", Store.text(t, "customerId")));
        JsonObject circle = req.store().find("circles", "circelId", Store.text(t, "circelId"));
        if (circle != null) {
            v.addProperty("circelName", Store.text(circle, "circelName"));
            v.addProperty("circelImg", Store.text(circle, "circelImg"));
        }
        String topicId = Store.text(t, "topicId");
        int praises = intOf(t, "praiseCount");
        for (JsonObject p : req.store().filter("praises", r -> same(r, "programId", topicId) && same(r, "programType", "topic"))) {
            praises += p.get("count").getAsInt();
        }
        v.addProperty("praiseCount", String.valueOf(praises));
        v.addProperty("isPraise", String.valueOf(praised(req, topicId, "topic")));
        String me = customerId(req);
        v.addProperty("canDel", String.valueOf(me != null && same(t, "customerId", me)));
        v.addProperty("showVisit", 1);
        return v;
    }

    /** A row of topic/moreMessage: the topic, and the reply when there is one. */
    private static JsonObject message(Req req, JsonObject topic, JsonObject reply) {
        JsonObject m = new JsonObject();
        m.addProperty("topicId", Store.text(topic, "topicId"));
        m.addProperty("topicTitle", Store.text(topic, "topicTitle"));
        m.addProperty("platformUrl", Store.text(topic, "platformUrl"));
        JsonObject circle = req.store().find("circles", "circelId", Store.text(topic, "circelId"));
        m.addProperty("circelName", circle == null ? "" : Store.text(circle, "circelName"));
        if (reply != null) {
            m.addProperty("floor", Store.text(reply, "floor"));
            m.addProperty("content", Store.text(reply, "content"));
            m.addProperty("contentImg", Store.text(reply, "contentImg"));
            m.addProperty("createTime", Store.text(reply, "createTime"));
            author(m, req.store().find("customers", "customerId", Store.text(reply, "customerId")));
        }
        return m;
    }

    private static void circleCounts(Req req, JsonObject c) {
        List<JsonObject> topics = req.store().filter("topics", r -> same(r, "circelId", Store.text(c, "circelId")) && "publish".equals(Store.text(r, "status")));
        int replies = 0;
        for (JsonObject t : topics) {
            replies += req.store().where("replies", "topicId", Store.text(t, "topicId")).size();
        }
        c.addProperty("topicCount", String.valueOf(topics.size()));
        c.addProperty("replyCount", String.valueOf(replies));
    }

    // ---------------------------------------------------------------- paike

    private static void registerPaike(StubServer server) {
        server.on("snap/list", req -> {
            List<JsonObject> list = Store.copies(req.store().table("snaps"));
            for (JsonObject s : list) {
                snapCount(req, s);
            }
            return Answers.page(req, list);
        });
        server.on("snap/detail", req -> {
            JsonObject s = req.store().find("snaps", "snapId", req.param("snapId"));
            if (s == null) {
                return Answers.ok(new JsonObject());
            }
            s = s.deepCopy();
            snapCount(req, s);
            return Answers.ok(s);
        });
        // published works; hot: most liked first, new: newest first
        server.on("snap/worksList", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : req.store().filter("works", r -> same(r, "snapId", req.param("snapId")) && "publish".equals(Store.text(r, "status")))) {
                JsonObject v = worksView(req, w);
                v.addProperty("worksImg", Store.text(w, "worksImg").split(",")[0].split("\\?")[0]);
                list.add(v);
            }
            list.sort("hot".equals(req.param("type")) ? Comparator.comparingInt((JsonObject w) -> intOf(w, "likeNum")).reversed() : newestFirst("createTime"));
            return Answers.page(req, list);
        });
        server.on("snap/worksDetail", req -> {
            JsonObject w = req.store().find("works", "worksId", req.param("worksId"));
            if (w == null) {
                return Answers.ok(new JsonObject());
            }
            JsonObject v = worksView(req, w);
            JsonObject snap = req.store().find("snaps", "snapId", Store.text(w, "snapId"));
            v.addProperty("snapTitle", snap == null ? "" : Store.text(snap, "snapTitle"));
            return Answers.ok(v);
        });
        // a work of 1-6 pictures, only while the activity runs
        server.on("snap/add", req -> withUser(req, user -> {
            JsonObject snap = req.store().find("snaps", "snapId", req.param("snapId"));
            if (snap == null || !"processing".equals(Store.text(snap, "snapStatus"))) {
                return Answers.fail(101, "活动未在进行中");
            }
            String imgs = images(req, req.param("imgIds"));
            int count = imgs.isEmpty() ? 0 : imgs.split(",").length;
            if (count < 1 || count > 6) {
                return Answers.fail(101, "请上传1-6张图片");
            }
            JsonObject w = new JsonObject();
            w.addProperty("snapId", req.param("snapId"));
            w.addProperty("customerId", Store.text(user, "customerId"));
            w.addProperty("title", req.param("title"));
            w.addProperty("content", req.param("content"));
            w.addProperty("worksImg", imgs);
            w.addProperty("status", "publish");
            w.addProperty("createTime", now());
            w.addProperty("likeNum", "0");
            req.store().insert("works", "worksId", w);
            w.addProperty("platformUrl", "http://portal.example/works/" + APP_ID + "/" + Store.text(w, "worksId"));
            JsonObject body = new JsonObject();
            body.addProperty("worksId", Store.text(w, "worksId"));
            body.addProperty("title", Store.text(w, "title"));
            body.addProperty("score", "");
            return Answers.ok(body);
        }));
    }

    private static void snapCount(Req req, JsonObject s) {
        s.addProperty("snapNum", String.valueOf(req.store().filter("works", r -> same(r, "snapId", Store.text(s, "snapId"))
                && "publish".equals(Store.text(r, "status"))).size()));
    }

    private static JsonObject worksView(Req req, JsonObject w) {
        JsonObject v = w.deepCopy();
        JsonObject author = req.store().find("customers", "customerId", Store.text(w, "customerId"));
        v.addProperty("customerName", author == null ? "" : Store.text(author, "customerName"));
        v.addProperty("headImg", author == null ? "" : Store.text(author, "customerImg"));
        v.addProperty("imgNum", String.valueOf(Store.text(w, "worksImg").split(",").length));
        v.addProperty("isUsedImg", "1");
        return v;
    }

    // ---------------------------------------------------------------- messages, leave messages

    private static void registerMessages(StubServer server) {
        // the latest message of each kind, with an unread mark
        server.on("message/messageList", req -> withUser(req, user -> {
            List<JsonObject> list = new ArrayList<>();
            for (String kind : new String[]{"reply", "goods", "notify"}) {
                List<JsonObject> of = myMessages(req, user, kind);
                if (!of.isEmpty()) {
                    JsonObject m = of.get(0).deepCopy();
                    m.addProperty("hasUnread", String.valueOf(of.stream().anyMatch(r -> !"1".equals(Store.text(r, "read")))));
                    list.add(m);
                }
            }
            return Answers.list(list, list.size());
        }));
        server.on("message/readMessage", req -> withUser(req, user -> {
            for (JsonObject m : myMessages(req, user, req.param("messageType"))) {
                m.addProperty("read", "1");
            }
            return Answers.ok();
        }));
        server.on("message/list", req -> withUser(req, user -> Answers.page(req, Store.copies(myMessages(req, user, req.param("messageType"))))));
        // published messages of the component, and the asker's own ones under review
        server.on("leaveMessage/list", req -> {
            String me = customerId(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : req.store().filter("leaveMessages", r -> same(r, "componentId", req.param("componentId"))
                    && ("publish".equals(Store.text(r, "status")) || same(r, "customerId", me)))) {
                JsonObject v = m.deepCopy();
                author(v, req.store().find("customers", "customerId", Store.text(m, "customerId")));
                list.add(v);
            }
            list.sort(newestFirst("createTime"));
            return Answers.page(req, list);
        });
        server.on("leaveMessage/add", req -> withUser(req, user -> {
            String content = req.param("content", "");
            if (content.trim().isEmpty() || content.length() > 200) {
                return Answers.fail(101, "留言内容为1-200个字");
            }
            JsonObject m = new JsonObject();
            m.addProperty("componentId", req.param("componentId"));
            m.addProperty("customerId", Store.text(user, "customerId"));
            m.addProperty("content", content);
            m.addProperty("createTime", now());
            m.addProperty("replyContent", "");
            m.addProperty("status", "checking");
            req.store().insert("leaveMessages", "leaveMessageId", m);
            return Answers.ok();
        }));
        server.on("leaveMessage/delete", req -> withUser(req, user -> {
            JsonObject m = req.store().find("leaveMessages", "leaveMessageId", req.param("leaveMessageId"));
            if (m == null || !same(m, "customerId", Store.text(user, "customerId"))) {
                return Answers.fail(101, "只能删除自己的留言");
            }
            req.store().remove("leaveMessages", "leaveMessageId", req.param("leaveMessageId"));
            return Answers.ok();
        }));
    }

    private static List<JsonObject> myMessages(Req req, JsonObject user, String kind) {
        List<JsonObject> list = req.store().filter("messages", r -> same(r, "customerId", Store.text(user, "customerId")) && same(r, "messageType", kind));
        list.sort(newestFirst("createTime"));
        return list;
    }

    private static void addMessage(Req req, String customerId, String messageType, String type, String title, String content, String programId) {
        JsonObject m = new JsonObject();
        m.addProperty("customerId", customerId);
        m.addProperty("messageType", messageType);
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("wapUrl", "");
        m.addProperty("programId", programId);
        m.addProperty("createTime", now());
        m.addProperty("read", "0");
        req.store().insert("messages", "messageId", m);
    }

    // ---------------------------------------------------------------- helpers

    private interface UserAction {
        String run(JsonObject user);
    }

    /** 201 when the request carries no known token. */
    private static String withUser(Req req, UserAction action) {
        JsonObject user = req.user();
        return user == null ? Answers.fail(201, "请先登录") : action.run(user);
    }

    /** Adds customerName and customerImg of the author. */
    private static void author(JsonObject record, JsonObject customer) {
        record.addProperty("customerName", customer == null ? "" : Store.text(customer, "customerName"));
        record.addProperty("customerImg", customer == null ? "" : Store.text(customer, "customerImg"));
    }

    /** Uploaded pictures as "url?width=W&height=H,...". */
    private static String images(Req req, String imgIds) {
        StringBuilder out = new StringBuilder();
        if (imgIds != null) {
            for (String id : imgIds.split(",")) {
                JsonObject image = req.store().find("images", "image_id", id.trim());
                if (image != null) {
                    out.append(out.length() > 0 ? "," : "").append(Store.text(image, "thumbnails_img"))
                            .append("?width=").append(Store.text(image, "width")).append("&height=").append(Store.text(image, "height"));
                }
            }
        }
        return out.toString();
    }

    private static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.comparing((JsonObject r) -> String.valueOf(Store.text(r, field))).reversed();
    }

    private static int intOf(JsonObject record, String field) {
        try {
            return Integer.parseInt(Store.text(record, field));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
