// Stand-in for the consent SDK, which is not served here: the request's settings change nothing in
// this stand-in's answers.
package privacy.consent.messaging.api;

public class ConsentRequest {

    public static class Builder {

        public Builder setUnderAgeOfConsent(boolean underAgeOfConsent) {
            return this;
        }

        public ConsentRequest build() {
            return new ConsentRequest();
        }
    }
}
