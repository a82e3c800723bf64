/*
 * Asks the user to confirm disconnecting the login activity's current account and, once the click
 * listener runs, removes it on the server and logs out. run builds a confirmation dialog whose
 * accept text is tinted with the theme's button color. The click listener shows a progress
 * indicator and starts a separate thread. That thread decides whether another non-shared account
 * remains and calls the user forgetAccount method with the account jid and the stored login id. It
 * then switches back to the UI thread to dismiss progress and show either a deleted message
 * followed by logout, or a not-deleted message.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spannable;

import com.rensator.android.library.model.Account;
import com.rensator.messenger.LoginActivity;
import com.kpn.zorgmessenger.R;

import java.util.HashMap;
import java.util.List;

import app.emoji.ApiClient2;
import app.chat.dialogs.ConfirmDialogListener;
import app.chat.dialogs.DialogUtils;
import app.crypto.store.CacheStore;
import app.emoji.store.ThemeManager;
import app.error.MessageServerException;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.MessageTextFormatter;

public class ForgetAccountDialogRunnable implements Runnable {
    public final LoginActivity activity;

    /**
     * Sent unchanged as the loginId parameter of the forgetAccount request.
     */
    public final String loginId;

    public ForgetAccountDialogRunnable(LoginActivity activity, String loginId) {
        this.activity = activity;
        this.loginId = loginId;
    }

    @Override
    public void run() {
        // Read when the dialog is built, for the account name in its text; the worker thread reads
        // activity.account again when it runs.
        Account acc = activity.account;

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Show progress dialog
                activity.showProgress(R.string.disconnecting);
                Thread forgetThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Shared accounts are ignored, and any other cached account unequal to the
                        // current one sets the flag. Example: cached accounts current, one shared
                        // and one more give true, while current plus only shared ones give false.
                        boolean moreAccounts = false;
                        List<Account> accounts = CacheStore.getInstance().getAccounts();
                        for(Account account : accounts) {
                            if(account.isShared()) {
                                continue;
                            }
                            if(!account.equals(activity.account)) {
                                moreAccounts = true;
                                break;
                            }
                        }
                        Account currentAccount = activity.account;
                        // Makes sure the controller has a client before its apiClient2 field is
                        // read on the next line.
                        activity.controller.ensureClient();
                        ApiClient2 client = activity.controller.apiClient2;
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("userJid", currentAccount.getJid());
                        params.put("loginId", loginId);
                        boolean success = false;
                        // A MessageServerException is swallowed, so a server error and a false
                        // reply both lead to the not-deleted message.
                        try {
                            success = client.toBoolean(client.invoke("user", "forgetAccount", params));
                        } catch (MessageServerException ex) {
                            // A failed request leaves success false
                        }
                        if(success) {
                            // A copy is needed because moreAccounts is reassigned above, and the
                            // inner runnable can capture only effectively final locals.
                            boolean finalMoreAccounts = moreAccounts;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.dismissProgressDialog(activity);
                                    // Show account deleted message
                                    if(finalMoreAccounts) {
                                        // Both texts put the account display name in place of the
                                        // %%account_name%% placeholder; the two cases differ in
                                        // the string used and the flag passed to showMessage.
                                        String text = activity.getResources().getString(R.string.account_deleted_multiple);
                                        text = text.replace("%%account_name%%", MessageTextFormatter.getAccountDisplayName(activity.account));
                                        app.dialogs.DialogUtils.showMessage(activity, text, true, true);
                                    } else {
                                        String text = activity.getResources().getString(R.string.account_deleted);
                                        text = text.replace("%%account_name%%", MessageTextFormatter.getAccountDisplayName(activity.account));
                                        app.dialogs.DialogUtils.showMessage(activity, text, false, true);
                                    }
                                    // Logout
                                    activity.logout(true, true, false, null);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoginActivity.dismissProgressDialog(activity);
                                    app.dialogs.DialogUtils.showMessage(activity, R.string.account_not_deleted, false, true);
                                }
                            });
                        }
                    }
                });
                forgetThread.start();
            }
        };

        List<Dialog> openDialogs = DialogUtils.openDialogs;
        //Toon een vraag aan de gebruiker
        String forgetTitle = activity.getResources().getString(R.string.disconnect_account);
        String text = MessageTextFormatter.getAccountDisplayName(acc);
        String forgetText = activity.getResources().getString(R.string.disconnect_account_description);
        forgetText = forgetText.replace("%%account_name%%", text);
        String cancelText = activity.getResources().getString(R.string.cancel);
        String okText = activity.getResources().getString(R.string.accept);
        Spannable okSpannable = MessageTextFormatter.foregroundSpan(okText, ThemeManager.getColor(ThemeColorKey.BUTTON), 0, okText.length());
        // The confirm listener receives the click listener above, which holds all the server and
        // logout work.
        DialogUtils.buildAndShowDialog(activity, null, forgetTitle, forgetText, okSpannable, null, cancelText, new ConfirmDialogListener(activity, text, forgetTitle, cancelText, listener, okSpannable), true);
    }
}
