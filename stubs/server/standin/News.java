/*
 * Part of the stand-in servers (see StandIn): what answers the news tab and search.
 */
package standin;

final class News {
    private News() {
    }

    static void routes(StandIn server) {
    }
}
