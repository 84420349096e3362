/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of the home page, main station and search.
 * Seeded from ../data/home.json.
 */
package stubserver;

public class HomeApi {

    static void register(StubServer server) {
    }
}
