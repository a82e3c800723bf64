/*
 * Handles a click that sends the host account's e-mail address for validation: it shows a progress
 * panel, runs the blocking validateEmail call on a new thread, and posts the outcome back through
 * the host's handler so that dialogs and views are only touched there. The host supplies the
 * account, context, API client, handler and the optional forgot button, while anchorView only
 * positions the progress panel.
 */
package app.chat.settings;

import android.view.View;
import android.widget.TextView;

import com.rensator.android.library.model.Account;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.panel.ProgressPanel;

public class EmailInviteListener implements View.OnClickListener {

    public final EditProfilePagerAdapter host;
    public final View anchorView;

    public EmailInviteListener(EditProfilePagerAdapter host, View anchorView) {
        this.host = host;
        this.anchorView = anchorView;
    }
    @Override
    public void onClick(View v) {
        Account account = host.account;
        // With no account loaded, the click does nothing, and no panel or thread is started.
        if(account == null){
            return;
        }
        String email = account.getEmail();
        // A null or empty address stops here with a message, so validateEmail is only called with
        // a non-empty string.
        if(email == null || email.isEmpty()) {
            DialogUtils.showMessage(host.context, R.string.hash_8472e053a81edfdf5711882075406057, true, true);
            return;
        }

        final ProgressPanel progressPanel = new ProgressPanel(host.context, anchorView, R.string.hash_265a098fc9e1c311a098168a3186e913);
        progressPanel.showPanel();

        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = host.apiClient.validateEmail(email);
                host.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The panel is closed before either outcome dialog so that it does not
                        // stay over the message.
                        progressPanel.window.dismiss();
                        if(success){
                            String title = host.context.getResources().getString(R.string.hash_e539210b9694898a4f8760b46fc323d4);
                            // The address itself is appended after a single space to the
                            // translated success text.
                            title += " " + email;
                            DialogUtils.showMessage(host.context, title, true, true);

                            TextView forgotButton = host.forgotButton;
                            // After a successful send, the forgot button is disabled so it cannot
                            // be pressed again. The button may be absent, which is why it is
                            // checked for null.
                            if(forgotButton != null) {
                                forgotButton.setEnabled(false);
                            }

                        } else {
                            DialogUtils.showMessage(host.context, R.string.hash_07366731bfe6dcc67ff79045ccd6cdde);
                        }
                    }
                });
            }
        }).start();
    }
}
