/*
 * Runs on the UI thread with the provider list fetched by VerificationTask. It always dismisses
 * the progress panel first. A null list and an empty list each show their own message. Otherwise
 * it fills the adapter's shared provider popup and shows it with a dismiss listener.
 */
package app.chat.settings;

import app.panel.IdentityProviderPanel;
import app.dialogs.DialogUtils;

import com.rensator.android.library.model.IdentityProvider;
import com.kpn.zorgmessenger.R;

import java.util.List;

public class VerificationResultHandler implements Runnable {

    public final VerificationTask task;
    public final List<IdentityProvider> providers;

    public VerificationResultHandler(VerificationTask task, List<IdentityProvider> providers) {
        this.task = task;
        this.providers = providers;
    }

    @Override
    public void run() {
        task.progressPanel.window.dismiss();

        if(providers == null) {
            DialogUtils.showMessage(task.listener.owner.context, R.string.hash_359f16e0960adee8f22f91624a78961e);
            return;
        }

        if(providers.isEmpty()) {
            DialogUtils.showMessage(task.listener.owner.context, R.string.hash_e7eff2f109faecfefb134fa77d01ff52);
            return;
        }

        // The popup is created on first use with the activity and the container anchor, then kept
        // on the adapter and reused on later clicks.
        if(task.listener.owner.identityPopup == null) {
            task.listener.owner.identityPopup = new IdentityProviderPanel(task.activity, task.listener.view, 1);
        }

        task.listener.owner.identityPopup.setProviders(providers);
        task.listener.owner.identityPopup.window.setOnDismissListener(new IdpPopupDismissListener(this));
        task.listener.owner.identityPopup.showPanel();
    }
}
