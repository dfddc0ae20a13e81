// Stand-in for the consent SDK, which is not served here: the prompt is a plain dialog, and either
// answer records the consent as obtained (3).
package privacy.consent.messaging.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.function.Consumer;

public class ConsentPrompt {
    final ConsentState state;

    ConsentPrompt(Context context) {
        state = new ConsentState(context);
    }

    public void show(Activity activity, Consumer<ConsentError> onDismissed) {
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            state.prefs.edit().putInt("status", 3).commit();
            onDismissed.accept(null);
        };
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("This app and its ad partners use data to show ads. Do you agree?")
                .setCancelable(false)
                .setPositiveButton("Agree", answer)
                .setNegativeButton("Decline", answer)
                .show();
    }
}
