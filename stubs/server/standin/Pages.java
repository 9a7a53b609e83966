/*
 * Part of the stand-in servers (see StandIn): what answers feedback, stock match, log collectors and the plain web pages.
 */
package standin;

final class Pages {
    private Pages() {
    }

    static void routes(StandIn server) {
    }
}
