// Stand-in for the consent SDK, which is not served here. Status: 0 unknown, 1 not required,
// 2 required, 3 obtained; it stays 2 until the prompt is answered.
package privacy.consent.messaging.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.function.Consumer;

public class ConsentState {
    final SharedPreferences prefs;

    ConsentState(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /**
     * A successful update makes a consent form available.
     */
    public void requestUpdate(Activity activity, ConsentRequest request, Runnable onSuccess, Consumer<ConsentError> onFailure) {
        ConsentSdk.answerLater(() -> {
            prefs.edit().putBoolean("form_available", true).commit();
            onSuccess.run();
        });
    }

    public boolean isFormAvailable() {
        return prefs.getBoolean("form_available", false);
    }

    public int getStatus() {
        return prefs.getInt("status", 2);
    }
}
