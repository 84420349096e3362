/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of the player (mediaPlayer/*) and sharing (common/shortURL).
 * Seeded from ../data/player.json: playUrls {programId, programType, SDUrl} (the play URL of each
 * stored program, keyed by the ids the media screens use) and shortUrls {id, urlLong, url_short}.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class PlayerApi {

    /** The host of the short links. */
    static final String SHORT_HOST = "http://t.media-one.example/";

    static void register(StubServer server) {
        server.on("mediaPlayer/getPlayerUrl", PlayerApi::playerUrl);
        server.on("common/shortURL", PlayerApi::shortUrl);
    }

    /** The play URL of the program programId (of programType, when given): body.SDUrl. */
    static String playerUrl(Req req) {
        String type = req.param("programType", null);
        for (JsonObject record : req.store().where("playUrls", "programId", req.param("programId"))) {
            if (type == null || type.equals(Store.text(record, "programType"))) {
                JsonObject body = new JsonObject();
                body.addProperty("SDUrl", Store.text(record, "SDUrl"));
                return Answers.ok(body);
            }
        }
        return Answers.fail(101, "没有该节目的播放地址");
    }

    /** Shortens urlLong (sent URL-encoded), storing the pair; the same link keeps its short link: body.url_short. */
    static String shortUrl(Req req) {
        String encoded = req.param("urlLong", null);
        if (encoded == null) {
            return Answers.fail(101, "缺少长链接");
        }
        String urlLong = URLDecoder.decode(encoded, StandardCharsets.UTF_8);
        JsonObject record = req.store().find("shortUrls", "urlLong", urlLong);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("urlLong", urlLong);
            req.store().insert("shortUrls", "id", record);
            record.addProperty("url_short", SHORT_HOST + Long.toString(Long.parseLong(Store.text(record, "id")), 36));
        }
        JsonObject body = new JsonObject();
        body.addProperty("url_short", Store.text(record, "url_short"));
        return Answers.ok(body);
    }
}
