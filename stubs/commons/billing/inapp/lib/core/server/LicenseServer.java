// Stand-in for the licence server (a remote service of the maker, not reachable here) as the
// licence-server client library reaches it. It holds no catalog, coupon or licence and refuses every
// request with a LicenseServerException: coupons as not found (404_01), the rest as service down (503_00).
package commons.billing.inapp.lib.core.server;

import java.io.IOException;
import java.util.Map;

public class LicenseServer {

    /** Sends one request; the server's reply would be a JSON text. */
    public String request(String method, Map<String, String> params)
            throws IOException, LicenseServerException {
        if ("coupon".equals(method)) {
            throw new LicenseServerException(404_01, "Coupon not found");
        }
        throw new LicenseServerException(503_00, "No licence server for " + method);
    }
}
