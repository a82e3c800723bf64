/*
 * Performs a username and password login for the login activity and turns the result or a server
 * error into UI actions. Request type 35 uses a forgetAccount login action that yields a jid; any
 * other type uses a plain credential login. Server error codes each map to a message, an OTP
 * screen, a flag on the activity or an identity provider choice. On success it either links the
 * account or saves the login details, announces LOGGED_IN and restarts the app. On failure it
 * re-enables the login button, dismisses progress and may add a generic failure message.
 */
package app.ui.handlers;

import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.messenger.LoginActivity;
import com.kpn.zorgmessenger.R;

import app.chat.dialogs.DialogUtils;
import app.emoji.store.MessageBus;
import app.error.MessageServerException;
import app.util.CryptoUtil;

public class LoginRunnable implements Runnable {

    public final LoginActivity activity;
    public final String username;
    public final String password;

    public LoginRunnable(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        boolean authorized = false;
        String jid = null;

        // Clearing the OTP fields first means the otpLoginId check at the end only sees a value
        // set during this attempt.
        activity.otpLoginId = null;
        activity.otpSecret = null;
        activity.otpUri = null;

        // Stays false when a specific message has already been shown
        boolean show_login_foutmelding = false;
        try {
            //Call web service with username and password
            if(!username.isEmpty()) {
                if(activity.requestType == 35) {
                    jid = activity.controller.loginWithAction(username, password, "forgetAccount");
                    // A null jid counts as not authorized.
                    authorized = jid != null;
                } else {
                    authorized = activity.controller.loginWithCredentials(username, password);
                }
                // Set once the controller returned without throwing, so a plain rejection later
                // gets the generic unsuccessful message. An empty username leaves it false because
                // its own message is shown instead.
                show_login_foutmelding = true;
            } else {
                //zet fout melding, username is leeg
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app.dialogs.DialogUtils.showMessage(activity, R.string.emptyUsername);
                    }
                });
            }
        } catch (MessageServerException ex) {
            // Codes not listed fall to default and get only the generic message; the listed ones
            // show their own message or take another action instead.
            switch (ex.errorCode) {
                case -32116:
                case -32130:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.dialogs.DialogUtils.showMessage(activity, R.string.loginUnknownUserOrPass);
                        }
                    });
                    break;
                case -32159:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.dialogs.DialogUtils.showMessage(activity, R.string.noOtpLoginFound);
                        }
                    });
                    break;
                case -32160:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.dialogs.DialogUtils.showMessage(activity, R.string.otpLoginNotValid);
                        }
                    });
                    break;
                case -32151:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.dialogs.DialogUtils.showMessage(activity, R.string.loginError32151);
                        }
                    });
                    break;
                case -32176:
                    // storeLoginErrorData runs before the otpLoginId check, and the OTP screen
                    // opens only when that field is set. The flag is set true, but the final check
                    // skips the generic message whenever otpLoginId is non-null.
                    LoginActivity.storeLoginErrorData(activity, ex);
                    if(activity.otpLoginId != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startOtpActivity(activity, 31);
                            }
                        });
                    }
                    show_login_foutmelding = true;
                    break;
                case -32177:
                    // Same as the case above, except that the OTP screen is started with request
                    // type 32 instead of 31.
                    LoginActivity.storeLoginErrorData(activity, ex);
                    if(activity.otpLoginId != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoginActivity.startOtpActivity(activity, 32);
                            }
                        });
                    }
                    show_login_foutmelding = true;
                    break;
                case -32178:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.dialogs.DialogUtils.showMessage(activity, R.string.otpFailedFirstFactor);
                        }
                    });
                    break;
                case -32180:
                    // App version not supported
                    activity.currentVersionSupported = false;
                    // Both version flags are set here on the calling thread, before the dialog is
                    // posted to the UI thread.
                    activity.versionSupportChecked = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity.showVersionNotSupportedDialog(activity);
                        }
                    });
                    break;
                case -32182:
                    // Consumer blocked
                    activity.clientConsumerBlocked = true;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Uses showInfoDialog from the imported chat dialog utilities, unlike
                            // the other messages, which go through app.dialogs.DialogUtils.
                            DialogUtils.showInfoDialog(activity, R.string.consumer_blocked_by_organisation_unit);
                        }
                    });
                    break;
                case -32194:
                case -32200:
                case -32188:
                    // The identity provider handler is called directly with the exception rather
                    // than through runOnUiThread, and no generic message follows.
                    LoginActivity.handleIdentityProviderChoice(activity, ex);
                    break;
                case -43201:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            app.dialogs.DialogUtils.showMessage(activity, R.string.link_text);
                        }
                    });
                    break;
                default:
                    show_login_foutmelding = true;
                    break;
            }
        }
        if(authorized) {
            if(activity.requestType == 35) {
                // jid is reassigned in the try block, so this final copy lets the runnable capture
                // it.
                final String finalJid = jid;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Enabling Login button
                        activity.loginButton.setEnabled(true);
                        // Dismiss the progress dialog
                        LoginActivity.dismissProgressDialog(activity);
                        // Account linked
                        LoginActivity.onAccountLinked(activity, finalJid);
                    }
                });
            } else {
                // The username is saved encrypted as the last used email, together with the login
                // method name.
                activity.prefs.putString(".email_last_used", CryptoUtil.encryptGeneral(username));

                activity.prefs.putString(".login_method_last_used", "email_username_login_method");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // LOGGED_IN is posted on the message bus before the app restarts and this
                        // activity finishes.
                        MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.LOGGED_IN));
                        activity.restartApp();
                        activity.finish();
                    }
                });
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enabling Login button
                    activity.loginButton.setEnabled(true);
                    // Dismiss the progress dialog
                    LoginActivity.dismissProgressDialog(activity);
                }
            });
            //notify user that login is unsuccessful
            if(show_login_foutmelding && activity.otpLoginId == null) {
                // Reached only when the flag is set and no OTP login id exists. Example: an empty
                // username never gets here, while a rejected credential login does and shows
                // loginUnsuccessful.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        app.dialogs.DialogUtils.showMessage(activity, R.string.loginUnsuccessful);
                    }
                });
            }
        }
    }
}
