// Stand-in for the Robinhood SDK (com.robinhood.android.sdk): the brokerage client; it hands on to RobinhoodApi's service and client.
package com.robinhood.android.sdk.network;

public final class ApiClient {
    private ApiClient() {
    }

    public static RobinhoodService getService() {
        return RobinhoodApi.getService();
    }

    /** Builds a new client, so no state of the old session is kept. */
    public static void clearClient() {
        cancelAllRequests();
        RobinhoodApi.init();
    }

    public static void reset() {
        clearClient();
    }

    public static void cancelAllRequests() {
        if (RobinhoodApi.httpClient != null) {
            RobinhoodApi.httpClient.dispatcher().cancelAll();
        }
    }
}
