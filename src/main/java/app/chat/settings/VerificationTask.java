/*
 * Worker-thread body for a verification click. It requests the identity providers of type "user"
 * from the API client, then posts VerificationResultHandler with the result, which may be null, to
 * the adapter's handler so that all UI work happens on the main thread.
 */
package app.chat.settings;

import android.app.Activity;

import app.panel.ProgressPanel;

import com.rensator.android.library.model.IdentityProvider;

import java.util.List;

public class VerificationTask implements Runnable {

    public final VerificationClickListener listener;
    public final ProgressPanel progressPanel;
    public final Activity activity;

    public VerificationTask(VerificationClickListener listener, ProgressPanel progressPanel, Activity activity) {
        this.listener = listener;
        this.progressPanel = progressPanel;
        this.activity = activity;
    }

    @Override
    public void run() {
        List<IdentityProvider> providers = listener.owner.apiClient.retrieveIdentityProviders("user");
        listener.owner.handler.post(new VerificationResultHandler(this, providers));
    }
}
