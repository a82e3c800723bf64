/*
 * Shows the login screen's identity-provider panel and starts a provider login when the user picks
 * one. The panel is created once and reused through activity.sheetDialog. Its provider list and
 * dismiss listener are replaced on each run, so the latest domain and position are the ones passed
 * to startIdpLogin.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.rensator.android.library.model.IdentityProvider;
import com.rensator.messenger.LoginActivity;

import java.util.List;

import app.panel.IdentityProviderPanel;

public class LoginIdpPopupRunnable implements Runnable
{
    public final LoginActivity activity;
    public final boolean useSecondaryIdp;
    public final List identityProviders;
    public final String domain;
    public final int position;

    public LoginIdpPopupRunnable(LoginActivity activity, boolean useSecondaryIdp, List identityProviders, String domain, int position)
    {
        this.activity = activity;
        this.useSecondaryIdp = useSecondaryIdp;
        this.identityProviders = identityProviders;
        this.domain = domain;
        this.position = position;
    }

    @Override
    public void run()
    {
        // Panel type is 2 for a secondary provider and 0 otherwise. It only takes effect when the
        // panel is first created, so a reused panel keeps its original type.
        int type = (useSecondaryIdp ? 2 : 0);
        if (activity.sheetDialog == null)
        {
            activity.sheetDialog = new IdentityProviderPanel(activity, activity.loginLayout, type);
        }
        activity.sheetDialog.setProviders(identityProviders);

        activity.sheetDialog.window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Only continue when a provider was actually chosen in the panel
                if (!activity.sheetDialog.selected)
                    return;
                IdentityProvider provider = activity.sheetDialog.selectedProvider;
                // A panel marked as selected with no provider still starts nothing.
                if (provider != null)
                {
                    LoginActivity.startIdpLogin(activity, provider.getIdpId(), domain, position);
                }
            }
        });
        activity.sheetDialog.showPanel();
    }
}
