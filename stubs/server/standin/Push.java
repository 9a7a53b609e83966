/*
 * Part of the stand-in servers (see StandIn): what answers the push server (pushserver.example, push.example).
 */
package standin;

final class Push {
    private Push() {
    }

    static void routes(StandIn server) {
    }
}
