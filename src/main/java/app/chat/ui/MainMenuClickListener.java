/*
 * Opens the presence status popup from the main menu for an account whose company is active,
 * creating it on a click when none exists. On dismiss, a pending selection is saved on a
 * background thread through the account manager. A failed save posts an error message back to the
 * view's UI thread. Choosing BUSY or OFFLINE also shows an info dialog at once, without waiting
 * for the save. Every dismiss unregisters the popup and clears mainView.statusPopup.
 */
package app.chat.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

import app.ui.handlers.ChatScreen;
import app.dialogs.DialogUtils;
import app.enums.PresenceStatus;
import app.util.MediaUtils;

public class MainMenuClickListener implements View.OnClickListener {

    public final MainView mainView;

    public MainMenuClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        // With no account or an inactive company the click is ignored.
        if(mainView.currentAccount == null) {
            return;
        }
        if(!mainView.currentAccount.getCompanyActive()) {
            return;
        }

        if(mainView.statusPopup == null) {
            mainView.statusPopup = new StatusPopupWindow(mainView.activity);
            mainView.statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(StatusPopupWindow.selectionPending) {
                        if(StatusPopupWindow.selectedStatus != null && mainView.accountManager != null) {
                            // Save status on new thread to prevent blocking
                            final PresenceStatus status = StatusPopupWindow.selectedStatus;
                            final Thread changeStatusThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!mainView.accountManager.updatePresenceStatus(mainView.currentAccount, status, true)) {
                                        // The dialog must be shown on the UI thread, so the
                                        // failure is posted to the view instead of being shown
                                        // from the worker.
                                        mainView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChatScreen activity = mainView.activity;
                                                // The activity may have been cleared while the save
                                                // ran.
                                                if (activity == null) {
                                                    return;
                                                }
                                                DialogUtils.showMessage(activity, R.string.hash_06e05bb2b9c317108a302d73b42a3c53);
                                            }
                                        });
                                    }
                                }
                            });
                            changeStatusThread.start();
                            // This dialog is shown right after the thread starts, whatever the
                            // save's outcome.
                            if(status == PresenceStatus.BUSY || status == PresenceStatus.OFFLINE) {
                                app.chat.dialogs.DialogUtils.showInfoDialog(mainView.activity, R.string.hash_faab3417e973a4a2546db4353894576b);
                            }
                        }
                        else {
                            // A pending selection with no status or no account manager shows the
                            // same message as a failed save.
                            DialogUtils.showMessage(mainView.activity, R.string.hash_06e05bb2b9c317108a302d73b42a3c53);
                        }
                    }
                    mainView.activity.removePopup(mainView.statusPopup);
                    mainView.statusPopup = null;
                }
            });
            mainView.activity.addPopup(mainView.statusPopup);
        }

        if(mainView.mainLayout != null) {
            mainView.statusPopup.showAtLocation(
                    mainView.mainLayout,
                    Gravity.TOP | Gravity.LEFT, 0,
                    MediaUtils.getStatusBarHeight(mainView.activity));
        }
    }

}
