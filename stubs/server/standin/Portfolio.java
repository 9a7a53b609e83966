/*
 * Part of the stand-in servers (see StandIn): what answers the portfolio tab, its stock list and quotes, groups, sync, the widget and photo screen.
 */
package standin;

final class Portfolio {
    private Portfolio() {
    }

    static void routes(StandIn server) {
    }
}
