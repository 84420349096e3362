/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of civilization (civilized/*, programType/selectOption).
 * Seeded from ../data/civil.json: programTypes (itemsType 21 organization kinds, 22 activity kinds,
 * 23 order kinds), volunteers (customerId: the customer who registered them; disabled "1": may
 * not join), orgs, orgMembers (joinOrgStatus 1 applied, 2 member, 3 rejected, 4 removed),
 * activities (actLifecycle 1 recruiting, 2 running, 3 ended; serviceDuration: hours it counts),
 * actJoins (auditStatus 1 applied, 2 passed, 3 rejected) and orders (orderStatus 1 submitted,
 * 2 audited, 3 accepted by the volunteers listed, 4 completed, 5 expired: an order not accepted
 * by the end of its service time expires when read).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CivilApi {

    /** How many organizations a volunteer may belong to or apply to at once. */
    static final int MAX_ORGS = 3;
    private static final String[] LIFECYCLE = {"", "招募中", "进行中", "已结束"};

    interface UserAction {
        String run(JsonObject user);
    }

    interface VolunteerAction {
        String run(JsonObject user, JsonObject volunteer);
    }

    static void register(StubServer server) {
        server.on("programType/selectOption", CivilApi::selectOption);
        // volunteers
        server.on("civilized/volunteer/home", req -> withUser(req, user -> home(req, user)));
        server.on("civilized/volunteer/judgeRegister", req -> withUser(req, user -> {
            JsonObject vol = volunteerOf(req, user);
            JsonObject body = new JsonObject();
            body.addProperty("volFlag", vol == null ? "0" : "1");
            body.addProperty("volPhone", vol == null ? Store.text(user, "mobile") : Store.text(vol, "volPhone"));
            return Answers.ok(body);
        }));
        server.on("civilized/volunteer/details", req -> withVolunteer(req, (user, vol) -> {
            JsonObject body = vol.deepCopy();
            body.remove("customerId");
            body.remove("disabled");
            return Answers.ok(body);
        }));
        server.on("civilized/volunteer/addOrModify", req -> withUser(req, user -> addOrModify(req, user)));
        server.on("civilized/volunteer/rank", CivilApi::volunteerRank);
        // organizations
        server.on("civilized/org/list", req -> Answers.page(req, orgList(req,
                req.store().filter("orgs", r -> all(req.param("orgType")) || req.param("orgType").equals(Store.text(r, "orgType"))))));
        server.on("civilized/org/details", CivilApi::orgDetails);
        server.on("civilized/org/join", req -> withVolunteer(req, (user, vol) -> joinOrg(req, vol)));
        server.on("civilized/org/myList", req -> withVolunteer(req, (user, vol) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject member : req.store().where("orgMembers", "volId", Store.text(vol, "volId"))) {
                JsonObject org = req.store().find("orgs", "orgId", Store.text(member, "orgId"));
                JsonObject item = pick(org, "orgId", "orgName", "orgImg");
                item.addProperty("joinOrgStatus", Store.text(member, "joinOrgStatus"));
                out.add(item);
            }
            return Answers.page(req, out);
        }));
        server.on("civilized/org/myDetails", req -> withVolunteer(req, (user, vol) -> {
            JsonObject member = membership(req, Store.text(vol, "volId"), req.param("orgId"));
            if (member == null) {
                return Answers.fail(202, "未申请加入该组织");
            }
            JsonObject org = req.store().find("orgs", "orgId", req.param("orgId"));
            JsonObject body = pick(org, "orgImg", "orgName");
            body.addProperty("orgType", typeName(req, Store.text(org, "orgType")));
            body.addProperty("joinOrgStatus", Store.text(member, "joinOrgStatus"));
            body.addProperty("rejectReason", Store.text(member, "rejectReason"));
            body.addProperty("joinRank", joinRank(req, member));
            return Answers.ok(body);
        }));
        server.on("civilized/org/rank", CivilApi::orgRank);
        server.on("civilized/org/menuList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject org : req.store().table("orgs")) {
                out.add(pick(org, "orgId", "orgName"));
            }
            return Answers.list(out, out.size());
        });
        // activities
        server.on("civilized/activity/list", req -> Answers.page(req, actList(req, req.store().filter("activities",
                r -> (all(req.param("actType")) || req.param("actType").equals(Store.text(r, "actType")))
                        && (!"1".equals(req.param("recommendFlag")) || "1".equals(Store.text(r, "recommendFlag")))
                        && (all(req.param("actLifecycle")) || "0".equals(req.param("actLifecycle"))
                        || req.param("actLifecycle").equals(Store.text(r, "actLifecycle")))))));
        server.on("civilized/activity/recommendList", req -> Answers.page(req, actList(req,
                req.store().where("activities", "recommendFlag", "1"))));
        server.on("civilized/activity/OrgDsList", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject act : req.store().where("activities", "orgId", req.param("orgId"))) {
                JsonObject item = pick(act, "actId", "actName", "actImg", "actInfo");
                item.addProperty("actLifecycle", lifecycleText(act));
                out.add(item);
            }
            return Answers.page(req, out);
        });
        server.on("civilized/activity/details", CivilApi::actDetails);
        server.on("civilized/activity/join", req -> withVolunteer(req, (user, vol) -> joinAct(req, vol)));
        server.on("civilized/activity/myList", req -> withVolunteer(req, (user, vol) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject join : req.store().where("actJoins", "volId", Store.text(vol, "volId"))) {
                if (!all(req.param("joinActStatus")) && !req.param("joinActStatus").equals(Store.text(join, "auditStatus"))) {
                    continue;
                }
                JsonObject act = req.store().find("activities", "actId", Store.text(join, "actId"));
                JsonObject item = pick(act, "actId", "actImg", "actName");
                item.addProperty("actStatus", Store.text(act, "actLifecycle"));
                item.addProperty("auditStatus", Store.text(join, "auditStatus"));
                item.addProperty("auditReason", Store.text(join, "auditReason"));
                out.add(item);
            }
            return Answers.page(req, out);
        }));
        server.on("civilized/activity/myCompleteList", req -> withVolunteer(req, (user, vol) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject act : completedActs(req, Store.text(vol, "volId"))) {
                JsonObject item = pick(act, "actId", "actName", "actEndTime", "serviceDuration");
                out.add(item);
            }
            out.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "actEndTime")).reversed());
            return Answers.page(req, out);
        }));
        // citizen orders
        server.on("civilized/order/list", req -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : orders(req)) {
                out.add(orderView(req, order));
            }
            return Answers.page(req, out);
        });
        server.on("civilized/order/details", req -> {
            JsonObject order = req.store().find("orders", "orderId", req.param("orderId"));
            return order == null ? Answers.fail(202, "该点单不存在") : Answers.ok(orderView(req, expire(order)));
        });
        server.on("civilized/order/add", req -> withUser(req, user -> addOrder(req, user)));
        server.on("civilized/order/myList", req -> withUser(req, user -> {
            String customerId = req.param("customerId", Store.text(user, "customerId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : orders(req)) {
                if (customerId.equals(Store.text(order, "customerId"))) {
                    out.add(myOrderView(req, order));
                }
            }
            return Answers.page(req, out);
        }));
        server.on("civilized/order/myServices", req -> withVolunteer(req, (user, vol) -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : orders(req)) {
                if (servedBy(order, Store.text(vol, "volId"))) {
                    out.add(myOrderView(req, order));
                }
            }
            return Answers.page(req, out);
        }));
        server.on("civilized/order/myDetails", req -> withUser(req, user -> myOrderDetails(req, user)));
        server.on("civilized/order/complete", req -> withUser(req, user -> {
            JsonObject order = req.store().find("orders", "orderId", req.param("orderId"));
            if (order == null || !Store.text(user, "customerId").equals(Store.text(order, "customerId"))) {
                return Answers.fail(202, "只能确认自己的点单");
            }
            if (!"3".equals(Store.text(expire(order), "orderStatus"))) {
                return Answers.fail(203, "该点单尚未接单或已结束，不能确认完成");
            }
            order.addProperty("orderStatus", "4");
            order.addProperty("completeTime", now());
            return Answers.ok();
        }));
    }

    // ---- users and volunteers

    private static String withUser(Req req, UserAction action) {
        JsonObject user = req.user();
        return user == null ? Answers.fail(201, "请先登录") : action.run(user);
    }

    /** 201 without a login, 202 when the customer has not registered as a volunteer. */
    private static String withVolunteer(Req req, VolunteerAction action) {
        return withUser(req, user -> {
            JsonObject vol = volunteerOf(req, user);
            return vol == null ? Answers.fail(202, "请先登记为志愿者") : action.run(user, vol);
        });
    }

    private static JsonObject volunteerOf(Req req, JsonObject user) {
        return req.store().find("volunteers", "customerId", Store.text(user, "customerId"));
    }

    private static String home(Req req, JsonObject user) {
        JsonObject vol = volunteerOf(req, user);
        JsonObject body = new JsonObject();
        body.addProperty("userType", vol == null ? 1 : 2);
        body.addProperty("userName", vol == null ? Store.text(user, "customerName") : Store.text(vol, "volName"));
        body.addProperty("userImg", Store.text(user, "customerImg"));
        if (vol != null) {
            List<JsonObject> ranked = rankedVolunteers(req);
            for (int i = 0; i < ranked.size(); i++) {
                if (Store.text(vol, "volId").equals(Store.text(ranked.get(i), "volId"))) {
                    body.addProperty("myRank", i + 1);
                }
            }
            body.addProperty("serviceDuration", hours(req, vol));
        }
        return Answers.ok(body);
    }

    /** Registers the customer as a volunteer, or changes the registration; an ID card number is registered once. */
    private static String addOrModify(Req req, JsonObject user) {
        String[] fields = {"volName", "volIdCard", "volGender", "volBirthday", "volPolitical", "volPhone"};
        for (String field : fields) {
            if (req.param(field, null) == null) {
                return Answers.fail(203, "请填写完整的志愿者信息");
            }
        }
        JsonObject vol = volunteerOf(req, user);
        for (JsonObject other : req.store().where("volunteers", "volIdCard", req.param("volIdCard"))) {
            if (other != vol) {
                return Answers.fail(202, "该身份证已注册");
            }
        }
        if (vol != null && !"0".equals(Store.text(vol, "modifyFlag"))) {
            return Answers.fail(204, "暂时不可修改信息");
        }
        if (vol == null) {
            vol = new JsonObject();
            vol.addProperty("customerId", Store.text(user, "customerId"));
            vol.addProperty("modifyFlag", "0");
            vol.addProperty("volImg", Store.text(user, "customerImg"));
            vol.addProperty("disabled", "0");
            req.store().insert("volunteers", "volId", vol);
        }
        for (String field : fields) {
            vol.addProperty(field, req.param(field));
        }
        return Answers.ok();
    }

    private static List<JsonObject> rankedVolunteers(Req req) {
        List<JsonObject> out = new ArrayList<>(req.store().table("volunteers"));
        out.sort(Comparator.comparing((JsonObject v) -> new BigDecimal(hours(req, v))).reversed());
        return out;
    }

    private static String volunteerRank(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject vol : rankedVolunteers(req)) {
            JsonObject item = pick(vol, "volImg", "volName");
            item.addProperty("volActivityNum", String.valueOf(completedActs(req, Store.text(vol, "volId")).size()));
            item.addProperty("volServiceDuration", hours(req, vol));
            item.addProperty("showFlag", "1");
            out.add(item);
        }
        return Answers.page(req, out);
    }

    /** The ended activities whose enrolment of the volunteer passed. */
    private static List<JsonObject> completedActs(Req req, String volId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject join : req.store().where("actJoins", "volId", volId)) {
            JsonObject act = req.store().find("activities", "actId", Store.text(join, "actId"));
            if ("2".equals(Store.text(join, "auditStatus")) && "3".equals(Store.text(act, "actLifecycle"))) {
                out.add(act);
            }
        }
        return out;
    }

    /** The volunteer's service hours: the hours of the ended activities they served. */
    private static String hours(Req req, JsonObject vol) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject act : completedActs(req, Store.text(vol, "volId"))) {
            sum = sum.add(new BigDecimal(Store.text(act, "serviceDuration")));
        }
        return text(sum);
    }

    // ---- organizations

    private static List<JsonObject> orgList(Req req, List<JsonObject> orgs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject org : orgs) {
            JsonObject item = pick(org, "orgId", "orgImg", "orgName");
            item.addProperty("orgType", typeName(req, Store.text(org, "orgType")));
            out.add(item);
        }
        return out;
    }

    private static List<JsonObject> passedMembers(Req req, String orgId) {
        return req.store().filter("orgMembers", m -> orgId.equals(Store.text(m, "orgId")) && "2".equals(Store.text(m, "joinOrgStatus")));
    }

    private static JsonObject membership(Req req, String volId, String orgId) {
        for (JsonObject member : req.store().where("orgMembers", "volId", volId)) {
            if (Store.text(member, "orgId").equals(orgId)) {
                return member;
            }
        }
        return null;
    }

    /** The place of a passed member among the organization's passed members, in joining order. */
    private static String joinRank(Req req, JsonObject member) {
        return String.valueOf(passedMembers(req, Store.text(member, "orgId")).indexOf(member) + 1);
    }

    /** Activities held, and the hours served by passed enrolments in its ended activities. */
    private static void orgCounts(Req req, JsonObject org, JsonObject into) {
        List<JsonObject> acts = req.store().where("activities", "orgId", Store.text(org, "orgId"));
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject act : acts) {
            if ("3".equals(Store.text(act, "actLifecycle"))) {
                int served = req.store().filter("actJoins", j -> Store.text(act, "actId").equals(Store.text(j, "actId"))
                        && "2".equals(Store.text(j, "auditStatus"))).size();
                sum = sum.add(new BigDecimal(Store.text(act, "serviceDuration")).multiply(BigDecimal.valueOf(served)));
            }
        }
        into.addProperty("orgActivityNum", String.valueOf(acts.size()));
        into.addProperty("orgServiceDuration", text(sum));
        into.addProperty("orgPersonNum", String.valueOf(passedMembers(req, Store.text(org, "orgId")).size()));
    }

    private static String orgDetails(Req req) {
        JsonObject org = req.store().find("orgs", "orgId", req.param("orgId"));
        if (org == null) {
            return Answers.fail(202, "该组织不存在");
        }
        JsonObject body = pick(org, "orgImg", "orgName", "contactPerson", "contactInfo", "establishTm", "orgIntro");
        body.addProperty("orgType", typeName(req, Store.text(org, "orgType")));
        orgCounts(req, org, body);
        JsonObject user = req.user();
        JsonObject vol = user == null ? null : volunteerOf(req, user);
        JsonObject member = vol == null ? null : membership(req, Store.text(vol, "volId"), Store.text(org, "orgId"));
        body.addProperty("joinOrgStatus", vol == null ? "-1" : member == null ? "0" : Store.text(member, "joinOrgStatus"));
        return Answers.ok(body);
    }

    /**
     * 100 applied; 203 the volunteer is disabled; 204 already in (or applying to) MAX_ORGS
     * organizations; 205 already applied to, in, rejected by or removed from this one.
     */
    private static String joinOrg(Req req, JsonObject vol) {
        String volId = Store.text(vol, "volId");
        if (req.store().find("orgs", "orgId", req.param("orgId")) == null) {
            return Answers.fail(205, "该组织不存在");
        }
        if ("1".equals(Store.text(vol, "disabled"))) {
            return Answers.fail(203, "您已被禁用，不可加入");
        }
        if (membership(req, volId, req.param("orgId")) != null) {
            return Answers.fail(205, "已申请过该组织");
        }
        int active = req.store().filter("orgMembers", m -> volId.equals(Store.text(m, "volId"))
                && ("1".equals(Store.text(m, "joinOrgStatus")) || "2".equals(Store.text(m, "joinOrgStatus")))).size();
        if (active >= MAX_ORGS) {
            return Answers.fail(204, "加入组织数量已超限");
        }
        JsonObject member = new JsonObject();
        member.addProperty("orgId", req.param("orgId"));
        member.addProperty("volId", volId);
        member.addProperty("joinOrgStatus", "1");
        member.addProperty("rejectReason", "");
        req.store().insert("orgMembers", "memberId", member);
        return Answers.ok();
    }

    private static String orgRank(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject org : req.store().table("orgs")) {
            JsonObject item = pick(org, "orgId", "orgImg", "orgName", "showFlag");
            orgCounts(req, org, item);
            out.add(item);
        }
        out.sort(Comparator.comparing((JsonObject r) -> new BigDecimal(Store.text(r, "orgServiceDuration"))).reversed());
        return Answers.page(req, out);
    }

    // ---- activities

    private static String lifecycleText(JsonObject act) {
        return LIFECYCLE[Integer.parseInt(Store.text(act, "actLifecycle"))];
    }

    /** Enrolments that hold a place: applied or passed. */
    private static int joined(Req req, JsonObject act) {
        return req.store().filter("actJoins", j -> Store.text(act, "actId").equals(Store.text(j, "actId"))
                && !"3".equals(Store.text(j, "auditStatus"))).size();
    }

    private static List<JsonObject> actList(Req req, List<JsonObject> acts) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject act : acts) {
            JsonObject item = pick(act, "actId", "actName", "actImg", "actLifecycle", "actType", "actTargetNum", "actBeginTime", "actEndTime");
            item.addProperty("actJoinNum", String.valueOf(joined(req, act)));
            out.add(item);
        }
        return out;
    }

    private static String actDetails(Req req) {
        JsonObject act = req.store().find("activities", "actId", req.param("actId"));
        if (act == null) {
            return Answers.fail(202, "该活动不存在");
        }
        JsonObject body = pick(act, "actId", "orgId", "actImg", "actName", "actInfo", "actBeginTime", "actEndTime", "actAddress",
                "actTargetNum", "actContactPerson", "actContactInfo", "actReq");
        body.addProperty("orgName", Store.text(req.store().find("orgs", "orgId", Store.text(act, "orgId")), "orgName"));
        body.addProperty("actType", typeName(req, Store.text(act, "actType")));
        body.addProperty("actJoinNum", String.valueOf(joined(req, act)));
        body.addProperty("actLifecycle", lifecycleText(act));
        JsonObject user = req.user();
        JsonObject vol = user == null ? null : volunteerOf(req, user);
        String status = "-1";
        for (JsonObject join : vol == null ? new ArrayList<JsonObject>() : req.store().where("actJoins", "actId", Store.text(act, "actId"))) {
            if (Store.text(vol, "volId").equals(Store.text(join, "volId"))) {
                status = Store.text(join, "auditStatus");
            }
        }
        body.addProperty("joinActStatus", status);
        return Answers.ok(body);
    }

    /**
     * 100 enrolled; 203 the volunteer is disabled; 204 not a member of any organization; 205 not a
     * member of the activity's organization; 206 anything else (already enrolled, not recruiting,
     * full).
     */
    private static String joinAct(Req req, JsonObject vol) {
        String volId = Store.text(vol, "volId");
        JsonObject act = req.store().find("activities", "actId", req.param("actId"));
        if ("1".equals(Store.text(vol, "disabled"))) {
            return Answers.fail(203, "您已被禁用，不可报名");
        }
        if (req.store().filter("orgMembers", m -> volId.equals(Store.text(m, "volId")) && "2".equals(Store.text(m, "joinOrgStatus"))).isEmpty()) {
            return Answers.fail(204, "请先加入组织才能报名活动");
        }
        JsonObject member = act == null ? null : membership(req, volId, Store.text(act, "orgId"));
        if (act == null || member == null || !"2".equals(Store.text(member, "joinOrgStatus"))) {
            return Answers.fail(205, "请先加入该组织");
        }
        if (!req.store().filter("actJoins", j -> volId.equals(Store.text(j, "volId")) && Store.text(act, "actId").equals(Store.text(j, "actId"))).isEmpty()) {
            return Answers.fail(206, "已报名该活动");
        }
        if (!"1".equals(Store.text(act, "actLifecycle"))) {
            return Answers.fail(206, "活动不在招募中");
        }
        if (joined(req, act) >= Integer.parseInt(Store.text(act, "actTargetNum"))) {
            return Answers.fail(206, "报名人数已满");
        }
        JsonObject join = new JsonObject();
        join.addProperty("actId", Store.text(act, "actId"));
        join.addProperty("volId", volId);
        join.addProperty("auditStatus", "1");
        join.addProperty("auditReason", "");
        join.addProperty("createTime", now());
        req.store().insert("actJoins", "joinId", join);
        JsonObject body = new JsonObject();
        body.addProperty("joinId", Store.text(join, "joinId"));
        return Answers.ok(body);
    }

    // ---- citizen orders

    private static final String TIME = "yyyy-MM-dd HH:mm";

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static Date parse(String time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME);
            format.setLenient(false);
            return time == null ? null : format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** An order still waiting (submitted or audited) when its service time is over expires. */
    private static JsonObject expire(JsonObject order) {
        String status = Store.text(order, "orderStatus");
        Date end = parse(Store.text(order, "serviceEndTime"));
        if (("1".equals(status) || "2".equals(status)) && end != null && end.before(new Date())) {
            order.addProperty("orderStatus", "5");
        }
        return order;
    }

    /** Every order, newest first. */
    private static List<JsonObject> orders(Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : req.store().table("orders")) {
            out.add(expire(order));
        }
        out.sort(Comparator.comparing((JsonObject r) -> Store.text(r, "orderTime")).reversed());
        return out;
    }

    private static boolean servedBy(JsonObject order, String volId) {
        for (JsonElement id : order.getAsJsonArray("volunteers")) {
            if (id.getAsString().equals(volId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject orderView(Req req, JsonObject order) {
        JsonObject item = pick(order, "orderId", "orderTime", "orderContent", "orderStatus", "orderAddress", "serviceBeginTime", "serviceEndTime");
        item.addProperty("orderType", typeName(req, Store.text(order, "orderType")));
        JsonObject customer = req.store().find("customers", "customerId", Store.text(order, "customerId"));
        item.addProperty("customerName", Store.text(customer, "customerName"));
        item.addProperty("customerImg", Store.text(customer, "customerImg"));
        return item;
    }

    private static JsonObject myOrderView(Req req, JsonObject order) {
        JsonObject item = pick(order, "orderId", "orderStatus", "orderTime", "acceptedTime", "completeTime", "serviceBeginTime",
                "serviceEndTime", "orderAddress", "orderContent");
        item.addProperty("orderType", typeName(req, Store.text(order, "orderType")));
        return item;
    }

    /** The order seen by its customer (volFlag "1": with the volunteers who serve it) or by a volunteer serving it. */
    private static String myOrderDetails(Req req, JsonObject user) {
        JsonObject order = req.store().find("orders", "orderId", req.param("orderId"));
        JsonObject vol = volunteerOf(req, user);
        boolean own = order != null && Store.text(user, "customerId").equals(Store.text(order, "customerId"));
        if (order == null || !own && (vol == null || !servedBy(order, Store.text(vol, "volId")))) {
            return Answers.fail(202, "该点单不存在");
        }
        JsonObject body = pick(expire(order), "orderPersonName", "orderPersonPhone", "orderAddress", "serviceBeginTime", "serviceEndTime",
                "orderContent", "orderStatus", "acceptedTime", "completeTime", "orderTime");
        body.addProperty("orderType", typeName(req, Store.text(order, "orderType")));
        body.addProperty("orgName", Store.text(req.store().find("orgs", "orgId", Store.text(order, "orgId")), "orgName"));
        JsonArray volunteers = new JsonArray();
        if ("1".equals(req.param("volFlag"))) {
            for (JsonElement id : order.getAsJsonArray("volunteers")) {
                volunteers.add(pick(req.store().find("volunteers", "volId", id.getAsString()), "volName", "volPhone", "volIdCard", "volPolitical"));
            }
        }
        body.add("volunteers", volunteers);
        return Answers.ok(body);
    }

    /** A new order (submitted): every field filled, a known kind and team, one day, not begun, start before end. */
    private static String addOrder(Req req, JsonObject user) {
        String[] fields = {"orderContent", "orderType", "orgId", "orderStartTime", "orderEndTime", "orderPersonName", "orderPersonPhone", "orderAddress"};
        for (String field : fields) {
            if (req.param(field, null) == null) {
                return Answers.fail(202, "orgId".equals(field) ? "请选择组织团队" : "请填写完整的点单信息");
            }
        }
        JsonObject type = req.store().find("programTypes", "programTypeId", req.param("orderType"));
        if (type == null || !"23".equals(Store.text(type, "itemsType")) || req.store().find("orgs", "orgId", req.param("orgId")) == null) {
            return Answers.fail(202, "点单类型或组织团队有误");
        }
        Date start = parse(req.param("orderStartTime"));
        Date end = parse(req.param("orderEndTime"));
        if (start == null || end == null || !req.param("orderStartTime").substring(0, 10).equals(req.param("orderEndTime").substring(0, 10))) {
            return Answers.fail(203, "起止时间不能跨天，请重新选择时间");
        }
        if (!start.before(end)) {
            return Answers.fail(203, "开始时间应早于结束时间");
        }
        if (start.before(parse(now()))) {
            return Answers.fail(203, "开始时间不能小于系统当前时间");
        }
        JsonObject order = new JsonObject();
        order.addProperty("customerId", req.param("customerId", Store.text(user, "customerId")));
        for (String field : new String[]{"orderContent", "orderType", "orgId", "orderPersonName", "orderPersonPhone", "orderAddress"}) {
            order.addProperty(field, req.param(field));
        }
        order.addProperty("serviceBeginTime", req.param("orderStartTime"));
        order.addProperty("serviceEndTime", req.param("orderEndTime"));
        order.addProperty("orderTime", now());
        order.addProperty("acceptedTime", "");
        order.addProperty("completeTime", "");
        order.addProperty("orderStatus", "1");
        order.add("volunteers", new JsonArray());
        req.store().insert("orders", "orderId", order);
        return Answers.ok();
    }

    // ---- kinds and helpers

    /** The kinds of one itemsType; with firstName, an entry of that name (id "-1": all) comes first. */
    private static String selectOption(Req req) {
        List<JsonObject> out = new ArrayList<>();
        if (req.param("firstName", null) != null) {
            JsonObject first = new JsonObject();
            first.addProperty("programTypeId", "-1");
            first.addProperty("itemsName", req.param("firstName"));
            out.add(first);
        }
        for (JsonObject type : req.store().where("programTypes", "itemsType", req.param("itemsType"))) {
            out.add(pick(type, "programTypeId", "itemsName"));
        }
        return Answers.list(out, out.size());
    }

    private static String typeName(Req req, String programTypeId) {
        return Store.text(req.store().find("programTypes", "programTypeId", programTypeId), "itemsName");
    }

    /** "-1", "" or no value: no filter. */
    private static boolean all(String value) {
        return value == null || value.isEmpty() || "-1".equals(value);
    }

    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (record != null && record.has(field)) {
                out.add(field, record.get(field).deepCopy());
            }
        }
        return out;
    }

    private static String text(BigDecimal value) {
        return value.setScale(1, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
