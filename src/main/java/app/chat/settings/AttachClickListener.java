/*
 * Turns a tap on one composer attachment button into the matching chat action, using the
 * ComposerAction fixed at construction. All state it reads or sets lives on chatView.chatView,
 * reached through the AttachPagerAdapter: the activity, the keyboard flag, preferences, the chat
 * and the lifespan popup. Photo, video, voice and gallery hide an open keyboard and pass a
 * ChatMenuAction to activity.onAttachmentSelected. File passes its action without touching the
 * keyboard. Location sets up a LocationReceiver and asks for the location permission, while
 * lifespan either shows a message or opens the lifespan popup.
 */
package app.chat.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;
import app.util.MediaUtils;
import app.ui.handlers.ChatMenuAction;
import app.ui.handlers.ComposerAction;
import app.chat.ui.ChatViewDismissListener;
import app.chat.ui.LifespanPopupWindow;
import app.chat.ui.LocationReceiver;
import app.dialogs.DialogUtils;

import com.rensator.android.library.messages.PermissionMessage;
import com.kpn.zorgmessenger.R;

public class AttachClickListener implements View.OnClickListener {

    public final ComposerAction attachType;
    public final AttachPagerAdapter chatView;

    public AttachClickListener(AttachPagerAdapter chatView,ComposerAction attachType) {
        this.chatView = chatView;
        this.attachType = attachType;
    }

    @Override
    public void onClick(View v) {

        // Every branch goes through chatView.chatView, so a tap that arrives while the adapter has
        // no chat view is ignored.
        if(chatView.chatView == null)
            return;

        if(attachType == ComposerAction.ATTACH_PHOTO) {
            // toggleSoftInput flips the keyboard state rather than hiding it, so it is called only
            // when keyboardOpen says the keyboard is up; otherwise the tap could open it. The same
            // guard is repeated in the video, voice, gallery and lifespan branches.
            InputMethodManager imm = (InputMethodManager) chatView.chatView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && chatView.chatView.keyboardOpen)
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);

            chatView.chatView.activity.onAttachmentSelected(ChatMenuAction.TAKE_PHOTO_ATTACHMENT);
        } else if(attachType == ComposerAction.ATTACH_VIDEO) {
            InputMethodManager imm = (InputMethodManager) chatView.chatView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && chatView.chatView.keyboardOpen)
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);

            chatView.chatView.activity.onAttachmentSelected(ChatMenuAction.TAKE_VIDEO_ATTACHMENT);
        } else if(attachType == ComposerAction.ATTACH_VOICE) {
            InputMethodManager imm = (InputMethodManager) chatView.chatView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && chatView.chatView.keyboardOpen)
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);

            chatView.chatView.activity.onAttachmentSelected(ChatMenuAction.RECORD_VOICE_ATTACHMENT);
        } else if(attachType == ComposerAction.ATTACH_GALLERY) {
            InputMethodManager imm = (InputMethodManager) chatView.chatView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && chatView.chatView.keyboardOpen)
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);

            chatView.chatView.activity.onAttachmentSelected(ChatMenuAction.PICK_GALLERY_ATTACHMENT_SINGLE);
        } else if(attachType == ComposerAction.ATTACH_FILE) {
            // Files are picked with the keyboard left as it is.
            chatView.chatView.activity.onAttachmentSelected(ChatMenuAction.PICK_FILE_ATTACHMENT);
        } else if(attachType == ComposerAction.ATTACH_LOCATION) {
            // Preferences are loaded once and kept on the chat view before the location flow
            // starts.
            if (chatView.chatView.draftPreferences == null) {
                chatView.chatView.draftPreferences = AppPreferences.getInstance(chatView.chatView.activity);
            }

            // The pending receiver and the bus registration for PermissionMessage are set up
            // before the permission request, so a result that comes back has a listener ready.
            chatView.chatView.activity.pendingLocationListener = new LocationReceiver(chatView.chatView);
            MessageBus.getInstance().register2(chatView.chatView.activity, PermissionMessage.getType());
            PermissionManager.requestPermission(chatView.chatView.activity, ActionType.LOCATION);
        } else if(attachType == ComposerAction.CONFIGURE_LIFESPAN) {
            // With no chat loaded the lifespan button does nothing.
            if(chatView.chatView.chat != null) {
                // An auto-expiring chat gets only a message instead of the popup, and the keyboard
                // flag is passed along to that dialog.
                if (chatView.chatView.chat.isAutoExpire()) {
                    DialogUtils.showMessage(chatView.chatView.activity, R.string.hash_181d4dad4936804594bacbddd3ff5f19, false, chatView.chatView.keyboardOpen);
                } else {

                    // The popup is built once and reused on later taps, and its dismiss listener
                    // is attached only when it is created.
                    if (chatView.chatView.inputHelper == null) {
                        chatView.chatView.inputHelper = new LifespanPopupWindow(chatView.chatView.activity);
                        chatView.chatView.inputHelper.setOnDismissListener(new ChatViewDismissListener(chatView.chatView));
                    }

                    if(chatView.chatView.keyboardOpen) {
                        InputMethodManager imm = (InputMethodManager) chatView.chatView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }

                    // The popup is anchored to the messages list at the top-left and shifted down
                    // by the status bar height, so it starts just below the status bar.
                    chatView.chatView.inputHelper.showAtLocation(chatView.chatView.messagesListView, Gravity.TOP | Gravity.LEFT, 0, MediaUtils.getStatusBarHeight(chatView.chatView.activity));
                    chatView.chatView.activity.addPopup(chatView.chatView.inputHelper);
                }
            }
        }
    }
}
