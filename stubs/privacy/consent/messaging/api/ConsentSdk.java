// Stand-in for the consent SDK, which is not served here. The state lives in the app's own
// preferences file "consent", and every answer comes later on the main looper, as the real service
// answers over the network.
package privacy.consent.messaging.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class ConsentSdk {
    static final long ANSWER_DELAY_MS = 300;

    public static ConsentState getConsentState(Context context) {
        return new ConsentState(context);
    }

    /**
     * Answers with a prompt when a request has made a form available before this call, else with an
     * error.
     */
    public static void loadPrompt(Context context, Consumer<ConsentPrompt> onLoaded, Consumer<ConsentError> onFailure) {
        boolean formAvailable = getConsentState(context).isFormAvailable();
        answerLater(() -> {
            if (formAvailable) {
                onLoaded.accept(new ConsentPrompt(context));
            } else {
                onFailure.accept(new ConsentError(1, "No consent form is available"));
            }
        });
    }

    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY_MS);
    }
}
