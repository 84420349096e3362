/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of news, subjects, image-text lives, video/audio/live lists and details, campaigns.
 * Seeded from ../data/media.json.
 */
package stubserver;

public class MediaApi {

    static void register(StubServer server) {
    }
}
