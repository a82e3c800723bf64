/*
 * Performs the login request for LoginActivity and turns the outcome into UI steps. It picks one
 * of three controller calls from loginMode and the activity's requestType. Known server error
 * codes each get their own dialog, and a flag stops the generic failure message from showing as
 * well. Controller calls and preference writes happen on the thread running this task; every view
 * change is posted through runOnUiThread.
 */
package app.ui.handlers;

import android.os.Build;

import app.dialogs.DialogUtils;
import app.emoji.store.MessageBus;
import app.error.MessageServerException;
import app.util.CryptoUtil;

import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.messenger.LoginActivity;
import com.kpn.zorgmessenger.R;

public class LoginTask implements Runnable {
    public final LoginActivity loginActivity;
    public final int loginMode;
    public final String username;

    public LoginTask(LoginActivity loginActivity, int loginMode, String username) {
        this.loginActivity = loginActivity;
        this.loginMode = loginMode;
        this.username = username;
    }

    @Override
    public void run() {
        String accountId = null;
        // Set when a specific message for the failure has already been shown
        boolean error = false;
        boolean isSuccess;
        try {
            // loginMode 31 logs in as a device, named from the build manufacturer and model, e.g.
            // "Android-Acme-X1".
            if(loginMode == 31) {
                String deviceName = "Android-" + Build.MANUFACTURER + "-" + Build.MODEL;
                isSuccess = loginActivity.controller.loginWithDevice(loginActivity.otpLoginId, deviceName, username);
            } else if(loginActivity.requestType == 35){
                accountId = loginActivity.controller.linkAccount(loginActivity.otpLoginId, username);
                isSuccess = accountId != null;
            } else {
                isSuccess = loginActivity.controller.login(loginActivity.otpLoginId, username);
            }
        } catch (MessageServerException messageServerException) {
            isSuccess = false;
            if(messageServerException.errorCode == -32178) {
                error = true;
                loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showMessage(loginActivity, R.string.hash_0d7436b27a3337d0be4bfa699c244df6);
                        LoginActivity.startOtpActivity(loginActivity, loginMode);
                    }
                });
            } else if(messageServerException.errorCode == -32137) {
                error = true;
                loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showMessage(loginActivity, R.string.hash_1721c1337a13e6f94a9aa8ccb6fd6330);
                        loginActivity.setLoginMode(0);
                    }
                });
            } else if (messageServerException.errorCode == -32180) {
                error = true;
                // These activity fields are written from the calling thread before the dialog is
                // posted.
                loginActivity.currentVersionSupported = false;
                loginActivity.versionSupportChecked = true;

                loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginActivity.showVersionNotSupportedDialog(loginActivity);
                    }
                });
            } else if (messageServerException.errorCode == -32182) {
                error = true;
                loginActivity.clientConsumerBlocked = true;

                loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app.chat.dialogs.DialogUtils.showInfoDialog(loginActivity, R.string.hash_9cd18934c0b62caff928ef5950a30f82);
                    }
                });
            }
        }
        final boolean loginSuccess = isSuccess;
        final String linkedAccountId = accountId;
        final boolean loginError = error;
        // The link path is taken only when loginMode is not 31, so a device login with requestType
        // 35 still goes down the normal success path.
        if(loginSuccess && loginMode != 31 && loginActivity.requestType == 35) {
            loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginActivity.loginButton.setEnabled(true);
                    LoginActivity.dismissProgressDialog(loginActivity);
                    LoginActivity.onAccountLinked(loginActivity, linkedAccountId);
                }
            });
        } else if(loginSuccess) {
            loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginActivity.loginButton.setEnabled(true);
                    LoginActivity.dismissProgressDialog(loginActivity);
                    MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.LOGGED_IN));

                    loginActivity.restartApp();
                    loginActivity.finish();
                }
            });
            // The last used SAML domain or email is stored encrypted, together with the login
            // method, for the next login screen.
            if(loginActivity.mode == 1) {
                loginActivity.prefs.putString(".saml_domain_last_used", CryptoUtil.encryptGeneral(loginActivity.samlEdit.getStringText()));
                loginActivity.prefs.putString(".login_method_last_used", "saml_login_method");
            } else {
                loginActivity.prefs.putString(".email_last_used", CryptoUtil.encryptGeneral(loginActivity.emailEdit.getStringText()));
                loginActivity.prefs.putString(".login_method_last_used", "email_username_login_method");
            }
        } else {
            loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginActivity.loginButton.setEnabled(true);
                    LoginActivity.dismissProgressDialog(loginActivity);
                }
            });

            // The button is re-enabled on every failure, but the generic message shows only if no
            // specific dialog was already posted.
            if (!loginError) {
                loginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showMessage(loginActivity, R.string.hash_50977be49375b70c0a138b609744660f);
                    }
                });
            }
        }
    }
}
