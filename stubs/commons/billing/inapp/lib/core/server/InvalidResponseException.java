// Stand-in for commons.billing.inapp.lib.core.server.InvalidResponseException (licence-server client library, not
// served): the licence server's reply cannot be read.
package commons.billing.inapp.lib.core.server;

public class InvalidResponseException extends Exception {

    public InvalidResponseException(String message) {
        super(message);
    }
}
