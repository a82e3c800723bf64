/*
 * Starts a chat PDF export from a click. It first subscribes a one-off listener for permission
 * results on the message bus, then asks PermissionManager for the DOWNLOAD_CHAT permission. A
 * granted result shows the settings screen's date-range popup if the chat exists, is not
 * end-to-end encrypted and allows PDF export. The popup is created when none exists and gets a
 * PdfExportDismissListener that runs the export once it closes. A denied permission, or a chat
 * that cannot be exported, ends with a message instead.
 */
package app.chat.settings;

import android.view.Gravity;
import android.view.View;

import app.chat.ui.DateRangePopup;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;
import app.dialogs.DialogUtils;
import app.util.MediaUtils;

import com.rensator.android.library.messages.PermissionMessage;
import com.kpn.zorgmessenger.R;

import java.util.Date;

public class PdfExportClickListener implements View.OnClickListener {

    public final ChatScreen holder;

    public PdfExportClickListener(final ChatScreen holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Registered before the request, so a result delivered while requestPermission runs is not
        // missed.
        MessageBus.getInstance().register2(new PermissionMessage.PermissionListener() {
            @Override
            public void onEvent(PermissionMessage message) {
                // Results for other action types are ignored and leave this listener registered.
                if (message.getPermissionRequestType() == ActionType.DOWNLOAD_CHAT) {
                    if (message.isGranted()) {
                        if(holder.chat != null && !holder.chat.isEndToEndEncrypted()
                                && holder.features.canExportPdf()) {
                            if(holder.chatSettingsActivity != null) {
                                if(holder.chatSettingsActivity.optionsPopup == null) {
                                    // The default range runs from the chat's creation to now, or
                                    // starts and ends at now when the settings screen has no chat.
                                    final Date startDate = holder.chatSettingsActivity.chat != null
                                            ? holder.chatSettingsActivity.chat.getCreated() : new Date();
                                    final Date endDate = new Date(System.currentTimeMillis());
                                    holder.chatSettingsActivity.optionsPopup = new DateRangePopup(holder.chatSettingsActivity, startDate, endDate);
                                }
                                // Without a root layout the popup is not shown, but it still gets
                                // the dismiss listener below.
                                if(holder.chatSettingsActivity.rootLayout != null) {
                                    holder.chatSettingsActivity.optionsPopup.showAtLocation(
                                            holder.chatSettingsActivity.rootLayout,
                                            Gravity.TOP | Gravity.LEFT, 0, MediaUtils.getStatusBarHeight(holder.chatSettingsActivity));
                                }
                                final DateRangePopup popup = holder.chatSettingsActivity.optionsPopup;
                                popup.setOnDismissListener(new PdfExportDismissListener(holder, popup));
                            }
                        } else {
                            DialogUtils.showMessage(holder.context, R.string.hash_fa80dc18779edb90ce1715e48d1a2175);
                        }
                    } else {
                        DialogUtils.showMessage(holder.context, R.string.hash_b296ad8bb422f48a4e69c5ba4d6d3720, false, true);
                    }
                    // Removes itself after the first DOWNLOAD_CHAT result, whatever the outcome.
                    MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
                }
            }
        }, PermissionMessage.getType());

        PermissionManager.requestPermission(holder.activity, ActionType.DOWNLOAD_CHAT);
    }
}
