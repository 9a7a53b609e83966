/*
 * Part of the stand-in servers (see StandIn): what answers the market tab and its more-details screens.
 */
package standin;

final class Market {
    private Market() {
    }

    static void routes(StandIn server) {
    }
}
