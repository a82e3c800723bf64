package app.messenger.ui.restrictions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_APPLICATION_RESTRICTIONS_CHANGED. Only flags the change; BaseActivity
 * re-reads the restrictions when it sees the flag and clears it.
 */
public class RestrictionsReceiver extends BroadcastReceiver {

    public static boolean restrictionsChanged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED.equals(intent.getAction())) {
            restrictionsChanged = true;
        }
    }
}
