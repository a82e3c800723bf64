/*
 * Runs when the attachment quality popup closes. If the picker was confirmed, it shows a progress
 * panel and hands the selected items and ids to MediaCompressor with the chosen primary and
 * secondary qualities, reporting through the chat view's compress callback. Confirmed or not, it
 * then removes the popup from the activity and clears the chat view's reference to it.
 */
package app.chat.ui;

import android.widget.PopupWindow;

import app.chat.dialogs.MediaCompressor;
import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

import java.util.List;

public class ChatDismissListener implements PopupWindow.OnDismissListener
{
    public final ChatView chatView;
    public final List selectedItems;
    public final List selectedIds;

    public ChatDismissListener(ChatView chatView, List selectedItems, List selectedIds)
    {
        this.chatView = chatView;
        this.selectedItems = selectedItems;
        this.selectedIds = selectedIds;
    }

    @Override
    public void onDismiss()
    {

        // The choice is read from static QualityPickerPopup fields, so they must be set before the
        // dismiss fires.
        if(QualityPickerPopup.confirmed)
        {
            chatView.showProgressPanel(chatView.activity.getResources().getString(R.string.hash_d93f923d0a5ed728f38db9ad96aef1db));

            MediaCompressor.convertAttachments(chatView.activity,
                    selectedItems,
                    selectedIds,
                    QualityPickerPopup.primaryQuality,
                    QualityPickerPopup.secondaryQuality,
                    ChatView.compressCallbackFor(chatView));
        }

        // Cleanup runs on both confirm and cancel, so a later attachment popup starts from a null
        // reference.
        chatView.activity.removePopup(chatView.attachmentPopup);

        chatView.attachmentPopup = null;
    }
}
