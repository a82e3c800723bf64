/*
 * When run, shows one fixed string-resource message through DialogUtils on the chat screen.
 */
package app.ui.handlers;

import app.dialogs.DialogUtils;
import com.kpn.zorgmessenger.R;

public class ShowToastRunnable implements Runnable {

    public final ChatScreen activity;

    public ShowToastRunnable(final ChatScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtils.showMessage(this.activity, R.string.hash_359f16e0960adee8f22f91624a78961e);
    }
}
