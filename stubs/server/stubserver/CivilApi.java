/*
 * Part of the stand-in of the platform's backend (see StubServer): the methods of civilization (civilized/*, programType/selectOption).
 * Seeded from ../data/civil.json.
 */
package stubserver;

public class CivilApi {

    static void register(StubServer server) {
    }
}
