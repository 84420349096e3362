/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods the shared layer
 * calls (common/time: the server's clock, this machine's shifted by server.clockOffsetMillis; ...). Seeded from ../data/core.json.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CoreApi {

    static void register(StubServer server) {
        server.on("common/time", req -> {
            JsonObject body = new JsonObject();
            long offset = req.store().table("server").get(0).get("clockOffsetMillis").getAsLong();
            body.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset)));
            return Answers.ok(body);
        });
    }
}
