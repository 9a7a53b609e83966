/*
 * Part of the stand-in servers (see StandIn): what answers the US-stock partner API (trade_us_robinhood).
 */
package standin;

final class Partner {
    private Partner() {
    }

    static void routes(StandIn server) {
    }
}
