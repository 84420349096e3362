/*
 * Part of the stand-in of the platform's backend (see StubServer): the answer envelope
 * {"code":200,"results":{"ret":100,"msg":...,"body":...}} and, for lists,
 * {"code":200,"results":{"ret":100,"msg":...,"list":[...],"totalCount":N}}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Answers {

    public static final int OK = 100;
    private static final Gson GSON = new Gson();

    public static String answer(int ret, String msg, JsonObject results) {
        JsonObject r = results == null ? new JsonObject() : results;
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        JsonObject root = new JsonObject();
        root.addProperty("code", 200);
        root.add("results", r);
        return GSON.toJson(root);
    }

    public static String ok(JsonElement body) {
        JsonObject results = new JsonObject();
        if (body != null) {
            results.add("body", body);
        }
        return answer(OK, "成功", results);
    }

    public static String ok() {
        return ok(null);
    }

    public static String fail(int ret, String msg) {
        return answer(ret, msg, null);
    }

    /** A page of items: page counts from 1 (0 is the first page too), step is the page size. */
    public static String page(Req req, List<JsonObject> items) {
        int step = Math.max(1, req.intParam("step", 20));
        int page = Math.max(1, req.intParam("page", 1));
        int from = Math.min(items.size(), (page - 1) * step);
        int to = Math.min(items.size(), from + step);
        return list(items.subList(from, to), items.size());
    }

    /** A whole list. */
    public static String list(List<JsonObject> items, int total) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        JsonObject results = new JsonObject();
        results.add("list", array);
        results.addProperty("totalCount", total);
        return answer(OK, "成功", results);
    }
}
