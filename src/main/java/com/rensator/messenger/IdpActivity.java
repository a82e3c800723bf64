/*
 * Handles one login step through an external identity provider while showing only an indeterminate
 * progress circle. onCreate reads the provider, login id, secret and related ids from the extras.
 * onResume checks its preconditions and then starts IdpLoginRunnable on a new thread. A login code
 * comes back either through a redirect delivered to onNewIntent or as the result of a started
 * activity. Either way it is returned to the caller with the login id and secret as RESULT_OK, and
 * the activity finishes.
 */
package com.rensator.messenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.dialogs.DialogUtils;

import app.chat.dialogs.RedirectParser;
import app.invite.model.AppConfig;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.IdpLoginRunnable;
import app.util.MessageTextFormatter;

import com.rensator.android.library.components.ProgressCircle;
import com.kpn.zorgmessenger.R;

public class IdpActivity extends BaseActivity {

    @SuppressWarnings("unused")
    public static final String TAG = IdpActivity.class.getSimpleName();

    public String samlIdentityProvider;
    public String samlLoginId;
    public String samlSecret;
    public long accountId;
    /**
     * Defaults to -1, and only onNewIntent copies it into the result when it is set.
     */
    public long messageId;

    @SuppressWarnings("unused")
    public String samlSession;
    @SuppressWarnings("unused")
    public int requestType;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_idp);

        final Bundle extras = getExtrasBundle();

        samlIdentityProvider = extras.getString(getResources().getString(R.string.key_saml_identity_provider));
        samlLoginId = extras.getString(getResources().getString(R.string.key_saml_login_id));
        samlSecret = extras.getString(getResources().getString(R.string.key_saml_secret));
        accountId = extras.getLong(getResources().getString(R.string.key_account_id), -1);
        messageId = extras.getLong(getResources().getString(R.string.key_message_id), -1);
        requestType = extras.getInt(getResources().getString(R.string.key_request_type), -1);

        ProgressCircle progressCircle = findViewById(R.id.idp_progress_circle);
        progressCircle.setMaximumSize(getResources().getDimensionPixelSize(R.dimen.progress_panel_progress_size));
        progressCircle.setDrawOffColor(false);
        progressCircle.setIndeterminate(true);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(intent == null) return;
        if(intent.getData() == null) return;

        // Only a four-segment path of the form msrv/android/success/<code> gives a code. For
        // example, msrv/android/success/?logincode=ABC splits into four parts, and removing
        // ?logincode= leaves ABC. Any other shape leaves loginCode empty, and the intent is
        // ignored.
        String path = RedirectParser.extractRedirectPath(this, intent);
        if(path.isEmpty()) return;

        String loginCode = "";
        if(!path.isEmpty()) {
            String [] parts = path.split("/");
            if(parts.length == 4) {
                if(parts[0].equals("msrv") && parts[1].equals("android") && parts[2].equals("success")) {
                    loginCode = parts[3].replace("?logincode=", "");
                }
            }
        }

        if(loginCode.isEmpty()) return;

        Intent resultIntent = new Intent();
        resultIntent.putExtra(getResources().getString(R.string.key_login_code), loginCode);
        resultIntent.putExtra(getResources().getString(R.string.key_saml_login_id), samlLoginId);
        resultIntent.putExtra(getResources().getString(R.string.key_saml_secret), samlSecret);
        // The message id goes back only when the caller supplied one.
        if(messageId != -1) {
            resultIntent.putExtra(getResources().getString(R.string.key_message_id), messageId);
        }
        setResult(Activity.RESULT_OK, resultIntent);

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-OK result or null data finishes without setting a result. The caller then gets
        // Activity's default RESULT_CANCELED.
        if(resultCode == Activity.RESULT_OK) {
            if(data != null) {
                String loginCode = data.getStringExtra(getResources().getString(R.string.key_login_code));
                // A missing or empty code also ends the flow without setting a result.
                if(loginCode == null || loginCode.isEmpty()) {
                    finish();
                    return;
                }

                Intent resultIntent = new Intent();
                resultIntent.putExtra(getResources().getString(R.string.key_login_code), loginCode);
                resultIntent.putExtra(getResources().getString(R.string.key_saml_login_id), samlLoginId);
                resultIntent.putExtra(getResources().getString(R.string.key_saml_secret), samlSecret);
                setResult(Activity.RESULT_OK, resultIntent);
            }
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The checks run in order: an existing secret, then whether login is enabled, then whether
        // a provider is present. Any failure finishes before the login thread starts.
        if(samlSecret != null) {
            DialogUtils.showMessage(this, getResources().getString(R.string.hash_359f16e0960adee8f22f91624a78961e), false, true);
            finish();
            return;
        }

        if(!AppConfig.getInstance().loginEnabled) {
            finish();
            return;
        }

        if(samlIdentityProvider == null) {
            finish();
            return;
        }

        if(samlIdentityProvider.isEmpty()) {
            finish();
            return;
        }

        // A new login thread starts on every resume that passes the checks above.
        Thread thread = new Thread(new IdpLoginRunnable(this));
        thread.start();

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        // The provider is always written, while the other values are written only when they differ
        // from the defaults used in onCreate. An absent key therefore reads back as the same
        // default.
        bundle.putString(getResources().getString(R.string.key_saml_identity_provider), samlIdentityProvider);

        if(samlLoginId != null) {
            bundle.putString(getResources().getString(R.string.key_saml_login_id), samlLoginId);
        }
        if(samlSecret != null) {
            bundle.putString(getResources().getString(R.string.key_saml_secret), samlSecret);
        }
        if(accountId != -1) {
            bundle.putLong(getResources().getString(R.string.key_account_id), accountId);
        }
        if(messageId != -1) {
            bundle.putLong(getResources().getString(R.string.key_message_id), messageId);
        }
        if(requestType != -1) {
            bundle.putInt(getResources().getString(R.string.key_request_type), requestType);
        }
    }

    @Override
    public int getThemeColor() {
        return MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background);
    }
}
