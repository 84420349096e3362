/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of the player (mediaPlayer/*) and sharing (common/shortURL).
 * Seeded from ../data/player.json.
 */
package stubserver;

public class PlayerApi {

    static void register(StubServer server) {
    }
}
