/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of circles, topics, paike, the personal centre, login and registration, messages.
 * Seeded from ../data/social.json.
 */
package stubserver;

public class SocialApi {

    static void register(StubServer server) {
    }
}
