/*
 * Handles taps on the chat screen's popup menu by comparing each item's title text with string
 * resources and running the first matching action on the host ChatScreen. Actions that need the
 * open chat read it from host.chatView and do nothing when the view or its chat is missing, yet
 * still report the tap as handled. The logout action first queries the crypto stores to decide
 * whether a confirmation dialog is needed. Two actions work directly on ChatView state and
 * preferences, and the guest access action installs a panel that PopupDismissListener later
 * clears. Only a title that matches no branch returns false.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import app.chat.dialogs.DialogUtils;
import app.chat.settings.ChatScreen.ChatSettingsTab;
import app.chat.ui.ChatMuteDismissListener;
import app.chat.ui.ReminderDurationPopup;
import app.common.StringUtils;
import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import app.enums.CallType;
import app.error.MissingModelException;
import app.crypto.store.CryptoStore;
import app.emoji.store.CryptoManager;
import app.invite.model.ThemeResources;
import app.panel.GuestAccessPanel;
import app.util.MediaUtils;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoIdentityKey_;
import com.rensator.android.library.model.CryptoState;
import com.rensator.android.library.model.CryptoState_;
import com.rensator.messenger.AboutActivity;
import com.rensator.messenger.EditProfileActivity;
import com.rensator.messenger.QRCodeActivity;
import com.rensator.messenger.SettingsActivity;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.components.CustomListView;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.Objects;

public class ChatMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Screen the actions run against; also the Context used for every resource lookup and activity
     * start below.
     */
    public final ChatScreen host;

    public ChatMenuListener(ChatScreen chatScreen) {
        this.host = chatScreen;
    }

    /**
     * Tests run top to bottom and the first match wins, so if two resources ever held the same
     * text the earlier branch would take the tap. Returning true tells PopupMenu the click was
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Items are told apart only by this title text, not by item ID; every item must have a
        // title, as toString() is called on it without a check.
        String clickedTitle = item.getTitle().toString();
        if (StringUtils.resStringEquals(this.host, R.string.hash_2e19bf3e1626022bbe6291bda1cb7cd6, clickedTitle)) {
            // Opens the new chat screen; no open chat is needed for this.
            this.host.openNewScreen(ChatMenuAction.NEW_CHAT);
            return true;
        }
        if (StringUtils.resStringEquals(this.host, R.string.hash_be1c60ff141aa8e4d09a6030983df602, clickedTitle)) {
            // Confirmation is only asked when both an identity key and a crypto state are stored
            boolean hasCrypto = false;
            CryptoManager mgr = this.host.controller.cryptoManager;
            // If either store is missing, hasCrypto stays false and logout runs with no dialog.
            if (mgr.identityStore != null && mgr.sessionStateStore != null) {
                CryptoStore identityCryptoStore = mgr.identityStore.cryptoStore;
                CryptoIdentityKey identityKey;
                try {
                    QueryBuilder<CryptoIdentityKey> builder = identityCryptoStore.getIdentityKeyBox().query();
                    // Only identity keys with a non-null regId count; findFirst returns the first
                    // such row, or null when there is none.
                    builder.notNull(CryptoIdentityKey_.regId);
                    identityKey = builder.build().findFirst();
                } catch (DbException e) {
                    identityCryptoStore.onDbError(e);
                    identityKey = null;
                }
                if (identityKey != null) {
                    // The state query runs only once an identity key was found, so a missing key
                    // skips this second lookup.
                    CryptoStore stateCryptoStore = mgr.sessionStateStore.db;
                    CryptoState session;
                    try {
                        QueryBuilder<CryptoState> builder = stateCryptoStore.getStateBox().query();
                        builder.notNull(CryptoState_.regId);
                        session = builder.build().findFirst();
                    } catch (DbException e) {
                        stateCryptoStore.onDbError(e);
                        session = null;
                    }
                    if (session != null) {
                        hasCrypto = true;
                    }
                }
            }
            if (hasCrypto) {
                // Logout now waits for the dialog and runs only from this listener, with the same
                // arguments as the direct call; the second listener argument is null.
                DialogUtils.showYesNoDialog(this.host, R.string.hash_6e27b219aad63c1390dbdcd2a9a4e068, R.string.hash_be1c60ff141aa8e4d09a6030983df602, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        host.logout(true, true, true, null);
                    }
                }, R.string.hash_ea4788705e6873b424c65e91c2846b19, (DialogInterface.OnClickListener) null);
            } else {
                // With no stored crypto, logout runs at once with the same four arguments used
                // after confirmation.
                this.host.logout(true, true, true, null);
            }
            return true;
        }
        if (StringUtils.resStringEquals(this.host, R.string.hash_638d29d0040be8bd7ca1158cd22c50b8, clickedTitle)) {
            Objects.requireNonNull(this.host);
            // Starts EditProfileActivity from the host; no open chat is needed.
            this.host.startActivity(new Intent(this.host, EditProfileActivity.class));
            return true;
        }
        if (StringUtils.resStringEquals(this.host, R.string.hash_07e178fe45927178fb2722b14e3e9d6b, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat = this.host.chatView.getChatData();
                if (chat != null) {
                    // Opens chat settings on the MEMBERS tab; two other branches open the same
                    // settings on the GENERAL or ATTACHMENTS tab.
                    this.host.openChatSettings(chat.getId(), ChatSettingsTab.MEMBERS);
                }
            }
            return true;
        }
        if (StringUtils.resStringEquals(this.host, R.string.hash_9f2413f7651674d635fa06766594d2e7, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat2 = this.host.chatView.getChatData();
                // Only for chats that are not multi-user: a multi-user chat falls through and the
                // tap is still consumed.
                if (chat2 != null && !chat2.isMultiUserChat()) {
                    List<ChatMember> members = chat2.getMembers();
                    if (!members.isEmpty()) {
                        try {
                            // Opens the profile of the first listed member. An empty member list,
                            // or a MissingModelException from getUser or openUserProfile, leaves
                            // the screen unchanged.
                            this.host.openUserProfile(members.get(0).getUser(), chat2);
                        } catch (MissingModelException e) {
                        }
                    }
                }
            }
            return true;
        }
        // Matches either the theme-dependent title from ThemeResources.privateDescription or a
        // fixed resource; both open settings on the GENERAL tab.
        if (clickedTitle.equals(this.host.getResources().getString(ThemeResources.getInstance().privateDescription)) || StringUtils.resStringEquals(this.host, R.string.hash_990c2c6df1cd66770a2df6c4fa0987a5, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat3 = this.host.chatView.getChatData();
                if (chat3 != null) {
                    this.host.openChatSettings(chat3.getId(), ChatSettingsTab.GENERAL);
                }
            }
            return true;
        }
        if (StringUtils.resStringEquals(this.host, R.string.hash_2dbd104f493c2aa21050d0ad21dba1a4, clickedTitle)) {
            // Starts SettingsActivity; no open chat is required.
            Intent settings = new Intent(this.host, SettingsActivity.class);
            this.host.startActivity(settings);
            return true;
        }
        if (StringUtils.resStringEquals(this.host, R.string.hash_5a18bc3f6f8c4076582947e5018744f8, clickedTitle)) {
            ChatView chatView = this.host.chatView;
            if (chatView != null) {
                // The ReminderDurationPopup is created once per ChatView and kept in
                // keyboardHelper with ChatMuteDismissListener attached; later taps reuse the same
                // instance.
                if (chatView.keyboardHelper == null) {
                    chatView.keyboardHelper = new ReminderDurationPopup(chatView.activity);
                    chatView.keyboardHelper.setOnDismissListener(new ChatMuteDismissListener(chatView));
                }
                // When the view marks the keyboard as open, the soft input is toggled, which
                // closes it while shown; a null InputMethodManager just skips this.
                if (chatView.keyboardOpen) {
                    InputMethodManager inputManager = (InputMethodManager) chatView.activity.getSystemService("input_method");
                    if (inputManager != null) {
                        inputManager.toggleSoftInput(1, 1);
                    }
                }
                CustomListView listView = chatView.messagesListView;
                if (listView != null) {
                    // Anchored to the messages list and offset down by the status bar height; with
                    // no list view the popup is not shown.
                    chatView.keyboardHelper.showAtLocation(listView, 51, 0, MediaUtils.getStatusBarHeight(chatView.activity));
                }
                // The popup is handed to the activity through addPopup on every tap, whether or
                // not it was shown.
                chatView.activity.addPopup(chatView.keyboardHelper);
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_bde2b2ae56d74d5dbe4bca4d896824ac, clickedTitle)) {
            ChatView chatView = this.host.chatView;
            // Needs a chat on the view itself; draftPreferences is fetched lazily from
            // AppPreferences and cached on the ChatView.
            if (chatView != null && chatView.chat != null) {
                if (chatView.draftPreferences == null) {
                    chatView.draftPreferences = AppPreferences.getInstance(chatView.activity);
                }
                String chatKey = chatView.draftPreferences.chatKey(chatView.chat);
                // An empty key means nothing is removed and no event is posted.
                if (!chatKey.isEmpty()) {
                    // Clears the ".mute_chat_" entry through StringUtils and the notifications
                    // entry directly, for key k ".notifications_for_chat_k"; the UPDATED
                    // ChatStatusMessage then tells bus listeners this chat changed.
                    StringUtils.removePreference(".mute_chat_", chatKey, chatView.draftPreferences);
                    chatView.draftPreferences.remove(".notifications_for_chat_" + chatKey);
                    MessageBus.getInstance().post2(new ChatStatusMessage(chatView.chat, ChatStatusMessage.EventType.UPDATED));
                }
            }
            return true;
        } else if (clickedTitle.equals(this.host.getResources().getString(ThemeResources.getInstance().groupDescription)) || StringUtils.resStringEquals(this.host, R.string.hash_38ff024268b93a5e7dccc3016a3f6110, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat4 = this.host.chatView.getChatData();
                if (chat4 != null) {
                    this.host.openChatSettings(chat4.getId(), ChatSettingsTab.ATTACHMENTS);
                }
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_688436f713d8749381154ef81bf8f7d8, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat5 = this.host.chatView.getChatData();
                if (chat5 != null) {
                    // Starts a video call for the open chat's id.
                    this.host.startCall(chat5.getId(), CallType.VIDEO);
                }
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_1683c79b3536f93e696417714cda8ef3, clickedTitle)) {
            // This title and the next both hang up the same way, and only when activityHelper
            // reports an active call; otherwise the tap is consumed with no effect.
            if (this.host.activityHelper.hasActiveCall()) {
                this.host.activityHelper.hangUp();
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_cd2888af99c6bd693d4d3ebfaa5bc6c5, clickedTitle)) {
            if (this.host.activityHelper.hasActiveCall()) {
                this.host.activityHelper.hangUp();
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_a2fb22c9a71675d12abf19b0095fef75, clickedTitle)) {
            if (this.host.chatView != null) {
                // This title and the next both switch the chat view into search mode.
                this.host.chatView.setSearchMode(true);
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_ec9be40b45394c5f8327c8b7c1faddce, clickedTitle)) {
            if (this.host.chatView != null) {
                this.host.chatView.setSearchMode(true);
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_b82a605ab4cceb34f94f25d124a22210, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat6 = this.host.chatView.getChatData();
                if (chat6 != null) {
                    ChatScreen host = this.host;
                    Objects.requireNonNull(host);
                    // The panel anchors to mainView, falling back to the chat view when mainView
                    // is null; if both are null nothing is shown.
                    RelativeLayout panelView = host.mainView;
                    if (panelView == null) {
                        panelView = host.chatView;
                    }
                    if (panelView != null) {
                        // The panel is kept in host.popupPanel, and the listener attached before
                        // showPanel resets that field to null when this window is dismissed.
                        host.popupPanel = new GuestAccessPanel(host, panelView, chat6);
                        host.popupPanel.window.setOnDismissListener(new PopupDismissListener(host));
                        host.popupPanel.showPanel();
                    }
                }
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_a709f53fbab6855ced85d9d508fce3aa, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat7 = this.host.chatView.getChatData();
                if (chat7 != null) {
                    // Opens the whiteboard for the open chat's id.
                    this.host.openWhiteboard(chat7.getId());
                }
            }
            return true;
        } else if (StringUtils.resStringEquals(this.host, R.string.hash_29b05068e5be3c1043603650c2e448c7, clickedTitle)) {
            if (this.host.chatView != null) {
                Chat chat8 = this.host.chatView.getChatData();
                if (chat8 != null) {
                    Activity activity = this.host;
                    Objects.requireNonNull(activity);
                    Intent intent = new Intent(activity, QRCodeActivity.class);
                    // The chat id travels as an extra under the key_chat_id resource string, the
                    // same key OpenChatTask uses when it opens MainActivity.
                    intent.putExtra(activity.getResources().getString(R.string.key_chat_id), chat8.getId());
                    activity.startActivity(intent);
                }
            }
            return true;
        } else if (!StringUtils.resStringEquals(this.host, R.string.hash_2966be25b86c26caaf2e43198a3501af, clickedTitle)) {
            // No branch matched, so false reports the click as not handled.
            return false;
        } else {
            Activity activity2 = this.host;
            String tag = ChatScreen.TAG;
            Objects.requireNonNull(activity2);
            // The last title starts AboutActivity.
            activity2.startActivity(new Intent(activity2, AboutActivity.class));
            return true;
        }
    }
}
