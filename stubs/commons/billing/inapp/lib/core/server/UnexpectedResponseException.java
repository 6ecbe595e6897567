// Stand-in for commons.billing.inapp.lib.core.server.UnexpectedResponseException (licence-server client library, not
// served): the licence server's reply is not the answer to the request.
package commons.billing.inapp.lib.core.server;

public class UnexpectedResponseException extends Exception {

    public UnexpectedResponseException(String message) {
        super(message);
    }
}
