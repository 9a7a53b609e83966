/*
 * Part of the stand-in servers (see StandIn): what answers simulated trading, investment calendar, my-stock analysis, price alerts, message centre, funds, fund purchase, explain.
 */
package standin;

final class Extras {
    private Extras() {
    }

    static void routes(StandIn server) {
    }
}
