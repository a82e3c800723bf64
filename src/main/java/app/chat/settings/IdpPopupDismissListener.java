package app.chat.settings;

import android.content.Intent;
import android.widget.PopupWindow;

import app.panel.IdentityProviderPanel;

import com.rensator.android.library.model.IdentityProvider;
import com.rensator.messenger.IdpActivity;
import com.kpn.zorgmessenger.R;

/**
 * Starts identity-provider login only when the picker closed with a provider selected. A plain
 * dismiss does nothing. Request type and request code are both 29, so the result returns to the
 * activity under that code.
 */
public class IdpPopupDismissListener implements PopupWindow.OnDismissListener {

    public final VerificationResultHandler handler;

    public IdpPopupDismissListener(VerificationResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        IdentityProviderPanel identityPopup = handler.task.listener.owner.identityPopup;
        if(!identityPopup.selected) {
            return;
        }
        IdentityProvider provider = identityPopup.selectedProvider;
        if(provider == null) {
            return;
        }
        Intent intent = new Intent(handler.task.activity, IdpActivity.class);
        intent.putExtra(handler.task.listener.owner.context.getResources().getString(R.string.key_account_id),
                handler.task.listener.owner.account.getId());
        intent.putExtra(handler.task.listener.owner.context.getResources().getString(R.string.key_saml_identity_provider),
                provider.getIdpId());
        intent.putExtra(handler.task.listener.owner.context.getResources().getString(R.string.key_request_type),
                29);
        handler.task.activity.startActivityForResult(intent, 29);
    }
}
