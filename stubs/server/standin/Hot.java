/*
 * Part of the stand-in servers (see StandIn): what answers the hot tab, concepts and themes.
 */
package standin;

final class Hot {
    private Hot() {
    }

    static void routes(StandIn server) {
    }
}
