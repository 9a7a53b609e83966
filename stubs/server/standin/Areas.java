/*
 * Part of the stand-in servers (see StandIn): registers every area's routes.
 */
package standin;

final class Areas {
    private Areas() {
    }

    static void register(StandIn server) {
        Shell.routes(server);
        Portfolio.routes(server);
        StockDetail.routes(server);
        Extras.routes(server);
        Market.routes(server);
        News.routes(server);
        Hot.routes(server);
        Social.routes(server);
        Push.routes(server);
        Pages.routes(server);
        Broker.routes(server);
        Partner.routes(server);
    }
}
