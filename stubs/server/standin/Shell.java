/*
 * Part of the stand-in servers (see StandIn): what answers the start: start-page ad (adstartpage), campaign check (hasnewmarketactivity), version check (getversion).
 */
package standin;

final class Shell {
    private Shell() {
    }

    static void routes(StandIn server) {
    }
}
