// Stand-in for commons.billing.inapp.lib.core.server.SerializationException (licence-server client library, not
// served): purchase data cannot be read.
package commons.billing.inapp.lib.core.server;

public class SerializationException extends Exception {

    public SerializationException(String message) {
        super(message);
    }
}
