/*
 * Starts a SAML login with an identity provider and hands the user to a browser, posting its UI
 * work through runOnUiThread. It asks the server for a login session, with a fresh random secret
 * and a success URL, using a link-account, login-with-id or plain login call chosen by
 * requestType. On success it stores the returned login id and session. It then either opens the
 * server redirect URL in an external browser or starts WebActivity for a result. On failure it
 * maps the server error code to a message and closes the activity.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.IdpActivity;
import com.rensator.messenger.WebActivity;
import com.kpn.zorgmessenger.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import app.dialogs.DialogUtils;
import app.crypto.store.CacheStore;
import app.emoji.ApiClient;
import app.error.MessageServerException;
import app.invite.model.AppConfig;
import app.invite.model.LabeledText;
import app.util.MediaUtils;
import app.common.StringUtils;

public class IdpLoginRunnable implements Runnable
{
	public final IdpActivity activity;

	public IdpLoginRunnable(IdpActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ApiClient controller = activity.controller;

		IdentityProvider idp = controller.getIdentityProvider(activity.samlIdentityProvider, true);

		// Without provider details, the external browser is used.
		boolean externalBrowser = true;
		if (idp != null)
			externalBrowser = idp.isUseExternalBrowser();

		int errorCode = -1;
		// A new secret is made for each attempt; it is sent with the request and kept on the
		// activity.
		activity.samlSecret = UUID.randomUUID().toString();
		String serverUrl = StringUtils.append(new StringBuilder(), AppConfig.getInstance().serverUrl, "android/success/");

		// The external browser returns to the app through its own redirect scheme
		if (externalBrowser) {
			String scheme = activity.getResources().getString(R.string.app_redirect_scheme);
			serverUrl = serverUrl.replace("https://", scheme + "://");
		}

		LabeledText response = null;

		try {
			// requestType 29 calls requestSamlLinkAccount, adding the cached message data when
			// messageId is set. 28 calls requestSamlLoginWithId with the stored login id. Any
			// other value calls requestSamlLogin.
			if (activity.requestType == 29) {
				Account account = CacheStore.getInstance().getAccount(activity.accountId);
				MessageData messageData = null;
				if (activity.messageId != -1)
					messageData = CacheStore.getInstance().getMessageData(activity.messageId);
				response = controller.requestSamlLinkAccount(account, messageData, activity.samlIdentityProvider, activity.samlSecret, serverUrl);
			} else if (activity.requestType == 28)
				response = controller.requestSamlLoginWithId(activity.samlLoginId, activity.samlIdentityProvider, activity.samlSecret, serverUrl);
			else
				response = controller.requestSamlLogin(activity.samlIdentityProvider, activity.samlSecret, serverUrl);
		} catch (MessageServerException e) {
			// If a call returns null without throwing, errorCode stays -1 and ends in the generic
			// server-error message.
			errorCode = e.errorCode;
		}

		if (response != null) {
			// The response's title carries the login id and its description carries the session.
			activity.samlLoginId = response.title;
			activity.samlSession = response.description;
			final boolean finalExternalBrowser = externalBrowser;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (finalExternalBrowser) {
						try {
							// The session is URL-encoded and then Base64-encoded before it becomes
							// a path segment. The encoding exception is ignored because every Java
							// platform supports UTF-8.
							activity.samlSession = URLEncoder.encode(activity.samlSession, "UTF-8");
							activity.samlSession = MediaUtils.encodeBase64(activity.samlSession.getBytes());
						} catch (UnsupportedEncodingException e) {}

						String url = AppConfig.getInstance().serverUrl;
						url = url.replace("msrv/", "");
						url += "saml/redirect/" + activity.samlLoginId + "/" + activity.samlSession;
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						try {
							activity.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// When no app can open the URL, the user is told and the activity
							// closes.
							DialogUtils.showMessage(activity, R.string.cant_open_link);
							activity.finish();
						}
					} else {
						Intent intent = new Intent(activity, WebActivity.class);
						intent.putExtra(activity.getResources().getString(R.string.key_saml_identity_provider), activity.samlIdentityProvider);
						intent.putExtra(activity.getResources().getString(R.string.key_saml_login_id), activity.samlLoginId);
						intent.putExtra(activity.getResources().getString(R.string.key_saml_location), activity.samlSession);
						intent.putExtra(activity.getResources().getString(R.string.key_request_type), activity.requestType);
						// requestType doubles as the request code, so the result comes back tagged
						// with the same type.
						activity.startActivityForResult(intent, activity.requestType);
					}
				}
			});
		} else {
			int errorResId;
			// Known server codes get specific messages; any other code, including -1, uses the
			// generic server-error text.
			switch (errorCode) {
				case -32137:
					errorResId = R.string.error_forbidden;
					break;
				case -32189:
					errorResId = R.string.error_identity_provider_not_found;
					break;
				case -32175:
				case -32602:
					errorResId = R.string.error_bad_request;
					break;
				default:
					errorResId = R.string.error_500_internal_server_error;
					break;
			}

			String message = activity.getResources().getString(errorResId);
			// The %%error_code%% placeholder in the message is replaced by the numeric code, for
			// example -32137.
			message = message.replace("%%error_code%%", String.valueOf(errorCode));
			final String finalMessage = message;

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogUtils.showMessage(activity, finalMessage, true, true);
					activity.finish();
				}
			});
		}
	}
}
