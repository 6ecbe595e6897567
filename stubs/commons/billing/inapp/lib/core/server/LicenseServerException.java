// Stand-in for commons.billing.inapp.lib.core.server.LicenseServerException (licence-server client
// library, not served): the licence server refused a request with its error code (e.g. 503_00, 404_01).
package commons.billing.inapp.lib.core.server;

public class LicenseServerException extends Exception {

    public final int errorCode;

    public LicenseServerException(int errorCode, String message) {
        super(message + " (" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
