/*
 * Part of the stand-in servers (see StandIn): what answers stock details, their data pages and charts, stock comparison.
 */
package standin;

final class StockDetail {
    private StockDetail() {
    }

    static void routes(StandIn server) {
    }
}
