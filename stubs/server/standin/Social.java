/*
 * Part of the stand-in servers (see StandIn): what answers comments and the personal pages.
 */
package standin;

final class Social {
    private Social() {
    }

    static void routes(StandIn server) {
    }
}
