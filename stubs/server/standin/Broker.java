/*
 * Part of the stand-in servers (see StandIn): what answers the brokers' trade API (trade, tradesdk).
 */
package standin;

final class Broker {
    private Broker() {
    }

    static void routes(StandIn server) {
    }
}
