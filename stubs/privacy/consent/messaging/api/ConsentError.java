// Stand-in for the consent SDK, which is not served here.
package privacy.consent.messaging.api;

public class ConsentError {
    final int code;
    final String message;

    ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
