/*
 * Opens the PIN activity from settings, choosing request type 18 when the use-PIN toggle is
 * checked and 20 when it is not.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.rensator.messenger.PinActivity;
import com.rensator.messenger.SettingsActivity;
import com.kpn.zorgmessenger.R;

public class PinClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PinClickListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PinActivity.class);
        if ((activity.usePinToggle.toggle.checked))
        {
            // The request code passed to startActivityForResult matches the request type, so the
            // result can be told apart by the same number; both branches allow exiting.
            intent.putExtra(activity.getResources().getString(R.string.key_request_type), 18);
            intent.putExtra(activity.getResources().getString(R.string.key_allowed_to_exit), true);
            activity.startActivityForResult(intent, 18);
        } else {
            intent.putExtra(activity.getResources().getString(R.string.key_request_type), 20);
            intent.putExtra(activity.getResources().getString(R.string.key_allowed_to_exit), true);
            activity.startActivityForResult(intent, 20);
        }
    }
}
